/*
 * Shows a three-entry menu in a RecyclerView and routes taps either to navigation or to closing
 * the host activity. onViewCreated hands its arguments to a companion handler. That handler runs
 * the base onCreate, binds the layout, stores the host activity, wires the close button, builds
 * the entries and installs the adapter, in that order. Each entry pairs a localized label with a
 * key string that decodeString or decodeChars rebuilds at run time from companion tables. On
 * click, the key's hashCode selects a branch, an exact string comparison confirms it, and
 * dispatchAction logs and navigates.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import app.BaseFragment
import com.fennevio.lorvotor.android.v3.R
import com.selbevia.origo.logger.OrigoLogger

import java.lang.reflect.Method

import org.slf4j.ILoggerFactory
import org.slf4j.Logger

/**
 * Receives item taps from MenuAdapter as positions into menuItems, so the adapter must be built
 * over the same list this fragment indexes.
 */
class MenuFragment : BaseFragment(R.layout.screen), MenuAdapter.OnItemClickListener {

    /**
     * Created in setupRecycler. Like binding and hostActivity it is lateinit, so reading it before
     * onViewCreated has run throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MenuAdapter
    private lateinit var binding: MenuScreenBinding
    /**
     * Set by casting the attached activity, and the cast throws if the host is not a HostActivity.
     * finishHost calls finish on it when the close button is tapped.
     */
    private lateinit var hostActivity: HostActivity
    /**
     * Starts empty and is replaced by buildMenuItems. onItemClick indexes it directly, so a
     * position outside it throws IndexOutOfBoundsException.
     */
    private var menuItems: List<MenuEntry> = ArrayList()

    /**
     * Assigned once in init and used only by dispatchAction, which writes one debug line per
     * navigation.
     */
    private val logger: Logger

    init {
        // Loggers come from the factory OrigoLogger returns. getLogger is called once with the
        // full combined name, so the prefix must be decoded before this init block finishes.
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val simpleName = MenuFragment::class.simpleName
        // Logger name is a decoded prefix followed by the class name
        val prefix = decodeChars(
            ViewConfiguration.getJumpTapTimeout() shr 16,
            TextUtils.getOffsetBefore("", 0).toChar(),
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 13
        ).intern()
        logger = loggerFactory.getLogger(StringBuilder(prefix).append(simpleName).toString())
    }

    /**
     * Packs this, the view and the bundle into an Object array for dispatchViewCreated. Its three
     * trailing Int arguments are accepted but never read there, and all setup happens in
     * handleViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dispatchViewCreated(
            arrayOf<Any?>(this, view, savedInstanceState),
            -328403154,
            328403154,
            System.identityHashCode(this)
        )
    }

    /**
     * Lets the companion handler run BaseFragment.onCreate, because super calls can only be made
     * from inside the class. It runs during view creation with the same bundle.
     */
    private fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Needs binding and menuItems set first. The adapter is given the current list reference and
     * this fragment as its click listener, and the recycler is read from binding.
     */
    private fun setupRecycler() {
        adapter = MenuAdapter(
            menuItems,
            this
        )
        val decoration = MenuItemDecoration(context)

        binding.recycler.apply {
            itemAnimator = DefaultItemAnimator()
            // The qualified this is required. Inside apply, a bare adapter would name the
            // RecyclerView's own property, assigning it to itself instead of installing the
            // fragment's adapter.
            adapter = this@MenuFragment.adapter
            addItemDecoration(decoration)
        }
    }

