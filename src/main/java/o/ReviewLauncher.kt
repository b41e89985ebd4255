/*
 * Launches system screens and this app's own activities from a held Context. Three action methods
 * and startAppPage build implicit intents whose action, category or URI prefix come from
 * decodeString, while two methods start ReviewActivity or SecondaryActivity with explicit intents.
 * decodeString offsets each input char, maps it through reflectively resolved methods cached in
 * DynamicClasses.methodCache, then rotates and optionally reverses the buffer; decodeName supplies
 * the reflective method names. The counters and seed live in the companion, so every instance
 * reads and writes the same values.
 */
package o

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.net.Uri
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class ReviewLauncher(private val context: Context) {

    /**
     * Starts an activity for an action string decoded with reversal on, launching through
     * ActivityStarter rather than context.startActivity.
     */
    fun startActionActivity() {
        val i = 2 % 2
        val intent = Intent()
        // Color.argb(0, 0, 0, 0) is 0, so the char offset is 114; i2 becomes the decoded length
        // and i3 the rotation count.
        val i1 = 114 - Color.argb(0, 0, 0, 0)
        val i2 = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 35
        val i3 = 17 - AudioTrack.getMaxVolume().compareTo(0.0f)
        val cs = charArrayOf()
        val os = arrayOfNulls<Any>(1)
        // decodeString writes its result into os[0], and the String cast on the next line depends
        // on that slot being filled.
        decodeString(true, i1, i2, i3, cs, os)
        intent.setAction((os[0] as String).intern())
        // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is an application or service
        // context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityStarter.startActivity(context, intent, null)
        // counterA becomes (counterB + 27) % 128, which stays within 0..127 because both counters
        // only ever hold non-negative values.
        val i4 = counterB + 27
        counterA = i4 % 128
        if (i4 % 2 != 0) {
            val i5 = 1 / 0
        }
    }

    /**
     * Runs the same decode-and-launch sequence as startActionActivity, with its own offset, length
     * and rotation.
     */
    fun openSettings() {
        val i = 2 % 2
        val intent = Intent()
        val i1 = 116 - (ViewConfiguration.getTouchSlop() shr 8)
        val i2 = ExpandableListView.getPackedPositionType(0L) + 29
        // TextUtils.getTrimmedLength("") is 0, so three positions of rotation are requested.
        val i3 = 3 - TextUtils.getTrimmedLength("")
        val cs = charArrayOf()
        val os = arrayOfNulls<Any>(1)
        decodeString(true, i1, i2, i3, cs, os)
        intent.setAction((os[0] as String).intern())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityStarter.startActivity(context, intent, null)
        val i4 = counterB + 103
        counterA = i4 % 128
        val i5 = i4 % 2
    }

    fun openBrowser() {
        val i = 2 % 2
        val intent = Intent()
        // MeasureSpec.getSize(0) and Color.red(0) are both 0, giving offset 112 and rotation 21.
        val i1 = View.MeasureSpec.getSize(0) + 112
        val i2 = CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 41
        val i3 = 21 - Color.red(0)
        val cs = charArrayOf()
        val os = arrayOfNulls<Any>(1)
        decodeString(true, i1, i2, i3, cs, os)
        intent.setAction((os[0] as String).intern())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityStarter.startActivity(context, intent, null)
        val i4 = counterB + 63
        counterA = i4 % 128
        val i5 = i4 % 2
    }

    /**
     * Starts ReviewActivity directly on context, without ActivityStarter and without
     * FLAG_ACTIVITY_NEW_TASK, then updates counterA from counterB.
     */
    fun openReviewActivity() {
        val i = 2 % 2
        val intent = Intent(
            context,
            ReviewActivity::class.java
        )
        context.startActivity(intent)
        val i1 = counterB + 15
        counterA = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Mirrors openReviewActivity for SecondaryActivity, but here counterB is derived from
     * counterA.
     */
    fun openSecondaryActivity() {
        val i = 2 % 2
        val intent = Intent(
            context,
            SecondaryActivity::class.java
        )
        context.startActivity(intent)
        val i1 = counterA + 43
        counterB = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
    }

    fun openAppPage() {
        // Wraps this in a one-element array because startAppPage reads its ReviewLauncher back
        // from os[0].
        startAppPage(arrayOf(this), -680675025, 680675025, System.identityHashCode(this))
    }

    public companion object {
        /**
         * Byte table read by decodeName, where each byte after the first is subtracted from a
         * running value.
         */
        private val encodedBytes = byteArrayOf()
        private val decodeBase = 120;
        private var lastCallCounter = 1
        private var callCounter = 0
        private var counterA = 0
        /**
         * Passed with every offset character to the cached per-character method, so changing it
         * changes every decoded string.
         */
        private var seed = 620402221
        private var counterB = 1

        // Opens a page whose address is a decoded prefix followed by this app's package name.
        @JvmStatic
        fun startAppPage(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            // os[0] must be a ReviewLauncher; its context supplies both the package name and the
            // Context used for the launch.
            val review = os[0] as ReviewLauncher
            val i3 = 2 % 2
            val intent = Intent()
            // Three decodes follow: the action and the category with reversal on, then the URI
            // prefix with reversal off.
            val i4 = 109 - ImageFormat.getBitsPerPixel(0)
            val i5 = 45 - TextUtils.getOffsetBefore("", 0)
            val i6 = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 32
            val cs = charArrayOf()
            val os1 = arrayOfNulls<Any>(1)
            decodeString(true, i4, i5, i6, cs, os1)
            intent.setAction((os1[0] as String).intern())
            val i7 = KeyEvent.getModifierMetaStateMask().toByte() + 119
            val i8 = Gravity.getAbsoluteGravity(0, 0) + 31
            val i9 = 18 - (ViewConfiguration.getTouchSlop() shr 8)
            val cs1 = charArrayOf()
            val os2 = arrayOfNulls<Any>(1)
            decodeString(true, i7, i8, i9, cs1, os2)
            intent.addCategory((os2[0] as String).intern())
            val packageName = review.context.packageName
            // resolveSizeAndState(0, 0, 0) and getTrimmedLength("") are 0, so the prefix uses
            // offset 121 and rotation 6.
            val i10 = 121 - View.resolveSizeAndState(0, 0, 0)
            val i11 = TextUtils.indexOf("", "", 0, 0) + 8
            val i12 = 6 - TextUtils.getTrimmedLength("")
            val cs2 = charArrayOf()
            val os3 = arrayOfNulls<Any>(1)
            decodeString(false, i10, i11, i12, cs2, os3)
            val s = (os3[0] as String).intern()
            // The URI is the decoded prefix followed directly by the package name, with no
            // separator added here.
            intent.setData(Uri.parse(StringBuilder(s).append(packageName).toString()))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ActivityStarter.startActivity(review.context, intent, null)
            val i13 = counterA + 27
            counterB = i13 % 128
            val i14 = i13 % 2
            // Always returns null once the launch call has returned.
            return null
        }

        /**
         * Produces an i1-character string in os[0]. Each char of cs is offset by i and then passed
         * with seed to a cached reflective method. The buffer is then rotated left by i2, and it
         * is reversed when z is true. cs must hold at least i1 chars, or the read throws
         * ArrayIndexOutOfBoundsException.
         */
        private fun decodeString(
            z: Boolean,
            i: Int,
            i1: Int,
            i2: Int,
            cs: CharArray,
            os: Array<Any?>
        ) {
            val i3 = 2 % 2
            val state = DecodeState()
            var cs1 = CharArray(i1)
            state.index = 0
            // Nothing in this loop body increments state.index; the reflective call with (state,
            // state) below is the only step that can advance it, so the loop ends only if that
            // method does.
            while (state.index < i1) {
                val i4 = callCounter + 107
                lastCallCounter = i4 % 128
                val i5 = i4 % 2
                state.current = cs[state.index]
                // Example: with offset 114, an input char with code 3 becomes code 117 before the
                // reflective mapping replaces it.
                cs1[state.index] =
                    (i + state.current.code).toChar()
                val index = state.index
                val c = cs1[index]
                val i12 = seed
                val charValue: Char
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = i12
                    args[0] = c.code
                    // On first use the class comes from DynamicClasses.loadClass and the method
                    // name from decodeName, and the Method is then cached under this key; later
                    // characters and later calls reuse it.
                    var method = DynamicClasses.methodCache.get(980763438)
                    if (method == null) {
                        val cls = DynamicClasses.loadClass(
                            21 - TextUtils.getCapsMode("", 0, 0),
                            11 - Color.blue(0),
                            (TextUtils.getCapsMode("", 0, 0) + 5397).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1 = (b - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b.toShort(), b1, (b1 + 1).toByte().toShort(), name)
                        method = cls.getMethod(name[0] as String, Int::class.java, Int::class.java)
                        DynamicClasses.methodCache.put(980763438, method)
                    }
                    // Static invocation with a null receiver and arguments (char code, seed); the
                    // returned Char overwrites the offset char.
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps the target's exceptions in InvocationTargetException, so
                    // rethrowing the cause surfaces the original exception; a Throwable with no
                    // cause is rethrown as is.
                    throw e.cause ?: e
                }
                cs1[index] = charValue
                try {
                    val args = arrayOf<Any?>(state, state)
                    // This key is shared with the lookup in the reversal loop, which loads its
                    // class with other arguments, so whichever site runs first fills the cache for
                    // both.
                    var method = DynamicClasses.methodCache.get(-953366518)
                    if (method == null) {
                        val resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
                        val i6 = 21 - (ViewConfiguration.getScrollBarSize() shr 8)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val cls = DynamicClasses.loadClass(
                            resolveSizeAndState,
                            i6,
                            (elapsedRealtime.compareTo(0L) - 1).toChar()
                        ) as Class<*>
                        val b: Byte = 1
                        val b1 = (-b).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b.toShort(), b1, (b1 + 1).toByte().toShort(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        DynamicClasses.methodCache.put(-953366518, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Left rotation by i2, which must not exceed i1 or arraycopy throws. Example: i1 = 5,
            // i2 = 2 turns "abcde" into "cdeab".
            if (i2 > 0) {
                state.rotation = i2
                val cs2 = CharArray(i1)
                // The snapshot in cs2 is needed because both copies below read the original order
                // while cs1 is being overwritten.
                System.arraycopy(cs1, 0, cs2, 0, i1)
                System.arraycopy(
                    cs2,
                    0,
                    cs1,
                    i1 - state.rotation,
                    state.rotation
                )
                System.arraycopy(
                    cs2,
                    state.rotation,
                    cs1,
                    0,
                    i1 - state.rotation
                )
            }
            // Reversal step. Example: "cdeab" becomes "baedc".
            if (z) {
                val cs2 = CharArray(i1)
                state.index = 0
                while (state.index < i1) {
                    cs2[state.index] =
                        cs1[i1 - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = DynamicClasses.methodCache.get(-953366518)
                        if (method == null) {
                            val cls = DynamicClasses.loadClass(
                                -1 - TextUtils.lastIndexOf("", '0', 0),
                                21 - TextUtils.getOffsetBefore("", 0),
                                TextUtils.getCapsMode("", 0, 0).toChar()
                            ) as Class<*>
                            val b: Byte = 1
                            val b1 = (-b).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b.toShort(), b1, (b1 + 1).toByte().toShort(), name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            DynamicClasses.methodCache.put(-953366518, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val i4 = callCounter + 49
                lastCallCounter = i4 % 128
                val i5 = i4 % 2
                // The reversed copy replaces the working buffer, so the String built below
                // reflects the reversal.
                cs1 = cs2
            }
            os[0] = String(cs1)
        }

        /**
         * Writes an ISO-8859-1 string into ca[0]. The first byte is 121 - s * 56, and each further
         * byte subtracts the next entry of encodedBytes, read from index b + 5 upward. The output
         * holds 1 - s1 * 4 bytes, so s1 must be zero or negative.
         */
        private fun decodeName(
            s: Short,
            b: Byte,
            s1: Short,
            ca: Array<Any?>
        ) {
            var i = b + 4
            val i1 = s1 * 4
            val bs: ByteArray? = encodedBytes
            var i2 = 121 - s * 56
            val bs1 = ByteArray(1 - i1)
            val i3 = 0 - i1
            if (bs == null) {
                i2 += -i
            }
            var i4 = 0
            while (true) {
                i++
                bs1[i4] = i2.toByte()
                // The loop ends once the byte at index -s1 * 4, the last slot of bs1, has been
                // written.
                if (i4 == i3) {
                    val str = String(bs1, Charsets.ISO_8859_1)
                    ca[0] = str
                    return
                }
                i4++
                i2 += -bs!![i]
            }
        }
    }

}
