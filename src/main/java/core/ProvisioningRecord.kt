/*
 * Holds a record of a label, a tag set and an OrigoProvisioningSynchronization, compared field by
 * field in equals and hashCode. toString joins the three values with four text fragments that
 * decodeString rebuilds at run time from int arrays. It does this with a round-based block
 * transform whose key mapping, round step and block advance are methods found through
 * ReflectionCache and called by reflection. The companion object owns the key schedule, the marker
 * that buildName needs, and two counters that several methods overwrite with values modulo 128.
 * Class initialization sets the marker and the schedule, which decodeString needs.
 */
package core

import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.BlockCipher
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.provisioning.data.response.OrigoProvisioningSynchronization
import java.lang.reflect.Method

class ProvisioningRecord {
    /**
     * Plain JVM field with no accessor. currentSynchronization, equals, hashCode and toString read
     * it directly, and it may be null.
     */
    @JvmField
    internal var synchronization: OrigoProvisioningSynchronization? = null

    /**
     * Compared with structural equality in equals, so two distinct sets holding the same elements
     * count as equal.
     */
    @JvmField
    var tags: Set<String>? = null

    /**
     * May be null. equals treats two null labels as equal, but hashCode throws on a null label.
     */
    @JvmField
    internal var label: String? = null

    /**
     * Returns the synchronization field as read once. The counter updates around the read never
     * change the returned value.
     */
    fun currentSynchronization(): OrigoProvisioningSynchronization? {
        val step = (stepCounter + 63) % 128
        traceCounter = step
        val synchronization = this.synchronization
        stepCounter = (step + 37) % 128
        return synchronization
    }

    /**
     * Compares label first, then tags, then synchronization with Kotlin's null-safe equality, and
     * returns false at the first field that differs. An argument that is not a ProvisioningRecord,
     * including null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val step = traceCounter + 81
            stepCounter = step % 128
            return step % 2 == 0
        }
        if (other !is ProvisioningRecord) {
            stepCounter = (traceCounter + 91) % 128
            return false
        }
        if (this.label != other.label) {
            traceCounter = (stepCounter + 15) % 128
            return false
        }
        if (this.tags != other.tags) {
            return false
        }
        if (this.synchronization != other.synchronization) {
            return false
        }
        return true
    }

    /**
     * Combines the three field hashes with the usual 31 multiplier. For a label hash of 1, a tags
     * hash of 2 and a synchronization hash of 3, the result is (1*31+2)*31+3 = 1026. Each field is
     * read with !!, so a null field throws NullPointerException. Overflow wraps silently.
     */
    override fun hashCode(): Int {
        // Wrapping this in a one-element array and casting it back yields the receiver itself.
        val provisioningRecord = arrayOf<Any>(this)[0] as ProvisioningRecord
        traceCounter = (stepCounter + 67) % 128
        val hashCode = provisioningRecord.label!!.hashCode()
        val hashCode2 = provisioningRecord.tags!!.hashCode()
        val hashCode3 = provisioningRecord.synchronization!!.hashCode()
        traceCounter = (stepCounter + 33) % 128
        return (((hashCode * 31) + hashCode2) * 31) + hashCode3
    }

    /**
     * Appends label, tags and synchronization between four fragments from decodeString. Null
     * fields appear as the text null. Each fragment is interned, so equal fragments share one
     * pooled String. The 103 is only the builder's initial capacity, and the buffer grows if the
     * text is longer.
     */
    override fun toString(): String {
        val labelValue = this.label
        val tagsValue = this.tags
        val synchronizationValue = this.synchronization
        val sb = StringBuilder(103)
        val labelPrefix = intArrayOf(-1113251691, -263159813, 698373508, -1382287849, -116029472, -1743471948, 745313584, -639687026, -898462134, -1348470348, 1260516, 1152641479, -1066107363, -2093527783)
        val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
        val labelPrefixOut = arrayOfNulls<Any>(1)
        // decodeString yields two chars per input int, so these 14 ints allow at most 28 chars. A
        // length outside 0..28 makes the final String construction throw. The result is read back
        // from the one-element out array.
        decodeString(labelPrefix, (keyRepeatDelay shr 16) + 26, labelPrefixOut)
        val withLabel = sb.append((labelPrefixOut[0] as String).intern()).append(labelValue)
        val tagsPrefix = intArrayOf(1735463814, -1992692009, -1104620233, -1214457445, 53004156, 1973881185)
        val resolvedSize = View.resolveSizeAndState(0, 0, 0)
        val tagsPrefixOut = arrayOfNulls<Any>(1)
        // Six ints allow at most twelve chars. The length here is resolvedSize plus 10.
        decodeString(tagsPrefix, resolvedSize + 10, tagsPrefixOut)
        val withTags = withLabel.append((tagsPrefixOut[0] as String).intern()).append(tagsValue)
        val synchronizationPrefix = intArrayOf(454856988, 141747994, -675165376, 1767141144, 275766633, 1012735978, -1624869581, 886165881, 1895988651, 1720770653)
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val synchronizationPrefixOut = arrayOfNulls<Any>(1)
        // The sign of the timeout picks the length. A positive timeout gives 18, zero gives 19 and
        // a negative one gives 20, all within the 20 chars that ten ints produce.
        decodeString(synchronizationPrefix, 19 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1), synchronizationPrefixOut)
        val withSynchronization = withTags.append((synchronizationPrefixOut[0] as String).intern()).append(synchronizationValue)
        val suffix = intArrayOf(33439680, 878462562)
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val suffixOut = arrayOfNulls<Any>(1)
        // The sign of the packed position selects a length of 0, 1 or 2 from the two-int suffix,
        // which decodes to four chars.
        decodeString(suffix, (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 1, suffixOut)
        val text = withSynchronization.append((suffixOut[0] as String).intern()).toString()
        traceCounter = (stepCounter + 117) % 128
        return text
    }

