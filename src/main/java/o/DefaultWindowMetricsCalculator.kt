/*
 * Works out the bounds of an activity's window and wraps them in WindowMetrics, choosing the
 * source by API level. API 30 and up asks ActivityBoundsApi30, and API 29 reads the hidden
 * windowConfiguration of the resources' Configuration by reflection. Older levels, or a caught
 * reflection failure on 29, go to computeMaxBounds. That method reads the bounds the same way,
 * falling back to the default display's rect size, then widens them over navigation bar and cutout
 * insets by comparing against the display size.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.DisplayCutout
import java.lang.reflect.InvocationTargetException

object DefaultWindowMetricsCalculator : WindowMetricsCalculator {

    private const val TAG = "WindowMetricsCalculatorCompat"

    fun computeWindowMetrics(activity: Activity): WindowMetrics {
        val bounds =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ActivityBoundsApi30.currentBounds(activity)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getBoundsFromWindowConfiguration(activity)
            } else {
                computeMaxBounds(activity)
            }
        return WindowMetrics(bounds)
    }

    /**
     * Returns a new Rect copied from the bounds held by windowConfiguration, so the caller does
     * not share that object; only the four caught reflection exceptions fall back to
     * computeMaxBounds, and any other exception propagates.
     */
    fun getBoundsFromWindowConfiguration(activity: Activity): Rect {
        val configuration = activity.resources.configuration
        return try {
            val windowConfiguration =
                Configuration::class.java
                    .getDeclaredField("windowConfiguration")
                    .apply { isAccessible = true }
                    .get(configuration)
            Rect(
                windowConfiguration.javaClass.getDeclaredMethod("getBounds").invoke(windowConfiguration) as Rect
            )
        } catch (exception: NoSuchFieldException) {
            Log.w(TAG, exception)
            computeMaxBounds(activity)
        } catch (exception: NoSuchMethodException) {
            Log.w(TAG, exception)
            computeMaxBounds(activity)
        } catch (exception: IllegalAccessException) {
            Log.w(TAG, exception)
            computeMaxBounds(activity)
        } catch (exception: InvocationTargetException) {
            Log.w(TAG, exception)
            computeMaxBounds(activity)
        }
    }

    /**
     * Every step edits the same Rect in place, so the order matters: reflected or display bounds
     * first, then the navigation bar, then the cutout.
     */
    fun computeMaxBounds(activity: Activity): Rect {
        val bounds = Rect()
        val configuration = activity.resources.configuration

        try {
            val windowConfiguration =
                Configuration::class.java
                    .getDeclaredField("windowConfiguration")
                    .apply { isAccessible = true }
                    .get(configuration)
            // In multi-window mode the whole window bounds are used; otherwise the app bounds are
            // used, which the navigation bar and cutout steps below may then widen.
            if (MultiWindowHelper.isInMultiWindow(activity)) {
                bounds.set(
                    windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                        .invoke(windowConfiguration) as Rect
                )
            } else {
                bounds.set(
                    windowConfiguration.javaClass.getDeclaredMethod("getAppBounds")
                        .invoke(windowConfiguration) as Rect
                )
            }
        } catch (exception: NoSuchFieldException) {
            // On any of these reflection failures the default display's rect size is written into
            // bounds instead.
            Log.w(TAG, exception)
            readDisplayRectSize(activity, bounds)
        } catch (exception: NoSuchMethodException) {
            Log.w(TAG, exception)
            readDisplayRectSize(activity, bounds)
        } catch (exception: IllegalAccessException) {
            Log.w(TAG, exception)
            readDisplayRectSize(activity, bounds)
        } catch (exception: InvocationTargetException) {
            Log.w(TAG, exception)
            readDisplayRectSize(activity, bounds)
        }

        // Get display for the region and cutout.
        val display = activity.windowManager.defaultDisplay
        val maxBounds = Point()
        val record = DisplaySizeHelper
        // maxBounds receives the display size that the edge checks below treat as the full screen.
        record.getRealSize(display, maxBounds)

        // Navigation bar
        if (!MultiWindowHelper.isInMultiWindow(activity)) {
            val navigationHeight = getNavigationBarHeight(activity)
            // Only the first matching edge is widened. Example: bottom 2280, navigation height 120
            // and maxBounds.y 2400 give 2280 + 120 == 2400, so bottom becomes 2400; a left edge
            // equal to the height is read as a bar on the left and reset to 0.
            if (bounds.bottom + navigationHeight == maxBounds.y) {
                bounds.bottom = bounds.bottom + navigationHeight
            } else if (bounds.right + navigationHeight == maxBounds.x) {
                bounds.right = bounds.right + navigationHeight
            } else if (bounds.left == navigationHeight) {
                bounds.left = 0
            }
        }

        // Cutouts
        if (bounds.width() < maxBounds.x || bounds.height() < maxBounds.y) {
            if (!MultiWindowHelper.isInMultiWindow(activity)) {
                val cutout = getDisplayCutout(display)
                if (cutout != null) {
                    // Each edge moves out only when its gap to the display edge equals that side's
                    // safe inset; for example, top 80 with safeInsetTop 80 becomes 0.
                    if (bounds.left == DisplayCutoutHelper.safeInsetLeft(cutout)) {
                        bounds.left = 0
                    }
                    if (maxBounds.x - bounds.right == DisplayCutoutHelper.safeInsetRight(cutout)) {
                        bounds.right = bounds.right + DisplayCutoutHelper.safeInsetRight(cutout)
                    }
                    if (bounds.top == DisplayCutoutHelper.safeInsetTop(cutout)) {
                        bounds.top = 0
                    }
                    if (maxBounds.y - bounds.bottom == DisplayCutoutHelper.safeInsetBottom(cutout)) {
                        bounds.bottom = bounds.bottom + DisplayCutoutHelper.safeInsetBottom(cutout)
                    }
                }
            }
        }
        return bounds
    }

    private fun readDisplayRectSize(activity: Activity, outRect: Rect) {
        val display = activity.windowManager.defaultDisplay
        display.getRectSize(outRect)
    }

    private fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        // getIdentifier returns 0 when the resource is missing, giving a height of 0, with which
        // the navigation step leaves bounds unchanged.
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) {
            resources.getDimensionPixelSize(id)
        } else 0
    }

    /**
     * Creates an empty DisplayInfo by reflection, has the display fill it through getDisplayInfo,
     * and reads its displayCutout field; a value that is not a DisplayCutout becomes null, and
     * each caught reflection failure is logged and also yields null.
     */
    private fun getDisplayCutout(display: Display): DisplayCutout? {
        return try {
            val displayInfoClass = Class.forName("android.view.DisplayInfo")
            val displayInfo = displayInfoClass.getConstructor().apply {
                isAccessible = true
            }.newInstance()
            val getDisplayInfoMethod = display
                .javaClass
                .getDeclaredMethod("getDisplayInfo", displayInfo.javaClass)
                .apply { isAccessible = true }
            getDisplayInfoMethod.invoke(display, displayInfo)
            displayInfo
                .javaClass.getDeclaredField("displayCutout")
                .apply { isAccessible = true }
                .get(displayInfo) as? DisplayCutout
        } catch (e: ClassNotFoundException) {
            Log.w(TAG, e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w(TAG, e)
            null
        } catch (e: NoSuchFieldException) {
            Log.w(TAG, e)
            null
        } catch (e: IllegalAccessException) {
            Log.w(TAG, e)
            null
        } catch (e: InvocationTargetException) {
            Log.w(TAG, e)
            null
        } catch (e: InstantiationException) {
            Log.w(TAG, e)
            null
        }
    }
}
