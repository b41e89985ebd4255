package o

import androidx.lifecycle.Observer

/** Hands each provisioning result to the onboarding screen. */
class ProvisioningResultCollector(private val fragment: OnboardingFragment) : Observer<ProvisioningResult> {
    override fun onChanged(value: ProvisioningResult) {
        OnboardingFragment.handleProvisioningResult(fragment, value)
    }
}
