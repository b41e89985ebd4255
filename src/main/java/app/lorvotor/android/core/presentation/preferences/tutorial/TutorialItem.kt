package app.lorvotor.android.core.presentation.preferences.tutorial

import androidx.annotation.DrawableRes

/**
 * One tutorial card: picture, title, description and the requirement line below them.
 */
data class TutorialItem(
    @DrawableRes val image: Int,
    val title: String,
    val description: String,
    val requirement: String
)