    companion object {
        private const val RESERVED_FLAG = 0
        /**
         * Checked for null by buildName. Its null initializer runs before the init block, so the
         * value that initMarker sets there is the one that stays.
         */
        private var marker: ByteArray? = null
        private var reservedCounter = 0
        private var decodeCounter = 0

        /**
         * These are companion fields, so one pair of counters is shared by every instance. The
         * methods store (counter + constant) % 128, which stays in 0..127 while the counters are
         * non-negative.
         */
        @JvmField
        var stepCounter = 0

        @JvmField
        var traceCounter = 0

        // subkey schedule used by decodeString
        private var subkeys: IntArray? = null

        /**
         * Runs after the property initializers above it, in text order. The marker and schedule
         * set here therefore replace their null defaults, and decodeString and buildName depend on
         * both.
         */
        init {
            initMarker()
            decodeCounter = 1
            stepCounter = 0
            traceCounter = 1
            // Eighteen entries: the round loop reads sixteen of them, and indices 16 and 17 are
            // applied after it.
            subkeys = IntArray(18)
        }

        // Decodes a string with a 16-round Feistel cipher; the subkeys and round steps are resolved by reflection.
        private fun decodeString(encoded: IntArray, length: Int, out: Array<Any?>) {
            // One BlockCipher carries the left and right halves and the block index through the
            // whole call. It is also passed to the reflective round and advance methods.
            val cipher = BlockCipher()
            val block = CharArray(4)
            // Two output chars per input int. This array's size is the upper bound for the length
            // argument.
            val chars = CharArray(encoded.size shl 1)
            var keys = subkeys
            val cacheKey = 367309459
            // Maps each subkey through a reflectively found static method from Int to Int. The
            // count below is taken from the length of this mapped array.
            if (keys != null) {
                val count = keys.size
                val transformed = IntArray(count)
                val step = (decodeCounter + 125) % 128
                for (i in 0 until count) {
                    val value = keys[i]
                    val result = try {
                        val args = arrayOf<Any?>(value)
                        // The Method is fetched from ReflectionCache.methodCache by cacheKey and
                        // loaded only on a miss, then stored. Later calls and the second mapping
                        // loop reuse the same Method.
                        var method: Any? = ReflectionCache.methodCache.get(cacheKey)
                        if (method == null) {
                            val classId = 167 - TextUtils.indexOf("", '0', 0)
                            val seed = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                            val distance = PointF.length(0.0f, 0.0f)
                            val loaded = ReflectionCache.loadClass(classId, seed, (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 19) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildName(2.toByte(), name)
                            // getMethod finds only public methods, so the target must be a public
                            // method with the name from buildName and one primitive int parameter.
                            // Invoking it with a null receiver requires it to be static.
                            method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(cacheKey, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (t: Throwable) {
                        // invoke wraps the target's own exception in InvocationTargetException, so
                        // the cause is rethrown to surface the original error. Failures without a
                        // cause are rethrown as they are.
                        throw t.cause ?: t
                    }
                    transformed[i] = result
                }
                keys = transformed
            }
            // keys is non-null here because subkeys was set during class initialization. With the
            // 18-entry schedule from init, count is 18.
            val count = keys!!.size
            val schedule = IntArray(count)
            var source = subkeys
            // Maps subkeys a second time with the same cached method. These mapped values become
            // the working schedule.
            if (source != null) {
                val sourceCount = source.size
                val transformed = IntArray(sourceCount)
                val step = (decodeCounter + 59) % 128
                for (i in 0 until sourceCount) {
                    val value = source[i]
                    val result = try {
                        val args = arrayOf<Any?>(value)
                        var method: Any? = ReflectionCache.methodCache.get(cacheKey)
                        if (method == null) {
                            val classId = 167 - ImageFormat.getBitsPerPixel(0)
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val loaded = ReflectionCache.loadClass(
                                classId,
                                ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar(),
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 18
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildName(2.toByte(), name)
                            method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(cacheKey, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    transformed[i] = result
                }
                val nextStep = (decodeCounter + 91) % 128
                source = transformed
            }
            // Both arrays derive from subkeys and have the same length, so the copy fills schedule
            // exactly.
            System.arraycopy(source, 0, schedule, 0, count)
            // cipher.index is the position in encoded of the current pair of ints. Each pass reads
            // encoded[index] and encoded[index + 1], and relies on the reflective advance call to
            // move index forward.
            cipher.index = 0
            while (cipher.index < encoded.size) {
                val step = (decodeCounter + 7) % 128
                // Each int is split into its high and low 16 bits as two chars and rebuilt just
                // below. For -1, both halves are 0xFFFF, and (0xFFFF shl 16) + 0xFFFF wraps back
                // to -1, so the int is restored exactly.
                block[0] = (encoded[cipher.index] shr 16).toChar()
                block[1] = encoded[cipher.index].toChar()
                block[2] = (encoded[cipher.index + 1] shr 16).toChar()
                block[3] = encoded[cipher.index + 1].toChar()
                cipher.left = (block[0].code shl 16) + block[1].code
                cipher.right = (block[2].code shl 16) + block[3].code
                // prepareKeys receives the schedule here and again once the output block is
                // formed, so it runs twice per block.
                BlockCipher.prepareKeys(schedule)
                // Each round mixes the left half with its subkey and passes it through
                // roundFunction and then the reflective step. The old right half then becomes
                // left, and the step result becomes right.
                for (round in 0 until 16) {
                    cipher.left = cipher.left xor schedule[round]
                    val mixed = BlockCipher.roundFunction(cipher.left)
                    val result = try {
                        // Arguments go in the order cipher, mixed, cipher, cipher, matching the
                        // Any, Int, Any, Any parameter types requested from getMethod.
                        val args = arrayOfNulls<Any>(4)
                        args[3] = cipher
                        args[2] = cipher
                        args[1] = mixed
                        args[0] = cipher
                        var method: Any? = ReflectionCache.methodCache.get(637094822)
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                (Process.myPid() shr 22) + 513,
                                (49674 - View.combineMeasuredStates(0, 0)).toChar(),
                                19 - (ViewConfiguration.getScrollBarSize() shr 8)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildName(3.toByte(), name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(637094822, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    cipher.left = cipher.right
                    cipher.right = result
                }
                // Swapping the halves back after the last round, then applying entries 16 and 17,
                // completes the block. Changing this order changes the output.
                val swapped = cipher.left
                cipher.left = cipher.right
                cipher.right = swapped
                cipher.right = cipher.right xor schedule[16]
                cipher.left = cipher.left xor schedule[17]
                val finalLeft = cipher.left
                val finalRight = cipher.right
                // ushr keeps the high half without sign bits, and toChar keeps only the low 16
                // bits, reversing the packing done before the rounds.
                block[0] = (cipher.left ushr 16).toChar()
                block[1] = cipher.left.toChar()
                block[2] = (cipher.right ushr 16).toChar()
                block[3] = cipher.right.toChar()
                BlockCipher.prepareKeys(schedule)
                // The pair at index fills four chars starting at index shl 1. For index 2, the
                // chars land in slots 4 to 7.
                chars[cipher.index shl 1] = block[0]
                chars[(cipher.index shl 1) + 1] = block[1]
                chars[(cipher.index shl 1) + 2] = block[2]
                chars[(cipher.index shl 1) + 3] = block[3]
                // advances the cipher to the next block
                try {
                    // The advance method gets cipher for both of the Any parameters requested from
                    // getMethod.
                    val args = arrayOf<Any?>(cipher, cipher)
                    var method: Any? = ReflectionCache.methodCache.get(-1607708574)
                    if (method == null) {
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val classId = 971 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                        val seed = (11920 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val loaded = ReflectionCache.loadClass(
                            classId,
                            seed,
                            19 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        buildName(0.toByte(), name)
                        method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1607708574, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Keeps only the first length chars. A length below zero or above chars.size makes the
            // String constructor throw IndexOutOfBoundsException.
            out[0] = String(chars, 0, length)
        }

        /**
         * Sets the four-byte marker that buildName checks for null. The companion init calls it
         * before any name is built.
         */
        internal fun initMarker() {
            marker = byteArrayOf(114, -126, 20, -77)
        }

        /**
         * Produces a one-char method name from code plus 107 when marker is set, truncated to a
         * byte. If marker were null, every code would give the same byte 4.
         */
        private fun buildName(code: Byte, out: Array<Any?>) {
            val bytes = byteArrayOf((if (marker != null) code + 107 else 4).toByte())
            // each byte becomes the char with the same low 8 bits
            out[0] = String(bytes, Charsets.ISO_8859_1)
        }
    }
}
