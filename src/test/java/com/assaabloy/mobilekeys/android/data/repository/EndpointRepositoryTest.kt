/*
 * Drives the endpoint repository's set-up path over a fake SDK. SetupLorvoTor records the
 * invitation code and properties it is handed, then either issues a key and completes or fails
 * with a chosen error code. The repository reaches the fake through a LorvoTorInfo wrapped in a
 * facade. The tests check the success response and the listener's result codes, the mapping from
 * SDK error codes to dialog texts, and the invitation-code screen's settings dialog for an
 * unreachable server.
 */
package com.assaabloy.mobilekeys.android.data.repository

import app.keys.sdk.LorvoTorApiFacade
import app.keys.sdk.core.LorvoTorInfo
import app.keys.sdk.core.ReaderInfoProvider
import com.assaabloy.lorvotor.api.ApplicationProperty
import com.assaabloy.lorvotor.api.EndpointInfo
import com.assaabloy.lorvotor.api.LorvoTor
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode
import com.assaabloy.lorvotor.api.LorvoTorCallback
import com.assaabloy.lorvotor.api.LorvoTorException
import com.assaabloy.lorvotor.api.MobileKey
import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.seos.access.Session
import com.assaabloy.seos.access.SessionParameters
import com.assaabloy.seos.access.domain.Metadata
import com.assaabloy.seos.access.domain.Oid
import com.assaabloy.mobilekeys.android.presentation.addnewmobileIds.InvitationCodeActivity
import com.assaabloy.mobilekeys.android.presentation.registration.RegistrationViewModel
import com.fennevio.lorvotor.android.v3.R
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EndpointRepositoryTest {

    /** Answers each set-up with the given error, or completes it with a key issued when there is none; updates complete. */
    private class SetupLorvoTor(private val error: LorvoTorApiErrorCode?) : LorvoTor {
        /**
         * Last invitation code and properties passed to set-up, kept so the tests can check what
         * the repository forwarded.
         */
        var code: String? = null
        var properties: List<ApplicationProperty> = emptyList()
        /**
         * Keys issued so far; listLorvoTor returns this same list, so a completed set-up shows up
         * as one more key.
         */
        val keys = mutableListOf<MobileKey>()

        override fun jalbeBex(callback: LorvoTorCallback, invitationCode: String, vararg properties: ApplicationProperty) {
            code = invitationCode
            this.properties = properties.toList()
            if (error == null) {
                // On success the key is added before the completion callback, so anything listing
                // keys inside that callback already sees it.
                keys.add(MobileKey(Oid(byteArrayOf(0x2B, 0x06, 0x01)), Metadata(ByteArray(0))))
                callback.handleLorvoTorTransactionCompleted()
            } else callback.handleLorvoTorTransactionFailed(LorvoTorException(error))
        }

        override fun getEndpointInfo(): EndpointInfo = throw LorvoTorException(LorvoTorApiErrorCode.ENDPOINT_NOT_SETUP)
        override fun listLorvoTor(): List<MobileKey> = keys
        override fun scheduleReadback() {}
        /**
         * Completes at once and adds no key.
         */
        override fun endpointUpdate(callback: LorvoTorCallback) = callback.handleLorvoTorTransactionCompleted()
        override fun openSeosAccessApiSession(sessionParameters: SessionParameters): Session? = null
        override fun openReaderSession(): ReaderSession? = null
    }

    private fun repository(keys: LorvoTorInfo) = EndpointRepository(object : LorvoTorApiFacade {
        override val lorvoTor = keys
        // Throws on any use, so a test fails if set-up reaches for the reader connection side.
        override val readerConnectionController: ReaderInfoProvider get() = throw UnsupportedOperationException()
    })

    /**
     * Wraps a raw SDK in a fresh LorvoTorInfo for tests that need no listener.
     */
    private fun repository(lorvoTor: LorvoTor) = repository(LorvoTorInfo(lorvoTor))

    /**
     * A completed set-up is a success carrying the code and push id, and its listeners hear of the new
     * endpoint and key; an update goes to the SDK's update and is heard of without a key change.
     */
    @Test
    fun completedSetupIsASuccessAndCarriesTheCodeAndPushId() = runBlocking {
        val sdk = SetupLorvoTor(null)
        val keys = LorvoTorInfo(sdk)
        val changes = mutableListOf<Int>()
        keys.addListener(object : LorvoTorInfo.Listener {
            override fun onLorvoTorChanged(resultCode: Int) { changes.add(resultCode) }
        })
        val response = repository(keys).setupEndpoint(
            "ABCD-1234-EFGH-5678", ApplicationProperty(ApplicationProperty.Key.PUSH_ID, "token"))
        assertTrue(response.success)
        assertNull(response.exception)
        assertEquals("ABCD-1234-EFGH-5678", sdk.code)
        assertEquals("token", sdk.properties.single().value())
        keys.endpointUpdate(object : LorvoTorCallback {
            override fun handleLorvoTorTransactionCompleted() {}
            override fun handleLorvoTorTransactionFailed(exception: LorvoTorException) {}
        })
        // One code per event in call order: 3 after the set-up, then 1 after the update through
        // the same LorvoTorInfo.
        assertEquals(listOf(3, 1), changes)
    }

    @Test
    fun sdkErrorsBecomeTheDialogTextsOfTheirCode() = runBlocking {
        // "X" is enough as a code because the fake never checks it; only the error it was built
        // with decides the outcome.
        val invalid = repository(SetupLorvoTor(LorvoTorApiErrorCode.INVALID_INVITATION_CODE)).setupEndpoint("X")
        assertFalse(invalid.success)
        // The exception carries the SDK code's enum name as text, and INVALID_INVITATION_CODE maps
        // to a message of its own.
        assertEquals("INVALID_INVITATION_CODE", invalid.exception!!.errorCode)
        assertEquals(R.string.invalid_invitation_code_message, invalid.exception!!.messageResId)
        // VAULT_CORRUPT, unlike the invalid-code case, gets the generic set-up-failed title and
        // message.
        val other = repository(SetupLorvoTor(LorvoTorApiErrorCode.VAULT_CORRUPT)).setupEndpoint("X")
        assertEquals(R.string.endpoint_setup_failed_message, other.exception!!.messageResId)
        assertEquals(R.string.endpoint_setup_failed_title, other.exception!!.titleResId)
    }

    /**
     * An unreachable server comes back with the code the invitation-code screen answers with its
     * two-button dialog, whose Settings button opens the network settings.
     */
    @Test
    fun unreachableServerGetsTheScreensSettingsDialog() = runBlocking {
        val unreachable = repository(SetupLorvoTor(LorvoTorApiErrorCode.SERVER_UNREACHABLE)).setupEndpoint("X")
        // Here errorCode is this fixed string, not the enum name as in the invalid-code case.
        assertEquals("aHexiWX1YxPtzipV", unreachable.exception!!.errorCode)
        // A real activity is built and set up; pushing the response into its view model's
        // registrationResult shows the dialog the same way a real set-up result would.
        val activity = Robolectric.buildActivity(InvitationCodeActivity::class.java).setup().get()
        (activity.viewModel.value as RegistrationViewModel).registrationResult.value = unreachable
        // The latest dialog Robolectric recorded; it must be an AlertDialog for the button lookups
        // below.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.settings), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs anything the click posted before the next started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
