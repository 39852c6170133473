/*
 * Runs TectonClient against a local HTTP server that serves stubs/features.json, and records each
 * metrics callback as a string in calls so that tests can assert both the response and the exact
 * order of the callbacks. The server starts once for the whole class. Each test gets a new
 * instance and so an empty calls list. Some tests open their own server or socket to produce an
 * error status with no body, a refused connection, or a peer that never answers.
 */
package com.atlassian.tecton;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.atlassian.tecton.client.FeatureType;
import com.atlassian.tecton.client.ImmutableFeatureDefinition;
import com.atlassian.tecton.client.ImmutableRequest;
import com.atlassian.tecton.client.Request;
import com.atlassian.tecton.client.Response;
import com.atlassian.tecton.stubs.FeatureServiceStub;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import reactor.core.Disposable;

class TectonClientTest {

    private static HttpServer server;

    /**
     * A concurrent list, so adds from threads other than the test's own are tolerated while the
     * test reads it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private final TectonMetrics metrics = new TectonMetrics() {
        @Override
        public void success(String featureServiceName, Duration responseTime, Integer resultCount) {
            calls.add("success " + resultCount);
        }

        @Override
        public void failure(String featureServiceName, Duration responseTime, Integer status) {
            calls.add("failure " + status);
        }

        @Override
        public void cancel(String featureServiceName, Duration responseTime) {
            calls.add("cancel");
        }

        @Override
        public void slo(String featureServiceName, Response.SloInfo sloInfo) {
            calls.add("slo " + sloInfo.getBreached());
        }
    };

    @BeforeAll
    static void startStandIn() throws Exception {
        // Port 0 lets the system choose a free port, which client() reads back from
        // server.getAddress().
        server = FeatureServiceStub.start(0, "token", Path.of("stubs/features.json"));
    }

    @AfterAll
    static void stopStandIn() {
        server.stop(0);
    }

    /**
     * A small responseBufferSizeBytes lets a test force a failure on a response that does not fit.
     */
    private TectonClient client(int port, String token, int responseBufferSizeBytes) {
        return new TectonClient(ImmutableTectonProperties.builder()
                .url("http://127.0.0.1:" + port)
                .apiToken(token)
                .userAgent("test")
                .connection(ImmutableTectonProperties.Connection.builder()
                        .maxConnections(2)
                        .maxIdleTime(Duration.ofSeconds(5))
                        .connectTimeout(Duration.ofSeconds(5))
                        .readTimeout(Duration.ofSeconds(5))
                        .writeTimeout(Duration.ofSeconds(5))
                        .responseBufferSizeBytes(responseBufferSizeBytes)
                        .build())
                .build(), metrics);
    }

    private TectonClient client() {
        return client(server.getAddress().getPort(), "token", 1024 * 1024);
    }

    /**
     * Arguments alternate between name and value: a Long value gives a LONG key and anything else
     * gives STRING. An odd count throws, and no arguments gives a request with no join keys.
     */
    private static Request request(Object... keys) {
        ImmutableRequest.Builder request = ImmutableRequest.builder().featureServiceName("user_features");
        for (int i = 0; i < keys.length; i += 2) {
            FeatureType type = keys[i + 1] instanceof Long ? FeatureType.LONG : FeatureType.STRING;
            request.putJoinKeys(ImmutableFeatureDefinition.builder().name((String) keys[i]).type(type).build(), keys[i + 1]);
        }
        return request.build();
    }

    @Test
    void getsTypedFeaturesOfOneRow() {
        Response response = client().getFeatures(request("user_id", 42L, "region", "us")).block();

        assertEquals(List.of(42L, "us"), response.getResults().get(0).getJoinKeys());
        assertEquals(Arrays.asList(0.87, 12L, "premium", List.of("sports", "news"), true), response.getResults().get(0).getFeatures());
        // success comes before slo. It is false because the local server always reports
        // sloEligible true, and breached is its opposite.
        assertEquals(List.of("success 1", "slo false"), calls);
    }

    @Test
    void queriesSeveralRows() throws Exception {
        // Only user_id is given, so every row with user_id 42 matches; the data file holds two
        // such rows, us and eu, which gives "success 2".
        Response response = client().queryFeaturesFuture(request("user_id", 42L)).get();

        assertEquals(List.of(List.of(42L, "us"), List.of(42L, "eu")),
                Arrays.asList(response.getResults().get(0).getJoinKeys(), response.getResults().get(1).getJoinKeys()));
        assertEquals(List.of("success 2", "slo false"), calls);
    }

    @Test
    void failuresCarryTheStatusWhenThereIsOne() throws Exception {
        // A client with the wrong token gets 401 from the local server, and the status is kept on
        // the exception.
        TectonException rejected = assertThrows(TectonException.class, () -> client(server.getAddress().getPort(), "wrong", 1024).getFeatures(request("user_id", 42L, "region", "us")).block());
        assertEquals(Optional.of(401), rejected.getStatus());

        HttpServer emptyError = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of -1 sends a 503 with no body, showing that the status survives an empty error
        // response.
        emptyError.createContext("/", exchange -> exchange.sendResponseHeaders(503, -1));
        emptyError.start();
        try {
            TectonException unavailable = assertThrows(TectonException.class, () -> client(emptyError.getAddress().getPort(), "token", 1024).getFeatures(request("user_id", 42L, "region", "us")).block());
            assertEquals(Optional.of(503), unavailable.getStatus());
        } finally {
            emptyError.stop(0);
        }

        int closedPort;
        // The socket is closed when the try block ends, so the port is known but nothing listens
        // on it; the connection is refused and no status exists.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TectonException refused = assertThrows(TectonException.class, () -> client(closedPort, "token", 1024).getFeatures(request("user_id", 42L, "region", "us")).block());
        assertEquals(Optional.empty(), refused.getStatus());

        // With no join keys, every row of the query matches, so the body is well over the 64-byte
        // buffer and fails with no status.
        TectonException tooLarge = assertThrows(TectonException.class, () -> client(server.getAddress().getPort(), "token", 64).queryFeatures(request()).block());
        assertEquals(Optional.empty(), tooLarge.getStatus());
        // Each of the four failures gives exactly one failure callback and no slo, since no
        // response body was read.
        assertEquals(List.of("failure 401", "failure 503", "failure null", "failure null"), calls);
    }

    @Test
    void disposingBeforeTheAnswerCancels() throws Exception {
        // This socket accepts the TCP connection but never answers HTTP, so the request stays
        // pending. accept() returns only once the client has connected, so dispose() comes after
        // the request has started and is reported as a cancel rather than a failure.
        try (ServerSocket silent = new ServerSocket(0)) {
            Disposable subscription = client(silent.getLocalPort(), "token", 1024).getFeatures(request("user_id", 42L, "region", "us")).subscribe();
            try (Socket accepted = silent.accept()) {
                subscription.dispose();
            }
        }
        assertEquals(List.of("cancel"), calls);
    }
}
