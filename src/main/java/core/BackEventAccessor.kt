/*
 * Exposes the progress, touch coordinates and swipe edge of an Android BackEvent through getter
 * functions that each read one property of the event directly.
 */
package core

import android.window.BackEvent

object BackEventAccessor {

    fun getProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    fun touchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun touchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }

    fun swipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }
}
