/*
 * Models a lookup reply: feature vectors whose feature and join key values are plain objects and
 * may include nulls, plus metadata listing feature and join key definitions, SLO info and a
 * partial-results flag. ResponseDeserializer decodes it, and jdkOnly makes the generated classes
 * use JDK collections rather than Guava.
 */
package com.atlassian.tecton.client;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.Duration;
import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
@Value.Enclosing
@Value.Style(jdkOnly = true)
@JsonDeserialize(using = ResponseDeserializer.class)
public interface Response {

    List<FeatureVector> getResults();

    FeatureMetadata getMetadata();

    @Value.Immutable
    interface FeatureVector {

        @AllowNulls
        List<Object> getFeatures();

        @AllowNulls
        List<Object> getJoinKeys();

    }

    @Value.Immutable
    interface FeatureMetadata {

        List<FeatureDefinition> getFeatures();

        List<FeatureDefinition> getJoinKeys();

        SloInfo getSloInfo();

        Boolean getPartialResults();

    }

    @Value.Immutable
    interface SloInfo {

        Long getSize();

        Duration getDuration();

        Boolean getBreached();

        List<String> getReasons();

    }

}
