/*
 * Value types a feature or join key can take; RequestSerializer writes each type differently.
 */
package com.atlassian.tecton.client;

public enum FeatureType {

    DOUBLE,
    LONG,

    STRING,
    STRING_ARRAY,

    BOOLEAN,

    ;

}
