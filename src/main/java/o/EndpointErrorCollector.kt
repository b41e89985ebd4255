package o

import androidx.lifecycle.Observer
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse

/** Hands each endpoint setup error to the onboarding screen; the cleared state (null) is skipped. */
class EndpointErrorCollector(private val fragment: OnboardingFragment) : Observer<OrigoJalbeBexErrorResponse?> {
    override fun onChanged(value: OrigoJalbeBexErrorResponse?) {
        if (value != null) {
            OnboardingFragment.handleJalbeBexError(fragment, value)
        }
    }
}
