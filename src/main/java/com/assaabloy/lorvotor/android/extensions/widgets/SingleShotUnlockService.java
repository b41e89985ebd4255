/*
 * Tries a single opening of the nearest reader when it is started with the widget extra set to
 * true, and keeps its worker thread busy until that attempt ends. onHandleIntent resets the shared
 * state under mWaitLock, calls singleShotOpenNearestLock, then waits on the lock until mDone turns
 * true. singleShotOpenNearestLock arms a timeout on the main looper, adds a NearestReaderTrigger
 * to the scan configuration, starts scanning if needed and registers a connection listener. The
 * timeout, a closed connection or the last allowed failed connection each call unlockThread, which
 * ends the wait. onReaderInRange asks the trigger to open the closest reader.
 */
package com.assaabloy.lorvotor.android.extensions.widgets;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.extensions.ble.NearestReaderTrigger;
import com.selbevia.origo.api.OrigoReaderConnectionController;
import com.selbevia.origo.api.ble.OrigoOpeningResult;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback;
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SingleShotUnlockService extends IntentService implements NearestReaderTrigger.ReaderInRangeListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(SingleShotUnlockService.class);
    /**
     * Only an intent carrying this extra with the value true starts an opening attempt.
     */
    public static final String ARG_OPEN_NEAREST_FROM_WIDGET = "com.assaabloy.openNearestFromWidget";

    /**
     * In milliseconds: 5 * 1000 = 5000, so the worker waits at most about five seconds for an
     * outcome.
     */
    private static final long TIMEOUT = 5 * 1000;
    private LorvoTorApplication mApp;
    private NearestReaderTrigger mNearestReaderTrigger;
    private OrigoReaderConnectionCallback mReaderConnectionCallback;
    private OrigoReaderConnectionController mReaderConnectionController;
    /**
     * Guards mDone and the reset of attemptCounter; the worker thread waits on it and unlockThread
     * notifies it.
     */
    private Object mWaitLock = new Object();
    private final Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private boolean mDone = false;
    /**
     * Failed connections allowed before giving up: each failure counts down 3 → 2 → 1, and the
     * third failure reaches 0 and ends the wait.
     */
    private int attemptCounter = 3;

    /**
     * Creates an IntentService whose worker thread is named after this class.
     */
    public SingleShotUnlockService() {
        super(SingleShotUnlockService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without the extra, or with it set to false, return at once with no scan.
        if (intent.hasExtra(ARG_OPEN_NEAREST_FROM_WIDGET)) {
            boolean startFromWidget = intent.getBooleanExtra(ARG_OPEN_NEAREST_FROM_WIDGET, false);
            intent.removeExtra(ARG_OPEN_NEAREST_FROM_WIDGET);
            if (startFromWidget) {
                mApp = (LorvoTorApplication) getApplicationContext();
                // IntentService handles queued intents one after another on the same instance, so
                // without this reset an earlier request would leave mDone true and the next wait
                // would end at once.
                synchronized (mWaitLock) {
                    mDone = false;
                    attemptCounter = 3;
                }
                singleShotOpenNearestLock();

                // Block the worker thread until the opening is done or timed out
                synchronized (mWaitLock) {
                    // The loop re-checks mDone after every wake-up, and interrupts are swallowed,
                    // so only unlockThread ends the wait.
                    while (!mDone) {
                        try {
                            mWaitLock.wait();
                        } catch (InterruptedException e) {
                            // Do nothing
                        }
                    }
                }
            }
        }
    }

    private void singleShotOpenNearestLock() {

        // Posted to the main looper, since the worker thread's looper is blocked while waiting.
        // A timeout left from an earlier request is removed, so it cannot end this wait early.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LOGGER.debug("SingleShotUnlockService TIMEOUT");
                unlockThread();
            }
        }, TIMEOUT);

        // Removing the previous listener and trigger before adding new ones keeps only one of each
        // registered across repeated requests.
        if (mReaderConnectionCallback != null) {
            mReaderConnectionCallback.unregisterReceiver();
        }
        if (mReaderConnectionController != null) {
            mReaderConnectionController.scanConfiguration().getRootOpeningTrigger().remove(mNearestReaderTrigger);
        }

        mReaderConnectionController = mApp.getLorvoTorApi().getConnectionController();

        mNearestReaderTrigger = new NearestReaderTrigger(this);
        mReaderConnectionController.scanConfiguration().getRootOpeningTrigger().add(mNearestReaderTrigger);

        // Scanning is started only when it is not already running.
        if (!mReaderConnectionController.isScanning()) {
            mReaderConnectionController.connectionController.startScanning();
        }

        mReaderConnectionCallback = new OrigoReaderConnectionCallback(this);
        mReaderConnectionCallback.registerReceiver(new OrigoReaderConnectionListener() {
            @Override
            public void onReaderConnectionOpened(OrigoReader origoReader, OrigoOpeningType openingType) {
                LOGGER.debug("SingleShotUnlockService onReaderConnectionOpened");
            }

            @Override
            public void onReaderConnectionClosed(OrigoReader origoReader, OrigoOpeningResult origoOpeningResult) {
                LOGGER.debug("SingleShotUnlockService onReaderConnectionClosed");
                unlockThread();

            }

            @Override
            public void onReaderConnectionFailed(OrigoReader origoReader, OrigoOpeningType openingType, OrigoOpeningStatus origoOpeningStatus) {
                // Only failures count down; a closed connection ends the wait regardless of its
                // result.
                attemptCounter--;
                LOGGER.debug("SingleShotUnlockService onReaderConnectionFailed, " + attemptCounter + " attempts remaining");
                // The check is for exactly 0, which works because the counter is reset to 3 for
                // each request.
                if (attemptCounter == 0) {
                    unlockThread();
                }
            }
        });
    }

    /**
     * Sets the flag under the lock so the waiting loop sees it; notify wakes the single worker
     * thread blocked in onHandleIntent.
     */
    private void unlockThread() {
        synchronized (mWaitLock) {
            mDone = true;
            mWaitLock.notify();
        }
    }

    @Override
    public void onReaderInRange(boolean readerInRange) {
        // Out-of-range events are ignored, and nothing opens until a trigger has been assigned.
        if (readerInRange) {
            if( mNearestReaderTrigger!=null ) {
                mNearestReaderTrigger.openClosestReader();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Repeats the cleanup from singleShotOpenNearestLock so the listener and trigger do not
        // outlive the service.
        super.onDestroy();
        if (mReaderConnectionCallback != null) {
            mReaderConnectionCallback.unregisterReceiver();
        }
        if (mReaderConnectionController != null) {
            mReaderConnectionController.scanConfiguration().getRootOpeningTrigger().remove(mNearestReaderTrigger);
        }
    }
}
