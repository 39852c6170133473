/*
 * Holds the settings a client needs to reach a feature service: base URL, API token, user agent,
 * and connection-pool limits and timeouts. These are immutable value interfaces whose
 * implementations the Immutables processor generates. A static helper maps an environment name to
 * a base URL, giving each prod and stg name of a region the same prod endpoint.
 */
package com.atlassian.tecton;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@Value.Enclosing
public interface TectonProperties {

    String getUrl();

    String getApiToken();

    String getUserAgent();

    Connection getConnection();

    /**
     * Any unlisted name gives empty, including one that differs only in case, so the caller must
     * then supply the URL itself; a null name throws NullPointerException from the string switch.
     */
    static Optional<String> urlFromMicrosEnvName(final String microsEnv) {
        return switch (microsEnv) {
            case "prod-east", "stg-east" -> Optional.of("https://prod-us-east-1.tecton.internal.example");
            case "prod-west2", "stg-west2" -> Optional.of("https://prod-us-west-2.tecton.internal.example");

            case "prod-eucentral", "stg-eucentral" ->
                    Optional.of("https://prod-eu-central-1.tecton.internal.example");
            case "prod-euwest", "stg-euwest" -> Optional.of("https://prod-eu-west-1.tecton.internal.example");

            case "prod-apse", "stg-apse" -> Optional.of("https://prod-ap-southeast-1.tecton.internal.example");
            case "prod-apse2", "stg-apse2" -> Optional.of("https://prod-ap-southeast-2.tecton.internal.example");

            default -> Optional.empty();
        };
    }

    @Value.Immutable
    interface Connection {

        Integer getMaxConnections();

        Duration getMaxIdleTime();

        Duration getConnectTimeout();

        Duration getReadTimeout();

        Duration getWriteTimeout();

        Integer getResponseBufferSizeBytes();
    }

}
