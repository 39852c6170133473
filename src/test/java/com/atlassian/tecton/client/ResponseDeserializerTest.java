/*
 * Feeds hand-written JSON to Jackson's Response deserialization. A shared METADATA block declares
 * the types, and these types decide how the positional joinKeys and features arrays are converted.
 * The tests cover one result, several results, no results, and inputs that must be rejected with
 * JsonMappingException.
 */
package com.atlassian.tecton.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResponseDeserializerTest {

    /**
     * Declares one int64 join key and four features in order: float64, string, string_array and
     * boolean. sloEligible is false, with one reason.
     */
    private static final String METADATA = "\"metadata\":{"
            + "\"joinKeys\":[{\"name\":\"user_id\",\"type\":\"int64\"}],"
            + "\"features\":[{\"name\":\"score\",\"type\":\"float64\"},{\"name\":\"plan\",\"type\":\"string\"},"
            + "{\"name\":\"tags\",\"type\":\"string_array\"},{\"name\":\"active\",\"type\":\"boolean\"}],"
            + "\"sloInfo\":{\"dynamodbResponseSizeBytes\":120,\"serverTimeSeconds\":0.25,\"sloEligible\":false,"
            + "\"sloIneligibilityReasons\":[\"SLOW\"]}}";

    private static Response read(String json) throws Exception {
        return new ObjectMapper().readValue(json, Response.class);
    }

    private static String vector(String userId) {
        // The user id is quoted, as the server sends int64 keys; the final null fills the boolean
        // feature.
        return "{\"joinKeys\":[\"" + userId + "\"],\"features\":[0.5,\"free\",[\"a\",\"b\"],null]}";
    }

    @Test
    void readsOneResultTypedByMetadata() throws Exception {
        Response response = read("{\"result\":" + vector("42") + "," + METADATA + "}");

        assertEquals(1, response.getResults().size());
        // The quoted "42" becomes 42L because metadata types the key as int64.
        assertEquals(List.of(42L), response.getResults().get(0).getJoinKeys());
        assertEquals(Arrays.asList(0.5, "free", List.of("a", "b"), null), response.getResults().get(0).getFeatures());
        assertEquals(FeatureType.STRING_ARRAY, response.getMetadata().getFeatures().get(2).getType());
        Response.SloInfo slo = response.getMetadata().getSloInfo();
        assertEquals(120L, slo.getSize());
        // serverTimeSeconds 0.25 becomes 250 ms.
        assertEquals(Duration.ofMillis(250), slo.getDuration());
        // breached is true because sloEligible is false.
        assertTrue(slo.getBreached());
        assertEquals(List.of("SLOW"), slo.getReasons());
        // The metadata here has no partial-results field, and it reads as false.
        assertEquals(false, response.getMetadata().getPartialResults());
    }

    @Test
    void resultsWinOverResultAndNeitherGivesNone() throws Exception {
        // When both "results" and "result" are present, the list wins and the single vector for
        // user 3 is dropped.
        Response both = read("{\"results\":[" + vector("1") + "," + vector("2") + "],\"result\":" + vector("3") + "," + METADATA + "}");
        assertEquals(List.of(1L), both.getResults().get(0).getJoinKeys());
        assertEquals(List.of(2L), both.getResults().get(1).getJoinKeys());
        assertEquals(2, both.getResults().size());

        // With neither field, the results are an empty list, not null.
        assertEquals(List.of(), read("{" + METADATA + "}").getResults());
    }

    @Test
    void rejectsMalformedResponses() {
        // In order, the inputs below are: an empty object, a result with no metadata, a vector
        // with a numeric join key and one feature value for four declared features, and a feature
        // type float32 that is not among the known names.
        assertThrows(JsonMappingException.class, () -> read("{}"));
        assertThrows(JsonMappingException.class, () -> read("{\"result\":" + vector("1") + "}"));
        assertThrows(JsonMappingException.class, () -> read("{\"result\":{\"joinKeys\":[1],\"features\":[0.5]}," + METADATA + "}"));
        assertThrows(JsonMappingException.class, () -> read("{" + METADATA.replace("float64", "float32") + "}"));
    }
}
