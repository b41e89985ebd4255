/*
 * Copies every new rating bar value into FeedbackCallback; fromUser is ignored, so changes made by
 * code are copied too.
 */
package com.lorvotor.app.core.ui.dialog

import android.widget.RatingBar
import com.lorvotor.app.core.ui.base.FeedbackCallback

class RatingChangeListener(private val callback: FeedbackCallback) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        callback.onRatingChanged(rating)
    }
}
