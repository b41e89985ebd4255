/*
 * Wraps the Android notification system service looked up from a context and reports whether
 * notifications are enabled for the app. Instances come only from the static factory, and the
 * enabled check is delegated to a nested static helper that calls the manager. The static locks
 * and the channel set are created once, when the class loads, and are shared by every instance.
 */
package o;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class NotificationHelper
{
    private static final Object notificationLock;
    private static Set<String> enabledChannels;
    private static final Object enabledChannelsLock;
    private final Context context;
    private final NotificationManager notificationManager;
    
    static {
        notificationLock = new Object();
        NotificationHelper.enabledChannels = new HashSet<String>();
        enabledChannelsLock = new Object();
    }
    
    private NotificationHelper(final Context context) {
        this.context = context;
        // Looks up the service by its "notification" name and casts the result to
        // NotificationManager.
        this.notificationManager = (NotificationManager)context.getSystemService("notification");
    }
    
    public static NotificationHelper create(final Context context) {
        return new NotificationHelper(context);
    }
    
    public final boolean isNotificationsEnabled() {
        return NotificationEnabledCheck.isEnabled(this.notificationManager);
    }
    
    static class NotificationEnabledCheck
    {
        /**
         * areNotificationsEnabled is an Android API added in level 24, so callers on older devices
         * cannot reach it.
         */
        static boolean isEnabled(final NotificationManager notificationManager) {
            return notificationManager.areNotificationsEnabled();
        }
    }
}
