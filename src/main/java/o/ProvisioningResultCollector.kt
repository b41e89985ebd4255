package o

import androidx.lifecycle.Observer
import lorvotor.ProvisioningState

/** Hands each provisioning result to the onboarding screen. */
class ProvisioningResultCollector(private val fragment: OnboardingFragment) : Observer<ProvisioningState> {
    override fun onChanged(value: ProvisioningState) {
        OnboardingFragment.handleProvisioningResult(fragment, value)
    }
}
