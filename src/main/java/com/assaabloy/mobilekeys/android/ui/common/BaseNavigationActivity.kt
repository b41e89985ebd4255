package com.assaabloy.mobilekeys.android.ui.common

import android.view.inputmethod.InputMethodManager
import app.lorvotor.android.core.presentation.base.BaseActivity

/**
 * Base of the first-start screens that hand on to the next one (onboarding, terms of use): the app's
 * common base, plus the step taken before such a screen leaves.
 */
abstract class BaseNavigationActivity : BaseActivity() {

    /** Called before this screen starts the next one and finishes: the soft keyboard is put away. */
    fun prepareExit() {
        val focus = currentFocus ?: return
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /** drawableRes is a drawable resource id; it fills the window behind the content. */
    fun setBackgroundGradient(drawableRes: Int) {
        window.setBackgroundDrawableResource(drawableRes)
    }
}
