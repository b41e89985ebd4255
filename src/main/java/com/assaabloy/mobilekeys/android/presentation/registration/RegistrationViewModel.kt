/*
 * Submits an invitation code together with the device's push registration id to set up an
 * endpoint, and publishes the response through registrationResult. The work runs in viewModelScope
 * on the injected dispatcher, so it is cancelled when the view model is cleared.
 */
package com.assaabloy.mobilekeys.android.presentation.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.assaabloy.mobilekeys.android.data.model.mobileid.EndpointSetupResponse
import com.assaabloy.mobilekeys.android.domain.usecase.OrigoEndpointSetupUseCase
import app.core.main.android.presentation.base.BaseViewModel
import com.assaabloy.lorvotor.api.ApplicationProperty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegistrationViewModel(
    private val origoJalbeBexUseCase: OrigoEndpointSetupUseCase,
    private var coroutineDispatcher: CoroutineDispatcher
) : BaseViewModel() {
    @JvmField
    val registrationResult = MutableLiveData<EndpointSetupResponse>()


    /**
     * Returns the launched Job so callers can wait on or cancel one submission; each call starts a
     * new, independent coroutine.
     */
    fun submitRegistration(invitationCode: String, fcmRegistrationId: String): Job {
        return viewModelScope.launch(coroutineDispatcher) {

            // Calls the repository exposed by the use case directly and passes the push id as an
            // application property under the PUSH_ID key.
            val result = origoJalbeBexUseCase.endpointRepository.setupEndpoint(
                invitationCode,
                ApplicationProperty(
                    ApplicationProperty.Key.PUSH_ID,
                    fcmRegistrationId
                )
            )

            // Uses postValue rather than setValue because the injected dispatcher may not be the
            // main thread.
            registrationResult.postValue(result)
        }
    }

    /** The invitation code screen's entry: the client id is the push registration id. */
    fun setupEndpoint(invitationCode: String, clientId: String): Job = submitRegistration(invitationCode, clientId)
}
