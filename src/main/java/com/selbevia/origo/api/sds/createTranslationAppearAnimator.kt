package com.selbevia.origo.api.sds

import android.content.Context
import com.selbevia.origo.api.sds.internal.EncryptedPrefs
import java.util.ArrayList

/**
 * The SDK's secure data store for settings: typed values kept in the encrypted preferences of
 * [EncryptedPrefs]. Listeners are told the key of each value that changes.
 */
object createTranslationAppearAnimator {

    /** Told the key of each stored value that changes. */
    interface createTranslationAppearAnimator_2 {
        fun registerServiceInfoCallback(uuid: String)
    }

    private val listeners = ArrayList<createTranslationAppearAnimator_2>()

    // The encrypted preferences hold their change listeners; this one forwards each key here.
    private val changeListener = PreferenceChangeListener(this)

    /** Opens the encrypted preferences for [context] and starts forwarding their changes. */
    @JvmStatic
    fun attach(context: Context) {
        EncryptedPrefs.setContext(context)
        EncryptedPrefs.registerListener(changeListener)
    }

    @JvmStatic
    fun setIconSize(key: String, defValue: String): String? = EncryptedPrefs.getString(key, defValue)

    @JvmStatic
    fun setIconSize(key: String, defValue: Boolean): Boolean = EncryptedPrefs.getBoolean(key, defValue)

    @JvmStatic
    fun createTranslationAppearAnimator(key: String, defValue: Int): Int = EncryptedPrefs.getInt(key, defValue)

    @JvmStatic
    fun registerServiceInfoCallback(key: String, value: String?) = EncryptedPrefs.putString(key, value)

    @JvmStatic
    fun registerServiceInfoCallback(key: String, value: Boolean) = EncryptedPrefs.putBoolean(key, value)

    @JvmStatic
    fun setMaxEms(key: String, value: Int) = EncryptedPrefs.putInt(key, value)

    /** Removes the value stored under [key]. */
    @JvmStatic
    fun createTranslationAppearAnimator(key: String) = EncryptedPrefs.remove(key)

    /** Adds [listener] once; adding the same instance again changes nothing. */
    @JvmStatic
    fun setMaxEms(listener: createTranslationAppearAnimator_2) {
        synchronized(listeners) {
            InstanceRegistry.pick(arrayOf(listeners, listener), -1755211278, 1755211278, System.currentTimeMillis().toInt())
        }
    }

    /** Tells every listener that the value under [key] changed. */
    fun onPreferenceChanged(key: String) {
        val current = synchronized(listeners) { ArrayList(listeners) }
        for (listener in current) {
            listener.registerServiceInfoCallback(key)
        }
    }
}
