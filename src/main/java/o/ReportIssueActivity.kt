/*
 * Collects a free-text description, keeps the send button enabled only while that text is
 * non-blank, and on send builds a report from a header, device details and formatted issue
 * entries. Issue entries arrive through the observer registered in observeViewModel and converted
 * in updateIssueEntries, so that callback must have run before submitReport reads issueEntries.
 * Sending runs on a worker thread that builds a share Intent with the title, body and file URIs
 * for log paths, starts it only if an activity resolves, then re-enables the button on the UI
 * thread. The companion helpers derive the strings used as intent action, type, extra keys and a
 * system property name, each written into out[0].
 */
package o

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioTrack
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.android.presentation.reportissue.ReportIssueViewModel
import java.io.File
import java.lang.reflect.Method

class ReportIssueActivity : BaseActivity() {
    /**
     * Holds the description captured in submitReport; buildReportHeader reads it, so it must be
     * assigned before that call, as submitReport does.
     */
    private lateinit var lookupName: String
    private lateinit var binding: ReportIssueBinding
    /**
     * Assigned only by updateIssueEntries and read in submitReport; reading it before the first
     * assignment throws.
     */
    private lateinit var issueEntries: List<IssueEntry>

    /**
     * Supplies the issue types observed in observeViewModel; the delegate gets the activity's
     * viewModelStore, default factory and creation extras as lambdas.
     */
    private val children: IssueTypesViewModel by EccKeyPair(
        IssueTypesViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    /**
     * Same delegate pattern; used for the send click, device details, issue formatting and the
     * report title.
     */
    private val viewModel: ReportIssueViewModel by EccKeyPair(
        ReportIssueViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    override fun setupViews() {
        // binding must be assigned first because the next call receives it inside the argument
        // array and its result, cast to View, becomes the content view.
        binding = ReportIssueBinding.inflate(layoutInflater)
        setContentView(
            ReportIssueBinding.dispatch(
                arrayOf<Any?>(binding),
                2023999220,
                -2023999220,
                System.identityHashCode(binding)
            ) as View
        )
        setStatusBarColor(2131099680)
        // Clearing the description after finish() fires afterTextChanged, which turns the send
        // button off again.
        binding.closeButton.setOnClickListener {
            finish()
            binding.descriptionInput.text?.clear()
        }
        binding.descriptionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, so the button follows the text: typing "a" enables it,
            // deleting back to "  " disables it.
            override fun afterTextChanged(s: Editable?) {
                setSendEnabled(!isDescriptionBlank())
            }
        })
        // The send listener is the only path into submitReport and then sendReport.
        binding.sendButton.setOnClickListener { submitReport() }
    }

    override fun observeViewModel() {
        // Passes this activity, the issue-types source and a callback wrapping updateIssueEntries;
        // the last argument is the current time truncated to Int.
        ObserveUtils.dispatch(
            arrayOf<Any?>(
                this,
                children.getIssueTypes(),
                RemovalCause2 { items: List<IssueType> -> updateIssueEntries(items) }
            ),
            -87822334,
            87822334,
            System.currentTimeMillis().toInt()
        )
    }

    /**
     * Replaces issueEntries with the list returned by ReportIssueViewModel.dispatch for the given
     * issue types; the cast to List<IssueEntry> is unchecked.
     */
    private fun updateIssueEntries(list: List<IssueType>) {
        viewModel
        @Suppress("UNCHECKED_CAST")
        issueEntries = ReportIssueViewModel.dispatch(
            arrayOf<Any?>(list),
            1972350567,
            -1972350563,
            System.currentTimeMillis().toInt()
        ) as List<IssueEntry>
    }

    /**
     * Order matters: the description is copied into lookupName before buildReportHeader reads it,
     * and the body is header, then device details, then formatted issues, in that order.
     */
    private fun submitReport() {
        viewModel.onSendClicked()
        setSendEnabled(!isDescriptionBlank())
        val text: Editable? = binding.descriptionInput.text
        // A null Editable becomes the text "null" here, since Kotlin's toString on a nullable
        // value returns "null".
        lookupName = text.toString()
        val header = buildReportHeader()
        val deviceDetails = viewModel.getDeviceDetails()
        val issues = viewModel.formatIssueEntries(issueEntries)
        val reportText = StringBuilder().append(header).append(deviceDetails).append(issues).toString()
        // The title comes from a string resource formatted with the view model's title details.
        val reportTitle = resources.getString(2132082981, viewModel.getReportTitleDetails())
        sendReport(reportText, reportTitle)
    }

