/*
 * Shows the user's mobile IDs as a horizontally paging card list, loads them through a view model
 * from local storage and the network, and wipes stored state when a reset is signalled. The view
 * model's LiveData feeds updateMobileIdsAdapter, which caches the list in MobileIdsRepository and
 * switches the empty state; resetReason drives resetMobileAccess, which clears preferences and
 * cache and then either opens an acknowledgement screen or shows a restart dialog. A broadcast
 * receiver registered in onViewCreated and unregistered in onDestroyView triggers a silent reload
 * when a push is pending. _binding is usable only from onViewCreated until the view is destroyed,
 * and mActivity only after onAttach.
 */
package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.view.TouchDelegate
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.assaabloy.mobilekeys.android.data.model.mobileid.MobileId
import com.assaabloy.mobilekeys.android.databinding.MobileIdsBinding
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.lorvotor.android.presentation.acknowledgement.UnregisterAcknowledgementActivity
import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen
import o.BaseActivity
import com.lorvotor.app.core.ui.dialog.AcceptCallback
import com.lorvotor.app.core.ui.dialog.DialogHelper
import com.lorvotor.app.core.ui.dialog.PermissionDialogCallback
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.splash.SplashActivity
import com.assaabloy.mobilekeys.android.utils.network.NetworkUtils
import com.assaabloy.mobilekeys.android.utils.storage.MobileIdsRepository
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.fennevio.lorvotor.android.v3.R
import com.lorvotor.shared.android.preferences.PreferenceUtils
import keys.client.shared.core.presentation.base.BaseFragment
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

/**
 * Registers itself as the swipe layout's refresh listener in onViewCreated, so the pull gesture
 * lands in onRefresh.
 */
