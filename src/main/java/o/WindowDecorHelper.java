/*
 * Sets whether a window's content fits inside the system bars. On Android R and later it calls
 * Window.setDecorFitsSystemWindows, and before that it edits the decor view's system UI visibility
 * flags. It also wraps a window and view in a WindowInsetsControllerCompat.
 */
package o;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class WindowDecorHelper
{
    static class LegacyImpl
    {

        static void applyLegacyFlags(Window window, boolean flag)
        {
            View decorView = window.getDecorView();
            // Reads the current flags so that bits outside 0x700 are kept unchanged.
            int i = decorView.getSystemUiVisibility();
            // 0x700: layout-stable, layout-hide-navigation and layout-fullscreen flags
            if (flag)
            {
                // Clears the three bits when flag is true; for example 0x704 becomes 0x004.
                i &= 0xfffff8ff;
            } else
            {
                // Sets all three bits when flag is false, matching
                // setDecorFitsSystemWindows(false) on newer releases.
                i |= 0x700;
            }
            decorView.setSystemUiVisibility(i);
        }
    }

    static class Api30Impl
    {

        static void applyDecorFit(Window window, boolean flag)
        {
            window.setDecorFitsSystemWindows(flag);
        }
    }


    public static void setFitsSystemWindows(Window window, boolean flag)
    {
        // VERSION_CODES.R is API level 30, the first level that has setDecorFitsSystemWindows.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
        {
            Api30Impl.applyDecorFit(window, flag);
            return;
        } else
        {
            LegacyImpl.applyLegacyFlags(window, flag);
            return;
        }
    }

    public static androidx.core.view.WindowInsetsControllerCompat createInsetsController(Window window, View view)
    {
        return new androidx.core.view.WindowInsetsControllerCompat(window, view);
    }
}
