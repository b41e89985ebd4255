package com.assaabloy.lorvotor.android.presentation.apppreferences

import android.widget.RadioButton
import android.widget.Switch
import app.client.common.core.ui.apppreferences.AppPreferenceItem
import com.lorvotor.shared.android.preferences.PreferenceUtils
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.fennevio.lorvotor.android.v3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesActivityTest {

    /**
     * The rows follow the device and the stored settings; choosing an access mode stores it (for
     * "screen unlocked" the screen then asks whether the app is exempt from battery optimisation,
     * o.BatteryOptimizationHelper, which stops on the power service's hidden name), and a switch is
     * stored where the screen (and the Mobile IDs tab) reads it, so it stays on.
     */
    @Test
    fun listsTheSettingsAndStoresTheChosenAccessModeAndSwitches() {
        val app = RuntimeEnvironment.getApplication() as MobileAccessApplication
        val activity = Robolectric.buildActivity(AppPreferencesActivity::class.java).setup().get()
        val items = activity.preferenceItems
        // Without NFC on API 31+: header, Bluetooth, location permission, header, three modes, space, four
        // switches, space, logs switch, end space.
        assertEquals(15, items.size)

        val list = activity.binding.containerAppPreferences
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val unlocked = (0 until list.childCount).map { list.getChildAt(it).findViewById<RadioButton>(R.id.radioPreference) }
            .first { it != null && it.text == activity.getString(R.string.unlocked) }!!
        val stop = assertThrows(NullPointerException::class.java) { unlocked.performClick() }
        assertTrue(stop.stackTrace.any { it.className.startsWith("o.BatteryOptimizationHelper") })
        assertEquals(AllowMobileAccessWhen.SCREEN_UNLOCKED, app.preferenceHelper.getAllowMobileAccessWhen())

        list.layout(0, 0, 1080, 4000)
        val showActivity = (0 until list.childCount).map { list.getChildAt(it).findViewById<Switch>(R.id.switchPreference) }
            .first { it != null && it.text == activity.getString(R.string.show_activity) }!!
        showActivity.performClick()
        assertEquals(true, PreferenceUtils.getBoolean("HpUDFFmMPyrto8Cs", false))
        assertEquals(true, items.filterIsInstance<AppPreferenceItem.SwitchItem>().first { it.key == "52AgHWDFZiliEwJr" }.checked)
    }
}
