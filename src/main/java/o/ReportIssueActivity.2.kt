/*
 * Lists report-issue items in a RecyclerView and copies a report text built by the view model to
 * the clipboard. initViews inflates the binding, wires the back and copy buttons, asks the view
 * model to load items, builds the list, and then hands each list the view model delivers to the
 * adapter. Copying gets both the ClipboardManager service name and the clip label from
 * decryptString. decryptString works from the companion's tables and static methods found by
 * reflection and cached in ReflectionCache. After a copy the button stays disabled for three
 * seconds and is then restored.
 */
package o

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.lorvotor.android.presentation.reportissue.ReportIssueViewModel
import java.lang.reflect.Method

class ReportIssueActivity : BaseActivity() {
    /**
     * Built by the EccKeyPair delegate, which receives the activity's ViewModelStore, default
     * factory and creation extras as lambdas rather than as values.
     */
    private val viewModel: ReportIssueViewModel by EccKeyPair(
        ReportIssueViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    private lateinit var binding: ReportIssueBinding

    /**
     * Starts empty and is swapped for each list the view model delivers; the adapter gets the same
     * reference through setItems.
     */
    private var items = ArrayList<ReportIssueItem>()

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ReportIssueAdapter

    /**
     * Order matters: binding must exist before any listener or list setup, and setupRecyclerView
     * must run before the items callback is registered, because that callback uses the lateinit
     * adapter.
     */
    override fun initViews() {
        binding = ReportIssueBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyThemeColor(2131099680)

        binding.backButton.setOnClickListener {
            finish()
        }

        binding.copyButton.setOnClickListener {
            // The report text is built when the button is clicked, so it reflects the state at
            // that moment.
            copyToClipboard(viewModel.createReportText())
        }

        viewModel.loadItems()

        setupRecyclerView()

        viewModel.items.setIconSize(this) { list ->
            items = list!!
            adapter.setItems(items)
        }
    }

    private fun setupRecyclerView() {
        recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(ReportIssueItemDecoration(this))
        // At this point items is still the empty initial list.
        adapter = ReportIssueAdapter(items)
        recyclerView.adapter = adapter
    }

    /**
     * Reads the process Application through the static ActivityThread.currentApplication method,
     * invoked with a null receiver, and returns its application context.
     */
    private fun currentApplicationContext(): Context =
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
            .applicationContext

    private fun copyToClipboard(text: String) {
        currentApplicationContext()
        // These values, built from runtime calls, are the arguments decryptString uses to produce
        // the service name; View.resolveSize(0, 0) yields 0.
        val serviceLength = currentApplicationContext().packageName.length - 46
        val serviceDelta = View.resolveSize(0, 0).toShort()
        currentApplicationContext()
        val serviceMask = ("".codePointAt(1) + 75).toByte()
        val serviceStart = 1366415577 - View.resolveSize(0, 0)
        val serviceName = arrayOfNulls<Any>(1)
        decryptString(-752050779, serviceLength, serviceDelta, serviceMask, serviceStart, serviceName)
        // The decoded name goes to getSystemService; the cast throws if the result is null or not
        // a ClipboardManager.
        val manager = getSystemService((serviceName[0] as String).intern()) as ClipboardManager

        val labelSeed = Process.getGidForName("") - 752050812
        val labelLength = currentApplicationContext().applicationInfo.targetSdkVersion - 45
        val labelDelta = (currentApplicationContext().resources.getString(2132082980).substring(0, 3).length - 3)
            .toShort()
        val labelMask = (currentApplicationContext().resources.getString(2132082971).substring(0, 1)
            .codePointAt(0) - 13).toByte()
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // The sign of the scroll friction is mapped to -1, 0 or 1 and added to the constant.
        val labelStart = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1366415584
        val label = arrayOfNulls<Any>(1)
        decryptString(labelSeed, labelLength, labelDelta, labelMask, labelStart, label)
        manager.setPrimaryClip(ClipData.newPlainText((label[0] as String).intern(), text))

        showCopiedState()
        // The toast appears only on API 31 and lower; the button change from showCopiedState
        // happens on every level.
        if (Build.VERSION.SDK_INT <= 31) {
            Toast.makeText(this, getString(2132082855), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showCopiedState() {
        binding.copyButton.isEnabled = false
        binding.copyButton.setImageResource(2131230956)
        // The disabled button cannot be clicked again, so at most one reset is pending per copy.
        Handler(Looper.getMainLooper()).postDelayed({ resetCopyButton() }, 3000L)
    }

    private fun resetCopyButton() {
        binding.copyButton.isEnabled = true
        binding.copyButton.setImageResource(2131230957)
    }

    companion object {
        /**
         * Values are xored with this long and then truncated, so only its low 8 bits matter for
         * Byte results and its low 16 bits for Short results.
         */
        private const val CIPHER_MASK = 0xa1997c2a2ae6874L

        private val nameTable = byteArrayOf()
        /**
         * Read instead of cipherBytes when cipherBytes is null.
         */
        private var encodedShorts: ShortArray? = null
        private var cipherBytes: ByteArray? = byteArrayOf()
        private val cipherOffset = 203444051
        private val cipherKey = -1904407862
        private val cipherSalt = -1565628320

        // Decodes an obfuscated string into out[0].
        private fun decryptString(seed: Int, lengthArg: Int, delta: Short, mask: Byte, start: Int, out: Array<Any?>) {
            // state carries the read index, the current and previous characters and the loop
            // position, and it is shared with the reflectively invoked method below.
            val state = DecoderState()
            val builder = StringBuilder()
            val salt = cipherSalt
            // The first length comes from a static two-int method called with (lengthArg, salt);
            // it is cached under 816294651, the same key reused for the position lookup.
            var length: Int = try {
                val args = arrayOf<Any?>(lengthArg, salt)
                var method: Any? = ReflectionCache.methods.get(816294651)
                if (method == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val type = ReflectionCache.loadClass(
                        ViewConfiguration.getScrollDefaultDelay() shr 16,
                        21 - TextUtils.getOffsetBefore("", 0),
                        ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toChar()
                    ) as Class<*>
                    val first = nameTable[2]
                    val second = (first - 2).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(first.toInt(), second.toInt(), second.toInt(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(816294651, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Rethrows the invoked method's own exception instead of the reflection wrapper
                // when there is one.
                throw e.cause ?: e
            }

            // flag is 1 only when the first call returned -1; then (1 xor 1) = 0, which is not 1,
            // so the table branch runs, whereas for flag 0 it is skipped.
            val flag = if (length == -1) 1 else 0
            if ((flag xor 1) != 1) {
                var table = cipherBytes
                if (table != null) {
                    // Each byte is passed through a one-int static method cached under
                    // -1578230901; the mapped copy replaces only the local table, and cipherBytes
                    // itself is not changed.
                    val mapped = ByteArray(table.size)
                    for (index in table.indices) {
                        val value = table[index]
                        mapped[index] = try {
                            val args = arrayOf<Any?>(value.toInt())
                            var method: Any? = ReflectionCache.methods.get(-1578230901)
                            if (method == null) {
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val type = ReflectionCache.loadClass(
                                    Color.rgb(0, 0, 0) + 16777216,
                                    21 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                    ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar()
                                ) as Class<*>
                                val first = (nameTable[2] + 1).toByte()
                                val second = (first - 3).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toInt(), second.toInt(), second.toInt(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-1578230901, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // This mapped copy only keeps table non-null for the check below; the length
                    // read at the next step uses the original cipherBytes.
                    table = mapped
                }
                if (table != null) {
                    val original = cipherBytes
                    val offset = cipherOffset
                    val position: Int = try {
                        val args = arrayOf<Any?>(start, offset)
                        var method: Any? = ReflectionCache.methods.get(816294651)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val type = ReflectionCache.loadClass(
                                1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 21,
                                TextUtils.getCapsMode("", 0, 0).toChar()
                            ) as Class<*>
                            val first = nameTable[2]
                            val second = (first - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second.toInt(), second.toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(816294651, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The new length is the byte at position xored with the mask, plus the salt
                    // xored with the mask, truncated to a byte, so it lies in -128..127.
                    length = ((original!![position].toLong() xor CIPHER_MASK).toInt().toByte()
                            + (cipherSalt.toLong() xor CIPHER_MASK).toInt()).toByte().toInt()
                } else {
                    // Reached only when cipherBytes is null; the same formula is applied to
                    // encodedShorts and truncated to a short.
                    length = ((encodedShorts!![start + (cipherOffset.toLong() xor CIPHER_MASK).toInt()].toLong()
                            xor CIPHER_MASK).toInt().toShort()
                            + (cipherSalt.toLong() xor CIPHER_MASK).toInt()).toShort().toInt()
                }
            }

            // A length of zero or less leaves the builder empty, so out[0] becomes an empty
            // string.
            if (length > 0) {
                // Characters are read backwards from this index. Example: start 10, length 5, flag
                // 0 and offset term k give index 13+k, and the loop reads indices 13+k down to
                // 10+k.
                state.index = start + length - 2 + (cipherOffset.toLong() xor CIPHER_MASK).toInt() + flag
                val key = cipherKey
                // After this four-argument call, whatever is in state.current is appended as the
                // first character.
                val result: Any? = try {
                    val args = arrayOf<Any?>(state, seed, key, builder)
                    var method: Any? = ReflectionCache.methods.get(-726258999)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.indexOf("", "", 0) + 21,
                            10 - ImageFormat.getBitsPerPixel(0),
                            (MotionEvent.axisFromString("") + 5398).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second.toInt(), second.toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.methods.put(-726258999, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                // Only whether cipherBytes is null matters after this point; the loop reads
                // cipherBytes directly.
                var table = cipherBytes
                if (table != null) {
                    val mapped = ByteArray(table.size)
                    for (index in table.indices) {
                        mapped[index] = (table[index].toLong() xor CIPHER_MASK).toInt().toByte()
                    }
                    table = mapped
                }
                val useBytes = table != null
                state.position = 1
                while (state.position < length) {
                    if (useBytes) {
                        // Each character is the previous code plus ((value + delta) truncated, xor
                        // mask). Example: previous 97, value+delta 3, mask 0 gives 100.
                        val value = (cipherBytes!![state.index--].toLong() xor CIPHER_MASK).toInt().toByte()
                        state.current = (state.previous.code + ((value + delta).toByte().toInt() xor mask.toInt()))
                            .toChar()
                    } else {
                        val value = (encodedShorts!![state.index--].toLong() xor CIPHER_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + delta).toShort().toInt() xor mask.toInt()))
                            .toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.position++
                }
            }
            // out[0] is written on every path, including the empty case.
            out[0] = builder.toString()
        }

        // Decodes a reflected method name from nameTable into out[0].
        private fun decodeName(base: Int, count: Int, start: Int, out: Array<Any?>) {
            // Builds bytes by chained subtraction: the first byte is 116 - base, and each next
            // byte is the previous one minus table[index], read from index 4 - start*2 onward.
            var index = 4 - start * 2
            var current = 116 - base
            val size = count * 4
            val table = nameTable
            // Only count ≤ 0 gives a non-negative size. Example: count 0 gives size 1 and last 0,
            // so one byte (116 - base) is written and no table entry is read; count -1 writes five
            // bytes from four table reads.
            val bytes = ByteArray(1 - size)
            val last = 0 - size
            var position = 0
            while (true) {
                bytes[position] = current.toByte()
                val next = position + 1
                if (position == last) {
                    // ISO_8859_1 maps each byte to exactly one character, so the string length
                    // equals the array size.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val value = table[index]
                index++
                current = -value + current
                position = next
            }
        }
    }
}
