package com.selbevia.origo.api.sds

import android.content.Context
import com.selbevia.origo.api.sds.internal.EncryptedPrefs
import java.util.ArrayList

/**
 * The SDK's secure data store for settings: typed values kept in the encrypted preferences of
 * [EncryptedPrefs]. Listeners are told the key of each value that changes.
 */
object SecureDataStore {

    /** Told the key of each stored value that changes. */
    interface ChangeListener {
        fun onValueChanged(key: String)
    }

    private val listeners = ArrayList<ChangeListener>()

    // The encrypted preferences hold their change listeners; this one forwards each key here.
    private val changeListener = PreferenceChangeListener(this)

    /** Opens the encrypted preferences for [context] and starts forwarding their changes. */
    @JvmStatic
    fun attach(context: Context) {
        EncryptedPrefs.setContext(context)
        EncryptedPrefs.registerListener(changeListener)
    }

    @JvmStatic
    fun getString(key: String, defValue: String): String? = EncryptedPrefs.getString(key, defValue)

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = EncryptedPrefs.getBoolean(key, defValue)

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = EncryptedPrefs.getInt(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?) = EncryptedPrefs.putString(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = EncryptedPrefs.putBoolean(key, value)

    @JvmStatic
    fun putInt(key: String, value: Int) = EncryptedPrefs.putInt(key, value)

    /** Removes the value stored under [key]. */
    @JvmStatic
    fun remove(key: String) = EncryptedPrefs.remove(key)

    /** Adds [listener] once; adding the same instance again changes nothing. */
    @JvmStatic
    fun addListener(listener: ChangeListener) {
        synchronized(listeners) {
            InstanceRegistry.pick(arrayOf(listeners, listener), -1755211278, 1755211278, System.currentTimeMillis().toInt())
        }
    }

    /** Tells every listener that the value under [key] changed. */
    fun onPreferenceChanged(key: String) {
        val current = synchronized(listeners) { ArrayList(listeners) }
        for (listener in current) {
            listener.onValueChanged(key)
        }
    }
}
