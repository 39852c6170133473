/*
 * Builds a TectonClient from command-line arguments, turns each NAME=VALUE argument into a typed
 * join key, sends one get or query request, waits for it, and prints the feature names and every
 * result row. PrintingMetrics receives the client's metrics callbacks and prints each one as it
 * arrives. The first argument picks the call: "query" uses queryFeatures, and any other word,
 * including a typo, uses getFeatures. A TectonException is caught and printed with its status, or
 * "none" when it has no status.
 */
package com.atlassian.tecton.example;

import com.atlassian.tecton.ImmutableTectonProperties;
import com.atlassian.tecton.TectonClient;
import com.atlassian.tecton.TectonException;
import com.atlassian.tecton.TectonMetrics;
import com.atlassian.tecton.client.FeatureDefinition;
import com.atlassian.tecton.client.FeatureType;
import com.atlassian.tecton.client.ImmutableFeatureDefinition;
import com.atlassian.tecton.client.ImmutableRequest;
import com.atlassian.tecton.client.Request;
import com.atlassian.tecton.client.Response;

import java.time.Duration;

/**
 * Asks a feature service for features, as a caller of the library does.
 * <p>
 * Usage: FeaturesExample get|query URL API_TOKEN FEATURE_SERVICE NAME=VALUE...
 */
public final class FeaturesExample {

    /**
     * Needs at least four arguments; fewer throw ArrayIndexOutOfBoundsException before any request
     * is made.
     */
    public static void main(String[] args) {
        TectonClient client = new TectonClient(ImmutableTectonProperties.builder()
                .url(args[1])
                .apiToken(args[2])
                .userAgent("features-example")
                .connection(ImmutableTectonProperties.Connection.builder()
                        .maxConnections(10)
                        .maxIdleTime(Duration.ofSeconds(30))
                        .connectTimeout(Duration.ofSeconds(5))
                        .readTimeout(Duration.ofSeconds(10))
                        .writeTimeout(Duration.ofSeconds(10))
                        .responseBufferSizeBytes(1024 * 1024)
                        .build())
                .build(), new PrintingMetrics());

        ImmutableRequest.Builder request = ImmutableRequest.builder().featureServiceName(args[3]);
        for (int i = 4; i < args.length; i++) {
            // The limit of 2 keeps later '=' signs in the value, so "q=a=b" gives name q and value
            // "a=b"; an argument with no '=' gives a one-element array, and pair[1] then throws.
            String[] pair = args[i].split("=", 2);
            // The key's type comes from the value's text rather than from the service, so
            // "user_id=42" becomes a LONG key with value 42L.
            FeatureDefinition key = ImmutableFeatureDefinition.builder().name(pair[0]).type(typeOf(pair[1])).build();
            request.putJoinKeys(key, valueOf(key.getType(), pair[1]));
        }

        try {
            // block() waits for the single response, so failures surface here as the caught
            // TectonException.
            Response response = ("query".equals(args[0]) ? client.queryFeatures(request.build()) : client.getFeatures(request.build())).block();
            System.out.println("features: " + response.getMetadata().getFeatures());
            for (Response.FeatureVector row : response.getResults()) {
                System.out.println(row.getJoinKeys() + " -> " + row.getFeatures());
            }
        } catch (TectonException e) {
            // A refused connection, for example, carries no status and prints "none".
            System.out.println("failed, status " + e.getStatus().map(String::valueOf).orElse("none") + ": " + e.getMessage()
                    + (e.getCause() != null ? " (" + e.getCause() + ")" : ""));
        }
    }

    /**
     * Order matters: the integer pattern is tried first, so "42" is LONG, not DOUBLE. DOUBLE needs
     * a dot followed by digits, so "1.5" and ".5" match, but "1." and "1e3" fall through to
     * STRING. Only exact lowercase "true" and "false" are BOOLEAN.
     */
    private static FeatureType typeOf(String value) {
        if (value.matches("-?\\d+")) {
            return FeatureType.LONG;
        } else if (value.matches("-?\\d*\\.\\d+")) {
            return FeatureType.DOUBLE;
        } else if (value.equals("true") || value.equals("false")) {
            return FeatureType.BOOLEAN;
        }
        return FeatureType.STRING;
    }

    /**
     * A value that matches the integer pattern but exceeds the long range, such as twenty digits,
     * reaches Long.parseLong and throws NumberFormatException.
     */
    private static Object valueOf(FeatureType type, String value) {
        switch (type) {
            case LONG:
                return Long.parseLong(value);
            case DOUBLE:
                return Double.parseDouble(value);
            case BOOLEAN:
                return Boolean.parseBoolean(value);
            default:
                return value;
        }
    }

    /**
     * resultCount and status are Integer and may be null; a failure with no HTTP status prints
     * "status null".
     */
    private static final class PrintingMetrics implements TectonMetrics {

        @Override
        public void success(String featureServiceName, Duration responseTime, Integer resultCount) {
            System.out.println("metrics: success " + featureServiceName + " in " + responseTime.toMillis() + " ms, " + resultCount + " result(s)");
        }

        @Override
        public void failure(String featureServiceName, Duration responseTime, Integer status) {
            System.out.println("metrics: failure " + featureServiceName + " in " + responseTime.toMillis() + " ms, status " + status);
        }

        @Override
        public void cancel(String featureServiceName, Duration responseTime) {
            System.out.println("metrics: cancel " + featureServiceName + " in " + responseTime.toMillis() + " ms");
        }

        @Override
        public void slo(String featureServiceName, Response.SloInfo sloInfo) {
            System.out.println("metrics: slo " + featureServiceName + " " + sloInfo);
        }
    }
}
