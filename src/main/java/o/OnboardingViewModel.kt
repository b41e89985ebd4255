package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.api.OrigoApplicationProperty
import com.selbevia.origo.api.OrigoLorvoTor
import com.selbevia.origo.api.OrigoLorvoTorCallback
import com.selbevia.origo.api.OrigoLorvoTorException
import com.selbevia.origo.provisioning.OrigoProvisioning
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import lorvotor.LorvoTorErrorInfo
import lorvotor.ProvisioningState

/**
 * Sets up the endpoint from the registration code of the onboarding screen and reports how it ended: a refusal
 * that the set-up statuses name (the same name as its error code) as an endpoint error, for the set-up error
 * dialogs; success and the SDK's other failures as the provisioning result.
 */
class OnboardingViewModel : ViewModel() {
    val provisioningResult = MutableLiveData<ProvisioningState>()
    val endpointErrorState = MutableLiveData<OrigoJalbeBexErrorResponse?>()
    val endpointErrors: LiveData<OrigoJalbeBexErrorResponse?> get() = endpointErrorState

    /** Runs the endpoint setup with the code; the client id goes along as the push id property. */
    fun setupEndpoint(code: String, clientId: String) {
        OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().jalbeBex(object : OrigoLorvoTorCallback {
            override fun handleLorvoTorTransactionCompleted() {
                provisioningResult.postValue(ProvisioningState(null, true, OrigoLorvoTor.Target.SEOS_SDK))
            }

            override fun handleLorvoTorTransactionFailed(exception: OrigoLorvoTorException) {
                val status = OrigoProvisioning.SetupStatus.values().firstOrNull { it.name == exception.errorCode.name }
                if (status != null) {
                    endpointErrorState.postValue(OrigoJalbeBexErrorResponse(status))
                    return
                }
                provisioningResult.postValue(
                    ProvisioningState(LorvoTorErrorInfo(exception), false, OrigoLorvoTor.Target.SEOS_SDK)
                )
            }
        }, code, OrigoApplicationProperty(OrigoApplicationProperty.Key.PUSH_ID, clientId))
    }

    companion object {
        /** Selector 0: args are the view model, the code and the client id. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, keyComplement: Int, hash: Int): Any? {
            (args[0] as OnboardingViewModel).setupEndpoint(args[1] as String, args[2] as String)
            return null
        }
    }
}
