/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.selbevia.origo.api.dynamicGuard;

public interface RootDetectionCallback {}
