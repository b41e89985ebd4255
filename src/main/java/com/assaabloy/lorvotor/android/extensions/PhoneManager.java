/*
 * Drives one open-request exchange from the watch UI. onClick marks a request as pending, arms an
 * 18-second timeout and sends the request on a background task; the local broadcast receiver then
 * turns the reply into a success or error view on the UiEventListener. The paths share
 * waitingForAnswer and requestUuid: any broadcast clears the pending flag, and the timeout acts
 * only while the flag is set and its request is the latest. onCreate must run before onClick or
 * onDestroy, and onResume/onPause bracket the time in which replies are received.
 */
package com.assaabloy.lorvotor.android.extensions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.assaabloy.lorvotor.android.common.wear.WearTriggerOpenStatus;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhoneManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(PhoneManager.class);
    private ApplicationMessageSender messageSender;
    private boolean waitingForAnswer = false;
    public UUID requestUuid = UUID.randomUUID();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs PhoneManager, so
     * timeouts run on that thread.
     */
    private Handler handler = new Handler();
    private static final int NO_ANSWER_CHECK_DELAY = 18000;
    private final Context context;
    private final UiEventListener ui;

    private final BroadcastReceiver appListenerBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LOGGER.debug("Broadcast received: {}", intent.toString());

            // This is cleared on every broadcast with this action, so either a reply or a local
            // send failure keeps the pending timeout from showing TIMED_OUT.
            waitingForAnswer = false;
            int eventType = intent.getIntExtra(ApplicationListenerService.EXTRA_EVENT_TYPE, -1);

            if (eventType == ApplicationListenerService.READER_CONNECTION_SUCCEEDED_EVENT_TYPE) {
                ui.showSuccessView();
            } else if (eventType == ApplicationListenerService.READER_CONNECTION_FAILED_EVENT_TYPE) {
                // A missing extra yields -1, which makes the values() lookup throw and falls back
                // to the generic error view; an out-of-range ordinal ends the same way.
                int openingStatusIndex = intent
                        .getIntExtra(ApplicationListenerService.EXTRA_OPENING_STATUS, -1);

                try {
                    final WearTriggerOpenStatus openingStatus = WearTriggerOpenStatus.values()[
                            openingStatusIndex];
                    ui.showErrorViewForStatus(openingStatus);
                } catch (Exception e) {
                    LOGGER.error("Error while converting to OpeningStatus. {}",
                            openingStatusIndex, e);
                    ui.showErrorView();
                }
            }
        }
    };

    public PhoneManager(final Context context, final UiEventListener ui) {
        this.context = context;
        this.ui = ui;
    }

    public void onClick() {
        waitingForAnswer = true;
        // Each click gets a new id, so a timeout armed by an earlier click sees a different
        // requestUuid and does nothing. With clicks at 0 s and 5 s, only the second click's
        // timeout, at 23 s, can act.
        final UUID uuid = requestUuid = UUID.randomUUID();
        handler.postDelayed(new RequestTimeoutRunnable(uuid) {
            @Override
            void doAction() {
                ui.showErrorViewForStatus(WearTriggerOpenStatus.TIMED_OUT);
            }
        }, NO_ANSWER_CHECK_DELAY);
        // The send starts off the calling thread via AsyncTask; the node lookup and sends then
        // continue asynchronously inside ApplicationMessageSender.
        new sendOpenMessageTask().execute();
    }

    public void onCreate() {
        messageSender = new ApplicationMessageSender(context);
    }

    public void onResume(){
        // Replies that arrive while the receiver is unregistered are lost and leave
        // waitingForAnswer set, so the timeout can still show TIMED_OUT.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(appListenerBroadCastReceiver,
                        new IntentFilter(ApplicationListenerService.FILTER_WEAR_TRIGGER_EVENT));
    }

    public void onPause() {
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(appListenerBroadCastReceiver);
    }

    public void onDestroy() {
        // This drops every pending timeout so none fires after destruction.
        handler.removeCallbacksAndMessages(null);
        messageSender.shutdown();
    }

    public interface UiEventListener {

        void showSuccessView();

        void showErrorViewForStatus(final WearTriggerOpenStatus openingStatus);

        void showErrorView();
    }

    private class sendOpenMessageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            messageSender.sendOpenRequest();
            return null;
        }
    }

    // Fires only if no answer arrived and no newer request was started meanwhile.
    abstract class RequestTimeoutRunnable implements Runnable {

        private final UUID uuid;

        RequestTimeoutRunnable(final UUID uuid) {
            this.uuid = uuid;
        }

        @Override
        public void run() {
            if (waitingForAnswer && requestUuid.equals(uuid)) {
                doAction();
            }
        }

        abstract void doAction();
    }
}
