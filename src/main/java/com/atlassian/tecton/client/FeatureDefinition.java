/*
 * Pairs a feature or join key name with its value type.
 */
package com.atlassian.tecton.client;

import org.immutables.value.Value;

@Value.Immutable
public interface FeatureDefinition {

    String getName();

    FeatureType getType();

}
