package o

import lorvotor.LorvoTorErrorInfo

/** Closing the provisioning error dialog restarts the app. */
class ProvisioningErrorDialogCallback(
    private val error: LorvoTorErrorInfo,
    private val fragment: OnboardingFragment
) : DialogFactory.Closable {
    override fun close() {
        OnboardingFragment.requestRestart(fragment)
    }
}
