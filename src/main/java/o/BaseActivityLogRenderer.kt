/*
 * Binds activity log entries into RecyclerView rows through two view holders that share a sealed
 * base, which hands each binding's root view to RecyclerView.ViewHolder. TitleBinder sends
 * showActivity through its companion dispatch into showTitle, which writes the title item's text
 * into the title view. ActivityLogRenderer.bind fills the title, colour, subtitle, detail, date,
 * badge, icon and footer views from one log item and switches the icon container and footer
 * between visible and invisible. The date text is built from a format pattern that decode
 * assembles at run time from methods it looks up by reflection and keeps in ReflectionCache. The
 * counter fields in both companions are static, so every instance reads and advances the same
 * values.
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog
import java.lang.reflect.Method
import java.util.Arrays

/**
 * The private constructor limits subclasses to the nested binders, and each one passes its binding
 * so the holder's itemView is that binding's root view.
 */
sealed class BaseActivityLogRenderer private constructor(
    binding: LayoutBinding,
) : RecyclerView.ViewHolder(binding.rootView()) {
    class TitleBinder(
        private val binding: TitleItemBinding,
    ) : BaseActivityLogRenderer(binding) {
        /**
         * Passes itself and the item as a two-element array, which showTitle reads back by
         * position.
         */
        fun showActivity(titleItem: ActivityLog.createTranslationAppearAnimator) {
            dispatch(arrayOf(this, titleItem), -1889044289, 1889044289, System.identityHashCode(this))
        }

        companion object {
            /**
             * These counters are shared by every TitleBinder, so each showTitle call continues
             * from where the previous call left them.
             */
            private var titleSlot = 0
            private var titleKey = 1

            @JvmStatic
            fun dispatch(arr: Array<Any?>, first: Int, second: Int, identityHashCode: Int): Any? {
                return showTitle(arr)
            }

            private fun showTitle(arr: Array<Any?>): Any? {
                val titleBinder = arr[0] as TitleBinder
                val titleItem = arr[1] as ActivityLog.createTranslationAppearAnimator
                val n = 2 % 2
                val key = titleKey
                // (a and b) + (a or b) equals a + b, so starting from titleKey 1 the sum is 112
                // and titleSlot becomes 112; an odd sum would throw before any text is set.
                val sum = (key and 0x6f) + (key or 0x6f)
                titleSlot = sum % 128
                val view: TextView = titleBinder.binding.titleView
                if (sum % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                view.text = titleItem.setMaxEms()
                val slot = titleSlot
                // This adds 109 to the slot: from 112 it gives 221, so titleKey becomes 93 and the
                // odd value passes; an even value here would throw after the text has already been
                // set.
                val next = (slot and 0x6d) + (slot or 0x6d)
                titleKey = next % 128
                if (next % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return null
            }
        }
    }

    class ActivityLogRenderer(
        private val binding: ActivityLogItemBinding,
        private val context: Context,
    ) : BaseActivityLogRenderer(binding) {
        fun bind(logItem: ActivityLog.setMaxEms) {
            val n = 2 % 2
            // Title and subtitle come from string resource ids on the item and are resolved
            // through the context, while the title colour value is passed with the context to
            // ContextColors.getColor.
            binding.titleView.text = context.getString(logItem.registerServiceInfoCallback())
            binding.titleView.setTextColor(
                ContextColors.getColor(context, logItem.setMaxEms()),
            )
            binding.subtitleView.text = context.getString(logItem.Ed25519KeyFormat())
            binding.detailView.text = logItem.isTerminalPrivacyDisabled()
            // A non-empty date string is formatted into the date view; otherwise the view is
            // cleared so a recycled row does not keep the previous item's date.
            if (!TextUtils.isEmpty(logItem.setIconSize())) {
                val step = bindSlot + 95
                bindKey = step % 128
                val parity = step % 2
                val view = binding.dateView
                val args = arrayOf<Any?>(logItem.setIconSize())
                val scrollFriction = ViewConfiguration.getScrollFriction()
                // The seed is 54726 plus the sign of the scroll friction (1, 0 or -1), so a
                // positive friction gives 54727.
                val seed = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 54726
                val encoded = charArrayOf()
                val formatOut = arrayOfNulls<Any>(1)
                // decode writes the pattern into formatOut[0], and it is then interned and applied
                // to the single date argument.
                decode(seed, encoded, formatOut)
                val formatted = String.format((formatOut[0] as String).intern(), *Arrays.copyOf(args, 1))
                view.text = formatted
            } else {
                binding.dateView.text = ""
                val step = bindSlot + 91
                bindKey = step % 128
                val parity = step % 2
            }
            // INVISIBLE rather than GONE keeps the icon container's space in the layout, so rows
            // line up whether or not there is detail text.
            if (logItem.isTerminalPrivacyDisabled().isEmpty()) {
                val step = bindKey + 73
                bindSlot = step % 128
                val parity = step % 2
                binding.iconContainer.visibility = View.INVISIBLE
            } else {
                binding.iconContainer.visibility = View.VISIBLE
            }
            // The badge text comes from a static dispatch on the item's type, called with the item
            // and a key pair; the result is cast to String.
            binding.badgeView.text = ActivityLog.setMaxEms.createTranslationAppearAnimator(
                arrayOf(logItem),
                -1791252466,
                1791252466,
                System.identityHashCode(logItem),
            ) as String
            binding.iconView.setImageResource(logItem.createTranslationAppearAnimator())
            val footerText = context.getString(logItem.setViewTopMarginAndGravity())
            // An empty footer string hides the footer and returns at once, so none of the later
            // footer steps run.
            if (footerText.isEmpty()) {
                val step = bindSlot + 115
                bindKey = step % 128
                val parity = step % 2
                binding.footerView.visibility = View.INVISIBLE
                return
            }
            // Starting from bindSlot 0 the step is 85, which is odd, so control goes on to show
            // the footer; an even step throws NullPointerException instead.
            if (logItem.scheduleImpl().isNotEmpty()) {
                val step = bindSlot + 85
                bindKey = step % 128
                if (step % 2 == 0) {
                    logItem.scheduleImpl().length
                    throw NullPointerException()
                }
                if (logItem.scheduleImpl().length <= 0) {
                    return
                }
            }
            binding.footerView.text = context.getString(logItem.setViewTopMarginAndGravity())
            binding.footerView.visibility = View.VISIBLE
        }

        companion object {
            private val nameBytes = byteArrayOf()
            private val nameSeed = 182
            private var decodeSlot = 0
            private var decodeKey = 1
            private var bindSlot = 0
            private var bindKey = 1
            /**
             * XORed with a fixed constant to form the mask applied to every value that the first
             * pass of decode produces.
             */
            private var cipherKey = -9092973666597554522L

            /** Decodes [chars] with reflectively resolved steps and stores the result in out[0]. */
            private fun decode(seed: Int, chars: CharArray, out: Array<Any?>) {
                val n = 2 % 2
                // DecodeState carries the running key and the index, and the reflective steps
                // receive it as both of their object arguments.
                val state = DecodeState()
                state.key = seed
                val length = chars.size
                val values = LongArray(length)
                state.index = 0
                // First pass: each char goes through the method cached under 960643000, which is
                // resolved by reflection only when the cache has no entry, and the returned long
                // is masked into values.
                while (state.index < chars.size) {
                    val position = state.index
                    val c = chars[state.index]
                    val value = try {
                        var method = ReflectionCache.methods.get(960643000)
                        if (method == null) {
                            val start = ViewConfiguration.getFadingEdgeLength() shr 16
                            val size = 21 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                            val maxVolume = AudioTrack.getMaxVolume()
                            val cls = ReflectionCache.resolveClass(
                                start,
                                size,
                                (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second, (second - 1).toByte(), nameOut)
                            method = cls.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java,
                            )
                            ReflectionCache.methods.put(960643000, method)
                        }
                        (method as Method).invoke(null, c.code, state, state) as Long
                    } catch (e: Throwable) {
                        // Unwraps the InvocationTargetException so that callers see the exception
                        // thrown by the invoked method itself.
                        throw e.cause ?: e
                    }
                    // position was captured before the reflective calls, so the value lands in the
                    // slot for the char that produced it even when state.index changes.
                    values[position] = value xor (cipherKey xor 0x4671ac38323e797bL)
                    try {
                        var method = ReflectionCache.methods.get(-106073074)
                        if (method == null) {
                            val start = TextUtils.indexOf("", "", 0, 0)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val cls = ReflectionCache.resolveClass(
                                start,
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 20,
                                KeyEvent.getDeadChar(0, 0).toChar(),
                            ) as Class<*>
                            val first: Byte = 1
                            val second = (first - 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second, (second - 1).toByte(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-106073074, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Second pass: resets the index and keeps the low 16 bits of each long as one
                // char; on an empty chars array neither loop runs.
                val decoded = CharArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    val step = decodeKey + 81
                    decodeSlot = step % 128
                    val parity = step % 2
                    decoded[state.index] = values[state.index].toInt().toChar()
                    try {
                        // Uses the same cache key as the first pass, so when the first pass has
                        // run, the lookup below is skipped.
                        var method = ReflectionCache.methods.get(-106073074)
                        if (method == null) {
                            // -16777216 - Color.rgb(0, 0, 0) is 0, because opaque black is
                            // 0xFF000000, and Color.red(0) is also 0.
                            val cls = ReflectionCache.resolveClass(
                                -16777216 - Color.rgb(0, 0, 0),
                                TextUtils.indexOf("", "") + 21,
                                Color.red(0).toChar(),
                            ) as Class<*>
                            val first: Byte = 1
                            val second = (first - 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second, (second - 1).toByte(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-106073074, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val next = decodeKey + 89
                    decodeSlot = next % 128
                    val nextParity = next % 2
                }
                out[0] = String(decoded)
            }

            /** Builds a short method name from [nameBytes]; each byte becomes one char. */
            private fun decodeName(base: Short, count: Byte, start: Byte, out: Array<Any?>) {
                val source: ByteArray? = nameBytes
                var index = start + 4
                var value = base + 68
                val doubled = count * 2
                // The array holds 1 - 2 * count bytes, so count must be 0 or less; every caller
                // here passes 0, which gives one byte.
                val bytes = ByteArray(1 - doubled)
                val last = 0 - doubled
                val position: Int
                if (source == null) {
                    value += index
                    position = 0
                } else {
                    position = 0
                }
                var current = position
                while (true) {
                    bytes[current] = value.toByte()
                    index++
                    if (current == last) {
                        // Masking with 0xff maps each byte to a char from 0 to 255 instead of
                        // letting negative bytes sign-extend.
                        out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                        return
                    }
                    // Each later byte is added to the running value, so the chars are running sums
                    // of nameBytes entries read from index start + 4 onward.
                    val next = source!![index]
                    current++
                    value = next + value
                }
            }
        }
    }
}
