package com.lorvotor.shared.android.preferences

import android.content.SharedPreferences

/**
 * The app's boolean flags, kept in the preferences the app's preference helper hands over when it is made.
 */
object PreferenceUtils {
    lateinit var preferences: SharedPreferences

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun setString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}
