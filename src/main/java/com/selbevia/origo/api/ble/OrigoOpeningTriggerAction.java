package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;

/**
 * What an Origo opening trigger answers for a scanned reader: the SDK's opening trigger action it
 * stands for.
 */
public final class OrigoOpeningTriggerAction {
    public final OpeningTriggerAction action;

    public OrigoOpeningTriggerAction(OpeningTriggerAction action) {
        this.action = action;
    }

    /** @return the action that opens nothing */
    public static OrigoOpeningTriggerAction noOpening() {
        return new OrigoOpeningTriggerAction(OpeningTriggerAction.noOpening());
    }

    /** @return the action that opens the reader with the opening type */
    public static OrigoOpeningTriggerAction openReader(OrigoReader reader, OrigoOpeningType openingType) {
        return new OrigoOpeningTriggerAction(OpeningTriggerAction.openReader(reader.getReader(), openingType.getAamsRef()));
    }

    /** @return the SDK action of the Origo action in args[0] */
    static Object toOpeningTriggerAction(Object[] args) {
        return ((OrigoOpeningTriggerAction) args[0]).action;
    }
}
