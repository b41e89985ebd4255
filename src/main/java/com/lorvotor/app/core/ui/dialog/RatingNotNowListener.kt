/*
 * Closing the popup unrated still calls onFeedbackDone, which stores FEEDBACK_SHOWN as true,
 * before the dialog is dismissed.
 */
package com.lorvotor.app.core.ui.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.lorvotor.app.core.ui.base.FeedbackCallback

class RatingNotNowListener(private val callback: FeedbackCallback, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.onFeedbackDone()
        dialog.dismiss()
    }
}
