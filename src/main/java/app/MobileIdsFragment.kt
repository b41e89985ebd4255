/*
 * Hosts a fragment that reacts to event, status, location and wallet-card callbacks, and to one
 * broadcast action. The init block sets up two lazily resolved view models, one scoped to the
 * fragment and one to its activity, and names the logger from a decoded prefix plus the class
 * name. When the nested receiver sees the matching action and the fragment accepts it, it
 * refreshes the host activity, enables the session state, updates the fragment's state and shows
 * its snackbar if hidden. The companion's static helpers forward to instance methods or read the
 * shared model.
 */
package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsViewModel
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter
import com.selbevia.origo.ip.OrigoLocationHandle
import com.selbevia.origo.ip.OrigoLocationListener
import com.selbevia.origo.logger.OrigoLogger
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener
import java.lang.reflect.Method
import kotlin.LazyThreadSafetyMode
import org.slf4j.Logger

/**
 * Passes a zero byte to the base constructor and implements five listener interfaces, so every one
 * of their callbacks lands on this single object.
 */
class MobileIdsFragment : BaseFragment(0.toByte()), EventSource.Listener, NearByReadersAdapter.Listener,
    StatusSource.Listener, OrigoLocationListener, OrigoWalletCardStatusListener {
    /**
     * Each nullable reference below starts as null, so any reader must handle the unset case.
     */
    private var accessHelper: SessionState? = null
    private var nearByReadersAdapter: NearByReadersAdapter? = null
    private var eventSource: EventSource? = null
    private var statusSource: StatusSource? = null
    private var mobileAccessTabsActivity: MobileAccessTabsActivity? = null
    private var locationHandle: OrigoLocationHandle? = null
    /**
     * Resolved only on the first read of value, from this fragment's own ViewModelStore, so the
     * model lives as long as the fragment's store.
     */
    private val viewModelLazy: Lazy<MobileIdsViewModel>
    private val logger: Logger
    /**
     * Scoped to the hosting activity's store, so it is shared with other fragments of that
     * activity that ask for SharedStateViewModel the same way. The first read calls
     * requireActivity(), which throws IllegalStateException if the fragment is not attached at
     * that moment.
     */
    private val sharedViewModelLazy: Lazy<SharedStateViewModel>
    /**
     * Set to -1 in init.
     */
    private var connectionState: Int
    /**
     * Holds a strong reference to this fragment through ActionReceiver.
     */
    private val receiver: BroadcastReceiver

    init {
        val fragment: Fragment = this
        val function: () -> Fragment = { fragment }
        // LazyThreadSafetyMode.NONE means the owner lookup is not synchronized. The lambda hands
        // back the fragment itself as the ViewModelStoreOwner.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { function() as ViewModelStoreOwner }
        // Takes three lambdas: the store, the creation extras and the factory. If the owner does
        // not implement HasDefaultViewModelProviderFactory, it falls back to CreationExtras.Empty
        // and the fragment's own default factory.
        viewModelLazy = ViewModelLazies.createViewModelLazy(
            fragment,
            MobileIdsViewModel::class,
            { ownerLazy.value.viewModelStore },
            {
                (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            {
                (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
        )
        val loggerFactory = OrigoLogger.getLoggerFactory()
        val simpleName = MobileIdsFragment::class.simpleName
        val cs = charArrayOf()
        val i = KeyEvent.getDeadChar(0, 0) + 13
        val b = (80 - View.MeasureSpec.makeMeasureSpec(0, 0)).toByte()
        val os = arrayOfNulls<Any>(1)
        // decodeChars receives an empty char array and two computed arguments and writes its
        // result string into os[0]. That string is then interned, so equal results share one
        // instance.
        decodeChars(cs, i, b, os)
        val s = (os[0] as String).intern()
        // The logger name is the decoded prefix followed directly by the class's simple name, with
        // no separator.
        logger = loggerFactory.getLogger(StringBuilder(s).append(simpleName).toString())
        sharedViewModelLazy = ViewModelLazies.createViewModelLazy(
            fragment,
            SharedStateViewModel::class,
            { fragment.requireActivity().viewModelStore },
            { fragment.requireActivity().defaultViewModelCreationExtras },
            { fragment.requireActivity().defaultViewModelProviderFactory }
        )
        // Starts at -1 before any connection update arrives.
        connectionState = -1
        receiver = ActionReceiver(this)
    }

    /**
     * Reacts to a single broadcast action on behalf of the fragment it was built with. All
     * receivers share the counters and keys in the companion.
     */
    private class ActionReceiver(private val fragment: MobileIdsFragment) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val i1 = 2 % 2
            // A null action never equals the decoded string, so such intents are ignored.
            val action = intent.action
            val i2 = Color.green(0) + 15
            val cs1 = charArrayOf()
            val os1 = arrayOfNulls<Any>(1)
            // Decodes the action name to compare against into os1[0], using a length computed from
            // Color.green(0) and an empty input array.
            decodeCharPairs(i2, cs1, os1)
            if (action == (os1[0] as String).intern()) {
                val i3 = flowState + 67
                // Advances the shared flow counters modulo 128 on the matching path.
                flowCounter = i3 % 128
                val i4 = i3 % 2
                // All the work below runs only when shouldHandleBroadcast accepts this fragment.
                if (MobileIdsFragment.shouldHandleBroadcast(fragment)) {
                    val i5 = flowCounter + 41
                    flowState = i5 % 128
                    val i6 = i5 % 2
                    val activity = fragment.activity
                    (activity as HostActivity).refresh()
                    // Enables the session state before updateState runs, so updateState sees it
                    // enabled.
                    SessionState.setEnabled(true)
                    MobileIdsFragment.updateState(fragment)
                    val snackbar = MobileIdsFragment.snackbarOf(fragment)
                    if (snackbar == null) {
                        // The snackbar must exist by now. If it is missing, this throws
                        // UninitializedPropertyAccessException with an empty message.
                        throw UninitializedPropertyAccessException("")
                    }
                    // Shows the snackbar only when it is hidden, so a visible one is not shown
                    // again.
                    if (!snackbar.isShown) {
                        val bar = MobileIdsFragment.snackbarOf(fragment)
                        if (bar == null) {
                            val i7 = flowState + 65
                            flowCounter = i7 % 128
                            val i8 = i7 % 2
                            throw UninitializedPropertyAccessException("")
                        }
                        bar.show()
                    }
                    // Passes the fragment in an array with two fixed int arguments. The current
                    // time is truncated to Int, keeping only the low 32 bits of the milliseconds.
                    MobileIdsFragment.dispatch(
                        arrayOf<Any?>(fragment), -2080126947, 2080126955,
                        System.currentTimeMillis().toInt()
                    )
                    val i7 = flowState + 103
                    flowCounter = i7 % 128
                    val i8 = i7 % 2
                }
            }
        }

        companion object {
            /**
             * Kept in the companion, so every ActionReceiver reads and changes the same table,
             * counters and keys.
             */
            private val byteTable = byteArrayOf()
            private val tableOffset = 24
            private var charCounter = 0
            private var charState = 1
            private var flowCounter = 0
            private var flowState = 1
            /**
             * These four key chars feed the rounds of decodeCharPairs. The first and last are
             * mixed into the shift terms, and the middle two are passed to the reflective method.
             */
            private var key0 = '\ubf77'
            private var key1 = '\u1903'
            private var key2 = '\uc8d5'
            private var key3 = '\u2813'

            // Decodes the character pairs in 16 rounds through reflectively loaded helpers.
            private fun decodeCharPairs(i: Int, cs: CharArray, os: Array<Any?>) {
                val i1 = 2 % 2
                val state = DecodeState()
                val cs1 = CharArray(cs.size)
                state.index = 0
                val cs2 = CharArray(2)
                // Input is read two chars at a time, so cs must have an even length; an odd length
                // makes cs[state.index + 1] go out of bounds. Nothing here advances state.index,
                // so the loop ends only if the method invoked after each pair moves it forward.
                val i2 = charCounter + 119
                charState = i2 % 128
                val i3 = i2 % 2
                while (state.index < cs.size) {
                    cs2[0] = cs[state.index]
                    cs2[1] = cs[state.index + 1]
                    // The round value starts at 58224 and drops by 40503 each round, so it runs
                    // 58224, 17721, -22782 and so on through 16 rounds, using plain Int
                    // arithmetic.
                    var i4 = 58224
                    var i5 = 0
                    try {
                        while (i5 < 16) {
                            val i6 = charState + 81
                            charCounter = i6 % 128
                            val i7 = i6 % 2
                            val c = cs2[1]
                            val c1 = cs2[0]
                            // The key is XORed with a long constant and truncated by
                            // toInt().toChar(), so only its low 16 bits enter the sum.
                            val i8 = (c1.code + i4) xor
                                ((c1.code shl 4) + (key0.code.toLong() xor 0xabc0e495a7cd21aL).toInt().toChar().code)
                            val i9 = c1.code ushr 5
                            val firstKey = key1
                            val os1 = arrayOfNulls<Any>(4)
                            os1[3] = firstKey.code
                            os1[2] = i9
                            os1[1] = i8
                            os1[0] = c.code
                            // The Method is looked up by a fixed id and loaded reflectively only
                            // on a cache miss. The loaded Method is then stored under that id for
                            // later rounds.
                            var o1 = RuntimeLoader.methodCache.get(754322296)
                            if (o1 == null) {
                                val c2 = RuntimeLoader.loadClass(
                                    ExpandableListView.getPackedPositionGroup(0L) + 21,
                                    11 - TextUtils.getOffsetBefore("", 0),
                                    ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 5397).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val os2 = arrayOfNulls<Any>(1)
                                decodeBytes(b.toInt(), b1.toInt(), b1.toShort(), os2)
                                o1 = c2.getMethod(
                                    os2[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                )
                                RuntimeLoader.methodCache.put(754322296, o1)
                            }
                            // A static call (null receiver) that takes four Ints and returns the
                            // new second char of the pair.
                            val charValue = (o1 as Method).invoke(null, *os1) as Char
                            cs2[1] = charValue
                            // The second half-round uses the just-updated second char to compute
                            // the new first char, so the two halves must run in this order.
                            val c2 = cs2[0]
                            val i10 = (charValue.code + i4) xor
                                ((charValue.code shl 4) + (key3.code.toLong() xor 0xabc0e495a7cd21aL).toInt().toChar().code)
                            val i11 = charValue.code ushr 5
                            val secondKey = key2
                            val os3 = arrayOfNulls<Any>(4)
                            os3[3] = secondKey.code
                            os3[2] = i11
                            os3[1] = i10
                            os3[0] = c2.code
                            // Reads the same cache id that the first lookup writes.
                            var o2 = RuntimeLoader.methodCache.get(754322296)
                            if (o2 == null) {
                                val i12 = Color.rgb(0, 0, 0) + 16777237
                                val i13 = 10 - TextUtils.lastIndexOf("", '0')
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                val c3 = RuntimeLoader.loadClass(
                                    i12, i13,
                                    ((when {
                                        elapsedCpuTime < 0L -> -1
                                        elapsedCpuTime == 0L -> 0
                                        else -> 1
                                    }) + 5396).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val os2 = arrayOfNulls<Any>(1)
                                decodeBytes(b.toInt(), b1.toInt(), b1.toShort(), os2)
                                o2 = c3.getMethod(
                                    os2[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                )
                                RuntimeLoader.methodCache.put(754322296, o2)
                            }
                            val charValue1 = (o2 as Method).invoke(null, *os3) as Char
                            cs2[0] = charValue1
                            i4 -= 40503
                            i5++
                        }
                        // The finished pair is stored at the current position before the state
                        // object is handed to the method cached under id 18000173.
                        cs1[state.index] = cs2[0]
                        cs1[state.index + 1] = cs2[1]
                        val os1 = arrayOf<Any?>(state, state)
                        var o1 = RuntimeLoader.methodCache.get(18000173)
                        if (o1 == null) {
                            val blue = Color.blue(0)
                            val currentThreadTimeMillis = android.os.SystemClock.currentThreadTimeMillis()
                            val maxVolume = AudioTrack.getMaxVolume()
                            val c = RuntimeLoader.loadClass(
                                blue,
                                22 - (when {
                                    currentThreadTimeMillis < -1L -> -1
                                    currentThreadTimeMillis == -1L -> 0
                                    else -> 1
                                }),
                                ((when {
                                    maxVolume > 0.0f -> 1
                                    maxVolume == 0.0f -> 0
                                    else -> -1
                                }) - 1).toChar()
                            ) as Class<*>
                            val b: Byte = 1
                            val b1 = (b - 1).toByte()
                            val os2 = arrayOfNulls<Any>(1)
                            decodeBytes(b.toInt(), b1.toInt(), b1.toShort(), os2)
                            o1 = c.getMethod(os2[0] as String, Any::class.java, Any::class.java)
                            RuntimeLoader.methodCache.put(18000173, o1)
                        }
                        (o1 as Method).invoke(null, *os1)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                // Keeps only the first i chars. i larger than cs.size makes the String constructor
                // throw.
                os[0] = String(cs1, 0, i)
            }

            // Builds a string from running sums over the byte table.
            private fun decodeBytes(i: Int, i1: Int, s: Short, os: Array<Any?>) {
                var i2 = 4 - i1 * 2
                val i3 = s * 4 + 1
                val bs = byteTable
                var i4 = i + 99
                val bs1 = ByteArray(i3)
                var i5: Int
                if (bs == null) {
                    i4 = i2 + i4
                    i2++
                    i5 = 0
                } else {
                    i5 = 0
                }
                while (true) {
                    val i6 = i5 + 1
                    bs1[i5] = i4.toByte()
                    if (i6 == i3) {
                        // Each byte becomes one char with a zero high byte.
                        os[0] = String(CharArray(i3) { (bs1[it].toInt() and 0xff).toChar() })
                        return
                    }
                    i4 += bs[i2]
                    i2++
                    i5 = i6
                }
            }
        }
    }

    /**
     * Reading value obtains the model from the fragment's store, creating it on first use through
     * the factory given in init.
     */
    private fun getViewModel(): MobileIdsViewModel {
        val i = 2 % 2
        val i1 = swipeCounter + 33
        layoutCounter = i1 % 128
        if (i1 % 2 == 0) {
            val model = viewModelLazy.value
            throw NullPointerException()
        }
        val model = viewModelLazy.value
        val i2 = layoutCounter + 101
        swipeCounter = i2 % 128
        val i3 = i2 % 2
        return model
    }

    /**
     * Counters shared by the static helpers and getViewModel, each stepped modulo 128.
     */
    companion object {
        private var charCounter = 0
        private var charState = 0
        private var swipeCounter = 0
        private var layoutCounter = 1

        @JvmStatic
        fun callUpdateViews(key: MobileIdsFragment) {
            val i = 2 % 2
            val i1 = layoutCounter + 43
            swipeCounter = i1 % 128
            val i2 = i1 % 2
            key.updateViews()
            if (i2 != 0) {
                throw NullPointerException()
            }
            val i3 = layoutCounter + 87
            swipeCounter = i3 % 128
            val i4 = i3 % 2
        }

        @JvmStatic
        fun callUpdateContent(key: MobileIdsFragment) {
            val i = 2 % 2
            val i1 = swipeCounter + 113
            layoutCounter = i1 % 128
            val i2 = i1 % 2
            key.updateContent()
            if (i2 == 0) {
                val i3 = 46 / 0
            }
        }

        @JvmStatic
        private fun getSharedViewModel(os: Array<Any?>): Any? {
            val key = os[0] as MobileIdsFragment
            val i = 2 % 2
            val i1 = layoutCounter + 91
            swipeCounter = i1 % 128
            val i2 = i1 % 2
            val changes = key.sharedViewModelLazy.value
            val i3 = swipeCounter + 63
            layoutCounter = i3 % 128
            if (i3 % 2 == 0) {
                throw NullPointerException()
            }
            return changes
        }
    }
}