    /**
     * Creates the three entries in display order: the first two are keyed by decodeString and the
     * third by decodeChars. It stores the list in menuItems and returns it, so the caller's
     * reassignment stores the same list again.
     */
    private fun buildMenuItems(): List<MenuEntry> {
        val first = MenuEntry(
            getString(R.string.demo_authentication_menu),
            decodeString(
                ((Process.myTid() shr 22) + 117).toShort(),
                TextUtils.indexOf("", '0') - 55,
                (-107 - (ViewConfiguration.getPressedStateDuration() shr 16)).toByte(),
                signOf(TypedValue.complexToFloat(0)) - 478127255,
                ExpandableListView.getPackedPositionType(0L) - 512980295
            ).intern()
        )
        val second = MenuEntry(
            getString(R.string.demo_authentication_menu_prove),
            decodeString(
                (TextUtils.getCapsMode("", 0, 0) - 105).toShort(),
                -56 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                (-14 - View.MeasureSpec.getMode(0)).toByte(),
                -478127231 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                -512980281 - TextUtils.indexOf("", '0', 0, 0)
            ).intern()
        )
        val third = MenuEntry(
            getString(R.string.demo_authentication_menu_apdu),
            decodeChars(
                12 - TextUtils.indexOf("", '0', 0, 0),
                signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)).toChar(),
                16 - (ViewConfiguration.getEdgeSlop() shr 16)
            ).intern()
        )
        // Positions passed to onItemClick index this list, so the entry order here fixes which key
        // a tap yields.
        menuItems = CollectionHelper.asList(arrayOf(first, second, third))
        // Advances the shared flow counters, and the % 128 keeps the stored value in 0..127.
        val counter = flowCounterB + 43
        flowCounterA = counter % 128
        if (counter % 2 != 0) {
            96 / 0
        }
        return menuItems
    }

    /**
     * Looks up the tapped entry's key and switches on its hashCode as a cheap first test. It then
     * confirms with an exact comparison against a freshly decoded string, because different
     * strings can share a hash. A key that matches none of the three hash values, or fails the
     * comparison, produces no action. Each matching branch calls dispatchAction with a label from
     * a raw string resource id and a decoded details string.
     */
    override fun onItemClick(position: Int) {
        val key = menuItems[position].key
        val hashCode = key.hashCode()
        // Keys with this hash are handled in the outer else branch, and every other key goes
        // through the nested tests below.
        if (hashCode != -1785432534) {
            val counter = flowCounterA
            val next = counter + 19
            // Updates the shared counter before the second hash test, so it changes for every
            // tapped key outside the first hash.
            flowCounterB = next % 128
            if (hashCode != 23853474) {
                if (hashCode == 706471447) {
                    flowCounterB = (counter + 45) % 128
                    val expected = decodeString(
                        (-104 - signOf(SystemClock.uptimeMillis())).toShort(),
                        -57 - ExpandableListView.getPackedPositionChild(0L),
                        (-13 - signOf(Process.getElapsedCpuTime())).toByte(),
                        -478127231 - View.resolveSize(0, 0),
                        signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) - 512980280
                    ).intern()
                    // Only an exact match dispatches. A different key with the same hash falls
                    // through, and the method returns without navigating.
                    if (key == expected) {
                        val label = getString(2132083294)
                        dispatchAction(
                            label,
                            decodeString(
                                ((ViewConfiguration.getFadingEdgeLength() shr 16) - 105).toShort(),
                                -55 - signOf(SystemClock.elapsedRealtimeNanos()),
                                (signOf(AudioTrack.getMinVolume()) - 14).toByte(),
                                TextUtils.lastIndexOf("", '0') - 478127230,
                                -512980280 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                            ).intern()
                        )
                        return
                    }
                }
            } else {
                val expected = decodeChars(
                    13 - signOf(ExpandableListView.getPackedPositionForGroup(0)),
                    (Process.getGidForName("") + 1).toChar(),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 16
                ).intern()
                if (key == expected) {
                    // The parity of this counter chooses between two decodeChars argument sets for
                    // the same label resource.
                    val branch = flowCounterB + 93
                    flowCounterA = branch % 128
                    if (branch % 2 != 0) {
                        val label = getString(2132083374)
                        // Color.red takes bits 16 to 23 of the colour int, so Color.red(1) is 0
                        // and this start is 80 ushr 0, which is 80.
                        val start = 80 ushr Color.red(1)
                        val minVolume = AudioTrack.getMinVolume()
                        val charKey = (if (minVolume > 1.0f) 1 else if (minVolume == 1.0f) 0 else -1).toChar()
                        val length = 55 shl (ViewConfiguration.getKeyRepeatDelay() * 23)
                        dispatchAction(label, decodeChars(start, charKey, length).intern())
                        return
                    }
                    val label = getString(2132083374)
                    // Color.red(0) is 0, so start is 13. The key repeat delay shifted right by 16
                    // is 0 for any delay below 65536, so length is 16 and charTable positions 13
                    // to 28 are read.
                    val start = 13 - Color.red(0)
                    val charKey = signOf(AudioTrack.getMinVolume()).toChar()
                    val length = 16 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    dispatchAction(label, decodeChars(start, charKey, length).intern())
                    return
                }
            }
        } else {
            val expected = decodeString(
                (117 - TextUtils.getOffsetAfter("", 0)).toShort(),
                -56 - Color.red(0),
                (-107 - signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f))).toByte(),
                View.MeasureSpec.getSize(0) - 478127255,
                signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)) - 512980295
            ).intern()
            // As in the other branches, the hash only preselects, and navigation happens only when
            // the string matches exactly.
            if (key == expected) {
                val branch = flowCounterB + 3
                flowCounterA = branch % 128
                val label = getString(2132082932)
                dispatchAction(
                    label,
                    decodeString(
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 117).toShort(),
                        -56 - View.MeasureSpec.getMode(0),
                        (-108 - MotionEvent.axisFromString("")).toByte(),
                        -478127256 - ImageFormat.getBitsPerPixel(0),
                        -512980294 - signOf(ViewConfiguration.getGlobalActionKeyTimeout())
                    ).intern()
                )
                val after = flowCounterA + 33
                flowCounterB = after % 128
            }
        }
    }

    /**
     * Writes one debug line with label and details as its two arguments, then builds NavDirections
     * from them and navigates. The format string is decoded on every call before the logger is
     * asked, even when debug output is off.
     */
    private fun dispatchAction(label: String, details: String) {
        val entry = flowCounterB + 49
        flowCounterA = entry % 128
        logger.debug(
            decodeString(
                (TextUtils.getTrimmedLength("") - 37).toShort(),
                -52 - TextUtils.lastIndexOf("", '0', 0),
                ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 93).toByte(),
                -478127198 + (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                -512980265 - (ViewConfiguration.getTapTimeout() shr 16)
            ).intern(),
            label,
            details
        )

        // Actions.create receives the label and details as an Object array plus three Ints. Its
        // result is cast to NavDirections, so any other return type throws ClassCastException
        // here.
        val request = MenuFragmentDirections.Actions.create(
            arrayOf<Any?>(label, details),
            -1380491811,
            1380491811,
            System.currentTimeMillis().toInt()
        ) as NavDirections
        // findNavController walks up to the enclosing NavHostFragment and throws
        // IllegalStateException if this fragment is not inside one.
        val target = NavHostFragment.findNavController(this)
        // Only actionId and arguments are taken from the directions, and no NavOptions are passed
        // here.
        target.navigate(
            request.actionId,
            request.arguments,
            null
        )
        val exit = flowCounterB + 113
        flowCounterA = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * State here belongs to the class, not to an instance. Every MenuFragment and both decoders
     * read and update the same tables, keys and counters.
     */
    companion object {
        /**
         * Table entries are widened to Long, XORed with this mask and then narrowed to Byte, Short
         * or Int. Only the mask's low 8, 16 or 32 bits therefore affect each result.
         */
        private const val TABLE_MASK = 0xa1997c2a2ae6874L

        /**
         * Read by decodeString only when byteTable is null, for both the count and the characters.
         */
        private var shortTable: ShortArray? = null
        /**
         * Read by decodeMethodName for every byte after the first of a name.
         */
        private val methodNameTable: ByteArray = byteArrayOf()
        /**
         * Masked with 0xf, 6 or 7 to form the seed argument of decodeMethodName calls.
         */
        private val methodNameSeed: Int = 187
        /**
         * The decoders' counter pair, each written as a sum modulo 128.
         */
        private var decodeCounterA = 0
        private var decodeCounterB = 1
        /**
         * The fragment's control-flow counter pair, also written modulo 128 and shared by every
         * instance.
         */
        private var flowCounterA = 0
        private var flowCounterB = 1
        /**
         * Passed as the third Long argument of the mixing helper for every character decodeChars
         * produces.
         */
        private var charKey: Long = 4952593329220142892L
        /**
         * Source characters for decodeChars, indexed from its start argument. Its size bounds
         * which start and length values can be used.
         */
        private var charTable: CharArray = CharArray(0)
        /**
         * XORed with TABLE_MASK and added to offsets in decodeString, and also passed to the index
         * helper as its second argument.
         */
        private var tableOffset = -1136845517
        /**
         * Passed as the Int seed to the helper in decodeString that supplies the first character.
         */
        private var appendSeed = -1093546824
        /**
         * When non-null, decodeString reads both the count and the characters from it. When null,
         * it uses shortTable.
         */
        private var byteTable: ByteArray? = byteArrayOf()
        /**
         * Second argument to the count helper in decodeString. After masking, it is also added to
         * the table-derived count.
         */
        private var lengthKey = -1565628356

        /**
         * Keeps a static, Java-callable entry point. key, mask and salt are not read, and the call
         * simply returns handleViewCreated's null.
         */
        @JvmStatic
        fun dispatchViewCreated(args: Array<Any?>, key: Int, mask: Int, salt: Int): Any? {
            return handleViewCreated(args)
        }

        /**
         * Order matters here. Binding must exist before setupRecycler reads binding.recycler, and
         * menuItems must be built first because the adapter captures the list given at
         * construction. The casts throw ClassCastException if the array holds other types.
         */
        private fun handleViewCreated(args: Array<Any?>): Any? {
            val fragment = args[0] as MenuFragment
            val view = args[1] as View
            val savedInstanceState = args[2] as Bundle?
            fragment.superOnCreate(savedInstanceState)
            // Binds to the existing view passed in, not to a newly inflated one.
            fragment.binding = MenuScreenBinding.bind(view)

            // Casting null to the non-null HostActivity type throws, so the fragment must be
            // attached when its view is created.
            fragment.hostActivity = fragment.activity as HostActivity

            // The lambda keeps a reference to this fragment, so a tap finishes that fragment's
            // host activity.
            fragment.binding.closeButton.setOnClickListener { onCloseClicked(fragment) }

            fragment.menuItems = fragment.buildMenuItems()
            fragment.setupRecycler()
            return null
        }

        /**
         * Entry point for the close button. It advances the flow counters and then finishes the
         * host activity through finishHost.
         */
        @JvmStatic
        fun onCloseClicked(fragment: MenuFragment) {
            val counter = flowCounterB + 89
            flowCounterA = counter % 128
            val parity = counter % 2
            finishHost(fragment)
            if (parity != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Finishes the whole host activity, not just this fragment. It relies on hostActivity
         * having been set in handleViewCreated.
         */
        private fun finishHost(fragment: MenuFragment) {
            val counter = flowCounterA + 121
            flowCounterB = counter % 128
            if (counter % 2 == 0) {
                50 / 0
            }
            fragment.hostActivity.finish()
        }

        // Looks up a reflective helper once and keeps it in the shared cache
        private inline fun cachedMethod(key: Int, lookup: () -> Method): Method {
            // ReflectionCache.methods is keyed by the Int argument alone, so the lookup lambda
            // runs only on the first miss for that key. Later calls with the same key get the
            // first Method even if their lambda differs. decodeChars passes -1070366670 from two
            // places, and decodeString passes 816294651 from three.
            var method = ReflectionCache.methods[key]
            if (method == null) {
                method = lookup()
                ReflectionCache.methods[key] = method
            }
            // The cached entry is cast back to Method, so a non-Method value stored under the key
            // throws ClassCastException.
            return method as Method
        }

        /**
         * Returns 1, 0 or -1. NaN fails both tests and yields -1, while -0.0f compares equal to
         * 0.0f and yields 0.
         */
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        /**
         * Gives the same three results for Long, tested in the opposite order, and there is no NaN
         * case.
         */
        private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        // Decodes an obfuscated string from the char table
        private fun decodeChars(start: Int, key: Char, length: Int): String {
            // Builds the string in two passes. The first reads length characters from charTable
            // starting at start. One reflective helper widens each code, a second combines it with
            // the index, charKey and key code, and the resulting Long is stored. The second pass
            // narrows each Long to a Char. Neither loop increments holder.index itself: a third
            // helper, called with the holder twice, must advance it or the loops never end.
            val holder = IndexHolder()
            // A length of 0 gives an empty result without touching charTable or the helpers. A
            // negative length makes LongArray throw.
            val values = LongArray(length)
            holder.index = 0
            while (holder.index < length) {
                val counter = decodeCounterB + 11
                decodeCounterA = counter % 128
                val slot = holder.index
                val source = charTable[start + holder.index]
                val widened = try {
                    cachedMethod(-1645452728) {
                        val owner = ReflectionCache.loadClass(
                            21 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            KeyEvent.keyCodeFromString("") + 11,
                            (5397 - (Process.myPid() shr 22)).toChar()
                        ) as Class<*>
                        owner.getMethod(decodeMethodName(12, 0, -1), Int::class.javaPrimitiveType)
                    }.invoke(null, source.code) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException.
                    // Rethrowing the cause lets callers see the original exception, and other
                    // throwables without a cause pass through unchanged.
                    throw e.cause ?: e
                }
                val index = holder.index.toLong()
                val mixKey = charKey
                val mixed = try {
                    cachedMethod(-2117149264) {
                        val owner = ReflectionCache.loadClass(
                            ViewConfiguration.getDoubleTapTimeout() shr 16,
                            signOf(PointF.length(0.0f, 0.0f)) + 21,
                            (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                        ) as Class<*>
                        owner.getMethod(
                            decodeMethodName(14, 0, -1),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                    }.invoke(null, widened, index, mixKey, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[slot] = mixed
                try {
                    cachedMethod(-1070366670) {
                        val owner = ReflectionCache.loadClass(
                            signOf(PointF.length(0.0f, 0.0f)),
                            -16777195 - Color.rgb(0, 0, 0),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        ) as Class<*>
                        owner.getMethod(
                            decodeMethodName((methodNameSeed and 0xf).toByte(), 0, -1),
                            Any::class.java,
                            Any::class.java
                        )
                    }.invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                val counter = decodeCounterA + 7
                decodeCounterB = counter % 128
                // toInt then toChar keeps the low 16 bits, so a mixed value of 0x10041 becomes
                // char code 0x41.
                chars[holder.index] = values[holder.index].toInt().toChar()
                try {
                    cachedMethod(-1070366670) {
                        val owner = ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0') + 1,
                            21 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)).toChar()
                        ) as Class<*>
                        owner.getMethod(
                            decodeMethodName((methodNameSeed and 0xf).toByte(), 0, -1),
                            Any::class.java,
                            Any::class.java
                        )
                    }.invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        // Decodes an obfuscated string from the byte or short table
        private fun decodeString(step: Short, lengthSeed: Int, mask: Byte, appendKey: Int, offset: Int): String {
            // Gets a count from a helper using lengthSeed and lengthKey, where the value -1 means
            // the count is instead read from byteTable or shortTable. With a count above zero, a
            // helper supplies the first character and the rest are read backwards from the table.
            // Each of those is built from the previous character plus the entry adjusted by step
            // and mask. A count of zero or less returns an empty string.
            val state = DecodeState()
            val builder = StringBuilder()
            val lengthKeyValue = lengthKey
            var count = try {
                cachedMethod(816294651) {
                    val owner = ReflectionCache.loadClass(
                        KeyEvent.normalizeMetaState(0),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 21,
                        (Color.rgb(0, 0, 0) + 16777216).toChar()
                    ) as Class<*>
                    val nameSeed = (methodNameSeed and 6).toByte()
                    val nameCount = (nameSeed - 2).toByte()
                    owner.getMethod(
                        decodeMethodName(nameSeed, nameCount.toShort(), (nameCount - 1).toByte().toInt()),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                }.invoke(null, lengthSeed, lengthKeyValue) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val fromTable: Int
            // fromTable is 1 only for the -1 sentinel. It is added into the start position later,
            // shifting it by one when the count came from a table.
            if (count == -1) {
                val counter = decodeCounterA + 77
                decodeCounterB = counter % 128
                fromTable = 1
            } else {
                fromTable = 0
            }
            if (fromTable != 0) {
                val counter = decodeCounterA + 17
                decodeCounterB = counter % 128
                var table = byteTable
                if (table != null) {
                    val length = table.size
                    val converted = ByteArray(length)
                    for (index in 0 until length) {
                        val raw = table[index]
                        converted[index] = try {
                            cachedMethod(-1578230901) {
                                val owner = ReflectionCache.loadClass(
                                    TextUtils.getTrimmedLength(""),
                                    signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)) + 21,
                                    (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                                ) as Class<*>
                                val nameSeed = (methodNameSeed and 7).toByte()
                                val nameCount = (nameSeed - 3).toByte()
                                owner.getMethod(
                                    decodeMethodName(nameSeed, nameCount.toShort(), (nameCount - 1).toByte().toInt()),
                                    Int::class.javaPrimitiveType
                                )
                            }.invoke(null, raw.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    table = converted
                }
                if (table != null) {
                    val branch = decodeCounterB + 61
                    decodeCounterA = branch % 128
                    val mixed: Int
                    // Counter parity picks one of two formulas for the count. Both read byteTable
                    // at an index that a helper derives from offset and tableOffset.
                    if (branch % 2 != 0) {
                        val source = byteTable
                        val offsetValue = tableOffset
                        val index = try {
                            cachedMethod(816294651) {
                                val owner = ReflectionCache.loadClass(
                                    KeyEvent.keyCodeFromString(""),
                                    TextUtils.indexOf("", '0') + 22,
                                    ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                                ) as Class<*>
                                val nameSeed = (methodNameSeed and 6).toByte()
                                val nameCount = (nameSeed - 2).toByte()
                                owner.getMethod(
                                    decodeMethodName(nameSeed, nameCount.toShort(), (nameCount - 1).toByte().toInt()),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                            }.invoke(null, offset, offsetValue) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed = (source!![index] / 727779677005834356L).toInt().toByte() *
                            (lengthKey + 727779677005834356L).toInt()
                    } else {
                        val source = byteTable
                        val offsetValue = tableOffset
                        val index = try {
                            cachedMethod(816294651) {
                                val owner = ReflectionCache.loadClass(
                                    ViewConfiguration.getMaximumFlingVelocity() shr 16,
                                    20 - ExpandableListView.getPackedPositionChild(0L),
                                    (signOf(ExpandableListView.getPackedPositionForChild(0, 0)) + 1).toChar()
                                ) as Class<*>
                                val nameSeed = (methodNameSeed and 6).toByte()
                                val nameCount = (nameSeed - 2).toByte()
                                owner.getMethod(
                                    decodeMethodName(nameSeed, nameCount.toShort(), (nameCount - 1).toByte().toInt()),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                            }.invoke(null, offset, offsetValue) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed = (source!![index].toLong() xor TABLE_MASK).toInt().toByte() +
                            (lengthKey.toLong() xor TABLE_MASK).toInt()
                    }
                    // Narrowing to Byte limits the count to -128..127, and anything not positive
                    // makes the method return an empty string.
                    count = mixed.toByte().toInt()
                } else {
                    // Without byteTable, the count comes from shortTable at offset plus the masked
                    // tableOffset. The sum is narrowed to Short, so it lies in -32768..32767.
                    count = ((shortTable!![offset + (tableOffset.toLong() xor TABLE_MASK).toInt()].toLong()
                        xor TABLE_MASK).toInt().toShort() + (lengthKey.toLong() xor TABLE_MASK).toInt()).toShort().toInt()
                }
            }
            if (count > 0) {
                val counter = decodeCounterA + 51
                decodeCounterB = counter % 128
                // The start index is offset + count - 2, plus the masked tableOffset, plus
                // fromTable. Reads then move downward, one entry per character after the first.
                state.position = offset + count - 2 + (tableOffset.toLong() xor TABLE_MASK).toInt() + fromTable
                val seed = appendSeed
                // The helper receives the state, appendKey, appendSeed and builder. state.current
                // is then appended to the StringBuilder it returns, so the helper must leave the
                // first character there.
                val appended = try {
                    cachedMethod(-726258999) {
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val timeout1 = ViewConfiguration.getGlobalActionKeyTimeout()
                        val timeout2 = ViewConfiguration.getGlobalActionKeyTimeout()
                        val owner = ReflectionCache.loadClass(
                            signOf(timeout) + 20,
                            12 - signOf(timeout1),
                            (signOf(timeout2) + 5396).toChar()
                        ) as Class<*>
                        val nameSeed: Byte = 0
                        val nameCount: Byte = nameSeed
                        owner.getMethod(
                            decodeMethodName(nameSeed, nameCount.toShort(), (nameCount - 1).toByte().toInt()),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                    }.invoke(null, state, appendKey, seed, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.current)
                state.previous = state.current
                var table = byteTable
                if (table != null) {
                    val branch = decodeCounterB + 45
                    decodeCounterA = branch % 128
                    val length = table.size
                    val converted = ByteArray(length)
                    for (index in 0 until length) {
                        val step2 = decodeCounterA + 95
                        decodeCounterB = step2 % 128
                        if (step2 % 2 == 0) {
                            converted[index] = (table[index].toLong() or TABLE_MASK).toInt().toByte()
                        } else {
                            converted[index] = (table[index].toLong() xor TABLE_MASK).toInt().toByte()
                        }
                    }
                    table = converted
                }
                // This flag fixes the source for every remaining character: byte entries when
                // byteTable exists, short entries otherwise.
                val fromBytes = if (table != null) 1 else 0
                state.count = 1
                // Runs count - 1 times because the first character is already in place. A count of
                // 4 takes state.count through 1, 2 and 3, giving a four-character string.
                while (state.count < count) {
                    if (fromBytes != 0) {
                        // The post-decrement reads the current position, then moves one entry
                        // down.
                        val value = (byteTable!![state.position--].toLong() xor TABLE_MASK).toInt().toByte()
                        // Each new character code is the previous code plus (masked entry + step,
                        // narrowed) XOR mask. With a previous code of 97, a narrowed sum of 3 and
                        // a mask of 1, the new code is 97 + 2 = 99.
                        state.current = (state.previous.code + ((value + step).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.position--].toLong() xor TABLE_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + step).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        // Decodes the name of a reflective helper method
        private fun decodeMethodName(seed: Byte, count: Short, offset: Int): String {
            // Produces 1 - 3 * count bytes, so count must be 0 or negative. The first byte is 116
            // - seed, and each later one adds the table entry at the next position, starting at
            // offset + 5. With count 0 the loop stops after one byte and the table is never read.
            val table = methodNameTable
            val scaled = count * 3
            var position = offset + 4
            var value = 116 - seed
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index = -1
            if (table == null) {
                value += last
            }
            while (true) {
                index++
                position++
                bytes[index] = value.toByte()
                // last is 0 - 3 * count, the final index of bytes. The loop returns as soon as
                // that index is filled, so a table read happens only between two stored bytes.
                if (index == last) {
                    // Each byte becomes a char with a zero high byte
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                value += table[position]
            }
        }
    }
}
