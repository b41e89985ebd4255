/*
 * Hosts the bottom-navigation tabs and runs a chain of permission and device-setting prompts.
 * View-model LiveData states choose which dialog to show. Each dialog carries a PermissionCode
 * number, and its button handler either calls into the view model or sets another state, which
 * shows the next dialog. At most one permission dialog and one decision dialog are tracked, and
 * each state observer closes both before showing its own (the battery observer does so only on a
 * true value). The activity also keeps an unread-notification badge, drives Play Core in-app
 * updates and can offer a rating popup, with listeners registered and unregistered in paired
 * lifecycle callbacks.
 */
package com.assaabloy.lorvotor.android.presentation.landing

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen
import app.mobile.access.android.feature.notification.refreshNotifications
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.assaabloy.lorvotor.android.BuildConfig
import com.fennevio.lorvotor.android.v3.R
import com.lorvotor.app.core.databinding.ActivityMobileIdsBinding
import com.lorvotor.app.core.data.preferences.PreferenceStore
import com.lorvotor.app.core.ui.base.AppUpdateInfoListener
import com.lorvotor.app.core.ui.base.AppUpdateResumeListener
import o.BaseActivity
import o.BatteryOptimizationHelper
import com.lorvotor.app.core.ui.base.FeedbackCallback
import com.lorvotor.app.core.ui.base.UpdateStateListener
import com.lorvotor.app.core.ui.dialog.AcceptCallback
import com.lorvotor.app.core.ui.dialog.DialogHelper
import com.lorvotor.app.core.ui.dialog.PermissionDialogCallback
import com.lorvotor.app.core.ui.dialog.RatingChangeListener
import com.lorvotor.app.core.ui.dialog.RatingNotNowListener
import com.lorvotor.app.core.ui.dialog.RatingSubmitListener
import com.lorvotor.app.core.util.checker.ConfigurationsChecker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Activity hosting the bottom navigation tabs.
 */
class MobileAccessTabsActivity : BaseActivity(), ConfigurationsChecker.Listener {
    /**
     * Created lazily on first access through the factory, which receives the application context
     * rather than the activity, so the factory never holds this activity.
     */
    private val viewModel: MobileAccessTabsViewModel by viewModels { MobileAccessTabsViewModelFactory(applicationContext) }
    /**
     * Holds the latest dialog returned by showPermissionDialog, so dismissDialogs can close it
     * before the next prompt replaces it; it stays null until the first one is shown.
     */
    private var permissionDialog: AlertDialog? = null
    /**
     * Holds the latest dialog returned by showDecisionDialog and is closed by dismissDialogs in
     * the same way.
     */
    private var decisionDialog: AlertDialog? = null
    private var feedbackShown = false
    private lateinit var binding: ActivityMobileIdsBinding
    private lateinit var bottomNavigationView: BottomNavigationView

    private var preferenceStore: PreferenceStore? = null

    /**
     * Set in onCreate; register and unregister are paired in onStart and onStop, and its callback
     * re-runs the NFC check.
     */
    private lateinit var configurationsChecker: ConfigurationsChecker

    private lateinit var appUpdateManager: AppUpdateManager

    /**
     * One instance built with the activity, so the listener registered in onCreate is the same
     * object that onDestroy unregisters.
     */
    private val updateStateListener = UpdateStateListener(this)

    // Only created from Android 12 (API 31)
    private lateinit var batteryOptimisationChecker: BatteryOptimizationHelper


    companion object {
        const val zeroValue = 0
    }

