/*
 * Displays the user's mobile ID cards and reacts to location-request callbacks and wallet card
 * status callbacks, mostly by posting toast messages on the main thread. The view binding in
 * holder, the permissions flag and locationHandle are shared by the instance callbacks and by the
 * companion entry points. The companion entry points take an argument array whose first slot must
 * be this fragment. Whether the device card is shown depends on the permission flag and on the
 * OrigoLorvoTor.Target of the credential at the selected list position.
 */
package app

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsAdapter
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter
import com.google.android.material.snackbar.Snackbar
import com.selbevia.origo.api.OrigoLorvoTor
import com.selbevia.origo.api.isDecoratedIdentitySupported
import com.selbevia.origo.ip.OrigoLocationErrorCodes
import com.selbevia.origo.ip.OrigoLocationHandle
import com.selbevia.origo.ip.OrigoLocationListener
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener

class MobileIdsFragment : BaseFragment(), MobileIdsContract.Listener,
    NearByReadersAdapter.Listener,
    MobileIdsPresenter.Callback,
    OrigoLocationListener,
    OrigoWalletCardStatusListener {

    /**
     * Must be assigned before refreshDeviceCard or the UNKNOWN_ERROR branch runs, or lateinit
     * access throws.
     */
    private lateinit var permissions: PermissionsState
    private lateinit var tabsActivity: MobileAccessTabsActivity
    /**
     * Every view access goes through safe calls, so view updates do nothing while this is null.
     */
    private var holder: MobileIdsBinding? = null
    private var mobileIdsAdapter: MobileIdsAdapter? = null
    private var nearByAdapter: NearByReadersAdapter? = null
    private lateinit var presenter: MobileIdsPresenter
    private var snackbar: Snackbar? = null
    private var locationHandle: OrigoLocationHandle? = null
    private val lazyDelegate: Lazy<*>
    private var currentIndex = 0

    /**
     * Packs the presenter and the card list into one argument array for
     * MobileIdsPresenter.dispatch, with the presenter's identity hash as the last argument.
     */
    private fun notifyPresenter(cards: ArrayList<MobileIdItem>) {
        MobileIdsPresenter.dispatch(arrayOf<Any?>(presenter, cards), -1452984522, 1452984522, System.identityHashCode(presenter))
    }

    /**
     * The dispatch result is cast to CardActions and opened against tabsActivity, so that lateinit
     * field must already be set.
     */
    override fun onMobileIdClicked(card: MobileIdItem) {
        (dispatch(arrayOf<Any?>(this), -240234076, 240234087, System.identityHashCode(this)) as CardActions).open(card, tabsActivity)
    }

    /**
     * Only UNKNOWN_ERROR does more than show a toast. A null code or any code not listed reaches
     * the empty else branch and is ignored.
     */
    override fun createTranslationAppearAnimator(origoLocationErrorCodes: OrigoLocationErrorCodes?) {
        when (origoLocationErrorCodes) {
            OrigoLocationErrorCodes.AN_INTERNAL_ERROR_HAS_OCCURRED -> {
                showMessage(getString(2132083249))
            }
            OrigoLocationErrorCodes.LOCATION_SERVICES_REQUIRED -> {
                showMessage(getString(2132083243))
            }
            OrigoLocationErrorCodes.PERMISSION_DENIED -> {
                showMessage(getString(2132083244))
            }
            OrigoLocationErrorCodes.UNKNOWN_ERROR -> {
                cancelLocationRequest(this)
                // Once the flag is cleared, refreshDeviceCard falls through to its final branch
                // and hides the device card.
                permissions.setGranted(false)
                showMessage(getString(2132083238))
                // A detached fragment has no activity, so the broadcast is skipped then; the
                // application context is passed to LocalBroadcaster.
                val context = activity
                if (context != null) {
                    val broadcaster = LocalBroadcaster.getInstance(context.applicationContext)
                    val decoded = arrayOfNulls<Any>(1)
                    // The helper writes its result into the single slot of decoded, which is read
                    // back as a String, interned and used as the intent action.
                    decodeString(26 - Color.alpha(0), intArrayOf(), decoded)
                    broadcaster.sendBroadcast(Intent((decoded[0] as String).intern()))
                }
            }
            else -> {}
        }
    }

    override fun scheduleImpl() {
        showMessage(getString(2132083250))
    }

    /**
     * Cancels the request, shows a toast, drops locationHandle and then broadcasts as the
     * UNKNOWN_ERROR branch does.
     */
    override fun Ed25519KeyFormat() {
        cancelLocationRequest(this)
        showMessage(getString(2132083239))
        locationHandle = null
        val context = activity
        if (context != null) {
            val broadcaster = LocalBroadcaster.getInstance(context.applicationContext)
            val decoded = arrayOfNulls<Any>(1)
            // Fills decoded[0] from arguments derived from ViewConfiguration values.
            decodeChars(
                charArrayOf(),
                16 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                (40 - (ViewConfiguration.getTouchSlop() shr 8)).toByte(),
                decoded
            )
            broadcaster.sendBroadcast(Intent((decoded[0] as String).intern()))
        }
    }

    // Toasts have to be shown from the main thread.
    private fun showMessage(messageString: String) {
        // Posting to the main looper lets this be called from any thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(activity, messageString, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showDeviceCardIfEligible() {
        // An excluded device hides the card; any other device shows it.
        if (DeviceChecks.isExcluded()) {
            setDeviceCardVisible(false)
        } else {
            setDeviceCardVisible(true)
        }
    }

    private fun setDeviceCardVisible(isNfcSupported: Boolean) {
        // False sets the layout to GONE; true shows it and fills the model text with Build.MODEL.
        if (!isNfcSupported) {
            holder?.deviceLayout?.visibility = View.GONE
        } else {
            holder?.deviceLayout?.visibility = View.VISIBLE
            holder?.deviceModelText?.text = Build.MODEL
        }
    }

    /**
     * Returns true only when the credential list is non-empty, the selected position is at least 0
     * and below the list size, and that credential's target is SEOS_SDK. For example, with 2
     * credentials and position 2, the bounds check fails and the result is false. The list is
     * fetched anew for each check.
     */
    private fun isSeosCardSelected(): Boolean {
        var selected = false
        if (!(CredentialStore.dispatch(arrayOfNulls<Any>(0), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>).isEmpty()) {
            if (selectedPosition(holder?.cardList) >= 0) {
                val position = selectedPosition(holder?.cardList)
                if (position < (CredentialStore.dispatch(arrayOfNulls<Any>(0), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>).size) {
                    val credentials = CredentialStore.dispatch(arrayOfNulls<Any>(0), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>
                    val targetArgs = arrayOfNulls<Any>(1)
                    targetArgs[0] = credentials[selectedPosition(holder?.cardList)]
                    if ((WalletCredential.dispatch(targetArgs, 853191023, -853191021, System.identityHashCode(targetArgs[0])) as OrigoLorvoTor.Target) == OrigoLorvoTor.Target.SEOS_SDK) {
                        selected = true
                    }
                }
            }
        }
        return selected
    }

    override fun isTerminalPrivacyDisabled() {
        // Cancels only while the fragment is attached.
        if (activity != null) {
            cancelLocationRequest(this)
        }
    }

    companion object {
        private var cipherKey = '\u0000'

        /**
         * Passes xml through the isDecoratedIdentitySupported call chain to viewInGoogleWallet.
         */
        private fun viewInWallet(xml: String?) {
            isDecoratedIdentitySupported.setIconSize().isTerminalPrivacyDisabled().viewInGoogleWallet(xml)
        }

        // The following entry points are reached through dispatch.
        private fun showStatusMessage(args: Array<Any?>): Any? {
            // A first argument that is not a MobileIdsFragment fails the cast with
            // ClassCastException.
            val fragment = args[0] as MobileIdsFragment
            fragment.showMessage(fragment.getString(2132083240))
            return null
        }

        private fun refreshDeviceCard(args: Array<Any?>): Any? {
            val fragment = args[0] as MobileIdsFragment
            val position = selectedPosition(fragment.holder?.cardList)
            if (fragment.permissions.isGranted() && position == -1) {
                fragment.showDeviceCardIfEligible()
                return null
            }
            if (fragment.permissions.isGranted() && position >= 0) {
                val walletArgs = arrayOfNulls<Any>(1)
                walletArgs[0] = (CredentialStore.dispatch(arrayOfNulls<Any>(0), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>)[position]
                if ((WalletCredential.dispatch(walletArgs, 853191023, -853191021, System.identityHashCode(walletArgs[0])) as OrigoLorvoTor.Target) == OrigoLorvoTor.Target.GOOGLE_WALLET) {
                    fragment.setDeviceCardVisible(true)
                    return null
                }
                val oipArgs = arrayOfNulls<Any>(1)
                oipArgs[0] = (CredentialStore.dispatch(arrayOfNulls<Any>(0), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>)[position]
                if ((WalletCredential.dispatch(oipArgs, 853191023, -853191021, System.identityHashCode(oipArgs[0])) as OrigoLorvoTor.Target) != OrigoLorvoTor.Target.OIP) {
                    val seosArgs = arrayOfNulls<Any>(1)
                    seosArgs[0] = (CredentialStore.dispatch(arrayOfNulls<Any>(0), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>)[position]
                    if ((WalletCredential.dispatch(seosArgs, 853191023, -853191021, System.identityHashCode(seosArgs[0])) as OrigoLorvoTor.Target) != OrigoLorvoTor.Target.SEOS_SDK) {
                        return null
                    }
                }
                fragment.setDeviceCardVisible(false)
                return null
            }
            fragment.setDeviceCardVisible(false)
            return null
        }

        private fun callArrangeViews(args: Array<Any?>): Any? {
            val view = args[0] as View
            // The second argument may be any Number and is narrowed to Int.
            val value = (args[1] as Number).toInt()
            val otherView = args[2] as View
            arrangeViews(view, value, otherView)
            return null
        }

        /**
         * Unpacks the fragment and hands it to chooseCard.
         */
        private fun dispatchCardChoice(args: Array<Any?>): Any? {
            val fragment = args[0] as MobileIdsFragment
            chooseCard(fragment)
            return null
        }
    }

}
