/*
 * Serializes a Request with Jackson and compares its params object with expected JSON, checking
 * the field names, how each join key type is written, and the fixed flags the client always sends.
 */
package com.atlassian.tecton.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

class RequestSerializerTest {

    private static FeatureDefinition key(String name, FeatureType type) {
        return ImmutableFeatureDefinition.builder().name(name).type(type).build();
    }

    @Test
    void writesParamsWithTypedJoinKeys() throws Exception {
        Request request = ImmutableRequest.builder()
                .featureServiceName("user_features")
                .putJoinKeys(key("user_id", FeatureType.LONG), 42L)
                .putJoinKeys(key("weight", FeatureType.DOUBLE), 1.5)
                .putJoinKeys(key("active", FeatureType.BOOLEAN), true)
                .putJoinKeys(key("region", FeatureType.STRING), "us")
                .putJoinKeys(key("tags", FeatureType.STRING_ARRAY), List.of("a"))
                .build();

        // The request is written to a string and read back as a tree, so comparisons are by JSON
        // value and ignore field order.
        JsonNode params = new ObjectMapper().readTree(new ObjectMapper().writeValueAsString(request)).get("params");

        assertEquals("user_features", params.get("feature_service_name").textValue());
        // The expected map writes the LONG key as the string "42" and the other scalars as plain
        // JSON; the STRING_ARRAY key tags does not appear at all.
        assertEquals(new ObjectMapper().readTree("{\"user_id\":\"42\",\"weight\":1.5,\"active\":true,\"region\":\"us\"}"),
                params.get("join_key_map"));
        assertEquals(true, params.get("new_format").booleanValue());
        assertEquals(false, params.get("allowPartialResults").booleanValue());
        assertEquals(new ObjectMapper().readTree("{\"include_names\":true,\"include_types\":true,\"include_slo_info\":true}"),
                params.get("metadata_options"));
    }
}
