package keys.client.shared.core.presentation.legal

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The legal list's back button: leaves the legal screen.
 */
class BackClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().finish()
    }
}