    override fun onInit() {
        // Inflating and setting the content view must come first, because the bottom navigation
        // and the nav host fragment are only found once the layout is attached.
        binding = ActivityMobileIdsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bottomNavigationView = binding.navView

        // Navigation Setup
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_mobile_ids) as NavHostFragment).navController
        // Binds tab selection to the NavController, so picking a tab or setting selectedItemId (as
        // onNewIntent does) navigates to that destination.
        NavigationUI.setupWithNavController(bottomNavigationView, navController)
    }

    override fun checkState() {
        // Location Permission
        viewModel.locationState.observe(this, Observer {
            dismissDialogs()
            if (it) {
                showDecisionDialog(
                    getString(R.string.turn_on_nfc),
                    getString(R.string.turn_on_nfc_message),
                    getString(R.string.turn_on),
                    getString(R.string.deny),
                    PermissionCode.NFCCODE.code
                )
            } else {
                if ((ContextCompat.checkSelfPermission(
                        application, Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PermissionChecker.PERMISSION_GRANTED) && (viewModel.isLocationEnabled())
                ) {
                    viewModel.checkBluetoothState()
                } else {
                    showPermissionDialog(
                        getString(R.string.allow_location_permission),
                        getString(R.string.location_permission_message),
                        getString(R.string.allow),
                        PermissionCode.LOCATIONCODE.code
                    )
                }
            }
        })

        // Background Location
        viewModel.backgroundLocationState.observe(this, Observer {
            dismissDialogs()
            if (it) {
                showPermissionDialog(
                    getString(R.string.allow_location_permission),
                    getString(R.string.location_permission_message),
                    getString(R.string.allow),
                    PermissionCode.LOCATIONCODE.code
                )
            } else {
                showDecisionDialog(
                    getString(R.string.background_location_permission),
                    getString(R.string.background_location_permission_message),
                    getString(R.string.allow),
                    getString(R.string.deny),
                    PermissionCode.BACKGROUNDLOCATIONCODE.code
                )
            }
        })

        // Bluetooth Permission
        viewModel.bluetoothState.observe(this, Observer {
            dismissDialogs()

            val title: String
            val message: String
            val positiveText: String
            val negativeText: String
            val code: PermissionCode

            // True asks to turn Bluetooth on (BLECODE). False asks to turn on location access
            // (GPSCODE). Both prompts use the same turn-on and deny labels.
            if (it) {
                title = getString(R.string.turn_on_bluetooth)
                message = getString(R.string.turn_on_bluetooth_message)
                positiveText = getString(R.string.turn_on)
                negativeText = getString(R.string.deny)
                code = PermissionCode.BLECODE
            } else {
                title = getString(R.string.allow_location_access)
                message = getString(R.string.allow_location_access_message)
                positiveText = getString(R.string.turn_on)
                negativeText = getString(R.string.deny)
                code = PermissionCode.GPSCODE
            }

            showDecisionDialog(title, message, positiveText, negativeText, code.code)
        })


        // Location Rationale
        viewModel.locationRationaleState.observe(this, Observer {
            dismissDialogs()
            if (it) {
                showPermissionDialog(
                    getString(R.string.allow_location_permission),
                    getString(R.string.location_permission_settings),
                    getString(R.string.settings),
                    PermissionCode.SETTINGSCODE.code
                )
            }
        })

        // Bluetooth Permission
        viewModel.bluetoothPermissionState.observe(this, Observer {
            dismissDialogs()

            val title = getString(R.string.nearby_permission_label)
            val message: String
            val button: String
            val code: PermissionCode

            // True means the nearby-devices permission can still be requested in place
            // (NEARBYCODE). False sends the user to app settings instead (NEARBYCODERAT).
            if (it) {
                message = getString(R.string.nearby_permission)
                button = getString(R.string.allow)
                code = PermissionCode.NEARBYCODE
            } else {
                message = getString(R.string.nearby_permission_setting)
                button = getString(R.string.settings)
                code = PermissionCode.NEARBYCODERAT
            }
            showPermissionDialog(title, message, button, code.code)
        })


        // Battery Optimization
        viewModel.bluetoothReadyState.observe(this, Observer {
            // A false or null value leaves any open dialog untouched, unlike the other observers,
            // which always dismiss first.
            if (it == true) {
                dismissDialogs()

                // batteryOptimisationChecker is a lateinit created only from API 31 in onCreate,
                // so this same version guard keeps the property from being read while
                // uninitialised on older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Ask to stop battery optimisation when mobile access is allowed with the screen unlocked
                    if (batteryOptimisationChecker.preferenceStore.getAllowMobileAccessWhen() == AllowMobileAccessWhen.SCREEN_UNLOCKED
                        && !BatteryOptimizationHelper.isIgnoringBatteryOptimizations(this)
                    ) {
                        showPermissionDialog(
                            getString(R.string.nearby_permission_battery),
                            getString(R.string.nearby_permission_battery_msg),
                            getString(R.string.settings),
                            PermissionCode.BATTERYOPTCODE.code
                        )
                    }
                }
            }
        })

        // Collected in lifecycleScope, so collection stops when the activity is destroyed.
        val notificationCount = (application as MobileAccessApplication).notificationListManager.notificationRepository.observeCount()
        lifecycleScope.launch { notificationCount.collect {
                // A count of 3 sets the badge to 3; a count of 0 or less removes the badge instead
                // of showing zero.
                if (it > 0) {
                    bottomNavigationView.getOrCreateBadge(R.id.btnNotificationsTab).number = it
                } else {
                    removeNotificationBadge()
                }
            } }
    }

    /**
     * Public so other code holding the activity can clear the notifications badge directly.
     */
    fun removeNotificationBadge() {
        bottomNavigationView.removeBadge(R.id.btnNotificationsTab)
    }

    // Completes the downloaded update and refreshes the notifications
    fun checkForAppUpdate() {
        // completeUpdate asks Play Core to install an update that has already been downloaded,
        // which restarts the app.
        appUpdateManager.completeUpdate()
        val notificationListManager = (application as MobileAccessApplication).notificationListManager
        // GlobalScope keeps the refresh from being cancelled with this activity's lifecycle scope
        // when the update restarts the app.
        GlobalScope.launch {
            notificationListManager.refreshNotifications()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.app_bg_color)

        // The activity is passed both as context and as the Listener that receives
        // onFeatureStateChanged.
        configurationsChecker = ConfigurationsChecker(this, this)

        // Battery optimisation is only checked from Android 12 (API 31)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            batteryOptimisationChecker = BatteryOptimizationHelper(this)
        }

        appUpdateManager = AppUpdateManagerFactory.create(this)
        // Registration must come before the info request below so install-state changes are
        // delivered to the listener.
        appUpdateManager.registerListener(updateStateListener)

        // The listener is added to the Play Core task and runs only if the query succeeds; a
        // failed query adds no callback here.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(
            AppUpdateInfoListener(this)
        )

        // The feedback popup is only offered in the global flavour
        if (BuildConfig.FLAVOR == "global") {
            showFeedBackPopUp()
        }
    }

    private fun showFeedBackPopUp() {
        // The eligibility check reads the application's preference helper; when it returns false,
        // no dialog is built.
        if (viewModel.isBottomPopupEligible((application as MobileAccessApplication).preferenceHelper)) {
            val title = this.getString(R.string.feedback_title)
            val message = this.getString(R.string.feedback_message)
            val positiveBtnText = this.getString(R.string.submit)
            val negativeBtnText = this.getString(R.string.feedback_not_now)
            val feedbackCallback = FeedbackCallback(this)
            val dialogView = LayoutInflater.from(this).inflate(R.layout.app_review_dialog, null)
            // Not cancelable, so the dialog closes only through the listeners below, which each
            // receive the dialog.
            val builder =
                AlertDialog.Builder(this).setView(dialogView).setCancelable(false)

            val alertDialog = builder.show()
            // A transparent window background lets the inflated layout's own background show.
            alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Text is filled in after show() because the dialog displays this same inflated view;
            // each !! throws if the layout lacks that id.
            dialogView.findViewById<TextView>(R.id.alertTitle)!!.text = title
            dialogView.findViewById<TextView>(R.id.alertMessage)!!.text = message

            dialogView.findViewById<Button>(R.id.alertPositiveBtn)!!.apply {
                text = positiveBtnText
                val ratingBar = dialogView.findViewById<RatingBar>(R.id.ratingbar)!!
                // Gets the rating bar, the shared callback and the dialog, so a submit can read
                // the chosen rating and close the popup.
                val ratingSubmitListener =
                    RatingSubmitListener(
                        ratingBar,
                        feedbackCallback,
                        alertDialog,
                        this@MobileAccessTabsActivity
                    )
                setOnClickListener(ratingSubmitListener)
            }

            dialogView.findViewById<Button>(R.id.alertNegativeBtn)!!.apply {
                text = negativeBtnText
                val ratingNotNowListener =
                    RatingNotNowListener(feedbackCallback, alertDialog)
                setOnClickListener(ratingNotNowListener)
            }
            val ratingBar = dialogView.findViewById<RatingBar>(R.id.ratingbar)!!
            // All three listeners share one FeedbackCallback, so rating changes, submit and
            // not-now all report to the same object.
            val ratingChangeListener = RatingChangeListener(feedbackCallback)
            ratingBar.setOnRatingBarChangeListener(ratingChangeListener)
        }
    }

    override fun onResume() {
        super.onResume()
        // A new update-info query runs and a new listener instance is attached on each resume, so
        // the update state is checked again when the user comes back.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(
            AppUpdateResumeListener(this)
        )
    }

    /**
     * Safe calls make this a no-op before either dialog has been shown; the stored references are
     * not cleared.
     */
    private fun dismissDialogs() {
        permissionDialog?.dismiss()
        decisionDialog?.dismiss()
    }

    fun showNoInternetDialog() {
        // The returned dialog is not stored, so dismissDialogs does not close it.
        DialogHelper.showAcceptDialog(
            this,
            this.getString(R.string.no_internet_title),
            this.getString(R.string.no_internet_message),
            this.getString(R.string.okay),
            object : AcceptCallback {
                // The OK button needs no follow-up action.
                override fun onAccept() {
                    //ignore callback.
                }
            }
        )
    }

    //Sets the Elevation of Binding Navigation bar
    fun setBindingElevation(elevation:Float){
        binding.navView.setElevation(elevation)
    }

    /**
     * Stores the new dialog in permissionDialog. The single button runs an action chosen by code:
     * for example BLECODE opens Bluetooth settings, and SETTINGSCODE or NEARBYCODERAT open the app
     * settings page.
     */
    private fun showPermissionDialog(title: String, message: String, btnText: String, code: Int) {
        permissionDialog = DialogHelper.showAcceptDialog(
            this,
            title,
            message,
            btnText,
            object : AcceptCallback {
                // Trace: code LOCATIONCODE with a rationale due sets locationRationaleState to
                // true, and its observer then shows the SETTINGSCODE dialog pointing to app
                // settings.
                override fun onAccept() {
                    // The rationale branch is only taken for LOCATIONCODE when the fine-location
                    // rationale should be shown. Every other code always runs its own action in
                    // the first branch.
                    if (code != PermissionCode.LOCATIONCODE.code || !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        when (code) {
                            PermissionCode.LOCATIONCODE.code -> viewModel.checkLocationPermission(
                                this@MobileAccessTabsActivity
                            )
                            PermissionCode.BLECODE.code -> viewModel.openBluetoothSettings(
                                this@MobileAccessTabsActivity
                            )
                            PermissionCode.GPSCODE.code -> viewModel.openGpsSettings(
                                this@MobileAccessTabsActivity
                            )
                            PermissionCode.SETTINGSCODE.code -> viewModel.openAppSettings(
                                this@MobileAccessTabsActivity
                            )
                            // Below API 31 the NEARBYCODE and BATTERYOPTCODE buttons do nothing,
                            // because both actions are guarded by the same version check.
                            PermissionCode.NEARBYCODE.code ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    viewModel.checkNearbyDevicePermission(
                                        this@MobileAccessTabsActivity
                                    )
                                }
                            PermissionCode.NEARBYCODERAT.code -> viewModel.openAppSettings(
                                this@MobileAccessTabsActivity
                            )
                            PermissionCode.BATTERYOPTCODE.code ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    BatteryOptimizationHelper.requestBatteryOptimizationExemption(this@MobileAccessTabsActivity)
                                }
                        }
                    } else {
                        when (code) {
                            PermissionCode.LOCATIONCODE.code ->
                                viewModel.locationRationaleState.value = true
                            PermissionCode.SETTINGSCODE.code -> viewModel.openAppSettings(
                                this@MobileAccessTabsActivity
                            )
                        }
                    }
                }
            })
    }

    /**
     * Stores the new dialog in decisionDialog and maps each button to an action by code; codes
     * without a branch (LOCATIONCODE, SETTINGSCODE and others) do nothing on either button.
     */
    private fun showDecisionDialog(
        title: String, message: String,
        positiveBtnText: String,
        negativeBtnText: String,
        code: Int
    ) {
        decisionDialog =
            DialogHelper.showDecisionDialog(this, title, message, positiveBtnText,
                negativeBtnText, object : PermissionDialogCallback {
                    override fun onPositiveAction() {
                        when (code) {
                            // From API 31 the NFC flow continues with the nearby-device
                            // permission. Below that, missing fine location sets
                            // backgroundLocationState to true, whose observer asks for location,
                            // and granted fine location goes on to check location settings.
                            PermissionCode.NFCCODE.code ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    viewModel.checkNearbyDevicePermission(this@MobileAccessTabsActivity)
                                } else if (ContextCompat.checkSelfPermission(
                                        this@MobileAccessTabsActivity,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) != PermissionChecker.PERMISSION_GRANTED
                                ) {
                                    viewModel.backgroundLocationState.value = true
                                } else {
                                    viewModel.checkLocationSettings(this@MobileAccessTabsActivity)
                                }
                            // The positive button skips the background request and continues
                            // straight to the Bluetooth check.
                            PermissionCode.BACKGROUNDLOCATIONCODE.code ->
                                viewModel.checkBluetoothState()

                            // For Bluetooth and GPS the positive button does not act directly; it
                            // shows a second single-button dialog with the same code, whose accept
                            // opens the matching settings.
                            PermissionCode.BLECODE.code -> {
                                val title_ =
                                    this@MobileAccessTabsActivity.getString(R.string.turn_on_bluetooth)
                                val message_ =
                                    this@MobileAccessTabsActivity.getString(R.string.turn_on_bluetooth_settings)
                                val positive_ =
                                    this@MobileAccessTabsActivity.getString(R.string.settings)
                                showPermissionDialog(
                                    title_,
                                    message_,
                                    positive_,
                                    PermissionCode.BLECODE.code
                                )
                            }
                            PermissionCode.GPSCODE.code -> {
                                val title_ =
                                    this@MobileAccessTabsActivity.getString(R.string.allow_location_access)
                                val message_ =
                                    this@MobileAccessTabsActivity.getString(R.string.allow_location_access_settings)
                                val positive_ =
                                    this@MobileAccessTabsActivity.getString(R.string.settings)
                                showPermissionDialog(
                                    title_,
                                    message_,
                                    positive_,
                                    PermissionCode.GPSCODE.code
                                )
                            }
                        }
                    }

                    override fun onNegativeAction() {
                        when (code) {
                            PermissionCode.NFCCODE.code -> viewModel.showNfcSettings(this@MobileAccessTabsActivity)
                            // Request code 1 comes back through onRequestPermissionsResult, which
                            // forwards it to the view model.
                            PermissionCode.BACKGROUNDLOCATIONCODE.code ->
                                ActivityCompat.requestPermissions(
                                    this@MobileAccessTabsActivity,
                                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                                    1
                                )
                            PermissionCode.BLECODE.code -> viewModel.showBluetoothSettings(this@MobileAccessTabsActivity)
                            PermissionCode.GPSCODE.code -> viewModel.openGpsSettings(this@MobileAccessTabsActivity)
                        }
                    }
                })
    }

    /**
     * The enabled flag is ignored; any configuration change simply re-runs the NFC check,
     * restarting the prompt chain from locationState.
     */
    override fun onFeatureStateChanged(enabled: Boolean) {
        viewModel.checkNfcState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result for request code 0 points the user to Bluetooth settings with a
        // BLECODE dialog. Request code 1 is checked only against the Play Core in-app update
        // failure result.
        if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            val title = this.getString(R.string.turn_on_bluetooth)
            val message = this.getString(R.string.turn_on_bluetooth_settings)
            val positive = this.getString(R.string.settings)
            showPermissionDialog(title, message, positive, PermissionCode.BLECODE.code)
        } else if (requestCode == 1 && resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
            DialogHelper.showAcceptDialog(
                this,
                this.getString(R.string.update_failed),
                this.getString(R.string.please_try_again),
                this.getString(R.string.close),
                object : AcceptCallback {
                    override fun onAccept() {
                        // ignore
                    }
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerListener in onCreate, using the same listener instance.
        appUpdateManager.unregisterListener(updateStateListener)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Every new intent sends the user back to the mobile IDs tab, and the NavigationUI binding
        // navigates there.
        bottomNavigationView.selectedItemId = R.id.btnMobileIdsTab
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Only request codes 0 and 1 reach the view model; results for any other code are dropped.
        when (requestCode) {
            0, 1 -> viewModel.handlePermissionResult(requestCode, this)
        }
    }

    override fun onStart() {
        super.onStart()
        // The NFC check runs before the checker is registered, so the state is evaluated once on
        // each start even if no configuration change follows.
        viewModel.checkNfcState()
        configurationsChecker.register()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with register in onStart, so configuration callbacks arrive only while the
        // activity is started.
        configurationsChecker.unregister()
    }

    /**
     * Codes telling which action a permission or decision dialog triggers
     */
    enum class PermissionCode(val code: Int) {
        /**
         * Dialogs carry these as plain Ints and the callbacks compare them with when, so each
         * value must stay unique for the right action to run.
         */
        NFCCODE(1),
        LOCATIONCODE(2),
        BACKGROUNDLOCATIONCODE(3),
        BLECODE(4),
        GPSCODE(5),
        SETTINGSCODE(6),
        NEARBYCODE(7),
        NEARBYCODERAT(8),
        BATTERYOPTCODE(9)
    }

    /**
     * Depth first: for a directory holding file b, b is deleted and then the directory itself. The
     * method returns false at the first child that fails, leaving the remaining children in place.
     */
    fun deleteRecursively(f: File?): Boolean {
        if (f != null && f.isDirectory) {
            val children = f.list()
            for (child in children) if (!deleteRecursively(
                    File(
                        f,
                        child
                    )
                )
            ) return false
        } else if (f == null || !f.isFile) return false
        // Returns true only when this last delete succeeds, which for a directory requires that
        // all of its children were removed first.
        return f.delete()
    }
}
