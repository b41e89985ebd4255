package core

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast

/**
 * What the user feels and reads while the opening dispatcher works: a short vibration when an opening
 * starts or a reader answers, and a message when an opening could not be made.
 */
class UserFeedback(private val context: Context) {

    /** A reader connection opened or an NFC session ended. */
    fun signal() {
        vibrate(SIGNAL_MS)
    }

    /** An open request was accepted and the scan for a reader started. */
    fun signalStart() {
        vibrate(START_MS)
    }

    private fun show(messageRes: Int, duration: Int) {
        Toast.makeText(context, messageRes, duration).show()
    }

    private fun vibrate(millis: Long) {
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    companion object {
        private const val SIGNAL_MS = 100L
        private const val START_MS = 40L

        /** Shows the message args[1] for the toast duration args[2] through the feedback args[0]. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            (args[0] as UserFeedback).show(args[1] as Int, args[2] as Int)
            return null
        }
    }
}
