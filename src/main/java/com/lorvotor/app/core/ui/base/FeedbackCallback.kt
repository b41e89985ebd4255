package com.lorvotor.app.core.ui.base

import android.app.Activity
import androidx.preference.PreferenceManager
import com.assaabloy.lorvotor.android.presentation.landing.FEEDBACK_SHOWN

/**
 * Holds the rating given in the feedback popup and records that the popup was answered.
 */
class FeedbackCallback(private val activity: Activity) {
    var rating: Float = 0f

    fun onRatingChanged(rating: Float) {
        this.rating = rating
    }

    fun onFeedbackDone() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(FEEDBACK_SHOWN, true).apply()
    }
}
