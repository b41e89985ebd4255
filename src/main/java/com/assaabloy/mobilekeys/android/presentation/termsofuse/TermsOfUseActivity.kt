/*
 * Hosts the terms-of-use navigation graph and lets the up action step back through its
 * destinations.
 */
package com.assaabloy.mobilekeys.android.presentation.termsofuse

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.assaabloy.mobilekeys.android.ui.common.BaseNavigationActivity
import com.fennevio.lorvotor.android.v3.R

class TermsOfUseActivity : BaseNavigationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyBackgroundColor(R.color.app_bg_color)
        setContentView(R.layout.activity_terms_of_use)
        // The cast fails if the layout has no NavHostFragment under this ID.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main) as NavHostFragment
        navController =
            NavHostFragment.findNavController(navHostFragment)
    }

    /**
     * Goes back one destination in the graph; when there is nothing to go up to, it falls back to
     * the default handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Set in onCreate; onSupportNavigateUp relies on it being assigned by then.
     */
    lateinit var navController: NavController
}
