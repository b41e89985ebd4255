/*
 * Builds the settings tab's menu and decides what each tap on it does. onViewCreated binds the
 * layout's views by hand, styles the host tab activity, and fills menuItems with five entries
 * carrying type codes 0 to 4. It hands that list to SettingsMenuAdapter with this fragment as the
 * click listener. The adapter reports taps to onItemClick, which turns the row position into a
 * type by way of menuItems, so the list must be filled before any tap can be handled. Types 0, 1,
 * 2 and 4 each open an activity, and type 3 shows either an unregister confirmation dialog or the
 * host's no-internet dialog.
 */
package com.assaabloy.lorvotor.android.presentation.landing.tabs.settings

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.lorvotor.android.presentation.about.AboutActivity
import com.assaabloy.lorvotor.android.presentation.apppreferences.AppPreferencesActivity
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.legal.LegalActivity
import com.assaabloy.lorvotor.android.presentation.reportissue.ReportIssueActivity
import com.fennevio.lorvotor.android.v3.R
import keys.client.shared.core.databinding.FragmentSettingsBinding
import keys.client.shared.core.presentation.base.BaseFragment as BaseSettingsFragment
import keys.client.shared.core.presentation.landing.tabs.settings.SettingsMenuAdapter
import keys.client.shared.core.presentation.landing.tabs.settings.UnregisterCallback
import keys.client.shared.core.presentation.landing.tabs.settings.SettingsMenuItem
import com.lorvotor.app.core.ui.dialog.DialogHelper
import app.mobile.access.android.feature.preferences.AppPreferenceHelper
import keys.client.shared.core.data.device.DeviceStateHelper
import javax.inject.Inject

class SettingsFragment : BaseSettingsFragment(R.layout.fragment_settings),
    SettingsMenuAdapter.OnItemClickListener {

    @Inject
    lateinit var preferences: AppPreferenceHelper

    /**
     * Built by hand in onViewCreated rather than inflated; reading it before that call throws
     * because it is lateinit.
     */
    lateinit var _binding: FragmentSettingsBinding
    /**
     * Starts empty and is replaced on every onViewCreated. onItemClick indexes it by adapter
     * position, so its order must match the rows the adapter shows.
     */
    var menuItems = mutableListOf<SettingsMenuItem>()
    /**
     * Assigned by a cast in onViewCreated and used later by onItemClick to show dialogs.
     */
    lateinit var mActivity: MobileAccessTabsActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bind the layout's views, failing on the first one that is missing
        val rootLayout = view as ConstraintLayout
        // Each lookup throws a NullPointerException naming the missing resource ID, so a layout
        // that lacks one of these views fails here rather than at a later use.
        val guideline = view.findViewById<Guideline>(R.id.guideline2)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.guideline2)
            )
        val listSettings = view.findViewById<RecyclerView>(R.id.listSettings)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.listSettings)
            )
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar)
            )
        val txtSettings = view.findViewById<TextView>(R.id.txtSettings)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.txtSettings)
            )
        // rootLayout fills both of the first two constructor arguments.
        _binding = FragmentSettingsBinding(
            rootLayout, rootLayout, guideline, listSettings, progressBar, txtSettings
        )

        // The cast throws ClassCastException if this fragment is attached to any other activity
        // type.
        mActivity = activity as MobileAccessTabsActivity
        // Runs every time the view is created, so returning to this tab reapplies the status bar
        // colour and the elevation of 8.
        mActivity.setStatusBarColor(R.color.app_bg_color)
        mActivity.setBindingElevation(8f)

        val context: Context? = this.context
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
            // The !! makes a missing divider drawable throw here instead of leaving the list with
            // no divider.
            val drawable = ContextCompat.getDrawable(
                activity as MobileAccessTabsActivity,
                R.drawable.divider
            )!!
            it.setDrawable(drawable)
        }
        _binding.listSettings.addItemDecoration(divider)

        // The numbers are the type codes that onItemClick switches on. Row position and type are
        // equal here, for example row 3 is type 3, but the switch reads the type, so reordering
        // rows keeps each action with its own label.
        menuItems = mutableListOf<SettingsMenuItem>().apply {
            this.add(
                SettingsMenuItem(
                    R.drawable.ic_app_preference, getString(R.string.app_preferences),
                    0
                )
            )
            this.add(
                SettingsMenuItem(
                    R.drawable.ic_app_support, getString(R.string.report_issue),
                    1
                )
            )
            this.add(
                SettingsMenuItem(
                    R.drawable.ic_legal, getString(R.string.legal),
                    2
                )
            )
            this.add(
                SettingsMenuItem(
                    R.drawable.ic_sign_out,
                    getString(R.string.unregister_this_device),
                    3
                )
            )
            this.add(
                SettingsMenuItem(
                    R.drawable.ic_about_icon, getString(R.string.settings_menu_about_info),
                    4
                )
            )
        }

        // The adapter gets menuItems itself and this fragment as listener, so its taps come back
        // to onItemClick.
        val menuAdapter = SettingsMenuAdapter(menuItems, this)
        _binding.listSettings.adapter = menuAdapter
    }

    override fun onItemClick(position: Int) {
        val intent: Intent
        // A position outside menuItems throws IndexOutOfBoundsException, and a type with no branch
        // does nothing. Example: position 4 reads type 4 and opens AboutActivity.
        when (menuItems[position].type) {
            0 -> {
                intent = Intent(context, AppPreferencesActivity::class.java)
                startActivity(intent)
            }

            1 -> {
                intent = Intent(context, ReportIssueActivity::class.java)
                startActivity(intent)
            }

            2 -> {
                intent = Intent(context, LegalActivity::class.java)
                startActivity(intent)
            }

            4 -> {
                intent = Intent(context, AboutActivity::class.java)
                startActivity(intent)
            }

            3 -> {
                // Registration is checked first, and only a registered device gets the
                // confirmation dialog.
                if (DeviceStateHelper.isRegistered(requireActivity())) {
                    // Inflated with a null parent; DialogHelper receives this view to show as the
                    // dialog's content.
                    val dialogView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.custom_high_alert_dialog, null)

                    // Built around this fragment and passed to DialogHelper.show right after the
                    // unregister button label.
                    val unregisterConsumer = UnregisterCallback(this@SettingsFragment)
                    DialogHelper.show(
                        mActivity,
                        dialogView,
                        getString(R.string.confirm_unregister_title),
                        getString(R.string.confirm_unregister_message),
                        getString(R.string.unregister),
                        unregisterConsumer,
                        getString(R.string.cancel)
                    )
                } else {
                    // Reached whenever isRegistered returns false, so the no-internet dialog
                    // stands in for the confirmation.
                    mActivity.showNoInternetDialog()
                }
            }

            else -> {}
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
