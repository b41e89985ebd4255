/*
 * Hosts a tab fragment that binds itself to a MobileAccessTabsActivity host when attached and sets
 * the primary UI color there. Its companion holds a routine that rebuilds a string from an int
 * array. That routine maps each entry of encodedValues through a static method found by reflection
 * to get subkeys, runs every pair of ints through sixteen rounds plus a final whitening step, and
 * collects the resulting chars in one buffer. Reflected methods are looked up once and kept in
 * ReflectionCache.methodCache under fixed integer keys. The companion counters are mutable state
 * that every call rewrites.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter
import com.selbevia.origo.ip.OrigoLocationListener
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener
import java.lang.reflect.Method

class MobileIdsTabFragment : BaseFragment(), TabEvents.Listener, NearByReadersAdapter.Listener, MobileIdsAdapter.Listener, OrigoLocationListener, OrigoWalletCardStatusListener {
    private var mobileIdsAdapter: MobileIdsAdapter? = null
    /**
     * Set only in onAttach, so any use before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabsActivity: MobileAccessTabsActivity
    override fun onAttach(context: Context) {
        flagCounter = (decodeIndex + 47) % 128
        super.onAttach(context)
        val obj = getActivity()
        // The cast fails with an exception if the fragment is hosted by any other activity type,
        // or if getActivity returns null.
        this.tabsActivity = obj as MobileAccessTabsActivity
        tabsActivity.applyColor(R.color.uiColorPrimary)
    }

    companion object {
        private var decodeIndex = 0
        private var counterB = 0
        private var counterA = 0
        private var flagCounter = 0
        private var encodedValues: IntArray? = null

        /**
         * Decrypts [encoded] with a 16-round Feistel cipher keyed by [encodedValues]
         * and stores the first [i] characters as a String in os[0].
         */
        private fun decodeString(i: Int, encoded: IntArray, os: Array<Any?>) {
            // CipherState carries the current block position (index) and the two 32-bit halves
            // (left, right) that every round reads and writes.
            val state = CipherState()
            val block = CharArray(4)
            // Each input int yields two 16-bit chars, so a four-int input gives an eight-char
            // buffer.
            val cArr = CharArray(encoded.size * 2)

            // The key array is transformed once here; only its length is used afterwards.
            var keys = encodedValues
            if (keys != null) {
                counterB = (counterA + 101) % 128
                val transformed = IntArray(keys.size)
                for (index in keys.indices) {
                    transformed[index] = try {
                        // The method is resolved on first use only and then read from the cache,
                        // so later entries and later calls skip the reflective lookup.
                        var method = ReflectionCache.methodCache.get(-1578171319)
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val c = ReflectionCache.findClass(TextUtils.getOffsetBefore("", 0), Color.alpha(0) + 21,
                                (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 0x31, name)
                            method = c.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1578171319, method)
                        }
                        (method as Method).invoke(null, keys[index]) as Int
                    } catch (e: Throwable) {
                        // Rethrowing the cause unwraps the reflection wrapper, so callers see the
                        // invoked method's own exception.
                        throw e.cause ?: e
                    }
                }
                keys = transformed
            }
            // The !! throws NullPointerException when encodedValues was never set, before any
            // decoding starts.
            val length = keys!!.size

            // Subkeys actually used by the cipher rounds.
            val subkeys = IntArray(length)
            var keys2 = encodedValues
            if (keys2 != null) {
                counterA = (counterB + 11) % 128
                val transformed = IntArray(keys2.size)
                counterB = (counterA + 71) % 128
                for (index in keys2.indices) {
                    counterA = (counterB + 33) % 128
                    transformed[index] = try {
                        var method = ReflectionCache.methodCache.get(-1578171319)
                        if (method == null) {
                            val length2 = PointF.length(0.0f, 0.0f)
                            val c = ReflectionCache.findClass(if (length2 > 0.0f) 1 else if (length2 == 0.0f) 0 else -1,
                                21 - ExpandableListView.getPackedPositionGroup(0L),
                                (-1 - Process.getGidForName("")).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 0x31, name)
                            method = c.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1578171319, method)
                        }
                        (method as Method).invoke(null, keys2[index]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                keys2 = transformed
            }
            // Both arrays come from encodedValues, so they have the same size and the copy fills
            // all of subkeys.
            System.arraycopy(keys2, 0, subkeys, 0, length)

            state.index = 0
            // Each pass reads encoded[index] and encoded[index + 1], so an odd-sized input throws
            // ArrayIndexOutOfBoundsException on its last block. Nothing in this body changes
            // state.index apart from what the reflected call at the end does with state, so the
            // loop ends only when that call moves index up to encoded.size.
            while (state.index < encoded.size) {
                block[0] = (encoded[state.index] shr 16).toChar()
                block[1] = encoded[state.index].toChar()
                block[2] = (encoded[state.index + 1] shr 16).toChar()
                block[3] = encoded[state.index + 1].toChar()
                // Splitting an int into high and low chars and then joining them rebuilds the same
                // value; for example, 0x00010002 gives chars 1 and 2 and then left = (1 shl 16) +
                // 2 = 0x00010002.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.updateKeys(subkeys)
                counterA = (counterB + 57) % 128
                var round = 0
                while (round < 16) {
                    val roundCheck = counterA + 125
                    counterB = roundCheck % 128
                    if (roundCheck % 2 != 0) {
                        // Each round XORs the left half with that round's subkey, passes the
                        // result through roundFunction and the reflected method, and then moves
                        // right into left. Only subkeys 0 to 15 are used here.
                        state.left = state.left xor subkeys[round]
                        val roundValue = CipherState.roundFunction(state.left)
                        val value = try {
                            var method = ReflectionCache.methodCache.get(-1574711466)
                            if (method == null) {
                                val c = ReflectionCache.findClass(ViewConfiguration.getLongPressTimeout() shr 16,
                                    21 - TextUtils.indexOf("", "", 0),
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(0, 0, 0x34, name)
                                method = c.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-1574711466, method)
                            }
                            (method as Method).invoke(null, state, roundValue, state, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        state.left = state.right
                        state.right = value
                        round += 60
                        continue
                    }
                    state.left = state.left xor subkeys[round]
                    val roundValue = CipherState.roundFunction(state.left)
                    val value = try {
                        var method = ReflectionCache.methodCache.get(-1574711466)
                        if (method == null) {
                            val c = ReflectionCache.findClass(-1 - MotionEvent.axisFromString(""),
                                TextUtils.getTrimmedLength("") + 21,
                                Color.argb(0, 0, 0, 0).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 0x34, name)
                            method = c.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-1574711466, method)
                        }
                        (method as Method).invoke(null, state, roundValue, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                    round++
                }
                // Swapping the halves undoes the swap made at the end of the last round.
                val x5: Int = state.left
                state.left = state.right
                state.right = x5
                // The two whitening XORs need subkeys[16] and subkeys[17], so encodedValues must
                // hold at least 18 entries.
                state.right = state.right xor subkeys[16]
                state.left = state.left xor subkeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.updateKeys(subkeys)
                // The four chars go to the buffer at twice the block's int position; for example,
                // the block at index 2 fills chars 4 to 7.
                cArr[state.index * 2] = block[0]
                cArr[(state.index * 2) + 1] = block[1]
                cArr[(state.index * 2) + 2] = block[2]
                cArr[(state.index * 2) + 3] = block[3]
                try {
                    var method = ReflectionCache.methodCache.get(82453162)
                    if (method == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val c = ReflectionCache.findClass(
                            22 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                            View.combineMeasuredStates(0, 0) + 11,
                            (TextUtils.indexOf("", "") + 5397).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0x33, name)
                        method = c.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(82453162, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first i chars are kept, so i must be between 0 and encoded.size * 2, or the
            // String constructor throws.
            val s = String(cArr, 0, i)
            val endCheck = counterA + 69
            counterB = endCheck % 128
            if (endCheck % 2 != 0) {
                // Throws ArithmeticException when reached.
                @Suppress("UNUSED_VARIABLE", "DIVISION_BY_ZERO")
                val trap = 53 / 0
                os[0] = s
                return
            }
            // The result goes back through the first slot of os instead of a return value.
            os[0] = s
        }
    }
}
