/*
 * Binds the onboarding layout's fourteen child views from an already inflated root in one step.
 * Each lookup is asserted with !!, so a missing id throws a NullPointerException at bind time
 * without naming the view. The root itself is stored as given and is not checked.
 */
package o

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.assaabloy.lorvotor.android.R
import com.assaabloy.lorvotor.android.presentation.views.RegistrationEditText

/** Views of the onboarding screen's layout. */
class OnboardingBinding private constructor(
    val root: View,
    val codeInput: RegistrationEditText,
    val formContainer: View,
    val extraHeader: View,
    val extraDescription: View,
    val extraFooter: View,
    val ssoTitle: View,
    val ssoDescription: View,
    val ssoNote: View,
    val scanButton: Button,
    val submitButton: Button,
    val helpButton: Button,
    val progressBar: ProgressBar,
    val contentLayout: View,
    val messageText: TextView
) {
    companion object {
        /**
         * Lookups run in argument order, so the first missing view stops the call. A view found
         * with the wrong type fails with a ClassCastException when it is passed to its typed
         * parameter.
         */
        @JvmStatic
        fun bind(view: View): OnboardingBinding = OnboardingBinding(
            view,
            view.findViewById<RegistrationEditText>(R.id.onboarding_code_input)!!,
            view.findViewById<View>(R.id.onboarding_form_container)!!,
            view.findViewById<View>(R.id.onboarding_extra_header)!!,
            view.findViewById<View>(R.id.onboarding_extra_description)!!,
            view.findViewById<View>(R.id.onboarding_extra_footer)!!,
            view.findViewById<View>(R.id.onboarding_sso_title)!!,
            view.findViewById<View>(R.id.onboarding_sso_description)!!,
            view.findViewById<View>(R.id.onboarding_sso_note)!!,
            view.findViewById<Button>(R.id.onboarding_scan_button)!!,
            view.findViewById<Button>(R.id.onboarding_submit_button)!!,
            view.findViewById<Button>(R.id.onboarding_help_button)!!,
            view.findViewById<ProgressBar>(R.id.onboarding_progress_bar)!!,
            view.findViewById<View>(R.id.onboarding_content_layout)!!,
            view.findViewById<TextView>(R.id.onboarding_message_text)!!
        )
    }
}
