package keys.client.shared.core.presentation.landing.tabs.settings

import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fennevio.lorvotor.android.v3.R
import com.lorvotor.shared.android.preferences.PreferenceUtils

/**
 * Run by the unregister confirmation's button: asks for a voluntary unregister of this device and
 * goes to the Mobile IDs tab, whose resume carries the reset out (the flags it reads there).
 */
class UnregisterCallback(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        PreferenceUtils.setBoolean("uikefxl6KJWUIqCt", true)
        PreferenceUtils.setBoolean("Zd40ViqawAOMmQXA", true)
        fragment.activity?.findViewById<BottomNavigationView>(R.id.nav_view)?.selectedItemId = R.id.btnMobileIdsTab
    }
}
