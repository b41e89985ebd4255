package com.selbevia.origo.api.sds

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecureDataStoreTest {

    private class Recorder : createTranslationAppearAnimator.createTranslationAppearAnimator_2 {
        val keys = ArrayList<String>()
        override fun registerServiceInfoCallback(uuid: String) {
            keys.add(uuid)
        }
    }

    /** A changed value reaches each listener once, however often the same listener was added. */
    @Test
    fun changedKeyReachesEachListenerOnce() {
        val first = Recorder()
        val second = Recorder()
        createTranslationAppearAnimator.setMaxEms(first)
        createTranslationAppearAnimator.setMaxEms(first)
        createTranslationAppearAnimator.setMaxEms(second)

        PreferenceChangeListener(createTranslationAppearAnimator).onSharedPreferenceChanged(null, "timeout")

        assertEquals(listOf("timeout"), first.keys)
        assertEquals(listOf("timeout"), second.keys)
    }
}
