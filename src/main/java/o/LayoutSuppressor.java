/*
 * Turns layout suppression on or off for a ViewGroup. From Q onward it calls suppressLayout
 * directly. On older releases it tries the same call until a NoSuchMethodError clears the shared
 * static flag, and after that it does nothing.
 */
package o;

import android.os.Build;
import android.view.ViewGroup;

final class LayoutSuppressor {
    static boolean reflectionAvailable = true;

    static void setSuppressed(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(suppress);
            return;
        }
        if (reflectionAvailable) {
            try {
                viewGroup.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                // Not available on this platform; stop trying.
                LayoutSuppressor.reflectionAvailable = false;
            }
        }
    }
}
