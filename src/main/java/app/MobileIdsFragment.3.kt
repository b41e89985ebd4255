/*
 * A fragment that takes reader-list, location-deregistration and wallet-card-status callbacks and
 * hands most of its work to a shared dispatch function instead of running it inline. Each
 * forwarding member builds an Object array, usually led by the fragment, and passes it with two
 * integer constants and one more Int: the clock time in companion helpers, the identity hash in
 * instance members, or the integer argument itself. Getters cast what dispatch returns. Other
 * companion helpers call a named helper directly, stepping the shared counters swipeSequence and
 * layoutSequence modulo 128 around that call.
 */
package app

import android.content.BroadcastReceiver
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileAccessResetReason
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.selbevia.origo.ip.OrigoLocationHandle
import com.selbevia.origo.ip.OrigoLocationListener
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener

class MobileIdsFragment : BaseFragment(), Unsubscribe.ServiceInfoCallback,
    NearByReadersAdapter.Listener, VerticalOffsetEnabled.Listener, OrigoLocationListener,
    OrigoWalletCardStatusListener {
    companion object {
        /**
         * Byte source for decodeString, read from an offset with each byte added to a running
         * value.
         */
        private val encodedData: ByteArray = byteArrayOf()
        /**
         * Shared step counters, starting at 0 and 1; each update reads one counter, adds a
         * constant and stores the result modulo 128 into the other.
         */
        private var swipeSequence: Int = 0
        private var layoutSequence: Int = 1
        private var stackOffsets: IntArray? = null

        // Builds a string from the running sum of encodedData bytes and stores it in os[0].
        private fun decodeString(i: Int, s: Short, s1: Short, os: Array<Any?>) {
            val bs = encodedData
            // i1 is the read offset and is incremented before each read, so with i = 0 it starts
            // at 3 and the first byte read is index 4.
            var i1 = 3 - i * 4
            // i2 is the running character value and i3 the output length; for example s = -1 gives
            // i3 = 4, and s1 = 0 makes the first character 66.
            var i2 = s1 + 66
            val i3 = 1 - s * 3
            val bs1 = ByteArray(i3)
            var i4: Int
            if (bs == null) {
                i4 = 0
                i2 += i1
            } else {
                i4 = 0
            }
            while (true) {
                // toByte keeps only the low 8 bits of the running sum, and ISO_8859_1 then maps
                // each byte to exactly one character.
                bs1[i4] = i2.toByte()
                i4++
                i1++
                if (i4 != i3) {
                    i2 += bs[i1]
                    continue
                }
                break
            }
            os[0] = String(bs1, Charsets.ISO_8859_1)
        }

        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            // Throws the given throwable as it is, so this function never returns a value.
            throw thrown
        }

        private fun reloadMobileIds(key: MobileIdsFragment) {
            // The two constants here add up to 6; each dispatching member in this class passes a
            // pair with a different sum, running from 0 to 17.
            dispatch(arrayOf(key), -2036448464, 2036448470, System.currentTimeMillis().toInt())
        }

        fun refreshAll(key: MobileIdsFragment) {
            dispatch(arrayOf(key), -2080126947, 2080126955, System.currentTimeMillis().toInt())
        }

        fun setStatus(key: MobileIdsFragment, i: Int) {
            // The integer goes to dispatch twice: boxed inside the array and as the last Int
            // argument.
            dispatch(arrayOf(key, i), -192734448, 192734451, i)
        }

        fun obtainKeyFormat(key: MobileIdsFragment): FragmentState? {
            // A non-null result of another type makes this cast throw ClassCastException.
            return dispatch(arrayOf(key), 442511969, -442511954, System.currentTimeMillis().toInt()) as FragmentState?
        }

        fun scrollStateOf(key: MobileIdsFragment): ScrollTracker? {
            return dispatch(arrayOf(key), 1345788108, -1345788108, System.currentTimeMillis().toInt()) as ScrollTracker?
        }

        fun configureBottomSheet(behavior: BottomSheetBehavior<*>) {
            val i = 2 % 2
            // Worked step: with swipeSequence 0 the sum is 41, so layoutSequence becomes 41 and
            // its odd parity sends control to the return.
            val i1 = swipeSequence + 41
            layoutSequence = i1 % 128
            val i2 = i1 % 2
            applyBehavior(behavior)
            if (i2 != 0) {
                return
            }
            throw NullPointerException()
        }

        fun applyText(key: MobileIdsFragment, s: String) {
            val i = 2 % 2
            val i1 = swipeSequence + 75
            layoutSequence = i1 % 128
            val i2 = i1 % 2
            setTextValue(key, s)
            if (i2 == 0) {
                val i3 = 94 / 0
            }
            // This second step reads layoutSequence and writes swipeSequence, the reverse of the
            // first step.
            val i3 = layoutSequence + 47
            swipeSequence = i3 % 128
            if (i3 % 2 != 0) {
                throw NullPointerException()
            }
        }

        fun refresh(key: MobileIdsFragment) {
            dispatch(arrayOf(key), 1281010149, -1281010140, System.currentTimeMillis().toInt())
        }

        fun attachView(key: MobileIdsFragment, view: View) {
            val i = 2 % 2
            val i1 = swipeSequence + 19
            layoutSequence = i1 % 128
            val i2 = i1 % 2
            bindView(key, view)
            val i3 = layoutSequence + 97
            swipeSequence = i3 % 128
            if (i3 % 2 != 0) {
                val i4 = 59 / 0
            }
        }

        fun reloadKey(key: MobileIdsFragment) {
            val i = 2 % 2
            val i1 = swipeSequence + 5
            layoutSequence = i1 % 128
            val i2 = i1 % 2
            // The work itself is done by reloadMobileIds, which forwards to dispatch; the counter
            // steps around it do not affect the call.
            reloadMobileIds(key)
            val i3 = swipeSequence + 1
            layoutSequence = i3 % 128
            val i4 = i3 % 2
        }

        fun setView(key: MobileIdsFragment, view: View) {
            val i = 2 % 2
            val i1 = swipeSequence + 37
            layoutSequence = i1 % 128
            val i2 = i1 % 2
            showView(key, view)
            val i3 = swipeSequence + 29
            layoutSequence = i3 % 128
            if (i3 % 2 == 0) {
                throw NullPointerException()
            }
        }

        fun logStack(key: MobileIdsFragment) {
            val i = 2 % 2
            // Unlike the neighbouring wrappers, this one reads layoutSequence first and writes
            // swipeSequence before calling printStack.
            val i1 = layoutSequence + 43
            swipeSequence = i1 % 128
            val i2 = i1 % 2
            printStack(key)
            val i3 = swipeSequence + 103
            layoutSequence = i3 % 128
            if (i3 % 2 == 0) {
                return
            }
        }

        fun dispatchViews(view: View, i: Int, view1: View) {
            // Here the array holds two views and the integer, not the fragment, and the integer is
            // also the last Int argument.
            dispatch(arrayOf( view,  i,  view1), -252019780, 252019796, i)
        }
    }

    private var stateIndex: Int = 0
    private var unsubscribe: Unsubscribe? = null
    private var readersAdapter: NearByReadersAdapter? = null
    private var locationHandle: OrigoLocationHandle? = null
    private var verticalOffset: VerticalOffsetEnabled? = null
    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var receiver: BroadcastReceiver
    private var snackbar: Snackbar? = null
    override fun refreshContent() {
        // Instance members pass this fragment's identity hash as the last argument, not the clock
        // time.
        dispatch(arrayOf(this), -130770951, 130770968, System.identityHashCode(this))
    }

    override fun setMaxEms(status: OrigoLocationListener.DeregistrationStatus) {
        val i = 2 % 2
        // Only steps swipeSequence from layoutSequence by 65 modulo 128, so with layoutSequence 1
        // it becomes 66; the status argument is never read.
        val i1 = layoutSequence + 65
        swipeSequence = i1 % 128
        val i2 = i1 % 2
        if (i2 != 0) {
            return
        }
    }

    override fun onReadersChanged() {
        dispatch(arrayOf(this), -1748305516, 1748305528, System.identityHashCode(this))
    }

    private fun retryScan() {
        dispatch(arrayOf(this), 521771644, -521771643, System.identityHashCode(this))
    }

    private fun stopScan() {
        dispatch(arrayOf(this), 752080326, -752080322, System.identityHashCode(this))
    }

    private fun startScan() {
        dispatch(arrayOf(this), 934098045, -934098038, System.identityHashCode(this))
    }

    private fun updateStatusIndex(i: Int) {
        // As in setStatus, the integer is passed both in the array and as the last argument.
        dispatch(arrayOf(this, i), 1007395063, -1007395058, i)
    }

    private fun handleResetReason(reason: MobileAccessResetReason) {
        dispatch(arrayOf(this, reason), 1765079459, -1765079446, System.identityHashCode(this))
    }

    private fun recyclerLayoutState(): RecyclerView.setViewTopMarginAndGravity? {
        // The cast accepts null, so a null result from dispatch passes through unchanged.
        return dispatch(arrayOf(this), -1932899790, 1932899804, System.identityHashCode(this)) as RecyclerView.setViewTopMarginAndGravity?
    }

    private fun scrollState(): ScrollTracker? {
        return dispatch(arrayOf(this), -240234076, 240234087, System.identityHashCode(this)) as ScrollTracker?
    }

    private fun sectionHeaderHolder(): RecyclerView.setViewTopMarginAndGravity? {
        return dispatch(arrayOf(this), 448759172, -448759170, System.identityHashCode(this)) as RecyclerView.setViewTopMarginAndGravity?
    }

    private fun updateEmptyState() {
        dispatch(arrayOf(this), 1016843963, -1016843953, System.identityHashCode(this))
    }
}
