/*
 * Turns a Request into a JSON lookup body with everything nested under a params object. Each join
 * key becomes one field of join_key_map, named after its definition and written according to its
 * type. The new_format flag and all three metadata options are always true, while
 * allowPartialResults comes from the request. Each start call must be matched by its end call in
 * this fixed order.
 */
package com.atlassian.tecton.client;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Map;

class RequestSerializer extends StdSerializer<Request> {

    RequestSerializer() {
        super(Request.class);
    }

    @Override
    public void serialize(final Request request, final JsonGenerator gen, final SerializerProvider provider)
        throws IOException {
        gen.writeStartObject();

        // request.params
        gen.writeObjectFieldStart("params");

        // request.params.feature_service_name
        gen.writeStringField("feature_service_name", request.getFeatureServiceName());

        // request.params.join_key_map
        gen.writeObjectFieldStart("join_key_map");
        for (Map.Entry<FeatureDefinition, Object> entry : request.getJoinKeys().entrySet()) {
            writeJoinKeyField(gen, entry);
        }
        gen.writeEndObject();

        // request.params.new_format
        gen.writeBooleanField("new_format", true);

        // request.params.allowPartialResults
        gen.writeBooleanField("allowPartialResults", request.getAllowPartialResults());

        // request.params.metadata_options
        gen.writeObjectFieldStart("metadata_options");

        gen.writeBooleanField("include_names", true);
        gen.writeBooleanField("include_types", true);
        gen.writeBooleanField("include_slo_info", true);

        gen.writeEndObject(); // request.params.metadata_options

        gen.writeEndObject(); // request.params

        gen.writeEndObject();
    }

    /**
     * Each value is cast to the Java type implied by its definition, so a mismatch such as an
     * Integer under LONG, or a null value, throws. LONG values are written as strings, so 42
     * becomes "42", while DOUBLE values stay JSON numbers.
     */
    private static void writeJoinKeyField(final JsonGenerator gen, final Map.Entry<FeatureDefinition, Object> entry)
        throws IOException {
        // STRING_ARRAY join keys are not written
        switch (entry.getKey().getType()) {
            case LONG:
                gen.writeStringField(entry.getKey().getName(), Long.toString((long) entry.getValue()));
                break;
            case DOUBLE:
                gen.writeNumberField(entry.getKey().getName(), (double) entry.getValue());
                break;
            case STRING:
                gen.writeStringField(entry.getKey().getName(), (String) entry.getValue());
                break;
            case BOOLEAN:
                gen.writeBooleanField(entry.getKey().getName(), (boolean) entry.getValue());
                break;
            default:
                break;
        }
    }

}
