/*
 * Drives one open attempt from the watch UI. onClick marks a request as pending, schedules an
 * 18-second timeout and sends the open request off the main thread. Replies arrive as local
 * broadcasts and become success or error calls on the UiEventListener. Calls must follow the
 * host's lifecycle: onCreate creates the sender before any click, onResume and onPause register
 * and unregister the receiver, and onDestroy cancels pending timeouts and shuts the sender down. A
 * fresh UUID per click lets a stale timeout recognise that it belongs to an older request.
 */
package com.fennevio.mobileaccess.wearable.extensions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fennevio.mobileaccess.common.wear.WearTriggerOpenStatus;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhoneManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(PhoneManager.class);

    /**
     * This is in milliseconds and is passed to postDelayed.
     */
    private static final int NO_ANSWER_CHECK_DELAY = 18000;
    private final UiEventListener ui;
    private final Context context;
    private ApplicationMessageSender messageSender;
    private boolean waitingForAnswer = false;
    /**
     * This is replaced on every click, and RequestTimeoutRunnable compares against it to ignore
     * timeouts from earlier clicks.
     */
    public UUID requestUuid = UUID.randomUUID();
    /**
     * The Handler binds to the Looper of the thread that constructs this object, and timeouts run
     * on that thread.
     */
    private final Handler handler = new Handler();

    public PhoneManager(Context context, UiEventListener ui) {
        this.context = context;
        this.ui = ui;
    }

    public void onClick() {
        waitingForAnswer = true;
        requestUuid = UUID.randomUUID();

        // The runnable captures this click's UUID. If the user clicks again within 18 s, the first
        // runnable sees a different requestUuid and does nothing.
        handler.postDelayed(new RequestTimeoutRunnable(requestUuid) {
            @Override
            void doAction() {
                ui.showErrorViewForStatus(WearTriggerOpenStatus.TIMED_OUT);
            }
        }, NO_ANSWER_CHECK_DELAY);
        // Runs on an AsyncTask background thread. messageSender must already exist from onCreate.
        new sendOpenMessageTask().execute();
    }

    public void onCreate() {
        messageSender = new ApplicationMessageSender(context);
    }

    public void onResume() {
        LocalBroadcastManager.getInstance(context).registerReceiver(appListenerBroadCastReceiver,
                new IntentFilter(ApplicationListenerService.FILTER_WEAR_TRIGGER_EVENT));
    }

    public void onPause() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(appListenerBroadCastReceiver);
    }

    public void onDestroy() {
        // A null token removes every pending timeout runnable on this handler.
        handler.removeCallbacksAndMessages(null);
        messageSender.shutdown();
    }

    private final BroadcastReceiver appListenerBroadCastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LOGGER.debug("Broadcast received: {}", intent.toString());
            // Any broadcast on this action clears the pending flag, even one with an unknown event
            // type, so a later timeout shows no error.
            waitingForAnswer = false;
            int eventType = intent.getIntExtra(ApplicationListenerService.EXTRA_EVENT_TYPE, -1);
            if (eventType == ApplicationListenerService.READER_CONNECTION_SUCCEEDED_EVENT_TYPE)
                ui.showSuccessView();
            else if (eventType == ApplicationListenerService.READER_CONNECTION_FAILED_EVENT_TYPE) {
                // A missing extra yields -1. values()[-1] then throws, and the catch falls back to
                // the generic error view.
                int statusInt = intent.getIntExtra(ApplicationListenerService.EXTRA_OPENING_STATUS, -1);

                try {
                    WearTriggerOpenStatus status = WearTriggerOpenStatus.values()[statusInt];
                    ui.showErrorViewForStatus(status);
                } catch (Exception ex) {
                    LOGGER.error("Error while converting to OpeningStatus. {}", statusInt, ex);
                    ui.showErrorView();
                }
            }
        }

    };

    // Runs the action only while the request it was created for is still unanswered.
    abstract class RequestTimeoutRunnable implements Runnable {
        private final UUID uuid;

        RequestTimeoutRunnable(UUID requestUuid) {
            uuid = requestUuid;
        }

        @Override
        public void run() {
            // Both checks are needed. The flag alone would let an old timeout fire during a newer
            // pending request, and the UUID alone would fire after an answer had arrived.
            if (waitingForAnswer && requestUuid.equals(uuid)) {
                doAction();
            }
        }

        abstract void doAction();

    }

    public interface UiEventListener {
        void showSuccessView();

        void showErrorView();

        void showErrorViewForStatus(WearTriggerOpenStatus status);
    }

    /**
     * While it runs, this inner class holds an implicit reference to the outer PhoneManager.
     */
    private class sendOpenMessageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            messageSender.sendOpenRequest();
            return null;
        }
    }

}
