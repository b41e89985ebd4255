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
        @JvmStatic
        fun bind(view: View): OnboardingBinding = OnboardingBinding(
            view,
            view.findViewById<RegistrationEditText>(R.id.onboard2_code_input)!!,
            view.findViewById<View>(R.id.onboard2_form_container)!!,
            view.findViewById<View>(R.id.onboard2_extra_header)!!,
            view.findViewById<View>(R.id.onboard2_extra_description)!!,
            view.findViewById<View>(R.id.onboard2_extra_footer)!!,
            view.findViewById<View>(R.id.onboard2_sso_title)!!,
            view.findViewById<View>(R.id.onboard2_sso_description)!!,
            view.findViewById<View>(R.id.onboard2_sso_note)!!,
            view.findViewById<Button>(R.id.onboard2_scan_button)!!,
            view.findViewById<Button>(R.id.onboard2_submit_button)!!,
            view.findViewById<Button>(R.id.onboard2_help_button)!!,
            view.findViewById<ProgressBar>(R.id.onboard2_progress_bar)!!,
            view.findViewById<View>(R.id.onboard2_content_layout)!!,
            view.findViewById<TextView>(R.id.onboard2_message_text)!!
        )
    }
}
