/*
 * Drives the mobile IDs tab: it shows or hides the nearby readers area, asks for location access
 * before starting a location scan, and hands a pending reset, with its reason, to a dispatch call.
 * Reader taps from the adapter go straight to the view model, which holds the reader logic. The
 * view binding lives only between view creation and onDestroyView, so every use of it checks for
 * null. onStop detaches the wallet card status listener and marks the application as not in the
 * foreground. The counters in the companion object are static, so every instance of the fragment
 * shares them.
 */
package o

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileAccessResetReason
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsViewModel
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter
import com.google.android.material.snackbar.Snackbar
import com.selbevia.origo.ip.OrigoLocationHandle
import com.selbevia.origo.ip.OrigoLocationListener
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener
import java.lang.reflect.Method
import kotlin.jvm.internal.Intrinsics

class MobileIdsFragment : BaseFragment(), LocationPermissionDialog.Listener,
    NearByReadersAdapter.ReaderListener, StatusNotifier.Callback, OrigoLocationListener,
    OrigoWalletCardStatusListener {
    /**
     * Only its null state is checked, in updateReadersVisibility; the settings themselves are read
     * through static MobileAccessSettings calls.
     */
    private var accessHelper: MobileAccessSettings? = null
    private var readersAdapter: NearByReadersAdapter? = null
    /**
     * Set to null in onDestroyView, so code that may run after the view is gone reads it into a
     * local and checks for null first.
     */
    private var viewHolder: MobileIdsViewBinding? = null
    private var snackbar: Snackbar? = null
    private var statusListener: StatusNotifier? = null
    /**
     * A nullable cast: it yields null when the fragment is detached, but throws ClassCastException
     * if the host is some other activity type.
     */
    private val hostActivity: MobileAccessTabsActivity? get() = activity as MobileAccessTabsActivity?
    private var locationHandle: OrigoLocationHandle? = null
    /**
     * Unregistered from the host activity in onDestroyView, so it has to be registered on that
     * same activity before then, or unregisterReceiver throws IllegalArgumentException.
     */
    private val stateReceiver: BroadcastReceiver

    /**
     * Static fields, shared by every instance of the fragment and kept across view and fragment
     * recreation.
     */
    companion object {
        private var stringCounter = 0
        private var stringState = 0
        private var swipeCounter = 0
        private var layoutCounter = 0
        private var stringKey = '\u0000'
        private var stringTable: CharArray? = null
    }

    /**
     * Does anything only when the readers list reports a first visible position of zero or more,
     * active is true and canShowReaders() allows it. With readers enabled, the title and hint
     * become VISIBLE and the view model refreshes the list. Otherwise they turn INVISIBLE, which
     * keeps their layout space so the screen does not shift.
     */
    private fun updateReadersVisibility(active: Boolean) {
        val i = 2 % 2
        val i1 = swipeCounter + 75
        layoutCounter = i1 % 128
        val i2 = i1 % 2
        if (i2 == 0) {
            throw NullPointerException()
        }
        val binding = viewHolder
        // The binding may be null here; it is passed on without a check, so firstVisiblePosition
        // must accept null.
        if (firstVisiblePosition(binding?.readersList) >= 0 && active && canShowReaders()) {
            if (accessHelper == null) {
                val i3 = layoutCounter + 121
                swipeCounter = i3 % 128
                val i4 = i3 % 2
                // Throws when accessHelper was never set, so it has to be assigned before the
                // readers area is first updated.
                Intrinsics.throwUninitializedPropertyAccessException("")
            }
            val enabled = MobileAccessSettings.isNearbyReadersEnabled()
            val visibility = if (enabled) View.VISIBLE else View.INVISIBLE
            val binding1 = viewHolder
            if (binding1 != null) {
                if (active) {
                    binding1.readersTitle.visibility = visibility
                } else {
                    binding1.readersTitle.visibility = View.INVISIBLE
                }
                binding1.readersHint.visibility = visibility
            }
            if (enabled) {
                // Refreshes only when nearby readers are enabled, so no reader lookup runs while
                // the section is hidden.
                getViewModel().refreshNearbyReaders()
                val i4 = swipeCounter + 67
                layoutCounter = i4 % 128
                val i5 = i4 % 2
            }
        }
    }

    /**
     * Steps run in order: the base class stops first, then the session state dispatch runs, then
     * this fragment stops receiving wallet card status callbacks, then the view model is notified.
     * The foreground flag is cleared last, and that needs a host activity.
     */
    override fun onStop() {
        val i = 2 % 2
        super.onStop()
        val sessionHolder = SessionState.holder
        SessionState.Holder.dispatch(arrayOf<Any?>(), 1556508230, -1556508230, System.currentTimeMillis().toInt())
        com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize().isTerminalPrivacyDisabled()
            .removeWalletCardStatusListener(this)
        val os = arrayOfNulls<Any>(1)
        os[0] = getViewModel()
        MobileIdsViewModel.dispatch(os, -907789037, 907789045, System.identityHashCode(os[0]))
        val tabsActivity: Activity? = hostActivity
        if (tabsActivity == null) {
            val i1 = swipeCounter + 79
            layoutCounter = i1 % 128
            val i2 = i1 % 2
            // A missing host activity fails here, before the non-null assertion below could throw.
            Intrinsics.throwUninitializedPropertyAccessException("")
            if (i2 == 0) {
                throw NullPointerException()
            }
        }
        val application = tabsActivity!!.application
        (application as MobileAccessApplication).setInForeground(false)
        val i1 = swipeCounter + 115
        layoutCounter = i1 % 128
        val i2 = i1 % 2
    }

    /**
     * Handles a reset at most once. When the settings dispatch returns true, the pending flag is
     * cleared and the reset reason is passed on: VOLUNTARY_UNREGISTER if the user unregistered,
     * otherwise RESET_BY_TSM. With no host activity it throws before reading any settings.
     */
    private fun checkPendingReset() {
        val i = 2 % 2
        val i1 = swipeCounter + 71
        layoutCounter = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
        val host: SettingsHost? = hostActivity
        if (host == null) {
            Intrinsics.throwUninitializedPropertyAccessException("")
            val i2 = swipeCounter + 105
            layoutCounter = i2 % 128
            val i3 = i2 % 2
        }
        host!!.getSettings()
        if (MobileAccessSettings.dispatch(arrayOf<Any?>(), -2137049038, 2137049048,
                System.currentTimeMillis().toInt()) as Boolean) {
            val i2 = layoutCounter + 51
            swipeCounter = i2 % 128
            val i3 = i2 % 2
            // The flag is cleared before the reset is dispatched, so a throwing dispatch still
            // leaves the reset handled, not repeated.
            MobileAccessSettings.setResetPending(false)
            if (MobileAccessSettings.wasVoluntaryUnregister()) {
                // The return keeps the RESET_BY_TSM dispatch below from also running after a
                // voluntary unregister.
                dispatch(arrayOf<Any?>(this, MobileAccessResetReason.VOLUNTARY_UNREGISTER),
                    1765079459, -1765079446, System.identityHashCode(this))
                return
            }
            dispatch(arrayOf<Any?>(this, MobileAccessResetReason.RESET_BY_TSM),
                1765079459, -1765079446, System.identityHashCode(this))
        }
        val i2 = layoutCounter + 37
        swipeCounter = i2 % 128
        if (i2 % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Returns true only when a prompt is available and has not yet been shown; every other
     * combination gives false. The casts throw if the fragment is detached or the activity is not
     * a SettingsHost.
     */
    private fun shouldShowPrompt(): Boolean {
        val i = 2 % 2
        (activity as SettingsHost).getSettings()
        if (MobileAccessSettings.isPromptAvailable()) {
            val i1 = layoutCounter + 53
            swipeCounter = i1 % 128
            val i2 = i1 % 2
            (activity as SettingsHost).getSettings()
            if (!MobileAccessSettings.isPromptShown()) {
                val i3 = layoutCounter + 93
                swipeCounter = i3 % 128
                val i4 = i3 % 2
                return true
            }
        }
        return false
    }

    /**
     * With location permission granted, it dispatches, starts a location scan with this fragment
     * as listener, then calls the location handle if one exists. Without permission, it resets the
     * location state and shows the explanation dialog.
     */
    override fun onLocationAccessRequested() {
        val i = 2 % 2
        val i1 = swipeCounter + 117
        layoutCounter = i1 % 128
        val i2 = i1 % 2
        val frame = requireActivity()
        if (PermissionChecks.hasLocationPermission(frame)) {
            dispatch(arrayOf<Any?>(this), 521771644, -521771643, System.identityHashCode(this))
            startLocationScan(this)
            val updateHead = locationHandle
            if (updateHead != null) {
                updateHead.Ed25519KeyFormat()
                val i3 = swipeCounter + 21
                layoutCounter = i3 % 128
                val i4 = i3 % 2
                return
            }
        } else {
            resetLocationState()
            val string = getString(2132083212)
            val string1 = getString(2132083211)
            val string2 = getString(2132083340)
            val string3 = getString(2132082814)
            // The four resource strings keep this order, which showLocationDialog places into
            // argument slots 2 to 5 of the factory call.
            showLocationDialog(string, string1, string2, string3)
        }
    }

    // The positive button starts an activity for an intent action decoded at runtime.
    private fun showLocationDialog(str: String, str2: String, str3: String, str4: String) {
        // Seven slots: factory, context, the four texts and the callback, filled in just before
        // the dialog is built.
        val i = 2 % 2
        val os = arrayOfNulls<Any>(7)
        val factory = DialogFactory.instance
        val context = requireContext()
        val fragment = this
        val callback = object : DialogFactory.Callback {
            // Byte table read by decodeName; each name character is the running sum of these
            // bytes.
            private val nameBytes = byteArrayOf()
            private val nameSeed = 184
            private var decodeCounter = 0
            private var decodeState = 1
            private var clickCounter = 0
            private var clickState = 1
            private val decodeKey = 620402220

            // Rebuilds a string from encoded characters with helpers resolved by reflection.
            private fun decodeString(reverse: Boolean, offset: Int, length: Int, shift: Int, source: CharArray, out: Array<Any?>) {
                val i3 = 2 % 2
                val state = DecodeState()
                // The result buffer has exactly length characters, so source must hold at least
                // length characters or the read below throws.
                var chars = CharArray(length)
                state.index = 0
                // The loop body never advances state.index itself; it moves forward only through
                // the reflected call that receives the state object.
                while (state.index < length) {
                    val i4 = decodeState + 95
                    decodeCounter = i4 % 128
                    val i5 = i4 % 2
                    state.current = source[state.index]
                    // First pass: each character is the source code plus offset, before the
                    // reflected transform.
                    chars[state.index] = (offset + state.current.code).toChar()
                    val position = state.index
                    val c = chars[position]
                    val key = decodeKey
                    val charValue: Char
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = key
                        args[0] = c.code
                        // Methods are looked up by reflection once per integer key, then reused
                        // from the cache.
                        var method = ReflectionCache.methodCache.get(980763438)
                        if (method == null) {
                            val i6 = View.MeasureSpec.makeMeasureSpec(0, 0) + 21
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val cls = ReflectionCache.loadClass(i6,
                                11 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                                (5396 - TextUtils.indexOf("", '0')).toChar()) as Class<*>
                            val b: Byte = 0
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b, b1.toInt(), (b1 - 1).toByte(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(980763438, method)
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps target failures in InvocationTargetException, so the
                        // cause is rethrown to surface the real error.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The offset character is replaced by the result of the reflected call made
                    // with decodeKey.
                    chars[position] = charValue
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.methodCache.get(-953366518)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(Color.red(0),
                                21 - KeyEvent.getDeadChar(0, 0),
                                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()) as Class<*>
                            val b: Byte = 0
                            val b1: Byte = b
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b, b1.toInt(), b1, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-953366518, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                // Rotates left by shift. With length 5, shift 2 and "abcde", the copy puts "ab" at
                // index 3 and "cde" at index 0, giving "cdeab". A shift larger than length makes
                // arraycopy throw.
                if (shift > 0) {
                    state.rotation = shift
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                    System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
                }
                // Reversal builds a new array; as in the first loop, the index moves only through
                // the reflected call on the state object.
                if (reverse) {
                    val reversed = CharArray(length)
                    state.index = 0
                    while (state.index < length) {
                        reversed[state.index] = chars[length - state.index - 1]
                        try {
                            val args = arrayOf<Any?>(state, state)
                            var method = ReflectionCache.methodCache.get(-953366518)
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(KeyEvent.normalizeMetaState(0),
                                    21 - TextUtils.getTrimmedLength(""),
                                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val name = arrayOfNulls<Any>(1)
                                decodeName(b, b1.toInt(), b1, name)
                                method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-953366518, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                    val i4 = decodeCounter + 9
                    decodeState = i4 % 128
                    val i5 = i4 % 2
                    // The reversed buffer replaces the rotated one, so reversal is applied after
                    // rotation.
                    chars = reversed
                }
                out[0] = String(chars)
            }

            // Builds the intent action string at runtime and starts an activity with it from the
            // fragment that showed the dialog. interning means equal actions share one String
            // instance.
            override fun onPositive() {
                val i3 = 2 % 2
                val target: Fragment = fragment
                val complexToFloat = TypedValue.complexToFloat(0)
                val i4 = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 117
                val i5 = 25 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                val i6 = (ViewConfiguration.getTouchSlop() shr 8) + 24
                val cs = charArrayOf()
                val result = arrayOfNulls<Any>(1)
                decodeString(false, i4, i5, i6, cs, result)
                val action = (result[0] as String).intern()
                target.startActivity(Intent(action))
                val i7 = clickCounter + 43
                clickState = i7 % 128
                val i8 = i7 % 2
            }

            // The negative button starts nothing; apart from updating the click counters, it
            // leaves the dialog's outcome to the factory.
            override fun onNegative() {
                val i3 = 2 % 2
                val i1 = clickCounter + 15
                clickState = i1 % 128
                if (i1 % 2 == 0) {
                    throw NullPointerException()
                }
            }

            // Builds a method name from the byte table; each byte becomes one character.
            private fun decodeName(b: Byte, i: Int, b1: Byte, out: Array<Any?>) {
                val bs = nameBytes
                // Starts one byte before the table's first byte used, since the loop advances the
                // table index before each addition.
                var i1 = 3 - b * 4
                val i2 = b1 * 4
                var i3 = i * 56 + 65
                // Produces i2 + 1 characters, four per unit of b1, plus the seed.
                val bs1 = ByteArray(i2 + 1)
                var i4: Int
                if (bs == null) {
                    i4 = 0
                    i3 += i2
                } else {
                    i4 = 0
                }
                while (true) {
                    bs1[i4] = i3.toByte()
                    i1++
                    if (i4 == i2) {
                        // Masking with 0xff maps each byte to a char from 0 to 255, so negative
                        // bytes do not become high code points.
                        out[0] = String(CharArray(bs1.size) { (bs1[it].toInt() and 0xff).toChar() })
                        return
                    }
                    i4++
                    i3 += bs[i1]
                }
            }
        }
        os[0] = factory
        os[1] = context
        os[2] = str
        os[3] = str2
        os[4] = str3
        os[5] = str4
        os[6] = callback
        // The factory gets the arguments in slot order and returns a dialog handle, which is not
        // kept, so this fragment cannot dismiss the dialog later.
        val dialog = DialogFactory.Factory.dispatch(os, 768935029, -768935021, System.identityHashCode(factory)) as DialogHandle
        val i1 = swipeCounter + 73
        layoutCounter = i1 % 128
        val i2 = i1 % 2
    }

    /**
     * Clears the binding right after the base class tears down the view, then unregisters the
     * receiver only while an activity is still attached, since activity is null once detached.
     */
    override fun onDestroyView() {
        val i = 2 % 2
        val i1 = layoutCounter + 77
        swipeCounter = i1 % 128
        val i2 = i1 % 2
        super.onDestroyView()
        this.viewHolder = null
        val context: Context? = activity
        if (context != null) {
            val i3 = swipeCounter + 91
            layoutCounter = i3 % 128
            if (i3 % 2 == 0) {
                // Both branches unregister the receiver, so it is always released whenever an
                // activity is present.
                context.unregisterReceiver(this.stateReceiver)
                throw NullPointerException()
            }
            context.unregisterReceiver(this.stateReceiver)
        }
        val i3 = swipeCounter + 9
        layoutCounter = i3 % 128
        val i4 = i3 % 2
    }

    /**
     * Reader selection is handed straight to the view model, which owns what happens next.
     */
    override fun onReaderSelected(reader: NearByReader) {
        val i = 2 % 2
        val i1 = layoutCounter + 57
        swipeCounter = i1 % 128
        val i2 = i1 % 2
        getViewModel().selectReader(reader)
        val i3 = layoutCounter + 45
        swipeCounter = i3 % 128
        if (i3 % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Open requests go straight to the view model with the tapped reader.
     */
    override fun onReaderOpenRequested(reader: NearByReader) {
        val i = 2 % 2
        val i1 = layoutCounter + 39
        swipeCounter = i1 % 128
        if (i1 % 2 != 0) {
            getViewModel().openReader(reader)
            throw NullPointerException()
        }
        getViewModel().openReader(reader)
    }

    /**
     * Info requests are handed to the view model, which decides how reader details are shown.
     */
    override fun onReaderInfoRequested(reader: NearByReader) {
        val i = 2 % 2
        val i1 = swipeCounter + 85
        layoutCounter = i1 % 128
        if (i1 % 2 == 0) {
            getViewModel().showReaderInfo(reader)
            throw NullPointerException()
        }
        getViewModel().showReaderInfo(reader)
        val i2 = swipeCounter + 79
        layoutCounter = i2 % 128
        val i3 = i2 % 2
    }
}
