/*
 * Event parameters whose custom event value is whatever EventValueSource.customEventValue returns
 * at call time, shared through INSTANCE.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.EventParameters;

final class ShortEventValue implements EventParameters {
    public static final ShortEventValue INSTANCE = new ShortEventValue();

    public ShortEventValue() {
    }

    @Override
    public final Short customEventValue() {
        return EventValueSource.customEventValue();
    }
}
