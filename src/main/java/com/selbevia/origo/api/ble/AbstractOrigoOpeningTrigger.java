package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.ManualOpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;

import java.util.List;

import support.ReaderRegistry;

/**
 * An Origo trigger over one of the SDK's manual opening triggers (twist and go ...), which picks
 * the reader to open itself.
 */
public abstract class AbstractOrigoOpeningTrigger extends OrigoOpeningTrigger {
    public abstract ManualOpeningTrigger getManualTrigger();

    public abstract OpeningTrigger getOpeningTrigger();

    @Override
    OpeningTrigger openingTrigger() {
        return getOpeningTrigger();
    }

    @Override
    public boolean isStarted() {
        return getOpeningTrigger().isStarted();
    }

    /** @return the closest reader the SDK sees now, or null when it sees none */
    static OrigoReader getReceiver() {
        ReaderRegistry.refresh();
        List<OrigoReader> readers = ReaderRegistry.readers();
        return readers.isEmpty() ? null : readers.get(0);
    }
}
