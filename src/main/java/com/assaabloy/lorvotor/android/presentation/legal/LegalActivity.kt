/*
 * Hosts the legal screens inside a navigation host. onInit inflates and binds the layout by hand,
 * sets it as the content view, and then takes the NavController from the NavHostFragment in that
 * container. onSupportNavigateUp passes up-navigation to that controller, so navController must be
 * set before any up action arrives.
 */
package com.assaabloy.lorvotor.android.presentation.legal

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.fennevio.lorvotor.android.v3.R
import keys.client.shared.core.databinding.ActivityLegalBinding
import o.BaseActivity

class LegalActivity : BaseActivity() {

    lateinit var binding: ActivityLegalBinding

    lateinit var navController: NavController

    override fun onInit() {
        // Inflate the layout and bind its views, failing if the nav host is missing
        val view: View = layoutInflater.inflate(R.layout.activity_legal, null, false)
        val rootLayout = view as ConstraintLayout
        val navHostContainer =
            view.findViewById<FragmentContainerView>(R.id.legal_nav_host_fragment_main)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.legal_nav_host_fragment_main)
                )
        // rootLayout fills both of the first two constructor arguments. A missing nav host
        // container throws above, before any content is set.
        binding = ActivityLegalBinding(rootLayout, rootLayout, navHostContainer)
        setContentView(binding.root)
        setStatusBarColor(R.color.app_bg_color)

        // The cast throws if no NavHostFragment is registered under this ID.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.legal_nav_host_fragment_main) as NavHostFragment

        this.navController = navHostFragment.navController
    }

    override fun onSupportNavigateUp(): Boolean {
        // The controller pops its own back stack first, and the default up handling runs only when
        // it has nothing left to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}
