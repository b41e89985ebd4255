/*
 * Marker interface that adds no members to EventParameters.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.EventParameters;

public interface OrigoEventParameters extends EventParameters {
}
