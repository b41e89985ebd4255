/*
 * Opens readers on demand and fans reader-range changes out to registered listeners. Each open
 * request resolves a reader (the nearest, a given one, or one found by address) and checks it with
 * validReader(). A reader that passes goes to the SDK's openReader with APPLICATION_SPECIFIC, and
 * one that fails is reported as an OUT_OF_RANGE failure. The burst trigger reuses validReader()
 * and readerForAddress().
 */
package com.assaabloy.lorvotor.android.extensions.ble;

import com.selbevia.origo.api.ble.OrigoManualOpeningTrigger;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnlockActionOpeningTrigger extends OrigoManualOpeningTrigger {

    private static final Logger LOGGER = LoggerFactory.getLogger(UnlockActionOpeningTrigger.class);
    /**
     * Notified in registration order. Adding drops null but not duplicates, so a listener added
     * twice is called twice and one remove() takes out a single occurrence.
     */
    private List<ReadersInRangeListener> listeners = new ArrayList<>();

    /**
     * A reader passes if it is non-null and either the request came from LIST, which skips every
     * further check, or the reader supports APPLICATION_SPECIFIC and its underlying reader is in
     * range for that type.
     */
    static boolean validReader(OrigoReader readerToOpen, OrigoOpenRequestedBy requestedBy) {
        boolean valid = false;
        if (readerToOpen != null && (requestedBy == OrigoOpenRequestedBy.LIST || (readerToOpen.readerSupportsOpeningType(OrigoOpeningType.APPLICATION_SPECIFIC) && readerToOpen.reader.isInRange(OpeningType.APPLICATION_SPECIFIC)))) {
            valid = true;
        }
        return valid;
    }

    public void onRequestedNearestReader(OrigoOpenRequestedBy origoOpenRequestedBy) {
        LOGGER.debug("onRequestOpen");

        OrigoReader readerToOpen = firstReader();
        openReader(readerToOpen, origoOpenRequestedBy);
    }

    public void onRequestedOpenReader(OrigoReader origoReader, OrigoOpenRequestedBy origoOpenRequestedBy) {
        openReader(origoReader, origoOpenRequestedBy);
    }

    public void onRequestedOpenReader(String readerAddress, OrigoOpenRequestedBy origoOpenRequestedBy) {
        LOGGER.debug("onRequestOpen reader " + readerAddress);
        OrigoReader origoReader = readerForAddress(readerAddress);
        openReader(origoReader, origoOpenRequestedBy);
    }

    /**
     * Linear search over listReaders() with a case-insensitive address match. It returns the first
     * hit, or null when nothing matches, which validReader() then rejects.
     */
    OrigoReader readerForAddress(String readerAddress) {
        List<OrigoReader> origoReaders = listReaders();
        for (OrigoReader origoReader : origoReaders) {
            if (origoReader.getAddress().equalsIgnoreCase(readerAddress)) {
                return origoReader;
            }
        }

        return null;
    }

    /**
     * Does nothing before the trigger is started. Once it is started, a null or rejected reader is
     * reported as an OUT_OF_RANGE failure instead of being opened.
     */
    private void openReader(OrigoReader reader, OrigoOpenRequestedBy requestedBy) {
        OrigoOpeningStatus status = OrigoOpeningStatus.OUT_OF_RANGE;
        if (isStarted()) {
            if (validReader(reader, requestedBy)) {
                openReader(reader, OrigoOpeningType.APPLICATION_SPECIFIC, requestedBy);
            } else {
                LOGGER.debug("not started");
                notifyConnectionFailed(OrigoOpeningType.APPLICATION_SPECIFIC, status);
            }
        }
    }

    @Override
    public void onReadersInRange() {
        LOGGER.debug("readers in range");
        for (ReadersInRangeListener listener : listeners) {
            if (listener != null) {
                listener.onReadersInRange();
            }
        }
    }

    @Override
    public void onNoReadersInRange() {
        for (ReadersInRangeListener listener : listeners) {
            listener.onNoReadersInRange();
        }
    }

    public void addReadersInRangeListener(ReadersInRangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeReadersInRangeListener(ReadersInRangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public interface ReadersInRangeListener {
        void onReadersInRange();
        void onNoReadersInRange();
    }
}
