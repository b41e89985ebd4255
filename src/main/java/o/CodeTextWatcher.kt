package o

import android.text.Editable
import android.text.TextWatcher

/** Enables the submit button while the typed registration code is valid. */
class CodeTextWatcher(private val fragment: OnboardingFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        OnboardingFragment.updateSubmitEnabled(fragment, OnboardingFragment.checkCodeValid(fragment))
    }
}
