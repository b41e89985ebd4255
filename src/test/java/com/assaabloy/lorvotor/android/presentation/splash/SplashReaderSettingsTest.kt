/*
 * Checks that reader settings already saved through the view model's store survive
 * storeReaderSettings(false). The completion callback must still run, and the stored sensitivity
 * and opening types must be unchanged.
 */
package com.assaabloy.lorvotor.android.presentation.splash

import com.assaabloy.lorvotor.android.startup.InstantiableEligibility
import com.selbevia.origo.api.ble.OrigoOpeningType
import com.selbevia.origo.api.ble.OrigoRssiSensitivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.EnumSet

@RunWith(RobolectricTestRunner::class)
class SplashReaderSettingsTest {

    @Test
    fun storedSettingsAreKeptWithoutANewCheck() {
        val model = SplashViewModel(RuntimeEnvironment.getApplication())
        val store = SplashViewModel.storeOf(model)
        store.saveReaderSettings(
            InstantiableEligibility(true, true, OrigoRssiSensitivity.HIGH, true, true, true, EnumSet.of(OrigoOpeningType.APPLICATION_SPECIFIC))
        )
        var ran = false
        // Passing false asks for no fresh check, and the lambda records that the completion ran.
        model.storeReaderSettings(false) { ran = true }
        assertTrue(ran)
        assertEquals(OrigoRssiSensitivity.HIGH, store.readerSettings()!!.recommendedRssiSensitivity())
        // The EnumSet saved above equals a plain setOf with the same element, because Set equality
        // compares contents only; the !! throws if no settings are stored.
        assertEquals(setOf(OrigoOpeningType.APPLICATION_SPECIFIC), store.readerSettings()!!.verifiedBleOpeningTypes())
    }
}
