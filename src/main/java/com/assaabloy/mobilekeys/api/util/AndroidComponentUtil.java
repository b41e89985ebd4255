/*
 * Wraps PackageManager to read and change the enabled state of one of the calling app's
 * components. isComponentEnabled trusts an explicit runtime setting first and otherwise falls back
 * to the manifest through declaredEnabled. toggleComponent writes an explicit setting, which later
 * reads then return.
 */
package com.assaabloy.mobilekeys.api.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads and sets whether one of the app's own components (service, receiver, activity) is enabled.
 */
public final class AndroidComponentUtil {
    private AndroidComponentUtil() {
    }

    /**
     * @return the component's enabled setting, or the manifest's android:enabled while it was never set
     */
    public static boolean isComponentEnabled(Context context, Class<?> component) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName name = new ComponentName(context, component);
        // Only COMPONENT_ENABLED_STATE_ENABLED counts as enabled, and every other explicit state,
        // such as a user disable, reads as disabled; only DEFAULT falls through to the manifest.
        int setting = packageManager.getComponentEnabledSetting(name);
        if (setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return true;
        }
        if (setting != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            return false;
        }
        return declaredEnabled(packageManager, context.getPackageName(), name.getClassName());
    }

    public static void toggleComponent(Context context, Class<?> component, boolean enabled) {
        // DONT_KILL_APP keeps the app's process running after the change.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private static boolean declaredEnabled(PackageManager packageManager, String packageName, String className) {
        try {
            // GET_DISABLED_COMPONENTS makes components declared with android:enabled="false"
            // appear in the lists, so their manifest value can be read.
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES
                    | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
                    | PackageManager.GET_DISABLED_COMPONENTS);
            ComponentInfo[][] groups = {info.activities, info.services, info.receivers};
            for (ComponentInfo[] group : groups) {
                // A package with no components of a kind has a null array for that kind.
                if (group == null) {
                    continue;
                }
                for (ComponentInfo componentInfo : group) {
                    if (className.equals(componentInfo.name)) {
                        return componentInfo.enabled;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reads as disabled, just as a class found in no group does below.
            return false;
        }
        return false;
    }
}