    private fun isDescriptionBlank(): Boolean {
        val text: Editable? = binding.descriptionInput.text
        // isBlank is true for empty or whitespace-only text, e.g. "\t " gives true, so such text
        // keeps the button disabled.
        return text.toString().isBlank()
    }

    /**
     * Keeps the enabled flag and the background colour together; each state picks one of two
     * colour resources through NioByteString.getColor.
     */
    private fun setSendEnabled(enabled: Boolean) {
        binding.sendButton.isEnabled = enabled
        binding.sendButton
            .setBackgroundColor(
                if (enabled)
                    NioByteString.getColor(this as Context, 2131099703)
                else
                    NioByteString.getColor(this as Context, 2131099704)
            )
    }

    private fun sendReport(reportText: String, reportTitle: String) {
        // Disabling first stops a second tap from starting another share while the thread runs;
        // startShareIntent re-enables it when done.
        this.setSendEnabled(false)
        Thread { startShareIntent(reportTitle, reportText) }.start()
    }

    /**
     * Runs on the worker thread started by sendReport, so every view change must go through
     * runOnUiThread.
     */
    private fun startShareIntent(reportTitle: String, reportText: String) {
        val intent = Intent()
        // The returned object's Ed25519KeyFormat list supplies the file paths attached below.
        val logs: readPendingIntent = com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize()
            .setViewTopMarginAndGravity()
        // Each helper returns its string through a one-slot array, read back from index 0 and
        // interned.
        val actionOut = arrayOfNulls<Any>(1)
        decodeString(Color.rgb(0, 0, 0) + 16777216, charArrayOf(), actionOut)
        intent.setAction((actionOut[0] as String).intern())
        val typeOut = arrayOfNulls<Any>(1)
        decodeString(ViewConfiguration.getFadingEdgeLength() shr 16, charArrayOf(), typeOut)
        intent.setType((typeOut[0] as String).intern())
        val arrayValueOut = arrayOfNulls<Any>(1)
        decodeChars(
            intArrayOf(),
            byteArrayOf(0, 0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 1, 1, 0, 1, 0, 0, 1, 1, 1, 1, 0, 0, 0, 1),
            true,
            arrayValueOut
        )
        // This extra's value is a one-element String array.
        val arrayValue: Array<String> = arrayOf((arrayValueOut[0] as String).intern())
        val arrayKeyOut = arrayOfNulls<Any>(1)
        decodeString(KeyEvent.getDeadChar(0, 0), charArrayOf(), arrayKeyOut)
        intent.putExtra((arrayKeyOut[0] as String).intern(), arrayValue)
        val titleKeyOut = arrayOfNulls<Any>(1)
        decodeString(View.MeasureSpec.makeMeasureSpec(0, 0), charArrayOf(), titleKeyOut)
        intent.putExtra((titleKeyOut[0] as String).intern(), reportTitle)
        val textKeyOut = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), byteArrayOf(), false, textKeyOut)
        intent.putExtra((textKeyOut[0] as String).intern(), reportText)
        // The value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the receiver read the
        // attached URIs.
        intent.addFlags(1)
        val paths: List<String?> = logs.Ed25519KeyFormat
        val uris = ArrayList<Uri>()
        for (path in paths) {
            // Null paths are skipped, so uris can be shorter than paths, or empty.
            if (path != null) {
                val file = File(path)
                // The string argument is rebuilt for every path inside the loop, not once per
                // call.
                val uriArgOut = arrayOfNulls<Any>(1)
                decodeChars(
                    intArrayOf(),
                    byteArrayOf(
                        1, 1, 1, 0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 0, 0, 0, 0, 1, 1, 1, 0,
                        0, 1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1
                    ),
                    false,
                    uriArgOut
                )
                // The Uri returned for this File is collected for the list extra.
                uris.add(getDatabasePath.no_(this as Context, (uriArgOut[0] as String).intern(), file))
            }
        }
        val listKeyOut = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), null, true, listKeyOut)
        intent.putParcelableArrayListExtra((listKeyOut[0] as String).intern(), uris)
        // The activity is started only if one resolves; otherwise nothing is started, but the
        // button is still re-enabled below.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            getSupportButtonTintMode()
            SessionFlags.dispatch(
                arrayOf<Any?>(false),
                -1204063775,
                1204063778,
                System.currentTimeMillis().toInt()
            )
        }
        // Views may only be changed on the UI thread, and this method runs on a worker thread.
        runOnUiThread { setSendEnabled(true) }
    }

    /**
     * Joins a decoded prefix, a string resource, a decoded label and the user's description, with
     * a separator after each and two after the description.
     */
    private fun buildReportHeader(): String {
        val currentApplication: Method = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
        // The seed is the app's targetSdkVersion minus 34, e.g. target 34 gives seed 0 and target
        // 35 gives seed 1.
        val propertySeed = (currentApplication.invoke(null) as Context).applicationContext
            .applicationInfo.targetSdkVersion - 34
        val propertyOut = arrayOfNulls<Any>(1)
        decodeString(propertySeed, charArrayOf(), propertyOut)
        // System.getProperty returns null when the property is unset; StringBuilder then appends
        // the text "null" at each separator.
        val separator: String? = System.getProperty((propertyOut[0] as String).intern())
        // The same reflective lookup is repeated, so prefixSeed equals propertySeed.
        val prefixSeed = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 34
        val prefixOut = arrayOfNulls<Any>(1)
        decodeString(prefixSeed, charArrayOf(), prefixOut)
        val builder = StringBuilder((prefixOut[0] as String).intern())
            .append(separator)
            .append(resources.getString(2132083009))
            .append(separator)
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // Maps the sign of the packed position to a seed: negative gives 0, zero gives 1, positive
        // gives 2.
        val labelSeed = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1
        val labelOut = arrayOfNulls<Any>(1)
        decodeString(labelSeed, charArrayOf(), labelOut)
        return builder.append((labelOut[0] as String).intern())
            .append(separator)
            .append(this.lookupName)
            .append(separator)
            .append(separator)
            .toString()
    }

    private companion object {
        /**
         * Used twice in decodeString: xor-ed with a constant as the decrypt key, and passed raw as
         * the third argument to the per-char method.
         */
        private const val CHAR_KEY: Long = 3431104059747894221L
        /**
         * Source table that decodeChars runs through the per-char method before slicing.
         */
        private val encodedChars: CharArray = charArrayOf()
        /**
         * Source bytes for decryptString; its size also seeds one method-name lookup in
         * decodeChars.
         */
        private val methodNameBytes: ByteArray = byteArrayOf()

        // Decodes a string; the reflective calls decode each char and advance state.index.
        private fun decodeString(seed: Int, data: CharArray, out: Array<Any?>) {
            // The state is shared with the second reflective call, which must advance state.index;
            // the while loop ends only because of that call.
            val state = CharCipherState()
            // The first four decrypted chars act as a key: each later char is xor-ed with
            // chars[index % 4], e.g. index 6 uses chars[2].
            val chars: CharArray = CharCipherState.decrypt(CHAR_KEY xor 0x3b32830517ec9b9bL, data, seed)
            // Starting at 4 means the key chars are never overwritten, so every later xor reads
            // the original key.
            state.index = 4
            while (state.index < chars.size) {
                state.offset = state.index - 4
                val position = state.index
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = CHAR_KEY
                val decoded: Char = try {
                    // Each Method is looked up once and cached in MethodCache.methods under a
                    // fixed int key; later calls reuse it.
                    var method = MethodCache.methods.get(692344195)
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        // The class is found through MethodCache.loadClass with three values taken
                        // from the platform at runtime.
                        val cls = MethodCache.loadClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0),
                            (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) + 20,
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decryptString(17, 0, 0, name)
                        method = cls.getMethod(
                            name[0] as String,
                            java.lang.Long.TYPE,
                            java.lang.Long.TYPE,
                            java.lang.Long.TYPE
                        )
                        MethodCache.methods.put(692344195, method)
                    }
                    (method as Method).invoke(null, mixed, offset, key) as Char
                } catch (e: Throwable) {
                    // Reflection wraps thrown exceptions; rethrowing the cause gives callers the
                    // original exception.
                    throw e.cause ?: e
                }
                // The decoded char goes back in place at the position saved before the call.
                chars[position] = decoded
                try {
                    var method = MethodCache.methods.get(506099884)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val cls = MethodCache.loadClass(
                            21 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1),
                            11 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 5397).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decryptString(16, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        MethodCache.methods.put(506099884, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result drops the four key chars, so a decrypted array of n chars yields n - 4
            // chars.
            out[0] = String(chars, 4, chars.size - 4)
        }

        /**
         * params holds start, length, shift and rotation; steps run in a fixed order: map the
         * table, slice, mask, rotate, reverse, then shift.
         */
        private fun decodeChars(params: IntArray, mask: ByteArray?, reverse: Boolean, out: Array<Any?>) {
            val state = CharTableState()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = encodedChars
            val decodedTable = CharArray(table.size)
            var tableIndex = 0
            // Every table char passes through the one-argument method before slicing, so the whole
            // table is mapped even when only part is used.
            while (tableIndex < table.size) {
                val current = table[tableIndex]
                val decoded: Char = try {
                    var method = MethodCache.methods.get(-1578528811)
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val cls = MethodCache.loadClass(
                            if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1,
                            21 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            KeyEvent.keyCodeFromString("").toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decryptString(0, 0, 0, name)
                        method = cls.getMethod(name[0] as String, java.lang.Integer.TYPE)
                        MethodCache.methods.put(-1578528811, method)
                    }
                    (method as Method).invoke(null, current.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodedTable[tableIndex] = decoded
                tableIndex++
            }
            table = decodedTable
            var chars = CharArray(length)
            // Takes table[start until start + length]; start + length beyond the table size
            // throws.
            System.arraycopy(table, start, chars, 0, length)
            // Each mask byte picks one of two methods per position; anything other than 1 takes
            // the second branch.
            if (mask != null) {
                val masked = CharArray(length)
                state.index = 0
                var previous = '\u0000'
                while (state.index < length) {
                    val position = state.index
                    val current = chars[state.index]
                    if (mask[state.index].toInt() == 1) {
                        masked[position] = try {
                            var method = MethodCache.methods.get(553110111)
                            if (method == null) {
                                val cls = MethodCache.loadClass(
                                    21 - ExpandableListView.getPackedPositionType(0L),
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 11,
                                    (5397 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decryptString(3, 0, 0, name)
                                method = cls.getMethod(name[0] as String, java.lang.Integer.TYPE, java.lang.Integer.TYPE)
                                MethodCache.methods.put(553110111, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        masked[position] = try {
                            var method = MethodCache.methods.get(1440613792)
                            if (method == null) {
                                val cls = MethodCache.loadClass(
                                    21 - ExpandableListView.getPackedPositionType(0L),
                                    11 - View.getDefaultSize(0, 0),
                                    (TextUtils.indexOf("", "", 0, 0) + 5397).toChar()
                                ) as Class<*>
                                // The name seed is the byte array's size and the offset is four
                                // less, e.g. size 10 gives seed 10 and offset 6.
                                val seed = methodNameBytes.size.toByte()
                                val offset = (seed - 4).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decryptString(seed.toShort(), offset.toInt(), offset.toInt(), name)
                                method = cls.getMethod(name[0] as String, java.lang.Integer.TYPE, java.lang.Integer.TYPE)
                                MethodCache.methods.put(1440613792, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    previous = masked[state.index]
                    // This call advances state.index; the masking loop relies on it to end.
                    try {
                        var method = MethodCache.methods.get(323526561)
                        if (method == null) {
                            val cls = MethodCache.loadClass(
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 21,
                                11 - KeyEvent.getDeadChar(0, 0),
                                (5397 - Color.red(0)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decryptString(5, 0, 0, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            MethodCache.methods.put(323526561, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = masked
            }
            // Rotates left by rotation: "abcde" with rotation 2 puts "ab" at the end, giving
            // "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reverses the chars, e.g. "cdeab" becomes "baedc"; state.index doubles as the loop
            // counter.
            if (reverse) {
                val reversed = CharArray(length)
                var index = 0
                while (true) {
                    state.index = index
                    if (state.index >= length) {
                        break
                    }
                    reversed[state.index] = chars[length - state.index - 1]
                    index = state.index + 1
                }
                chars = reversed
            }
            // Subtracts shift from every char code when shift is positive, e.g. 'd' with shift 3
            // becomes 'a'.
            if (shift > 0) {
                var index = 0
                while (true) {
                    state.index = index
                    if (state.index >= length) {
                        break
                    }
                    chars[state.index] = (chars[state.index].code - params[2]).toChar()
                    index = state.index + 1
                }
            }
            out[0] = String(chars)
        }

        /**
         * Builds count * 4 + 1 bytes: the first is seed + 103, and each next one subtracts the
         * source byte starting at offset * 2 + 4.
         */
        private fun decryptString(seed: Short, offset: Int, count: Int, out: Array<Any?>) {
            var index = offset * 2 + 4
            val source = methodNameBytes
            var value = seed + 103
            val last = count * 4
            // count 1 gives 5 bytes, reading source[offset * 2 + 4] through source[offset * 2 +
            // 7].
            val result = ByteArray(last + 1)
            var position = 0
            while (true) {
                // toByte keeps only the low 8 bits of value, so the running sum may pass the byte
                // range without error.
                result[position] = value.toByte()
                if (position == last) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                position++
                value += -source[index]
                index++
            }
        }
    }
}