class MobileIdsFragment :
    BaseFragment(R.layout.fragment_mobile_ids), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach by casting the host, so hosting this fragment in any other activity fails at
     * attach time.
     */
    private lateinit var mActivity: MobileAccessTabsActivity
    /**
     * Stays null unless the stored flag checked in onViewCreated enables the bottom sheet, which
     * is why the outside-view click uses a safe call.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private lateinit var _binding: MobileIdsBinding
    private lateinit var mobileIdsAdapter: MobileIdsAdapter

    private lateinit var snackBar: Snackbar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Created on first access, scoped to this fragment's viewModelStore; the factory calls
     * requireContext, so that first access must happen while attached.
     */
    private val viewModel: MobileIdsViewModel by ViewModelLazy(MobileIdsViewModel::class, { viewModelStore }, { MobileIdsViewModelFactory(requireContext()) })

    override fun observeData() {
        // Each emitted list replaces the cards, and each emitted reset reason runs the full wipe
        // in resetMobileAccess.
        viewModel.activityLogs.observe(this@MobileIdsFragment, ::updateMobileIdsAdapter)
        viewModel.resetReason.observe(this@MobileIdsFragment, ::resetMobileAccess)
    }

    /**
     * Stops the spinner and hides the progress group whatever the result, then stores the list in
     * the repository so a recreated view can show it without reloading. On an empty list only the
     * empty state is shown, and the adapter keeps its previous data.
     */
    private fun updateMobileIdsAdapter(mobileIdList: List<MobileId>) {
        hideRefreshIndicator()
        _binding.mobileIdProgressViewGroup.visibility = View.GONE
        MobileIdsRepository.mobileIdList = mobileIdList
        if (mobileIdList.isNotEmpty()) {
            showEmptyState(false)
            mobileIdsAdapter.mobileIdList = MobileIdsRepository.mobileIdList
            // The whole list is swapped, so every card is rebound.
            mobileIdsAdapter.notifyDataSetChanged()
        } else {
            showEmptyState(true)
        }
    }

    /**
     * Called from the bottom sheet callback; the visibility goes to outSideView, whose click
     * collapses the sheet.
     */
    fun updateToggleState(statusBarColor: Int, activityTextVisibility: Int, activityToggleBackground: Int) {
        mActivity.setStatusBarColor(statusBarColor)
        _binding.outSideView.visibility = activityTextVisibility
        _binding.activity.imgActivityToggle.background = mActivity.getDrawable(activityToggleBackground)
    }

    fun hideRefreshIndicator() {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Reacts only while a reset is pending and then sets the flag that makes isResetPending false,
     * so each pending reset causes one silent remote reload and at most one visible snackbar.
     */
    private val pushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "push_is_pending") {
                if (isResetPending()) {
                    (activity as BaseActivity).preferenceHelper
                    PreferenceUtils.setBoolean("ZxMbPtASBFZBl4fY", true)
                    loadMobileIds(true)
                    if (!snackBar.isShown) {
                        snackBar.show()
                    }
                }
            }
        }
    }

    /**
     * True only when the first flag is set and the second is not; the push receiver sets the
     * second, so later calls return false until that flag is cleared elsewhere.
     */
    fun isResetPending(): Boolean {
        (activity as BaseActivity).preferenceHelper
        return PreferenceUtils.getBoolean("ZCyLGmGlF6dPC4h6", false) && !run {
            (activity as BaseActivity).preferenceHelper
            PreferenceUtils.getBoolean("ZxMbPtASBFZBl4fY", false)
        }
    }

    /**
     * Writes several flags and the access setting, calls clearAll on the preference helper, then
     * deletes the cache directory; a failed deletion is only logged, so the reason-specific step
     * still runs.
     */
    fun resetMobileAccess(mobileAccessResetReason: MobileAccessResetReason) {
        mActivity.preferenceHelper
        PreferenceUtils.setBoolean("h2il2kLrC12uY84l", false)
        mActivity.preferenceHelper.setAllowMobileAccessWhen(AllowMobileAccessWhen.ALWAYS)

        mActivity.preferenceHelper
        PreferenceUtils.setBoolean("91kCAbsDYgmc9RtS", false)

        mActivity.preferenceHelper
        PreferenceUtils.setBoolean("11kDBbsEYgmc9StT", false)

        mActivity.preferenceHelper
        PreferenceUtils.setBoolean("fWTRaVwJWE1kxJg8", true)

        mActivity.preferenceHelper
        PreferenceUtils.setBoolean("xrkDYOPq47txFAIY", true)

        mActivity.preferenceHelper
        PreferenceUtils.setBoolean("HpUDFFmMPyrto8Cs", false)

        mActivity.preferenceHelper.clearAll()
        try {
            mActivity.deleteRecursively(mActivity.cacheDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // VOLUNTARY_UNREGISTER clears one more flag and opens the acknowledgement screen without
        // restarting; VAULT_CORRUPT and RESET_BY_TSM show a dialog whose OK ends the process.
        when (mobileAccessResetReason) {
            MobileAccessResetReason.VAULT_CORRUPT -> {
                showResultDialog(
                    R.string.mobile_id_deleted,
                    R.string.corrupt_vault_reset_description
                )
            }
            MobileAccessResetReason.VOLUNTARY_UNREGISTER -> {
                mActivity.preferenceHelper
                PreferenceUtils.setBoolean("uikefxl6KJWUIqCt", false)
                mActivity.startActivity(
                    Intent(
                        mActivity,
                        UnregisterAcknowledgementActivity::class.java
                    )
                )
            }
            MobileAccessResetReason.RESET_BY_TSM -> {
                showResultDialog(
                    R.string.mobile_id_deleted,
                    R.string.reset_by_tsm_finish_success_description
                )
            }
        }
    }

    /**
     * With isSilent false it fetches local IDs and, if online, remote ones; with isSilent true
     * only the remote fetch runs, so offline nothing happens. Both coroutines run independently in
     * viewModelScope on the view model's dispatcher, so their finishing order is not fixed and
     * each result reaches the adapter through the observer.
     */
    fun loadMobileIds(isSilent: Boolean) {
        val viewModel = viewModel
        val isConnected = NetworkUtils.isConnected(requireActivity())
        if (!isSilent) {
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                viewModel.fetchLocalMobileIds()
            }
        }
        if (isConnected) {
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                viewModel.fetchRemoteMobileIds()
            }
        }
    }

    /**
     * Online, the spinner shows until updateMobileIdsAdapter hides it after a full load; offline,
     * it is hidden at once and a dialog offers the system settings.
     */
    override fun onRefresh() {
        if (NetworkUtils.isConnected(requireActivity())) {
            if (!swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = true
            }
            loadMobileIds(false)
        } else {
            hideRefreshIndicator()
            DialogHelper.showDecisionDialog(
                requireActivity(),
                getString(R.string.no_internet_title),
                getString(R.string.no_internet_message),
                getString(R.string.settings),
                getString(R.string.cancel_caps),
                object : PermissionDialogCallback {
                    override fun onPositiveAction() = onNoInternetSettings()
                    override fun onNegativeAction() {}
                }
            )
        }
    }

    private fun onNoInternetSettings() {
        // Opens the general system settings screen, not a network-specific panel.
        startActivity(Intent(Settings.ACTION_SETTINGS))
    }

    override fun onResume() {
        super.onResume()
        mActivity.preferenceHelper
        // The flag is cleared before the reset runs, so a reset is handled once even if onResume
        // repeats. The reason comes from the flag that the VOLUNTARY_UNREGISTER branch clears:
        // true gives VOLUNTARY_UNREGISTER, false gives RESET_BY_TSM.
        if (PreferenceUtils.getBoolean("Zd40ViqawAOMmQXA", false)) {
            PreferenceUtils.setBoolean("Zd40ViqawAOMmQXA", false)
            resetMobileAccess(
                if (PreferenceUtils.getBoolean("uikefxl6KJWUIqCt", false)) {
                    MobileAccessResetReason.VOLUNTARY_UNREGISTER
                } else {
                    MobileAccessResetReason.RESET_BY_TSM
                }
            )
        }
        // Contactless is restricted only while this fragment is resumed; onPause lifts it, and the
        // "allow mobile access when" setting decides again. Without keys there is no chain yet.
        if (isResetPending()) loadMobileIds(false)
        (mActivity.application as MobileAccessApplication).restrictContactless?.toggleContactless(false)
    }

    override fun onPause() {
        super.onPause()
        (mActivity.application as MobileAccessApplication).restrictContactless?.decideContactlessOnOrOff()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = MobileIdsBinding.bind(view)

        mActivity.setBindingElevation(0f)

        mActivity.preferenceHelper
        // The bottom sheet is set up only when this stored flag is true; resetMobileAccess sets
        // the same flag false. The sheet's layout params must be CoordinatorLayout params carrying
        // a BottomSheetBehavior, otherwise setup throws IllegalArgumentException.
        if (PreferenceUtils.getBoolean("HpUDFFmMPyrto8Cs", false)) {
            _binding.activity.activityLayout.visibility = View.VISIBLE

            val layoutParams = _binding.activity.activityLayout.layoutParams
            val coordinatorLayoutLayoutParams =
                if (layoutParams is CoordinatorLayout.LayoutParams) {
                    layoutParams
                } else throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            val behavior = coordinatorLayoutLayoutParams.behavior
            val bottomSheetBehavior =
                if (behavior is BottomSheetBehavior<*>) {
                    @Suppress("UNCHECKED_CAST")
                    behavior as BottomSheetBehavior<ConstraintLayout>
                } else throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            val activityLayout: View = _binding.activity.activityLayout
            val imgActivityToggle = _binding.activity.imgActivityToggle
            // Enlarges the toggle's touch area inside the bottom sheet
            activityLayout.post {
                val touchArea = Rect()
                imgActivityToggle.getHitRect(touchArea)
                // Negative insets grow the rectangle by 80 px on every side; running inside post
                // waits for layout, so the hit rect has real bounds.
                touchArea.inset(-80, -80)
                activityLayout.touchDelegate = TouchDelegate(touchArea, imgActivityToggle)
            }
            // Density is divided out and multiplied back in, so the height is 0.75 of the screen
            // height in pixels: a 2000 px tall screen gives a 1500 px sheet.
            _binding.activity.activityLayout.layoutParams.height =
                (resources.displayMetrics.heightPixels.toFloat() / resources.displayMetrics.density * BOTTOM_SHEET_EXPANDED_HEIGHT_RATIO * resources.displayMetrics.density).toInt()
            _binding.activity.imgActivityToggle.setOnClickListener {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            _binding.activity.imgActivityToggle.background = mActivity.getDrawable(R.drawable.ic_up_angle_button)
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Expanded and collapsed use the same color and icon and differ only in
                    // whether outSideView shows; dragging and settling states change nothing.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        updateToggleState(R.color.app_bg_color, View.VISIBLE, R.drawable.ic_up_angle_button)
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        updateToggleState(R.color.app_bg_color, View.GONE, R.drawable.ic_up_angle_button)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })

            this.bottomSheetBehavior = bottomSheetBehavior

            _binding.outSideView.setOnClickListener {
                this.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        swipeRefreshLayout = _binding.swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeResources(R.color.app_progress_bar_color)
        // Built once against the activity's content view and reused by the push receiver, which
        // shows it only when it is not already visible.
        snackBar = Snackbar.make(
            requireActivity().findViewById<View>(android.R.id.content)!!,
            R.string.notification_updated,
            Snackbar.LENGTH_LONG
        )
        _binding.imgAdd.setOnClickListener {
            loadMobileIds(false)
        }
        mobileIdsAdapter = MobileIdsAdapter(
            this, MobileIdsRepository.mobileIdList, mActivity.preferenceHelper
        )
        _binding.cardRecyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        _binding.cardRecyclerView.itemAnimator = DefaultItemAnimator()
        _binding.cardRecyclerView.adapter = mobileIdsAdapter
        PagerSnapHelper().attachToRecyclerView(_binding.cardRecyclerView)
        // On first display with no cached list a full load starts; the progress group shows if
        // online, the empty state if offline, and either is replaced once updateMobileIdsAdapter
        // receives a list.
        if (MobileIdsRepository.mobileIdList.isEmpty()) {
            loadMobileIds(false)
            if (NetworkUtils.isConnected(requireActivity())) {
                _binding.mobileIdProgressViewGroup.visibility = View.VISIBLE
            } else {
                showEmptyState(true)
            }
        }
        // Registered on each view creation and paired with the unregister in onDestroyView, so a
        // recreated view never holds two registrations.
        activity?.registerReceiver(
            pushReceiver,
            IntentFilter("push_is_pending")
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.unregisterReceiver(pushReceiver)
    }

    /**
     * The dialog offers only OK: it finishes this activity and every activity below it in the
     * task, starts the splash screen, then ends the process with exit code 0.
     */
    fun showResultDialog(titleId: Int, messageId: Int) {
        DialogHelper.showAcceptDialog(
            mActivity,
            resources.getString(titleId),
            resources.getString(messageId),
            resources.getString(R.string.okay),
            object : AcceptCallback {
                override fun onAccept() {
                    mActivity.finish()
                    mActivity.finishAffinity()
                    startActivity(Intent(mActivity, SplashActivity::class.java))
                    exitProcess(0)
                }
            }
        )
    }

    /**
     * Exactly one of the empty view and the card list is visible afterwards.
     */
    fun showEmptyState(shouldDisplayEmptyState: Boolean) {
        if (shouldDisplayEmptyState) {
            _binding.emptyMobileIdsView.visibility = View.VISIBLE
            _binding.cardRecyclerView.visibility = View.GONE
        } else {
            _binding.emptyMobileIdsView.visibility = View.GONE
            _binding.cardRecyclerView.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity as MobileAccessTabsActivity
        mActivity.setStatusBarColor(R.color.app_bg_color)
    }

    companion object {
        const val DEFAULT_POSITION = 0
        /**
         * Fraction of the screen height given to the bottom sheet in onViewCreated.
         */
        const val BOTTOM_SHEET_EXPANDED_HEIGHT_RATIO = 0.75
    }
}
