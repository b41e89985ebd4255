/*
 * Hosts the mobile IDs tab as a fragment that also takes subscription callbacks, nearby-reader
 * adapter events, vertical offset changes, Origo location updates and wallet card status changes.
 * Its companion offers static entry points that read or write the fragment's private fields or
 * forward to its methods. A central dispatch routine takes an argument array plus three integers
 * and runs one numbered handler. Each entry point first moves the two shared companion counters
 * on, modulo 128, and their parity picks between branches, so some results depend on earlier
 * calls. A reset travels from setIconSize(fragment, reason) through dispatch case 13 into the tabs
 * activity.
 */
package o

import android.content.BroadcastReceiver
import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileAccessResetReason
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsAdapter
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsViewModel
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.selbevia.origo.ip.OrigoLocationHandle
import com.selbevia.origo.ip.OrigoLocationListener
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener
import org.slf4j.Logger

/**
 * Implements six callback interfaces at once, so one instance can serve as the callback object for
 * subscriptions, nearby readers, offset changes, location and wallet card status.
 */
class MobileIdsFragment : BaseFragment(), SubscriptionHandler.Callback, NearByReadersAdapter.Listener,
    VerticalOffsetHelper.Listener, OrigoLocationListener, OrigoWalletCardStatusListener {
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<BottomSheetLayout>
    private lateinit var accessHelper: AccessHelper
    private lateinit var nearByReadersAdapter: NearByReadersAdapter
    private lateinit var subscription: SubscriptionHandler
    /**
     * Nullable and returned unchanged by dispatch case 15, so callers must handle null until it is
     * assigned.
     */
    private var keyFormat: ReaderGroup? = null
    /**
     * Read back through isTerminalPrivacyDisabled, which returns it without any check, so callers
     * may receive null.
     */
    private var snackbar: Snackbar? = null
    private lateinit var verticalOffset: VerticalOffsetHelper
    private lateinit var mobileIdsAdapter: MobileIdsAdapter
    /**
     * Written by setMaxEms(fragment, Int) and read by createTranslationAppearAnimator(fragment);
     * it starts at 0.
     */
    private var iconSize = 0
    /**
     * Set by dispatch case 8, where the parity of secondaryCounter, not any argument, decides
     * between true and false.
     */
    private var flag = false
    /**
     * Used by reset case 13 for beginReset and completeReset; as a lateinit property, reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var tabsActivity: MobileAccessTabsActivity
    private lateinit var locationHandle: OrigoLocationHandle
    private val nearByReadersViewModelLazy: Lazy<*>
    /**
     * Reached by static callers through loggerOf and used by the reset handler for debug messages.
     */
    private val logger: Logger
    private val mobileIdsViewModelLazy: Lazy<*>
    /**
     * Assigned from dispatch case 3, which takes os[1] as an Int.
     */
    private var selectedIndex = 0
    private val receiver: BroadcastReceiver

    companion object {
        private val decodeBytes = byteArrayOf()
        private val decodeSeed = 224
        private var decodeRound = 0
        private var decodeRoundNext = 1

        // Counters that only drive the opaque branches below.
        private var primaryCounter = 0
        /**
         * Each update takes a sum modulo 128, so for non-negative values both counters stay in 0
         * to 127; for example primaryCounter 0 plus 91 gives secondaryCounter 91, an odd value.
         */
        private var secondaryCounter = 1
        private var charKey = '\ubad7'
        private var charTable = charArrayOf()
        private var intTable = intArrayOf()

        // Routes a call to one of the handlers, chosen by a value computed from the three integers.
        @JvmStatic
        fun dispatch(os: Array<Any?>, seed: Int, offset: Int, hash: Int): Any? {
            // The selector below reduces to seed + offset for any hash: checked bit by bit, the
            // weighted OR and NOT terms cancel all but one copy each of seed and offset, and Int
            // wraparound keeps the identity. So lookAheadTest, passing 934098045 and -934098038,
            // lands on case 7 whatever identity hash it supplies.
            val notSeed = seed.inv()
            val notHash = hash.inv()
            val mixed = (offset.inv() or seed).inv()
            var result: Any? = null
            // Other callers trace the same way: 1007395063 + -1007395058 = 5 for
            // registerServiceInfoCallback(fragment, Int), 1765079459 + -1765079446 = 13 for
            // setIconSize(fragment, reason), and -240234076 + 240234087 = 11 from the private
            // createTranslationAppearAnimator. A sum outside 1 to 17 falls to the else arm.
            when (seed * 55 + offset * -107 + ((notSeed or offset).inv() or (notHash or offset).inv()) * -108
                    + ((seed or notHash).inv() or ((notSeed or hash).inv() or mixed)) * 54
                    + (hash or mixed) * 54) {
                // The array is passed on as is; each inline arm expects os[0] to be a
                // MobileIdsFragment, and any other type fails with ClassCastException.
                1 -> result = registerServiceInfoCallback(os)
                2 -> result = setMaxEms(os)
                3 -> result = setIconSize(os)
                4 -> result = handleDispatch4(os)
                // Applies a state code from os[1]: both arms of the first test are the same, so
                // states 1 and 3 take the else branch and every other state reaches the inner
                // test.
                5 -> {
                    val fragment = os[0] as MobileIdsFragment
                    val state = (os[1] as Number).toInt()
                    2 % 2
                    var counter = secondaryCounter
                    val next = counter + 19
                    primaryCounter = next % 128
                    if ((if (next % 2 != 0) state != 1 else state != 1) && state != 3) {
                        counter += 45
                        primaryCounter = counter % 128
                        // Parity of secondaryCounter + 45 decides which state is checked; state 3
                        // was excluded above, so only state 4 with an even sum triggers the call.
                        // For example, secondaryCounter 1 gives 46, so state 4 animates while
                        // state 2 does nothing.
                        if (if (counter % 2 != 0) state == 3 else state == 4) {
                            fragment.createTranslationAppearAnimator(2131099680, 8, 2131231035)
                        }
                    } else {
                        // States 1 and 3 always reach this call, whatever the counters hold.
                        fragment.createTranslationAppearAnimator(2131099736, 0, 2131230960)
                    }
                }
                6 -> result = isDecoratedIdentitySupported(os)
                7 -> result = isTerminalPrivacyDisabled(os)
                // Example: secondaryCounter 10 gives 91, which is odd, so flag becomes false;
                // secondaryCounter 11 gives 92 and flag becomes true.
                8 -> {
                    val fragment = os[0] as MobileIdsFragment
                    2 % 2
                    val next = secondaryCounter + 81
                    primaryCounter = next % 128
                    if (next % 2 != 0) {
                        fragment.flag = false
                    } else {
                        fragment.flag = true
                    }
                }
                9 -> result = setViewTopMarginAndGravity(os)
                10 -> result = scheduleImpl(os)
                11 -> result = handleDispatch11(os)
                12 -> result = handleDispatch12(os)
                // Reset handler: every reason first calls isLayoutRequested and beginReset, but
                // only the first mapped reason calls completeReset afterwards.
                13 -> {
                    val fragment = os[0] as MobileIdsFragment
                    val reason = os[1] as MobileAccessResetReason
                    2 % 2
                    fragment.isLayoutRequested()
                    fragment.tabsActivity.beginReset()
                    // The mapping turns the enum ordinal into 1, 2 or 3; any other value returns
                    // null after beginReset with nothing more done.
                    when (WhenMappings.resetReasonMapping[reason.ordinal]) {
                        1 -> {
                            val logger = fragment.logger
                            val length = TextUtils.lastIndexOf("", '0', 0, 0) + 42
                            val key = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 72).toByte()
                            // The decoder writes its result into slot 0 of this one-element array,
                            // which is then cast to String and interned before logging.
                            val decoded = arrayOfNulls<Any>(1)
                            decodeChars(charArrayOf(), length, key, decoded)
                            logger.debug((decoded[0] as String).intern())
                            val host: TabsHost = fragment.tabsActivity
                            host.getSupportButtonTintMode()
                            // The boolean false goes as the single array element to the
                            // AccessHelper dispatcher, before the tabs activity finishes the
                            // reset.
                            AccessHelper.dispatch(arrayOf<Any?>(false), -660589368, 660589369,
                                System.currentTimeMillis().toInt())
                            fragment.tabsActivity.completeReset()
                            return result
                        }
                        2 -> {
                            val logger = fragment.logger
                            val length = 33 - KeyEvent.getDeadChar(0, 0)
                            val key = (ImageFormat.getBitsPerPixel(0) + 34).toByte()
                            val decoded = arrayOfNulls<Any>(1)
                            decodeChars(charArrayOf(), length, key, decoded)
                            logger.debug((decoded[0] as String).intern())
                            // Reasons 2 and 3 log and hand a resource id to setMaxEms, then return
                            // without calling completeReset.
                            fragment.setMaxEms(2132083314)
                            return result
                        }
                        3 -> {
                            val logger = fragment.logger
                            // The packed position's sign becomes -1, 0 or 1 and feeds the decode
                            // length; this arm uses decodeInts with an int table instead of the
                            // char decoder.
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            val length = 33 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                            val decoded = arrayOfNulls<Any>(1)
                            decodeInts(length, intArrayOf(), decoded)
                            logger.debug((decoded[0] as String).intern())
                            fragment.setMaxEms(2132082857)
                            return result
                        }
                        else -> return result
                    }
                }
                14 -> result = updateHead(os)
                // Returns keyFormat, possibly null; the steps around it change the counters but
                // not the result.
                15 -> {
                    val fragment = os[0] as MobileIdsFragment
                    2 % 2
                    val counter = secondaryCounter
                    val first = counter + 91
                    primaryCounter = first % 128
                    first % 2
                    result = fragment.keyFormat
                    val second = counter + 89
                    primaryCounter = second % 128
                    second % 2
                }
                16 -> result = handleDispatch16(os)
                // Looks up a string resource and passes the text to setMaxEms.
                17 -> {
                    val fragment = os[0] as MobileIdsFragment
                    2 % 2
                    val first = primaryCounter + 93
                    secondaryCounter = first % 128
                    first % 2
                    val string = fragment.getString(2132083246)
                    fragment.setMaxEms(string)
                    val second = secondaryCounter + 109
                    primaryCounter = second % 128
                    second % 2
                }
                else -> result = createTranslationAppearAnimator(os)
            }
            // Arms that assign no result, such as 5, 8 and 17, return null.
            return result
        }

        /**
         * Static read of the private logger; primaryCounter feeds secondaryCounter first, then the
         * saved secondaryCounter feeds primaryCounter back.
         */
        @JvmStatic
        fun loggerOf(fragment: MobileIdsFragment): Logger {
            2 % 2
            val first = primaryCounter + 105
            secondaryCounter = first % 128
            val current = secondaryCounter
            first % 2
            val logger = fragment.logger
            val second = current + 101
            primaryCounter = second % 128
            if (second % 2 != 0) {
                29 / 0
            }
            return logger
        }

        @JvmStatic
        fun isChildrenDrawingCacheEnabled(fragment: MobileIdsFragment): Boolean {
            2 % 2
            val first = secondaryCounter + 43
            primaryCounter = first % 128
            first % 2
            val enabled = fragment.setChildrenDrawingCacheEnabled()
            val second = secondaryCounter + 93
            primaryCounter = second % 128
            if (second % 2 != 0) {
                throw NullPointerException()
            }
            return enabled
        }

        @JvmStatic
        fun runTranslationAnimator(fragment: MobileIdsFragment) {
            2 % 2
            val first = primaryCounter + 91
            secondaryCounter = first % 128
            fragment.createTranslationAppearAnimator(first % 2 != 0)
            val second = secondaryCounter + 79
            primaryCounter = second % 128
            if (second % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun createTranslationAppearAnimator(fragment: MobileIdsFragment): Int {
            2 % 2
            val first = primaryCounter + 91
            secondaryCounter = first % 128
            val parity = first % 2
            val iconSize = fragment.iconSize
            if (parity == 0) {
                58 / 0
            }
            return iconSize
        }

        /**
         * Target of dispatch's else arm: it calls dispatch again with a selector summing to 11, so
         * handleDispatch11 runs, and casts the outcome to ScrollChangeListener. Both branches make
         * the same call.
         */
        private fun createTranslationAppearAnimator(os: Array<Any?>): Any? {
            val fragment = os[0] as MobileIdsFragment
            2 % 2
            val first = primaryCounter + 95
            secondaryCounter = first % 128
            val listener: ScrollChangeListener?
            if (first % 2 == 0) {
                listener = dispatch(arrayOf<Any?>(fragment), -240234076, 240234087,
                    System.identityHashCode(fragment)) as ScrollChangeListener?
                68 / 0
            } else {
                listener = dispatch(arrayOf<Any?>(fragment), -240234076, 240234087,
                    System.identityHashCode(fragment)) as ScrollChangeListener?
            }
            val second = secondaryCounter + 99
            primaryCounter = second % 128
            if (second % 2 != 0) {
                throw NullPointerException()
            }
            return listener
        }

        @JvmStatic
        fun createTranslationAppearAnimator(fragment: MobileIdsFragment, status: MobileIdsViewModel.NearByReaderStatus) {
            2 % 2
            val first = primaryCounter + 39
            secondaryCounter = first % 128
            val parity = first % 2
            fragment.registerServiceInfoCallback(status)
            if (parity == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun createTranslationAppearAnimator(fragment: MobileIdsFragment, list: ArrayList<ContentScrimItem>) {
            2 % 2
            val first = secondaryCounter + 117
            primaryCounter = first % 128
            val parity = first % 2
            fragment.setIconSize(list)
            if (parity != 0) {
                throw NullPointerException()
            }
            val second = primaryCounter + 75
            secondaryCounter = second % 128
            if (second % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun isTerminalPrivacyDisabled(fragment: MobileIdsFragment): Snackbar? {
            2 % 2
            val first = secondaryCounter + 65
            var current = first % 128
            primaryCounter = current
            val parity = first % 2
            val snackbar = fragment.snackbar
            if (parity != 0) {
                throw NullPointerException()
            }
            current += 113
            secondaryCounter = current % 128
            if (current % 2 == 0) {
                throw NullPointerException()
            }
            return snackbar
        }

        @JvmStatic
        fun lookAheadTest(fragment: MobileIdsFragment) {
            2 % 2
            val first = primaryCounter + 15
            secondaryCounter = first % 128
            first % 2
            dispatch(arrayOf<Any?>(fragment), 934098045, -934098038, System.identityHashCode(fragment))
            val second = primaryCounter + 25
            secondaryCounter = second % 128
            if (second % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun registerServiceInfoCallback(fragment: MobileIdsFragment, value: Int) {
            2 % 2
            val first = primaryCounter + 53
            secondaryCounter = first % 128
            if (first % 2 == 0) {
                dispatch(arrayOf<Any?>(fragment, Integer.valueOf(value)), 1007395063, -1007395058, value)
                67 / 0
            } else {
                dispatch(arrayOf<Any?>(fragment, Integer.valueOf(value)), 1007395063, -1007395058, value)
            }
            val second = primaryCounter + 117
            secondaryCounter = second % 128
            second % 2
        }

        @JvmStatic
        fun registerServiceInfoCallback(fragment: MobileIdsFragment, list: List<LimitedConcurrencyExecutor>) {
            2 % 2
            val first = primaryCounter + 19
            secondaryCounter = first % 128
            val parity = first % 2
            fragment.setMaxEms(list)
            if (parity == 0) {
                76 / 0
            }
        }

        @JvmStatic
        fun scheduleImpl(fragment: MobileIdsFragment): MobileIdsViewModel {
            2 % 2
            val first = secondaryCounter + 33
            primaryCounter = first % 128
            if (first % 2 != 0) {
                fragment.mobileIdsViewModel()
                throw NullPointerException()
            }
            return fragment.mobileIdsViewModel()
        }

        /**
         * Case 3 target: stores os[1] as selectedIndex and returns null; os[1] must be a Number.
         */
        private fun setIconSize(os: Array<Any?>): Any? {
            val fragment = os[0] as MobileIdsFragment
            val value = (os[1] as Number).toInt()
            2 % 2
            val first = secondaryCounter + 39
            var current = first % 128
            primaryCounter = current
            val parity = first % 2
            fragment.selectedIndex = value
            if (parity != 0) {
                throw NullPointerException()
            }
            current += 87
            secondaryCounter = current % 128
            if (current % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        fun setIconSize(fragment: MobileIdsFragment, reason: MobileAccessResetReason) {
            2 % 2
            val first = primaryCounter + 69
            secondaryCounter = first % 128
            val parity = first % 2
            val args = arrayOf<Any?>(fragment, reason)
            val identityHashCode = System.identityHashCode(fragment)
            if (parity == 0) {
                dispatch(args, 1765079459, -1765079446, identityHashCode)
                79 / 0
            } else {
                dispatch(args, 1765079459, -1765079446, identityHashCode)
            }
            val second = primaryCounter + 43
            secondaryCounter = second % 128
            second % 2
        }

        @JvmStatic
        fun setMaxEms(fragment: MobileIdsFragment, iconSize: Int) {
            2 % 2
            val counter = primaryCounter
            val first = counter + 65
            secondaryCounter = first % 128
            first % 2
            fragment.iconSize = iconSize
            val second = counter + 3
            secondaryCounter = second % 128
            second % 2
        }

        @JvmStatic
        fun setMaxEms(fragment: MobileIdsFragment, enabled: Boolean) {
            2 % 2
            val first = secondaryCounter + 9
            primaryCounter = first % 128
            first % 2
            fragment.setEnabledState(enabled)
            val second = secondaryCounter + 7
            primaryCounter = second % 128
            second % 2
        }
    }
}
