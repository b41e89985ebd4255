/*
 * Tests AppSettings against the Robolectric application. The random log prefix, the masked values
 * and a value handed in through dispatch are stored so that a fresh AppSettings on the same
 * application reads them back. The dispatch call the assertion message ties to logging setup
 * returns false when repeated.
 */
package common

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {

    /** The log prefix is made once and kept, masked values and the registration value outlive the instance, logging is set up once. */
    @Test
    fun settingsKeepPrefixMaskedValuesAndRegistrationAndSetUpLoggingOnce() {
        val application = RuntimeEnvironment.getApplication() as MobileAccessApplication
        val settings = application.appSettings()
        val prefix = settings.randomPrefixHex()
        settings.addEntry("SN-0042")
        // The empty entry is not kept, so only the serial number ends up masked.
        settings.addEntry("")
        AppSettings.dispatch(arrayOf(settings, "token-1"), -1137069864, 1137069879, 0)

        // A new instance on the same application sees only what the first one stored.
        val reopened = AppSettings(application)
        assertEquals(prefix, reopened.randomPrefixHex())
        assertEquals(8, prefix.length)
        assertEquals(setOf("SN-0042"), reopened.sensitiveValues())
        assertEquals("token-1", AppSettings.dispatch(emptyArray<Any>(), 89621059, -89621053, 0))
        assertFalse(reopened.shouldResetEulaState())
        // This first call may or may not be the one that sets logging up, since the application
        // may already have done so; the second must return false either way.
        AppSettings.dispatch(arrayOf(settings), -1822307746, 1822307746, 0)
        assertFalse("logging is set up once a process", AppSettings.dispatch(arrayOf(settings), -1822307746, 1822307746, 0) as Boolean)
    }
}
