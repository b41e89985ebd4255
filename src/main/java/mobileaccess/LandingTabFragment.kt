/*
 * Hosts a landing tab that collapses its bottom sheet, opens the setup, detail and info
 * activities, and reads a deep-link id from the provisioning entry at currentIndex. The companion
 * object holds counters shared by every instance, so each call moves them forward no matter which
 * fragment runs it, and every update keeps them in 0..127 with a modulo of 128. decodeChars turns
 * a char array into a string. It resolves helper methods by reflection, caches them in
 * ReflectionCache, runs a pairwise grid substitution and then XOR-masks the result.
 */
package mobileaccess

import android.content.Intent
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selbevia.origo.ip.OrigoLocationListener
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener
import java.lang.reflect.Method

// Used here, declared elsewhere in this class:
//   private fun decodeString(i: Int, s: Short, s1: Short, os: Array<Any?>)
//   private fun storeDeepLinkId(s: String)
class LandingTabFragment : BaseFragment(), TabEvents.Listener, NearByReadersAdapter.Listener, TabController.Callback,
    OrigoLocationListener, OrigoWalletCardStatusListener {

    /**
     * Lateinit, so it must be assigned before collapseBottomSheet runs; otherwise reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<BottomSheetView>

    /**
     * Lateinit and used as the Context of the setup Intent, so it must be set before
     * openSetupActivity is called.
     */
    private lateinit var tabsActivity: MobileAccessTabsActivity
    private var listener: TabController? = null
    /**
     * Index into the list that ProvisionRepository.dispatch returns in handleDeepLinkId; a value
     * outside that list's bounds makes the lookup throw IndexOutOfBoundsException.
     */
    private var currentIndex: Int = 0

    private fun collapseBottomSheet() {
        val i = 2 % 2
        // The counter is derived from the other counter, so with layoutCounter at 0 this stores
        // 101; the modulo keeps it below 128.
        swipeCounter = (layoutCounter + 101) % 128
        // 4 is BottomSheetBehavior.STATE_COLLAPSED, so the sheet drops to its peek height rather
        // than hiding.
        bottomSheetBehavior.setState(4)
        swipeCounter = (layoutCounter + 5) % 128
    }

    private fun openSetupActivity() {
        val i = 2 % 2
        swipeCounter = (layoutCounter + 95) % 128
        // The Intent is built from the host activity held in tabsActivity, not from the clicked
        // view as in the detail and info methods.
        startActivity(Intent(tabsActivity, SetupActivity::class.java))
        val i2 = layoutCounter + 11
        swipeCounter = i2 % 128
        if (i2 % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun openDetailActivity(v: View) {
        val i = 2 % 2
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must only run while it is on screen.
        requireActivity().startActivity(
            Intent(
                v.context,
                DetailActivity::class.java
            )
        )
        layoutCounter = (swipeCounter + 117) % 128
    }

    private fun openInfoActivity(v: View) {
        val i3 = 2 % 2
        requireActivity().startActivity(
            Intent(
                v.context,
                InfoActivity::class.java
            )
        )
        val i4 = layoutCounter + 57
        swipeCounter = i4 % 128
        if (i4 % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {
        /**
         * decodeCounter and decodeToggle are read and rewritten inside decodeChars, so their
         * values carry over from one decode to the next.
         */
        private var decodeCounter: Int = 0
        private var decodeToggle: Int = 0
        private var swipeCounter: Int = 0
        private var layoutCounter: Int = 0
        /**
         * Passed through the reflected char mapper in decodeChars to give the grid row width.
         */
        private var keyChar: Char = '\u0000'
        /**
         * When null, decodeChars skips the per-char mapping and never builds a grid copy.
         */
        private var cipherTable: CharArray? = null
        private var cipherInts: IntArray? = null

        // Decodes cs into a string in os[0]: pairs of chars are looked up in cipherTable
        // (a grid whose row width is the decoded keyChar), then every char is XOR-masked.
        private fun decodeChars(cs: CharArray, i: Int, b: Byte, os: Array<Any?>) {
            val i1 = 2 % 2
            // State is created fresh on each call, so the row and column fields read below are
            // only set through the reflected calls that receive it.
            val state = CipherState()
            var table = cipherTable
            // Maps every grid char through the reflected one-int method and works on that copy;
            // cipherTable itself is left unchanged.
            if (table != null) {
                val length = table.size
                val cs1 = CharArray(length)
                for (i2 in 0 until length) {
                    val c = table[i2]
                    val decoded = try {
                        val os1 = arrayOf<Any?>(c.code)
                        // Looks in the method cache first; only on a miss is the class loaded and
                        // the method name built with decodeString, then stored under the same key
                        // for later calls.
                        var o1 = ReflectionCache.methods[-1644916490]
                        if (o1 == null) {
                            val c1 = ReflectionCache.loadClass(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 21,
                                TextUtils.getTrimmedLength("") + 11,
                                (5397 - TextUtils.getOffsetAfter("", 0)).toChar()
                            ) as Class<*>
                            val b1: Byte = 0
                            val b2: Byte = b1
                            val os2 = arrayOfNulls<Any>(1)
                            decodeString(b1.toInt(), b2.toShort(), (b2.toInt() or 0x38).toShort(), os2)
                            o1 = c1.getMethod(os2[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1644916490] = o1
                        }
                        (o1 as Method).invoke(null, *os1) as Char
                    } catch (e: Throwable) {
                        // Unwraps the cause so callers see the exception thrown inside the invoked
                        // method rather than InvocationTargetException.
                        throw e.cause ?: e
                    }
                    cs1[i2] = decoded
                }
                table = cs1
            }
            val key = keyChar
            // The mapped keyChar's code serves as the grid width in every row * width + column
            // index below.
            val width = try {
                val os1 = arrayOf<Any?>(key.code)
                var o1 = ReflectionCache.methods[-1644916490]
                if (o1 == null) {
                    val i2 = 21 - (Process.myPid() shr 22)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val c = ReflectionCache.loadClass(
                        i2,
                        packedPositionForGroup.compareTo(0L) + 11,
                        ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 5397).toChar()
                    ) as Class<*>
                    val b1: Byte = 0
                    val b2: Byte = b1
                    val os2 = arrayOfNulls<Any>(1)
                    decodeString(b1.toInt(), b2.toShort(), (b2.toInt() or 0x38).toShort(), os2)
                    o1 = c.getMethod(os2[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods[-1644916490] = o1
                }
                (o1 as Method).invoke(null, *os1) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // With an odd length the last char has no partner, so it is only shifted down by b and
            // left out of the pair loop; for example, i = 5 gives i2 = 4, pairs at 0-1 and 2-3,
            // and cs1[4] = cs[4] - b.
            val cs1 = CharArray(i)
            val i2: Int
            if (i % 2 != 0) {
                i2 = i - 1
                cs1[i2] = (cs[i2].code - b).toChar()
            } else {
                i2 = i
            }
            // The pair loop only runs when at least two chars remain.
            if (i2 > 1) {
                val i3 = decodeCounter + 87
                decodeToggle = i3 % 128
                // The start index comes from the counter's parity; with decodeCounter at 0, i3 is
                // 87, which is odd, so decoding starts at index 0.
                if (i3 % 2 == 0) {
                    state.index = 1
                } else {
                    state.index = 0
                }
                while (state.index < i2) {
                    val i4 = decodeToggle + 119
                    decodeCounter = i4 % 128
                    if (i4 % 2 != 0) {
                        state.first = cs[state.index]
                        state.second = cs[state.index]
                    } else {
                        state.first = cs[state.index]
                        state.second = cs[state.index + 1]
                    }
                    // A pair of equal chars skips the grid and both chars are shifted down by b.
                    if (state.first == state.second) {
                        cs1[state.index] = (state.first.code - b).toChar()
                        cs1[state.index + 1] = (state.second.code - b).toChar()
                    } else {
                        // The 13-argument reflected method gets the shared state and width, and
                        // its result is compared with secondColumn to pick one of three
                        // substitution cases.
                        val position = try {
                            val os1 = arrayOfNulls<Any>(13)
                            os1[12] = state
                            os1[11] = width.code
                            os1[10] = state
                            os1[9] = state
                            os1[8] = width.code
                            os1[7] = state
                            os1[6] = state
                            os1[5] = width.code
                            os1[4] = state
                            os1[3] = state
                            os1[2] = width.code
                            os1[1] = state
                            os1[0] = state
                            var o1 = ReflectionCache.methods[-1234418852]
                            if (o1 == null) {
                                val c = ReflectionCache.loadClass(
                                    TextUtils.indexOf("", '0', 0) + 1,
                                    21 - ((Process.getThreadPriority(0) + 20) shr 6),
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                                ) as Class<*>
                                val b1: Byte = 0
                                val b2: Byte = b1
                                val os2 = arrayOfNulls<Any>(1)
                                decodeString(b1.toInt(), b2.toShort(), (b2.toInt() + 1).toShort(), os2)
                                o1 = c.getMethod(
                                    os2[0] as String, Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java,
                                    Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java
                                )
                                ReflectionCache.methods[-1234418852] = o1
                            }
                            (o1 as Method).invoke(null, *os1) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // In this case the first output char comes from an index returned by
                        // another reflected method, and the second from its own row and column.
                        if (position == state.secondColumn) {
                            val firstIndex = try {
                                val os1 = arrayOfNulls<Any>(11)
                                os1[10] = state
                                os1[9] = width.code
                                os1[8] = state
                                os1[7] = width.code
                                os1[6] = width.code
                                os1[5] = state
                                os1[4] = state
                                os1[3] = width.code
                                os1[2] = width.code
                                os1[1] = state
                                os1[0] = state
                                var o1 = ReflectionCache.methods[-956692562]
                                if (o1 == null) {
                                    val elapsedCpuTime = Process.getElapsedCpuTime()
                                    val c = ReflectionCache.loadClass(
                                        elapsedCpuTime.compareTo(0L) + 20,
                                        10 - ExpandableListView.getPackedPositionChild(0L),
                                        (TextUtils.indexOf("", "") + 5397).toChar()
                                    ) as Class<*>
                                    val b1: Byte = 0
                                    val b2: Byte = b1
                                    val os2 = arrayOfNulls<Any>(1)
                                    decodeString(b1.toInt(), b2.toShort(), b2.toShort(), os2)
                                    o1 = c.getMethod(
                                        os2[0] as String, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java,
                                        Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.methods[-956692562] = o1
                                }
                                (o1 as Method).invoke(null, *os1) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val i5 = state.secondRow * width.code + state.secondColumn
                            cs1[state.index] = table!![firstIndex]
                            cs1[state.index + 1] = table[i5]
                        } else if (state.firstRow == state.secondRow) {
                            val i5 = decodeToggle + 125
                            decodeCounter = i5 % 128
                            val i6 = i5 % 2
                            state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                            state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                            val i7 = state.firstRow * width.code + state.firstColumn
                            val i8 = state.secondRow * width.code + state.secondColumn
                            cs1[state.index] = table!![i7]
                            cs1[state.index + 1] = table[i8]
                        } else {
                            // Different rows: each char keeps its row and takes the other's
                            // column, so with width 5, first at (1,2) and second at (3,0), the
                            // outputs are table[5] and table[17].
                            val i5 = state.firstRow * width.code + state.secondColumn
                            val i6 = state.secondRow * width.code + state.firstColumn
                            cs1[state.index] = table!![i5]
                            cs1[state.index + 1] = table[i6]
                        }
                    }
                    // Moves to the next pair; the loop ends once index reaches i2, which is always
                    // even.
                    state.index += 2
                    val i5 = decodeToggle + 99
                    decodeCounter = i5 % 128
                }
            }
            var i3 = 0
            // Every output char, including an odd trailing one, is XORed with the same fixed mask;
            // XOR with a constant undoes itself if applied twice.
            while (i3 < i) {
                val i4 = decodeCounter
                val i5 = i4 + 123
                decodeToggle = i5 % 128
                cs1[i3] = (cs1[i3].code xor 0x359a).toChar()
                i3++
                val i7 = i4 + 91
                decodeToggle = i7 % 128
            }
            // The result goes back through os[0] because the method returns Unit.
            os[0] = String(cs1)
        }

        /**
         * Reads the provisioning entry chosen by the fragment's currentIndex, gets its
         * provisioning response, and passes the deep-link id under provisioningData.googleWallet
         * to storeDeepLinkId; it always returns null.
         */
        private fun handleDeepLinkId(os: Array<Any?>): Any? {
            val os1 = arrayOfNulls<Any>(1)
            // The fragment arrives in os[0]; anything else makes this cast throw
            // ClassCastException.
            val fragment = os[0] as LandingTabFragment
            val i = 2 % 2
            val i1 = swipeCounter + 53
            layoutCounter = i1 % 128
            // The result must be a List whose element at currentIndex is non-null, or the cast or
            // !! throws.
            val entry = (ProvisionRepository.dispatch(
                arrayOfNulls<Any>(0), 101816381, -101816380,
                System.currentTimeMillis().toInt()
            ) as List<*>)[fragment.currentIndex]!!
            os1[0] = entry as ProvisionEntry
            // The chosen entry goes in os1[0], and its identity hash is passed as the last
            // argument to the second dispatch.
            val deepLinkId: String = (ProvisionEntry.dispatch(
                os1, 357942944, -357942944,
                System.identityHashCode(os1[0])
            ) as OrigoProvisionResponse).provisioningData.googleWallet.deepLinkId
            storeDeepLinkId(deepLinkId)
            val i3 = swipeCounter + 27
            layoutCounter = i3 % 128
            if (i3 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
