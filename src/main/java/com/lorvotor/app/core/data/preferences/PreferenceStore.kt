/*
 * Keeps a single setting, when mobile access is allowed, by storing the enum constant's name in
 * the default shared preferences and turning it back into that enum on read.
 */
package com.lorvotor.app.core.data.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen

/**
 * The app's stored access settings.
 */
class PreferenceStore(context: Context) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Answers ALWAYS while nothing is stored; a stored name that matches no constant makes valueOf
     * throw IllegalArgumentException.
     */
    fun getAllowMobileAccessWhen(): AllowMobileAccessWhen =
        AllowMobileAccessWhen.valueOf(preferences.getString(ALLOW_MOBILE_ACCESS_WHEN, AllowMobileAccessWhen.ALWAYS.name)!!)

    fun setAllowMobileAccessWhen(value: AllowMobileAccessWhen) {
        preferences.edit().putString(ALLOW_MOBILE_ACCESS_WHEN, value.name).apply()
    }

    companion object {
        const val ALLOW_MOBILE_ACCESS_WHEN = "allow_mobile_access_when"
    }
}
