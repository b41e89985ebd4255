package com.assaabloy.lorvotor.android.keys;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoLorvoTorException;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validation of dates on mobile keys, which will activate keys that have been deactivated but
 * have not expired and also deactivate keys that have expired.
 */
public class KeyDateValidator {

    public static final Logger logger = LoggerFactory.getLogger(KeyDateValidator.class);
    public final ApiService keyManager;

    public KeyDateValidator(ApiService keyManager) {
        this.keyManager = keyManager;
    }

    /**
     * Validate the expiration date for all the mobile keys and activate/deactivate the keys
     * accordingly.
     * @param activateInactive if true also activate keys that have been deactivated, but not
     *          expired
     */
    public void validateKeys(boolean activateInactive) {
        List<OrigoMobileKey> keyList = keyManager.getCachedKeyList();
        if (keyList.isEmpty()) {
            logger.debug("KeyList was empty. Doing nothing");
            return;
        }

        // before and after compare instants, so the UTC zone does not change which keys count as
        // expired.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        for (OrigoMobileKey key : keyList) {
            try {
                if (key.getEndDate() == null) {
                    // Keys without an expiration date can not expire
                    continue;
                }

                // Deactivation runs whatever activateInactive says. A key whose time equals now is
                // neither before nor after and is left unchanged.
                if (key.isActivated() && key.getEndDate().before(now)) {
                    logger.debug("Deactivating key that has expired");
                    keyManager.lorvoTor.deactivateKey(key);
                } else if (activateInactive && !key.isActivated() && key.getEndDate().after(now)) {
                    // If not expired, then activate
                    logger.debug("Activating key that was deactivated but has not expired " +
                            "(probably updated)");
                    keyManager.lorvoTor.activateKey(key);
                }
            } catch (OrigoLorvoTorException e) {
                logger.warn("Could not activate/deactivate mobile key", e);
            }
        }
    }

    /**
     * Sets the alarm that runs KeyValidationAlarm at the earliest end date still ahead among the
     * cached keys. Without such a date no alarm is set.
     */
    public void scheduleAlarmForNextExpiry(Context context) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar next = null;
        for (OrigoMobileKey key : keyManager.getCachedKeyList()) {
            Calendar end = key.getEndDate();
            if (end != null && end.after(now) && (next == null || end.before(next))) {
                next = end;
            }
        }
        if (next == null) {
            logger.debug("No key expires later; no alarm set");
            return;
        }
        PendingIntent operation = PendingIntent.getBroadcast(context, 0,
                new Intent(context, KeyValidationAlarm.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), operation);
    }

    /**
     * Alarm for scheduled key verification.
     */
    public static class KeyValidationAlarm extends BroadcastReceiver {

        public static final Logger logger = LoggerFactory.getLogger(KeyValidationAlarm.class);

        @Override
        public void onReceive(Context context, Intent intent) {
            logger.debug("Woken up by the system to check for expired keys");
            LorvoTorApplication app = (LorvoTorApplication) context.getApplicationContext();
            KeyDateValidator validator = new KeyDateValidator(app.getApiService());
            // A scheduled run only deactivates; activation happens only when a caller passes true.
            validator.validateKeys(false);
        }
    }
}
