/*
 * One feature-service lookup: the service name, typed join key values, and a partial-results flag
 * that defaults to false; RequestSerializer writes it as JSON.
 */
package com.atlassian.tecton.client;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(using = RequestSerializer.class)
public interface Request {

    String getFeatureServiceName();

    Map<FeatureDefinition, Object> getJoinKeys();

    @Value.Default
    default Boolean getAllowPartialResults() {
        return false;
    }

}
