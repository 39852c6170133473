/*
 * Serves the get-features and query-features paths over local HTTP. It checks a "Tecton-key"
 * authorization header and answers from rows in a JSON data file, copying that service's feature
 * and join-key definitions into the metadata.
 */
package com.atlassian.tecton.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * A stand-in for the feature service, for trying the client on this machine. It serves get-features
 * and query-features on 127.0.0.1, looking rows up in a data file such as stubs/features.json.
 * <p>
 * Usage: FeatureServiceStub PORT API_TOKEN DATA_FILE
 */
public final class FeatureServiceStub {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final String apiToken;
    private final JsonNode services;

    private FeatureServiceStub(String apiToken, JsonNode services) {
        this.apiToken = apiToken;
        this.services = services;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], Path.of(args[2]));
        System.out.println("Feature service stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the stand-in on the given port (0 picks a free one) and returns the running server.
     */
    public static HttpServer start(int port, String apiToken, Path dataFile) throws IOException {
        FeatureServiceStub stub = new FeatureServiceStub(apiToken, MAPPER.readTree(dataFile.toFile()));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/feature-service/get-features", exchange -> stub.handle(exchange, false));
        server.createContext("/api/v1/feature-service/query-features", exchange -> stub.handle(exchange, true));
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange, boolean query) throws IOException {
        long start = System.nanoTime();
        if (!("Tecton-key " + apiToken).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "text/plain", "invalid API token");
            return;
        }
        JsonNode params;
        try {
            params = MAPPER.readTree(exchange.getRequestBody()).get("params");
        } catch (IOException e) {
            params = null;
        }
        if (params == null || !params.path("join_key_map").isObject()) {
            send(exchange, 400, "text/plain", "unreadable request");
            return;
        }
        JsonNode service = services.get(params.path("feature_service_name").asText());
        if (service == null) {
            send(exchange, 404, "text/plain", "unknown feature service");
            return;
        }
        JsonNode given = params.get("join_key_map");
        JsonNode keyDefinitions = service.get("joinKeys");

        ObjectNode answer = MAPPER.createObjectNode();
        JsonNode values;
        if (query) {
            ArrayNode results = answer.putArray("results");
            for (JsonNode row : service.get("rows")) {
                if (matches(keyDefinitions, given, row)) {
                    results.add(row);
                }
            }
            values = results;
        } else {
            ObjectNode result = answer.putObject("result");
            ArrayNode joinKeys = result.putArray("joinKeys");
            for (JsonNode definition : keyDefinitions) {
                String name = definition.get("name").asText();
                if (!given.has(name)) {
                    send(exchange, 400, "text/plain", "missing join key " + name);
                    return;
                }
                joinKeys.add(given.get(name));
            }
            ArrayNode features = result.putArray("features");
            for (JsonNode row : service.get("rows")) {
                if (matches(keyDefinitions, given, row)) {
                    features.addAll((ArrayNode) row.get("features"));
                    break;
                }
            }
            if (features.isEmpty()) {
                service.get("features").forEach(definition -> features.addNull());
            }
            values = result;
        }

        ObjectNode metadata = answer.putObject("metadata");
        metadata.set("features", service.get("features"));
        metadata.set("joinKeys", keyDefinitions);
        // Unlike the real service, which can report sloEligible false with reasons, this always
        // reports true with an empty reasons list. Its size figure is the length of its own
        // serialized answer rather than a storage read.
        ObjectNode sloInfo = metadata.putObject("sloInfo");
        sloInfo.put("dynamodbResponseSizeBytes", MAPPER.writeValueAsBytes(values).length);
        sloInfo.put("serverTimeSeconds", (System.nanoTime() - start) / 1e9);
        sloInfo.put("sloEligible", true);
        sloInfo.putArray("sloIneligibilityReasons");
        send(exchange, 200, "application/json", MAPPER.writeValueAsString(answer));
    }

    /**
     * A row matches when each join key given equals the row's value by text, since a LONG key
     * arrives as a string.
     */
    private static boolean matches(JsonNode keyDefinitions, JsonNode given, JsonNode row) {
        for (int i = 0; i < keyDefinitions.size(); i++) {
            JsonNode value = given.get(keyDefinitions.get(i).get("name").asText());
            if (value != null && !value.asText().equals(row.get("joinKeys").get(i).asText())) {
                return false;
            }
        }
        return true;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
