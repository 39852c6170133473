/*
 * Turns a JSON feature-service response into an immutable Response holding typed feature vectors
 * and their metadata. The metadata block is read first, and its feature and join-key definitions
 * decide how each value in the result rows is typed. A row's values are paired with those
 * definitions by position, and each wire type name maps to a FeatureType that picks the Java
 * conversion. Every exception raised during parsing is rethrown as a JsonMappingException tied to
 * the parser.
 */
package com.atlassian.tecton.client;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Streams;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * Jackson uses this to build Response values; the no-argument constructor registers Response as
 * the handled type.
 */
class ResponseDeserializer extends StdDeserializer<Response> {

    ResponseDeserializer() {
        super(Response.class);
    }

    @Override
    public Response deserialize(JsonParser jp, DeserializationContext ctx) throws IOException, JsonProcessingException {
        // Catching Throwable means missing fields, unknown types and size mismatches all reach the
        // caller as JsonMappingException, with the original kept as the cause.
        try {
            JsonNode root = jp.getCodec().readTree(jp);
            // An empty object such as {} is rejected before any field is looked up.
            if (root.isEmpty()) {
                throw new IllegalArgumentException("JSON value is empty.");
            }

            // Metadata must be parsed before the rows, because each row value is converted using
            // the definition at the same index.
            Response.FeatureMetadata metadata = parseFeatureMetadata(root.get("metadata"));

            List<Response.FeatureVector> results = getFeatureVectors(root, metadata);

            return ImmutableResponse.builder()
                    .results(results)
                    .metadata(metadata)
                    .build();
        } catch (Throwable problem) {
            throw new JsonMappingException(jp, problem.getLocalizedMessage(), problem);
        }
    }

    /**
     * A "results" array takes precedence over a single "result" object; when neither key is
     * present the response carries no vectors.
     */
    private List<Response.FeatureVector> getFeatureVectors(JsonNode root, Response.FeatureMetadata metadata) {
        if (root.get("results") != null) {
            return parseResults(metadata, root.withArray("results"));
        } else if (root.get("result") != null) {
            return ImmutableList.of(parseResult(metadata, root.get("result")));
        } else {
            return ImmutableList.of();
        }
    }

    private static List<Response.FeatureVector> parseResults(Response.FeatureMetadata metadata, ArrayNode array) {
        return StreamSupport.stream(array.spliterator(), false)
                .map(element -> parseResult(metadata, element))
                .collect(Collectors.toList());
    }

    /**
     * Join keys and features are parsed separately, each against its own definition list from the
     * metadata.
     */
    private static Response.FeatureVector parseResult(Response.FeatureMetadata metadata, JsonNode element) {
        List<Object> joinKeys = parseFeatureVector(metadata.getJoinKeys(), element.withArray("joinKeys"));
        List<Object> features = parseFeatureVector(metadata.getFeatures(), element.withArray("features"));

        return ImmutableResponse.FeatureVector.builder()
                .features(features)
                .joinKeys(joinKeys)
                .build();
    }

    private static List<Object> parseFeatureVector(List<FeatureDefinition> features, ArrayNode array) {
        // The size check is needed because Streams.zip stops at the shorter stream, which would
        // otherwise drop values silently; for example, 3 values against 2 definitions throws here.
        if (array.size() != features.size()) {
            throw new IllegalArgumentException(String.format("Feature vector size (%d) is not equals with the expected (%d).", array.size(), features.size()));
        }
        return Streams.zip(features.stream(), StreamSupport.stream(array.spliterator(), false), ResponseDeserializer::createFeatureValue)
                .collect(Collectors.toList());
    }

