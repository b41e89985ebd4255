/*
 * Drives a mobile access landing screen. On resume it passes itself to the location handle,
 * registers for wallet card status, refreshes views, runs any pending reset, starts scroll
 * tracking and shows or hides nearby readers. On pause it removes only the wallet card status
 * listener. Visibility helpers switch the layout between loading, content and readers states, and
 * are skipped while the binding is null.
 */
package o

import android.content.Intent
import android.view.View
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsViewModel
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter
import com.assaabloy.lorvotor.android.presentation.splash.SplashActivity
import com.google.android.material.snackbar.Snackbar
import com.selbevia.origo.api.isDecoratedIdentitySupported
import com.selbevia.origo.ip.OrigoLocationHandle
import com.selbevia.origo.ip.OrigoLocationListener
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener

class LandingActivity
    : BaseFragment(),
        UnsubscribeHelper.Listener, NearByReadersAdapter.Listener, RegisterHelper.Listener, OrigoLocationListener,
    OrigoWalletCardStatusListener {

  // Lateinit, so onResume throws if this is read before it is assigned.
  private lateinit var scope: AccessSettings
  private var adapter: NearByReadersAdapter? = null
  private var unsubscribeHelper: UnsubscribeHelper? = null
  private var binding: LandingBinding? = null
  private var snackbar: Snackbar? = null
  private var registerHelper: RegisterHelper? = null
  // Passed to the scroll tracker on every resume.
  private var iconSize: Int = 0
  // Lateinit like scope, and every dialog, settings call and restart in this class goes through
  // it.
  private lateinit var tabsActivity: MobileAccessTabsActivity
  private var locationHandle: OrigoLocationHandle? = null

  // Shows the readers section together with its header and footer. It hides the empty placeholder
  // so both are never visible at once.
  private fun updateViewVisibility() {
    binding?.let { binding ->
      binding.readersContainer.visibility = View.VISIBLE
      binding.readersHeader.visibility = View.VISIBLE
      binding.readersFooter.visibility = View.VISIBLE
      binding.emptyReadersView.visibility = View.GONE
    }
  }

  // Builds a dialog from the activity, two fixed strings around the message for resId, and a
  // callback bound to this fragment. The result is cast, so any other returned type throws
  // ClassCastException.
  private fun showMessage(resId: Int) {
    DialogHelper.showDialog(
        arrayOf<Any?>(
            tabsActivity,
            resources.getString(2132083091),
            resources.getString(resId),
            resources.getString(2132083251),
            DialogCallback(this)
        ),
        622717970, -622717967, System.currentTimeMillis().toInt()
    ) as MessageDialog
  }

  // The restricted flag is cleared only when access is not yet configured. All other settings are
  // forced to fixed values each time.
  private fun initAccessSettings() {
    val isConfigured = AccessState.isConfigured(
        arrayOf<Any?>(), -311389277, 311389278, System.currentTimeMillis().toInt()
    ) as Boolean
    if (!isConfigured) {
      tabsActivity.accessSettings.setRestricted(false)
    }
    tabsActivity.accessSettings.setAllowMobileAccessWhen(AllowMobileAccessWhen.ALWAYS)
    tabsActivity.accessSettings.setTapEnabled(true)
    // The first apply runs after the always and tap setters. The second call, at the end, follows
    // the remaining five setters.
    tabsActivity.accessSettings.applySetting(
        arrayOf<Any?>(false), -1204063775, 1204063778, System.currentTimeMillis().toInt()
    )
    tabsActivity.accessSettings.setTwistAndGoEnabled(true)
    tabsActivity.accessSettings.setVibrationEnabled(false)
    tabsActivity.accessSettings.setSoundEnabled(true)
    tabsActivity.accessSettings.setSeamlessEnabled(false)
    tabsActivity.accessSettings.applySetting(
        arrayOf<Any?>(), 1737834841, -1737834828, System.currentTimeMillis().toInt()
    )
    // Refreshed last, so the view model reads the settings only after both applies.
    mobileIdsViewModel().refreshAccessState()
  }

  // The splash intent is sent before exit(0) ends the process. Anything placed after the exit line
  // would never run.
  private fun restartApp() {
    tabsActivity.finish()
    tabsActivity.finishAffinity()
    val intent = Intent(tabsActivity, SplashActivity::class.java)
    startActivity(intent)
    Runtime.getRuntime().exit(0)
  }

  // True shows the loading state and false shows content and status. Only the true branch touches
  // readersContainer, so false leaves it as it was.
  private fun setViewsVisible(visible: Boolean) {
    binding?.let { binding ->
      if (visible) {
        binding.loadingView.visibility = View.VISIBLE
        binding.statusView.visibility = View.INVISIBLE
        binding.contentView.visibility = View.GONE
        binding.readersContainer.visibility = View.INVISIBLE
      } else {
        binding.contentView.visibility = View.VISIBLE
        binding.loadingView.visibility = View.INVISIBLE
        binding.statusView.visibility = View.VISIBLE
      }
    }
  }

  override fun onResume() {
    super.onResume()

    val origoLocationHandle = isDecoratedIdentitySupported.setIconSize().isTerminalPrivacyDisabled().origoLocationHandle
    locationHandle = origoLocationHandle
    origoLocationHandle?.setMaxEms(this)
    isDecoratedIdentitySupported.setIconSize().isTerminalPrivacyDisabled().addWalletCardStatusListener(this)
    updateViews()

    // Runs when either check is true. The pending flag is cleared before the reset is applied.
    if (isResetRequired() || scope.result()) {
      scope.setResetPending(false)
      applyPendingReset(this)
    }

    val scrollTracker = dispatch(
        arrayOf<Any?>(this), -240234076, 240234087, System.identityHashCode(this)
    ) as ScrollChangeTracker
    ScrollChangeTracker.startTracking(
        arrayOf<Any?>(scrollTracker, true, iconSize), -881512399, 881512402, System.identityHashCode(scrollTracker)
    )

    // Nearby readers are only shown when enabled and at least one reader is known
    if (scope.isNearbyReadersEnabled()) {
      // The cast throws if the result is not a List.
      val readers = NearbyReaders.getReaders(
          arrayOf<Any?>(), 101816381, -101816380, System.currentTimeMillis().toInt()
      ) as List<*>
      if (readers.isNotEmpty()) {
        refreshNearbyReaders()
      } else {
        hideNearbyReaders()
      }
    } else {
      hideNearbyReaders()
    }

    (tabsActivity.application as MobileAccessApplication).setForeground(true)
  }

  override fun onPause() {
    super.onPause()
    // Undoes the registration made in onResume, so status callbacks stop while paused.
    isDecoratedIdentitySupported.setIconSize().isTerminalPrivacyDisabled().removeWalletCardStatusListener(this)
  }

  private fun refreshNearbyReaders() {
    // Clears the old readers before the load starts, so stale entries are not shown alongside new
    // ones.
    mobileIdsViewModel().resetNearbyReaders()
    val viewModel = mobileIdsViewModel()
    MobileIdsViewModel.loadNearbyReaders(
        arrayOf<Any?>(viewModel), -1677505275, 1677505282, System.identityHashCode(viewModel)
    )
  }

}
