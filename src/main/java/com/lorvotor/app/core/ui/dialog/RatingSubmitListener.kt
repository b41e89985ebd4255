package com.lorvotor.app.core.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.lorvotor.app.core.ui.base.FeedbackCallback

/**
 * Submits the rating shown on the bar; nothing is submitted before a star is chosen.
 */
class RatingSubmitListener(
    private val ratingBar: RatingBar,
    private val callback: FeedbackCallback,
    private val dialog: AlertDialog,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ratingBar.rating <= 0f || activity.isFinishing) {
            return
        }
        callback.onRatingChanged(ratingBar.rating)
        callback.onFeedbackDone()
        dialog.dismiss()
    }
}
