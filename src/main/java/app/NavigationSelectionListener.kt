/*
 * Forwards each navigation bar item selection to NavigationActions with the stored host and
 * returns its result.
 */
package app

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

class NavigationSelectionListener(
    @JvmField val host: NavigationHost
) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationActions.handleItemSelected(item, host)
    }
}
