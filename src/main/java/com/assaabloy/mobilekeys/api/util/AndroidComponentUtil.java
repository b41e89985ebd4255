package com.assaabloy.mobilekeys.api.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Turns one of the app's own manifest components (a service, receiver or activity) on or off, and
 * tells whether it is on.
 */
public final class AndroidComponentUtil {
    private AndroidComponentUtil() {
    }

    /** Whether the component is enabled: explicitly, or by its manifest default. */
    public static boolean isComponentEnabled(Context context, Class<?> component) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName name = new ComponentName(context, component);
        int state = packageManager.getComponentEnabledSetting(name);
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            try {
                return packageManager.getServiceInfo(name, PackageManager.MATCH_DISABLED_COMPONENTS).enabled;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    public static void toggleComponent(Context context, Class<?> component, boolean enable) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component),
                enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
