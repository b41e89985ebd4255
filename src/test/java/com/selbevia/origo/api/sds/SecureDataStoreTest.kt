/*
 * Adds two recorders to SecureDataStore, one of them twice, then sends one change through
 * PreferenceChangeListener to check that each recorder hears it exactly once.
 */
package com.selbevia.origo.api.sds

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecureDataStoreTest {

    private class Recorder : SecureDataStore.ChangeListener {
        val keys = ArrayList<String>()
        override fun onValueChanged(key: String) {
            keys.add(key)
        }
    }

    /** A changed value reaches each listener once, however often the same listener was added. */
    @Test
    fun changedKeyReachesEachListenerOnce() {
        val first = Recorder()
        val second = Recorder()
        SecureDataStore.addListener(first)
        SecureDataStore.addListener(first)
        SecureDataStore.addListener(second)

        // The preferences argument is null here; only the key "timeout" is checked on the far
        // side.
        PreferenceChangeListener(SecureDataStore).onSharedPreferenceChanged(null, "timeout")

        assertEquals(listOf("timeout"), first.keys)
        assertEquals(listOf("timeout"), second.keys)
    }
}
