package com.assaabloy.mobilekeys.android.data.repository

import app.keys.sdk.LorvoTorApiFacade
import com.assaabloy.lorvotor.api.ApplicationProperty
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode
import com.assaabloy.lorvotor.api.LorvoTorCallback
import com.assaabloy.lorvotor.api.LorvoTorException
import com.assaabloy.mobilekeys.android.data.MaException
import com.assaabloy.mobilekeys.android.data.model.mobileid.EndpointSetupResponse
import com.fennevio.lorvotor.android.v3.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The endpoint's set-up with the key server, through the SDK: the SDK's answer comes back as an
 * EndpointSetupResponse, a failure carrying the dialog texts for its error. An unreachable server
 * carries the code the invitation-code screen offers the network settings for; other errors carry the
 * SDK's own name of the error.
 */
class EndpointRepository(private val sdk: LorvoTorApiFacade) {

    suspend fun setupEndpoint(invitationCode: String, vararg properties: ApplicationProperty): EndpointSetupResponse =
        suspendCoroutine { continuation ->
            val callback = object : LorvoTorCallback {
                override fun handleLorvoTorTransactionCompleted() {
                    continuation.resume(EndpointSetupResponse(true, null))
                }

                override fun handleLorvoTorTransactionFailed(exception: LorvoTorException) {
                    continuation.resume(EndpointSetupResponse(false, toMaException(exception)))
                }
            }
            try {
                sdk.lorvoTor.jalbeBex(callback, invitationCode, *properties)
            } catch (e: RuntimeException) {
                // The SDK is not registered or not initialized yet, or failed while taking the code.
                continuation.resume(EndpointSetupResponse(false, toMaException(
                    LorvoTorException(LorvoTorApiErrorCode.INTERNAL_ERROR, e))))
            }
        }

    private fun toMaException(exception: LorvoTorException): MaException {
        val code = exception.errorCode ?: LorvoTorApiErrorCode.INTERNAL_ERROR
        if (code == LorvoTorApiErrorCode.SERVER_UNREACHABLE) {
            return MaException("aHexiWX1YxPtzipV", R.string.no_internet_title, R.string.no_internet_message,
                R.string.settings, exception)
        }
        val message = when (code) {
            LorvoTorApiErrorCode.INVALID_INVITATION_CODE -> R.string.invalid_invitation_code_message
            LorvoTorApiErrorCode.DEVICE_NOT_ELIGIBLE -> R.string.device_not_eligible_message
            else -> R.string.endpoint_setup_failed_message
        }
        return MaException(code.name, R.string.endpoint_setup_failed_title, message, R.string.ok_caps, exception)
    }
}
