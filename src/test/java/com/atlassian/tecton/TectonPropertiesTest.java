/*
 * Checks that urlFromMicrosEnvName gives a URL for a prod name, the same URL for the matching stg
 * name, and nothing for a dev name.
 */
package com.atlassian.tecton;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class TectonPropertiesTest {

    @Test
    void stgAndProdNamesShareTheProdUrl() {
        assertTrue(TectonProperties.urlFromMicrosEnvName("prod-west2").isPresent());
        assertEquals(TectonProperties.urlFromMicrosEnvName("prod-west2"), TectonProperties.urlFromMicrosEnvName("stg-west2"));
        assertEquals(Optional.empty(), TectonProperties.urlFromMicrosEnvName("dev-west2"));
    }
}
