/*
 * Runs one short, armed scan burst that opens a single reader and then hands the previous scan
 * mode back. burst() arms the disabled trigger and stores the listener, the old scan mode, an
 * optional target address and the requester. onStart() stamps the start time, and each
 * onScanReceived() measures elapsed time against that stamp to decide whether to open a reader,
 * wait or give up. A finished session or the timeout runs finished(), which disarms the trigger
 * and passes the stored scan mode to the listener.
 */
package com.assaabloy.lorvotor.android.extensions.ble;

import android.text.TextUtils;

import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningTriggerAction;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoScanMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BurstScanOpeningTrigger extends UnlockActionOpeningTrigger {

    private static final Logger LOGGER = LoggerFactory.getLogger(BurstScanOpeningTrigger.class);

    /**
     * Lower bound of the opening window: a scan received 600 ms or less after onStart() never
     * opens a reader.
     */
    private static final int MILLIS_SCANNING_BEFORE_OPENING = 600;
    /**
     * Upper bound: once more than 6500 ms pass without an opening, the next scan reports
     * OUT_OF_RANGE and ends the burst.
     */
    private static final int MILLIS_BEFORE_TIMEOUT = 6500;

    /**
     * Set once an open action has been returned, which blocks further openings and the timeout
     * branch for the rest of the session; onStart() clears it.
     */
    private boolean opening;
    private long startedScanning;
    private BurstScanFinishedListener listener;
    private String targetReader;
    private OrigoScanMode oldScanMode;
    private OrigoOpenRequestedBy requestedBy;

    public BurstScanOpeningTrigger() {
        super();
        // Starts disarmed, because burst() only accepts a request while the trigger is disabled.
        setEnabled(false);
    }

    /**
     * Arms the trigger and returns true only if it was disabled. A call during a running burst
     * returns false and keeps the earlier listener and settings. An empty or null targetReader
     * means the first reader is picked.
     */
    public boolean burst(BurstScanFinishedListener listener, OrigoScanMode currentScanMode, String targetReader, OrigoOpenRequestedBy requestedBy) {
        if (!isEnabled()) {
            setEnabled(true);
            this.listener = listener;
            this.oldScanMode = currentScanMode;
            this.targetReader = targetReader;
            this.requestedBy = requestedBy;
            return true;
        }
        return false;
    }

    /**
     * The opening dispatcher's call of burst(): args[0] is the trigger, then burst()'s arguments
     * (listener, current scan mode, target reader, requester); answers burst()'s result.
     */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        return ((BurstScanOpeningTrigger) args[0]).burst((BurstScanFinishedListener) args[1],
                (OrigoScanMode) args[2], (String) args[3], (OrigoOpenRequestedBy) args[4]);
    }

    @Override
    public void onStart() {
        startedScanning = getSystemTime();
        opening = false;
    }

    @Override
    public OrigoOpeningTriggerAction onScanReceived(OrigoReader origoReader) {
        LOGGER.info("Reader appeared: {}", origoReader.getAddress());
        OrigoOpeningTriggerAction triggerAction = OrigoOpeningTriggerAction.noOpening();

        long now = getSystemTime();
        // Both bounds are strict. At 500 ms the scan is ignored and at 700 ms it is inside the
        // window. At exactly 6500 ms neither branch runs, so that scan returns no opening and
        // reports nothing.
        boolean afterWindow = (now - startedScanning) > MILLIS_SCANNING_BEFORE_OPENING;
        boolean beforeTimeout = (now - startedScanning) < MILLIS_BEFORE_TIMEOUT;

        boolean insideWindow = afterWindow && beforeTimeout;

        if (insideWindow && !opening) {
            LOGGER.debug("Inside window. Time to open");

            OrigoReader readerToOpen = null;
            // With no target address the code falls back to firstReader(). Otherwise
            // readerForAddress() matches the address case-insensitively and yields null if no
            // reader matches.
            if (TextUtils.isEmpty(targetReader)) {
                readerToOpen = firstReader();
                if (readerToOpen != null) {
                    LOGGER.debug("Thinking about opening reader {} with RSSI {}", readerToOpen.getAddress(), readerToOpen.getRssi());
                }
            } else {
                readerToOpen = readerForAddress(targetReader);
            }

            // A null or rejected reader leaves noOpening() in place, so later scans retry until an
            // opening is returned or the timeout fires.
            if (validReader(readerToOpen, requestedBy)) {
                LOGGER.debug("Opening {}", readerToOpen.getAddress());
                triggerAction = OrigoOpeningTriggerAction.openReader(readerToOpen, OrigoOpeningType.APPLICATION_SPECIFIC);
                opening = true;
            }

        }
        else if (!opening && (now - startedScanning) > MILLIS_BEFORE_TIMEOUT) {
            LOGGER.info("Time to stop trying: {}");
            notifyConnectionFailed(OrigoOpeningType.APPLICATION_SPECIFIC, OrigoOpeningStatus.OUT_OF_RANGE);
            finished();
        }

        return triggerAction;
    }

    @Override
    public void onSessionFinished(String s, OrigoOpeningStatus origoOpeningStatus, OrigoOpeningType openingType) {
        finished();
    }

    /**
     * Serves both session end and timeout, and relies on burst() having stored a listener.
     */
    void finished() {
        setEnabled(false);
        listener.onBurstScanFinished(oldScanMode);
    }

    /**
     * One clock for onStart() and onScanReceived(), so both sides of the elapsed-time check use
     * the same time base.
     */
    long getSystemTime() {
        return System.currentTimeMillis();
    }

    public interface BurstScanFinishedListener {
        void onBurstScanFinished(OrigoScanMode scanMode);
    }

}
