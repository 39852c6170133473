/*
 * Marker annotation that Immutables recognises by its simple name to allow null collection
 * elements.
 */
package com.atlassian.tecton.client;

public @interface AllowNulls {
}
