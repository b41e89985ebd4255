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
import com.fennevio.lorvotor.android.v3.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class EndpointRepositoryTest {

    /** Answers each set-up with the given error, or completes it when there is none. */
    private class SetupLorvoTor(private val error: LorvoTorApiErrorCode?) : LorvoTor {
        var code: String? = null
        var properties: List<ApplicationProperty> = emptyList()

        override fun jalbeBex(callback: LorvoTorCallback, invitationCode: String, vararg properties: ApplicationProperty) {
            code = invitationCode
            this.properties = properties.toList()
            if (error == null) callback.handleLorvoTorTransactionCompleted()
            else callback.handleLorvoTorTransactionFailed(LorvoTorException(error))
        }

        override fun getEndpointInfo(): EndpointInfo = throw LorvoTorException(LorvoTorApiErrorCode.ENDPOINT_NOT_SETUP)
        override fun listLorvoTor(): List<MobileKey> = emptyList()
        override fun scheduleReadback() {}
        override fun endpointUpdate(callback: LorvoTorCallback) {}
        override fun openSeosAccessApiSession(sessionParameters: SessionParameters): Session? = null
        override fun openReaderSession(): ReaderSession? = null
    }

    private fun repository(lorvoTor: LorvoTor) = EndpointRepository(object : LorvoTorApiFacade {
        override val lorvoTor = LorvoTorInfo(lorvoTor)
        override val readerConnectionController: ReaderInfoProvider get() = throw UnsupportedOperationException()
    })

    @Test
    fun completedSetupIsASuccessAndCarriesTheCodeAndPushId() = runBlocking {
        val sdk = SetupLorvoTor(null)
        val response = repository(sdk).setupEndpoint(
            "ABCD-1234-EFGH-5678", ApplicationProperty(ApplicationProperty.Key.PUSH_ID, "token"))
        assertTrue(response.success)
        assertNull(response.exception)
        assertEquals("ABCD-1234-EFGH-5678", sdk.code)
        assertEquals("token", sdk.properties.single().value())
    }

    @Test
    fun sdkErrorsBecomeTheDialogTextsOfTheirCode() = runBlocking {
        val invalid = repository(SetupLorvoTor(LorvoTorApiErrorCode.INVALID_INVITATION_CODE)).setupEndpoint("X")
        assertFalse(invalid.success)
        assertEquals("INVALID_INVITATION_CODE", invalid.exception!!.errorCode)
        assertEquals(R.string.invalid_invitation_code_message, invalid.exception!!.messageResId)
        val unreachable = repository(SetupLorvoTor(LorvoTorApiErrorCode.SERVER_UNREACHABLE)).setupEndpoint("X")
        assertEquals(R.string.no_internet_message, unreachable.exception!!.messageResId)
        val other = repository(SetupLorvoTor(LorvoTorApiErrorCode.VAULT_CORRUPT)).setupEndpoint("X")
        assertEquals(R.string.endpoint_setup_failed_message, other.exception!!.messageResId)
        assertEquals(R.string.endpoint_setup_failed_title, other.exception!!.titleResId)
    }
}
