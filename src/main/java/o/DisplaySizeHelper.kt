/*
 * Writes the display's real size, including any system decoration areas, into the caller's Point.
 */
package o

import android.graphics.Point
import android.view.Display

object DisplaySizeHelper {
    @Suppress("DEPRECATION")
    fun getRealSize(display: Display, outSize: Point) {
        display.getRealSize(outSize)
    }
}