    private static Object createFeatureValue(FeatureDefinition definition, JsonNode node) {
        // A JSON null value is a present node, so it gets past this check and becomes a Java null
        // in every branch below.
        if (node == null) {
            throw new IllegalArgumentException("FeatureValue needs JsonNode to be non null.");
        }
        // Conversion uses Jackson's lenient asX methods, so an int64 definition with value 42
        // yields Long 42, while non-numeric text yields the default of 0.
        switch (definition.getType()) {
            case DOUBLE:
                return node.isNull() ? null : node.asDouble();

            case LONG:
                return node.isNull() ? null : node.asLong();

            case STRING:
                return node.isNull() ? null : node.asText();

            case STRING_ARRAY:
                // Each element is converted with asText, so ["a","b"] becomes a list of "a" and
                // "b" in array order.
                return node.isNull() ? null : StreamSupport.stream(Spliterators.spliteratorUnknownSize(node.elements(), Spliterator.ORDERED), false)
                        .map(JsonNode::asText)
                        .collect(Collectors.toList());

            case BOOLEAN:
                return node.isNull() ? null : node.asBoolean();

            default:
                throw new IllegalArgumentException("FeatureType is out of sync with ResponseDeserializer");
        }
    }

    private static Response.FeatureMetadata parseFeatureMetadata(JsonNode metadata) {
        if (metadata == null) {
            throw new IllegalArgumentException("Missing metadata field.");
        }

        List<FeatureDefinition> features = parseFeatureDefinitions(metadata.withArray("features"));
        List<FeatureDefinition> joinKeys = parseFeatureDefinitions(metadata.withArray("joinKeys"));
        Response.SloInfo slo = parseSloInfo(metadata.get("sloInfo"));
        // When partialResults is absent it defaults to false; when present it goes through
        // asBoolean.
        Boolean partialResults = Optional.ofNullable(metadata.get("partialResults"))
                .map(JsonNode::asBoolean)
                .orElse(false);
        return ImmutableResponse.FeatureMetadata.builder()
                .features(features)
                .joinKeys(joinKeys)
                .sloInfo(slo)
                .partialResults(partialResults)
                .build();
    }

    private static List<FeatureDefinition> parseFeatureDefinitions(ArrayNode array) {
        return StreamSupport.stream(array.spliterator(), false)
                .map(ResponseDeserializer::parseFeatureDefinition)
                .collect(Collectors.toList());
    }

    private static FeatureDefinition parseFeatureDefinition(JsonNode element) {
        // Both name and type must be present; a missing one causes an exception that deserialize
        // wraps.
        String name = element.get("name").asText();
        String type = element.get("type").asText();

        return ImmutableFeatureDefinition.builder()
                .name(name)
                .type(parseFeatureType(type))
                .build();
    }

    private static Response.SloInfo parseSloInfo(JsonNode element) {
        // sloInfo and these three fields are read without null checks, so each must appear in the
        // metadata.
        Long size = element.get("dynamodbResponseSizeBytes").asLong();
        Double duration = element.get("serverTimeSeconds").asDouble();
        Boolean breached = element.get("sloEligible").asBoolean();

        List<String> reasons = StreamSupport.stream(element.withArray("sloIneligibilityReasons").spliterator(), false)
                .map(JsonNode::asText)
                .collect(Collectors.toList());

        // The SLO counts as breached when the server reports the request as not eligible.
        return ImmutableResponse.SloInfo.builder()
                .size(size)
                .duration(Duration.ofNanos((long) (duration * 1e9)))
                .breached(!breached)
                .reasons(reasons)
                .build();
    }

    /**
     * Maps the server's type names onto FeatureType; any other name throws, so a new wire type
     * needs a case here and in createFeatureValue.
     */
    private static FeatureType parseFeatureType(String value) {
        switch (value) {
            case "float64":
                return FeatureType.DOUBLE;

            case "int64":
                return FeatureType.LONG;

            case "string":
                return FeatureType.STRING;

            case "string_array":
                return FeatureType.STRING_ARRAY;

            case "boolean":
                return FeatureType.BOOLEAN;

            default:
                throw new IllegalArgumentException("FeatureType is not recognized: " + value);
        }
    }
}
