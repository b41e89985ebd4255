package com.assaabloy.mobilekeys.android.presentation.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.assaabloy.mobilekeys.android.data.remote.model.RegistrationResult
import com.assaabloy.mobilekeys.android.domain.usecase.OrigoEndpointSetupUseCase
import com.assaabloy.mobilekeys.android.ui.base.BaseViewModel
import com.selbevia.origo.api.OrigoApplicationProperty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Sets up the endpoint from an invitation code and attaches the FCM registration ID as the PUSH_ID
 * application property.
 */
class RegistrationViewModel(
    private val origoJalbeBexUseCase: OrigoEndpointSetupUseCase,
    private var coroutineDispatcher: CoroutineDispatcher
) : BaseViewModel() {
    val registrationResult = MutableLiveData<RegistrationResult>()


    /**
     * Returns the launched Job so a caller can join or cancel it. The work runs on the injected
     * dispatcher, not a fixed one.
     */
    fun submitRegistration(invitationCode: String, fcmRegistrationId: String): Job {
        return viewModelScope.launch(coroutineDispatcher) {

            val result = origoJalbeBexUseCase.endpointRepository.setupEndpoint(
                invitationCode,
                OrigoApplicationProperty(
                    OrigoApplicationProperty.Key.PUSH_ID,
                    fcmRegistrationId
                )
            )

            registrationResult.g(result)
        }
    }
}
