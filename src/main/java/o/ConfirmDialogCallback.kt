package o

import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Buttons of the onboarding screen's two-button dialogs: confirm opens the app's settings page (permission
 * or network to be granted there), close just closes. The tag names the dialog.
 */
class ConfirmDialogCallback(private val tag: String, private val fragment: OnboardingFragment) : DialogFactory.Callback {
    override fun confirm() {
        val context = fragment.requireContext()
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }

    override fun close() {
    }
}
