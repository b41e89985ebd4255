/*
 * Runs the start-up screen. It reads an optional query parameter from the launch intent, sets up
 * logging from the app settings, then waits for the view model's EULA status before starting the
 * next activity and finishing. Text such as the logger prefix, extra names and settings entries is
 * not stored as literals; decrypt builds it at run time from a char table that the companion
 * loads. decrypt runs each character through three static helpers looked up by reflection and kept
 * in MethodCache. onCreate fixes the order: query handling, then logging setup and entry
 * registration, then reader-settings storage, then EULA status loading, whose observer schedules
 * navigation.
 */
package com.assaabloy.lorvotor.android.presentation.splash

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ExpandableListView
import androidx.activity.viewModels
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.selbevia.origo.logger.OrigoLogger
import common.AppSettings
import o.BaseActivity
import common.Counter
import common.IntentFactory
import common.MethodCache
import common.SessionStore
import app.EulaActivity
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import java.lang.reflect.Method
import java.nio.ByteBuffer

/**
 * Every text decode goes through the companion's decrypt, so each instance shares one char table
 * and one reflective method cache.
 */
class SplashActivity : BaseActivity() {
    /**
     * Shared decode state, set up once when the companion is first initialised.
     */
    companion object {
        /**
         * Passed as the third long argument to the second helper for every character; it stays 0
         * until initCipherTable assigns it.
         */
        private var cipherKey: Long = 0L
        /**
         * Stays null until initCipherTable runs; decrypt dereferences it with !!, so it must be
         * filled before any decode.
         */
        private var cipherTable: CharArray? = null
        /**
         * Read by decodeName as a running-difference source; decrypt also takes its first element
         * as the count and start passed to decodeName.
         */
        private val nameBytes: ByteArray = byteArrayOf()
        /**
         * Masked to pick a decodeName seed: 239 and 2 gives 2, and 239 and 3 gives 3.
         */
        private const val nameSeed: Int = 239

        /**
         * Runs when the companion class is first initialised, so the logger initialiser and every
         * later decrypt call see a filled table.
         */
        init {
            initCipherTable()
        }

        /**
         * JvmStatic lets Java callers call SplashActivity.newIntent directly;
         * FLAG_ACTIVITY_NEW_TASK allows a start from a non-activity context such as the
         * application.
         */
        @JvmStatic
        fun newIntent(
                context: Context
        ): Intent = Intent(context, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Loads the key and the character table read by decrypt().
        @JvmStatic
        internal fun initCipherTable() {
            // The key is the same for every decoded string; only the per-call key char and offset
            // differ between strings.
            cipherKey = -5800333925847049445L
            // Every decrypt call must keep offset + length within these 1073 chars, or the table
            // read throws ArrayIndexOutOfBoundsException.
            val table = CharArray(1073)
            // ISO-8859-1 maps each char to one byte, and asCharBuffer joins byte pairs big-endian,
            // so filling 1073 chars needs 2146 bytes; fewer makes get throw
            // BufferUnderflowException.
            ByteBuffer.wrap(""
                    .toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(table, 0, 1073)
            // The field is assigned only after the local array is filled, so it never exposes a
            // half-loaded table.
            cipherTable = table
        }

        // Decodes length characters of the cipher table, starting at offset, into out[0].
        private fun decrypt(offset: Int, key: Char, length: Int, out: Array<Any?>) {
            // The loops never increment the index themselves. Only the third reflective helper,
            // which gets this Counter, can advance it, so each loop ends only if that helper moves
            // index forward.
            val counter = Counter()
            // Holds one long per output char; the second pass keeps only the low 16 bits of each.
            val values = LongArray(length)
            // Starts the first pass at the first char of the slice.
            counter.index = 0
            while (counter.index < length) {
                // The index is captured before the helpers run, so the result is stored at the
                // slot of the char that was read even after the third helper moves index.
                val position = counter.index
                // Reads table[offset + index]; this is where an out-of-range offset or length
                // fails.
                val encoded = cipherTable!![offset + counter.index]
                // First step: a static helper that takes one int turns the char code into a long.
                val mixed: Long = try {
                    val args = arrayOf<Any?>(encoded.code)
                    // On a cache miss the class and method are resolved and stored under this key;
                    // later characters and later decrypt calls reuse the stored Method.
                    var method: Any? = MethodCache.methods.get(-1645452728)
                    if (method == null) {
                        // The class is chosen by the three values given to MethodCache.loadClass,
                        // each built from platform calls.
                        val type = MethodCache.loadClass(
                                21 - (KeyEvent.getMaxKeyCode() shr 16),
                                11 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (5397 - View.combineMeasuredStates(0, 0)).toChar()
                        ) as Class<*>
                        // 239 and 2 gives seed 2 for this name.
                        val seed = (nameSeed and 2).toByte()
                        // The count comes from the first element of nameBytes, and the start
                        // passed to decodeName is one less than it.
                        val count = nameBytes[0]
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), count.toShort(), (count - 1).toByte().toShort(), name)
                        // getMethod finds only public methods, so the helper must be public,
                        // static and take a primitive int.
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        // Caching keeps the reflective lookup to one per key, not one per
                        // character.
                        MethodCache.methods.put(-1645452728, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps the helper's own exception in InvocationTargetException.
                    // Rethrowing the cause surfaces that exception, while lookup errors have no
                    // cause and are rethrown as they are.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Widened to long to match the helper's second long parameter.
                val index = counter.index.toLong()
                val mask = cipherKey
                val mixedValue: Long = try {
                    // The slots are filled in reverse, but the positions match the (long, long,
                    // long, int) signature: the first result, the index, cipherKey and the key
                    // char code.
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = mask
                    args[1] = index
                    args[0] = mixed
                    var method: Any? = MethodCache.methods.get(-2117149264)
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        // One minus the sign of the scroll friction, so a positive friction gives
                        // 0.
                        val first = 1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        // Shifting the pid right by 22 gives 0 for any pid below 4194304, which
                        // makes this 21.
                        val second = (android.os.Process.myPid() shr 22) + 21
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val type = MethodCache.loadClass(
                                first,
                                second,
                                (zoomControlsTimeout.compareTo(0L) - 1).toChar()
                        ) as Class<*>
                        // Unlike the other lookups, the seed and the count here are both the first
                        // element of nameBytes, not a mask of nameSeed.
                        val seed = nameBytes[0]
                        val count = seed
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), count.toShort(), (count - 1).toByte().toShort(), name)
                        // The parameter types must match the argument order above, or invoke
                        // throws IllegalArgumentException.
                        method = type.getMethod(
                                name[0] as String,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                        )
                        // Later characters skip the lookup once the method is stored.
                        MethodCache.methods.put(-2117149264, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Stored at the captured position, not at the current counter index.
                values[position] = mixedValue
                // The third helper gets the counter as both arguments and its return value is
                // dropped; its only effect used here is on counter.index.
                try {
                    val args = arrayOf<Any?>(counter, counter)
                    var method: Any? = MethodCache.methods.get(-1070366670)
                    if (method == null) {
                        // These values only feed the class-selection arguments of loadClass.
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val type = MethodCache.loadClass(
                                1 - globalActionKeyTimeout.compareTo(0L),
                                elapsedRealtime.compareTo(0L) + 20,
                                View.combineMeasuredStates(0, 0).toChar()
                        ) as Class<*>
                        // 239 and 3 gives seed 3 for this name.
                        val seed = (3 and nameSeed).toByte()
                        val count = nameBytes[0]
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), count.toShort(), (count - 1).toByte().toShort(), name)
                        // Both parameters are declared as Object, so the Counter passes through
                        // without conversion.
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        // The second loop uses the same key, so whichever loop resolves first
                        // fills the cache for the other.
                        MethodCache.methods.put(-1070366670, method)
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
            // Second pass: turns the longs into chars. A length of 0 skips both loops and yields
            // an empty string.
            val chars = CharArray(length)
            // Reset needed because the first pass left the index at or past length.
            counter.index = 0
            while (counter.index < length) {
                // toInt then toChar keeps the low 16 bits; for example 0x10041 becomes char
                // 0x0041.
                chars[counter.index] = values[counter.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(counter, counter)
                    // Normally a cache hit here, because the first loop stored this key when
                    // length was above zero.
                    var method: Any? = MethodCache.methods.get(-1070366670)
                    if (method == null) {
                        val first = TextUtils.lastIndexOf("", '0', 0, 0) + 1
                        val second = (ViewConfiguration.getTouchSlop() shr 8) + 21
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val type = MethodCache.loadClass(
                                first,
                                second,
                                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        // 239 and 3 gives seed 3, the same seed as the first loop's lookup for
                        // this key.
                        val seed = (nameSeed and 3).toByte()
                        val count = nameBytes[0]
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), count.toShort(), (count - 1).toByte().toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        MethodCache.methods.put(-1070366670, method)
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
            // out[0] is written only after both passes succeed; any exception leaves it untouched.
            out[0] = String(chars)
        }

        // Builds the name of a reflectively called method from nameBytes into out[0].
        private fun decodeName(seed: Int, count: Short, start: Short, out: Array<Any?>) {
            // Local copy used both for the null check and for the reads in the loop.
            val bytes: ByteArray? = nameBytes
            // The output has last + 1 bytes, so a count of 1 gives 5 bytes.
            val last = count * 4
            // Index is raised before each read, so the first byte read is at start + 5. With start
            // 0 and count 1, bytes 5 to 8 are read.
            var index = start + 4
            // Running sum: the first output byte is seed + 102 (104 for seed 2), and each later
            // byte adds the next nameBytes element.
            var value = seed + 102
            val decoded = ByteArray(last + 1)
            var position: Int
            if (bytes == null) {
                value = last + index
                position = 0
            } else {
                position = 0
            }
            // Each pass writes the current sum, stops after writing position last, then adds the
            // next input byte.
            while (true) {
                index++
                decoded[position] = value.toByte()
                // The check comes after the write, so exactly last + 1 bytes are produced.
                if (position == last) {
                    // ISO-8859-1 maps each byte to one char from 0 to 255, so the name has as many
                    // chars as bytes.
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                position++
                value += bytes!![index]
            }
        }
    }

    /**
     * The view model is scoped to this activity and created lazily on first use, which is after
     * onCreate starts.
     */
    private val viewModel: SplashViewModel by viewModels()

    /**
     * Runs while the activity is being built, before onCreate. The logger name is a decoded prefix
     * followed by the class simple name.
     */
    private val logger: Logger = run {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val simpleName = SplashActivity::class.simpleName
        // The blue channel of 0 is 0, so the slice starts at the table's first char.
        val offset = Color.blue(0)
        // getDefaultSize with an UNSPECIFIED spec returns the given size 0, so the key char is 0.
        val key = View.getDefaultSize(0, 0).toChar()
        val length = 12 - android.os.Process.getGidForName("")
        val result = arrayOfNulls<Any>(1)
        decrypt(offset, key, length, result)
        // intern makes equal decoded strings share one instance across calls.
        val prefix = (result[0] as String).intern()
        // The name is the prefix plus the simple name; a null simpleName would be appended as the
        // text null.
        loggerFactory.getLogger(StringBuilder(prefix).append(simpleName).toString())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first so the base activity sets up before the layout and window are changed.
        super.onCreate(savedInstanceState)
        // A raw resource id; it must match the layout id generated in the same build.
        setContentView(2131623988)
        // Lets the window extend past the screen decor, so the splash layout can draw under the
        // system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Reads one query parameter from the launch URI; with no intent data or no such parameter
        // the result is null.
        val querySerialNumber = intent?.data?.getQueryParameter(run {
            // The offset is the first code point of an app string resource plus 1017, so changing
            // that resource's text shifts which table slice is decoded.
            val offset = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.resources.getString(2132082971)
                    .substring(0, 1).codePointAt(0) + 1017
            // The key char is targetSdkVersion minus 34; for a target of 34 that gives 0.
            val key = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 34).toChar()
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext
            // The parameter name is 14 decoded chars.
            val result = arrayOfNulls<Any>(1)
            decrypt(offset, key, 14, result)
            (result[0] as String).intern()
        })
        // Blank values are ignored in the same way as a missing parameter.
        if (querySerialNumber.isNullOrBlank().not()) {
            // The value is handed over with the current time in milliseconds; toInt keeps only its
            // low 32 bits.
            SessionStore.dispatch(arrayOf<Any?>(querySerialNumber), 837836795, -837836789,
                    System.currentTimeMillis().toInt())
            // Runs only with the dispatch above, so both happen together or not at all.
            SessionStore.dispatch(arrayOf<Any?>(1), 1763650486, -1763650483, 1)
        }
        // Logging setup, including the registration of decoded settings entries, finishes before
        // the view model is observed or started.
        configureLogging()

        // Observation follows this activity's lifecycle. The !! throws if the LiveData ever emits
        // null.
        viewModel.eulaStatus.observe(this) { status ->
            handleEulaStatus(status!!)
        }
        // The callbacks are nested on purpose: the EULA status is loaded only after the reader
        // settings are stored, and the EULA URL is set only after the status load completes.
        viewModel.storeReaderSettings(false) {
            viewModel.loadEulaStatus {
                viewModel.setEulaUrl("https://doc.example/legal/eula-android-zh.html")
            }
        }
    }

    /**
     * Every status emission schedules its own navigation, so repeated emissions start the target
     * more than once.
     */
    private fun handleEulaStatus(eulaStatus: SplashViewModel.EulaStatus) {
        // Posting to the main looper keeps the splash visible for 800 ms before the next activity
        // starts.
        Handler(Looper.getMainLooper()).postDelayed({ startIntentAppropriately(eulaStatus) }, /* delayInMillis = */ 800L)
    }

    private fun configureLogging() {
        // The same settings object is used for the check and for every read below.
        val settings = appSettings()
        val checkArgs = arrayOfNulls<Any>(1)
        checkArgs[0] = settings
        // When this dispatch returns false, the method returns early and skips both the logging
        // flags and the entry registration at the end.
        if (!(AppSettings.dispatch(checkArgs, -1822307746, 1822307746, System.identityHashCode(settings)) as Boolean)) {
            return
        }

        // The flags are read once, before any of them is applied.
        val isDebugEnabled = settings.isDebugEnabled()
        val isAlpha = (application as MobileAccessApplication).isAlphaBuild()
        val supportDevice = settings.isSupportDevice()
        val cmConnectedDevices = settings.cmConnectedDevices()

        // Debug mode turns on debug-level logging and adds a handler that also writes to the
        // Android log.
        if (isDebugEnabled) {
            AppSettings.enableDebugLogging()
            AppSettings.addAndroidLogsHandler()
        }

        // Error-level logging is made visible on support devices and on alpha builds, even without
        // debug mode.
        if (supportDevice || isAlpha) {
            AppSettings.makeErrorLevelLoggingVisible(true)
        }

        // Runs only when connected-device data exists; it is dispatched together with the settings
        // object.
        if (cmConnectedDevices != null) {
            AppSettings.dispatch(arrayOf<Any?>(settings, cmConnectedDevices), -1137069864, 1137069879,
                    System.identityHashCode(settings))
        }

        // These four setters copy values from the settings into the logging configuration no
        // matter which flags are set.
        AppSettings.setRandomPrefixHex(settings.randomPrefixHex())
        AppSettings.setSensitiveValues(settings.sensitiveValues())
        AppSettings.setBranchSource(settings.branchSource())
        AppSettings.setVersionCode(settings.versionCode())

        // This calls the overload with no parameters, which registers decoded entries; it does not
        // navigate.
        startIntentAppropriately()
    }

    private fun startIntentAppropriately(
            eulaStatus: SplashViewModel.EulaStatus
    ) {
        // The cast throws ClassCastException if the application class is not
        // MobileAccessApplication.
        val settings = (applicationContext as MobileAccessApplication).appSettings()
        // The when covers all four statuses in two branches, and each branch starts one activity
        // and finishes.
        when (eulaStatus) {
            // A new or changed EULA leads to the EULA screen, unless a saved target intent exists.
            SplashViewModel.EulaStatus.CREATE, SplashViewModel.EulaStatus.UPDATED -> {
                // resolveSize with an UNSPECIFIED spec returns the size 0, so the offset is 965.
                val offset = 965 - View.resolveSize(0, 0)
                // Packed position 0 has group type 0, so the key char is 36372.
                val key = (ExpandableListView.getPackedPositionType(0L) + 36372).toChar()
                // The mode of spec 0 is 0, so 37 chars are decoded for the debug message.
                val length = View.MeasureSpec.getMode(0) + 37
                val result = arrayOfNulls<Any>(1)
                decrypt(offset, key, length, result)
                logger.debug((result[0] as String).intern())
                // Returns null when no target intent was saved, and the EULA intent is then used.
                val savedIntent = IntentFactory.savedTargetIntent(this)
                // The debug extras are added to whichever intent was chosen.
                val intent = addDebugExtras(savedIntent ?: Intent(this, EulaActivity::class.java))
                startActivity(intent)
                // finish keeps the splash out of the back stack, so Back does not return to it.
                finish()
            }
            // With no EULA change, the app goes to a saved target or to the default start intent.
            SplashViewModel.EulaStatus.UNAVAILABLE, SplashViewModel.EulaStatus.NO_UPDATE -> {
                // The size of spec 0 is 0, so the offset is 922.
                val offset = View.MeasureSpec.getSize(0) + 922
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                // Thread time is never below -1, so compareTo gives 1 and the key char is 0.
                val key = (1 - currentThreadTimeMillis.compareTo(-1L)).toChar()
                val complexToFloat = TypedValue.complexToFloat(0)
                // complexToFloat(0) is 0, so the sign term is 0 and the length is 43.
                val length = 43 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                val result = arrayOfNulls<Any>(1)
                decrypt(offset, key, length, result)
                logger.debug((result[0] as String).intern())
                // The EULA state is reset only when the settings ask for it, before the next
                // activity starts.
                if (settings.shouldResetEulaState()) {
                    viewModel.setEulaState(false)
                }
                // The default intent is used only when no target intent was saved.
                val intent = IntentFactory.savedTargetIntent(this) ?: IntentFactory.defaultIntent(this)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Adds four extras whose names are decoded here. Each putExtra returns the same intent, so the
     * chain changes and returns the given intent.
     */
    private fun addDebugExtras(intent: Intent): Intent {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Elapsed time since boot is positive, so compareTo gives 1 and the offset is 1003.
        val firstOffset = 1003 - elapsedRealtime.compareTo(0L)
        // The key depends on the package name's third code point, so a different package name
        // changes the decoded text.
        val firstKey = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(2) - 109).toChar()
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        // The code point of F is 70, so the length is 9.
        val firstLength = "NFC".codePointAt(1) - 61
        val firstResult = arrayOfNulls<Any>(1)
        decrypt(firstOffset, firstKey, firstLength, firstResult)
        val firstName = (firstResult[0] as String).intern()
        val firstArgs = arrayOfNulls<Any>(1)
        val firstModel = viewModel
        firstArgs[0] = firstModel
        // The value comes from a view model dispatch and may be null; putExtra stores null as it
        // is.
        val withFirst = intent.putExtra(firstName,
                SplashViewModel.dispatch(firstArgs, 1033533090, -1033533088,
                        System.identityHashCode(firstModel)) as String?)

        // argb of all zeros is 0, so the offset is 1011.
        val secondOffset = Color.argb(0, 0, 0, 0) + 1011
        val secondKey = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 39591).toChar()
        // The length is targetSdkVersion minus 24; a target of 34 gives 10.
        val secondLength = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 24
        val secondResult = arrayOfNulls<Any>(1)
        decrypt(secondOffset, secondKey, secondLength, secondResult)
        val secondName = (secondResult[0] as String).intern()
        val secondArgs = arrayOfNulls<Any>(1)
        val secondModel = viewModel
        secondArgs[0] = secondModel
        val withSecond = withFirst.putExtra(secondName,
                SplashViewModel.dispatch(secondArgs, -1867984531, 1867984532,
                        System.identityHashCode(secondModel)) as String?)

        // The fading edge length shifted right by 16 is 0 for any length below 65536.
        val thirdOffset = 1021 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        // A one-char substring has length 1, so the key char is 0 whenever the resource is not
        // empty.
        val thirdKey = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082971).substring(0, 1)
                .length - 1).toChar()
        // codePointAt(26) needs a package name of at least 27 chars, or it throws
        // StringIndexOutOfBoundsException.
        val thirdLength = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(26) - 91
        val thirdResult = arrayOfNulls<Any>(1)
        decrypt(thirdOffset, thirdKey, thirdLength, thirdResult)
        // The launch value from the view model is stored under the third decoded name.
        val withThird = withSecond.putExtra((thirdResult[0] as String).intern(), viewModel.launchValue())

        val fourthOffset = 1040 - KeyEvent.getDeadChar(0, 0)
        val fourthKey = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 34).toChar()
        val fourthLength = 18 - MotionEvent.axisFromString("")
        val fourthResult = arrayOfNulls<Any>(1)
        decrypt(fourthOffset, fourthKey, fourthLength, fourthResult)
        // The last extra holds the launch option and finishes the chain.
        return withThird.putExtra((fourthResult[0] as String).intern(), viewModel.launchOption())
    }

    // Decodes a fixed set of strings and registers each of them with the app settings.
    private fun startIntentAppropriately() {
        // Each block repeats one pattern: it builds an offset, a key and a length from platform
        // values or app resources, decodes that slice and interns the result.
        val offset0 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 21
        // rgb(0, 0, 0) is -16777216, so the key char is 0.
        val key0 = (-16777216 - Color.rgb(0, 0, 0)).toChar()
        // The length is the code point of the resource's first char minus 28, so it depends on
        // that resource's text.
        val length0 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082971).substring(0, 1)
                .codePointAt(0) - 28
        val result0 = arrayOfNulls<Any>(1)
        decrypt(offset0, key0, length0, result0)
        val value0 = (result0[0] as String).intern()

        // substring(2, 4) needs a resource string of at least 4 chars.
        val offset1 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082690).substring(2, 4)
                .codePointAt(0) - 9
        val key1 = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
        // -16777197 minus -16777216 is 19.
        val length1 = -16777197 - Color.rgb(0, 0, 0)
        val result1 = arrayOfNulls<Any>(1)
        decrypt(offset1, key1, length1, result1)
        val value1 = (result1[0] as String).intern()

        // The offset moves with the package name length.
        val offset2 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.length + 11
        // Absolute gravity of 0 is 0, so the key char is 20843.
        val key2 = (Gravity.getAbsoluteGravity(0, 0) + 20843).toChar()
        val length2 = 4 - TextUtils.getCapsMode("", 0, 0)
        val result2 = arrayOfNulls<Any>(1)
        decrypt(offset2, key2, length2, result2)
        val value2 = (result2[0] as String).intern()

        // The blue channel of 0 is 0, so the offset is 50.
        val offset3 = Color.blue(0) + 50
        val key3 = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
        // A four-char substring has length 4, so the length is 20; the resource must have at least
        // 4 chars.
        val length3 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083376).substring(0, 4)
                .length + 16
        val result3 = arrayOfNulls<Any>(1)
        decrypt(offset3, key3, length3, result3)
        val value3 = (result3[0] as String).intern()

        // The pressed-state duration shifted right by 16 is 0 for small durations, which gives
        // offset 70.
        val offset4 = (ViewConfiguration.getPressedStateDuration() shr 16) + 70
        val key4 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082690).substring(2, 4)
                .codePointAt(0) - 36).toChar()
        val length4 = 21 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val result4 = arrayOfNulls<Any>(1)
        decrypt(offset4, key4, length4, result4)
        val value4 = (result4[0] as String).intern()

        // The same four-char substring gives 4 + 87 = 91.
        val offset5 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083376).substring(0, 4)
                .length + 87
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        // The key comes from one code point of a fixed literal, so editing that literal changes
        // the decoded text.
        val key5 = ("\u8bf7\u4e0b\u62c9\u5237\u65b0\u6216\u91cd\u542fAPP\u8fdb\u884c\u5237\u65b0"
                .codePointAt(10) + 22228).toChar()
        val length5 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082971).substring(0, 1)
                .codePointAt(0) - 31
        val result5 = arrayOfNulls<Any>(1)
        decrypt(offset5, key5, length5, result5)
        val value5 = (result5[0] as String).intern()

        // codePointAt(18) needs a package name of at least 19 chars.
        val offset6 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(18) - 6
        val key6 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(12) + 23029).toChar()
        val length6 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 28
        val result6 = arrayOfNulls<Any>(1)
        decrypt(offset6, key6, length6, result6)
        val value6 = (result6[0] as String).intern()

        val offset7 = android.os.Process.getGidForName("") + 109
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val key7 = ("".codePointAt(1) + 6780).toChar()
        val length7 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 28
        val result7 = arrayOfNulls<Any>(1)
        decrypt(offset7, key7, length7, result7)
        val value7 = (result7[0] as String).intern()

        // The green channel of 0 is 0, so the offset is 114.
        val offset8 = 114 - Color.green(0)
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val length8 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 23
        val result8 = arrayOfNulls<Any>(1)
        // This entry uses a fixed key char rather than a derived one.
        decrypt(offset8, 59127.toChar(), length8, result8)
        val value8 = (result8[0] as String).intern()

        val offset9 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.length + 90
        val key9 = (KeyEvent.getMaxKeyCode() shr 16).toChar()
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val length9 = "".codePointAt(1) - 43
        val result9 = arrayOfNulls<Any>(1)
        decrypt(offset9, key9, length9, result9)
        val value9 = (result9[0] as String).intern()

        // The mode of spec 0 is 0, so the offset is 131.
        val offset10 = 131 - View.MeasureSpec.getMode(0)
        // TextUtils.indexOf finds no char in an empty string and returns -1, so the key char is
        // 20955.
        val key10 = (20954 - TextUtils.indexOf("", '0')).toChar()
        val length10 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082690).substring(2, 4)
                .codePointAt(1) - 93
        val result10 = arrayOfNulls<Any>(1)
        decrypt(offset10, key10, length10, result10)
        val value10 = (result10[0] as String).intern()

        // The drawing cache size shifted right by 24 is subtracted from 140.
        val offset11 = 140 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        val key11 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 58293).toChar()
        // The length is the package name length minus 16, so shorter names give fewer chars.
        val length11 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.length - 16
        val result11 = arrayOfNulls<Any>(1)
        decrypt(offset11, key11, length11, result11)
        val value11 = (result11[0] as String).intern()

        val offset12 = (android.os.Process.myPid() shr 22) + 159
        val key12 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(18) + 42647).toChar()
        // A three-char substring gives 3 + 8 = 11.
        val length12 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083202).substring(0, 3)
                .length + 8
        val result12 = arrayOfNulls<Any>(1)
        decrypt(offset12, key12, length12, result12)
        val value12 = (result12[0] as String).intern()

        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val offset13 = "".codePointAt(0) + 97
        val key13 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082971).substring(0, 1)
                .length + 10728).toChar()
        // getMirror('0') returns '0' itself (code 48), so the length is 15.
        val length13 = AndroidCharacter.getMirror('0').code - 33
        val result13 = arrayOfNulls<Any>(1)
        decrypt(offset13, key13, length13, result13)
        val value13 = (result13[0] as String).intern()

        // A three-char substring gives 3 + 182 = 185.
        val offset14 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082980).substring(0, 3)
                .length + 182
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val key14 = (packedPositionForGroup.compareTo(0L) + 59064).toChar()
        // The length of the zero vector is 0, so the length is 13.
        val pointLength = PointF.length(0.0f, 0.0f)
        val length14 = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 13
        val result14 = arrayOfNulls<Any>(1)
        decrypt(offset14, key14, length14, result14)
        val value14 = (result14[0] as String).intern()

        val offset15 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.length + 163
        val key15 = (6852 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
        val length15 = 16 - TextUtils.getCapsMode("", 0, 0)
        val result15 = arrayOfNulls<Any>(1)
        decrypt(offset15, key15, length15, result15)
        val value15 = (result15[0] as String).intern()

        // This offset moves with targetSdkVersion; a target of 34 gives 214.
        val offset16 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 180
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val length16 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083202).substring(0, 3)
                .length + 6
        val result16 = arrayOfNulls<Any>(1)
        // Decoded with key char 0.
        decrypt(offset16, 0.toChar(), length16, result16)
        val value16 = (result16[0] as String).intern()

        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // Elapsed nanoseconds are positive, so the offset is 223.
        val offset17 = elapsedRealtimeNanos.compareTo(0L) + 222
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // A positive global-action timeout makes compareTo 1, so the length is 39.
        val length17 = globalActionKeyTimeout.compareTo(0L) + 38
        val result17 = arrayOfNulls<Any>(1)
        // Another fixed key char.
        decrypt(offset17, 44170.toChar(), length17, result17)
        val value17 = (result17[0] as String).intern()

        val offset18 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.length + 227
        val key18 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082690).substring(2, 4)
                .codePointAt(0) + 40698).toChar()
        // lastIndexOf finds nothing in an empty string, so it returns -1 and the length is 33.
        val length18 = 32 - TextUtils.lastIndexOf("", '0')
        val result18 = arrayOfNulls<Any>(1)
        decrypt(offset18, key18, length18, result18)
        val value18 = (result18[0] as String).intern()

        // The resource must have at least 4 chars for substring(0, 4).
        val offset19 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083377).substring(0, 4)
                .codePointAt(3) + 180
        val key19 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082971).substring(0, 1)
                .codePointAt(0) - 42).toChar()
        val length19 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(7) - 79
        val result19 = arrayOfNulls<Any>(1)
        decrypt(offset19, key19, length19, result19)
        val value19 = (result19[0] as String).intern()

        // getMaxVolume returns 1.0, so the sign term is 1 and the offset is 319.
        val maxVolume = AudioTrack.getMaxVolume()
        val offset20 = 320 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val key20 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.length + 37155).toChar()
        // The length is targetSdkVersion plus 20; a target of 34 gives 54.
        val length20 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 20
        val result20 = arrayOfNulls<Any>(1)
        decrypt(offset20, key20, length20, result20)
        val value20 = (result20[0] as String).intern()

        val offset21 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.length + 338
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        // The code point of F is 70, so the key char is 0.
        val key21 = ("NFC".codePointAt(1) - 70).toChar()
        val length21 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 22
        val result21 = arrayOfNulls<Any>(1)
        decrypt(offset21, key21, length21, result21)
        val value21 = (result21[0] as String).intern()

        val offset22 = 429 - (android.os.Process.myTid() shr 22)
        val key22 = (-1 - MotionEvent.axisFromString("")).toChar()
        // A three-char substring gives 3 + 31 = 34.
        val length22 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083202).substring(0, 3)
                .length + 31
        val result22 = arrayOfNulls<Any>(1)
        decrypt(offset22, key22, length22, result22)
        val value22 = (result22[0] as String).intern()

        val offset23 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082690).substring(2, 4)
                .codePointAt(0) + 427
        val key23 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 34).toChar()
        val length23 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083377).substring(0, 4)
                .codePointAt(0) - 13
        val result23 = arrayOfNulls<Any>(1)
        decrypt(offset23, key23, length23, result23)
        val value23 = (result23[0] as String).intern()

        val offset24 = 487 - TextUtils.indexOf("", "", 0)
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val key24 = ("\u8bf7\u4e0b\u62c9\u5237\u65b0\u6216\u91cd\u542fAPP\u8fdb\u884c\u5237\u65b0"
                .codePointAt(8) - 65).toChar()
        // The length is targetSdkVersion plus 1, so a higher target decodes more chars.
        val length24 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 1
        val result24 = arrayOfNulls<Any>(1)
        decrypt(offset24, key24, length24, result24)
        val value24 = (result24[0] as String).intern()

        // A maximum volume of 1.0 gives offset 522.
        val maxVolume1 = AudioTrack.getMaxVolume()
        val offset25 = 523 - (if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1)
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val length25 = (ViewConfiguration.getLongPressTimeout() shr 16) + 24
        val result25 = arrayOfNulls<Any>(1)
        // Another fixed key char.
        decrypt(offset25, 59747.toChar(), length25, result25)
        val value25 = (result25[0] as String).intern()

        val offset26 = MotionEvent.axisFromString("") + 547
        val key26 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082971).substring(0, 1)
                .length - 1).toChar()
        val length26 = TextUtils.indexOf("", "") + 21
        val result26 = arrayOfNulls<Any>(1)
        decrypt(offset26, key26, length26, result26)
        val value26 = (result26[0] as String).intern()

        val offset27 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.length + 532
        val key27 = (android.os.Process.myPid() shr 22).toChar()
        // The length is targetSdkVersion minus 14.
        val length27 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 14
        val result27 = arrayOfNulls<Any>(1)
        decrypt(offset27, key27, length27, result27)
        val value27 = (result27[0] as String).intern()

        val offset28 = 587 - (ViewConfiguration.getTouchSlop() shr 8)
        val key28 = (TextUtils.indexOf("", "", 0) + 37599).toChar()
        val length28 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 6
        val result28 = arrayOfNulls<Any>(1)
        decrypt(offset28, key28, length28, result28)
        val value28 = (result28[0] as String).intern()

        val offset29 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 581
        val key29 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 34).toChar()
        val length29 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 1
        val result29 = arrayOfNulls<Any>(1)
        decrypt(offset29, key29, length29, result29)
        val value29 = (result29[0] as String).intern()

        val offset30 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(22) + 529
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val key30 = ("\u8bf7\u4e0b\u62c9\u5237\u65b0\u6216\u91cd\u542fAPP\u8fdb\u884c\u5237\u65b0"
                .codePointAt(7) - 21551).toChar()
        val length30 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082690).substring(2, 4)
                .codePointAt(1) - 88
        val result30 = arrayOfNulls<Any>(1)
        decrypt(offset30, key30, length30, result30)
        val value30 = (result30[0] as String).intern()

        val offset31 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083376).substring(0, 4)
                .codePointAt(3) + 549
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val length31 = (ViewConfiguration.getTouchSlop() shr 8) + 26
        val result31 = arrayOfNulls<Any>(1)
        // Decoded with key char 0.
        decrypt(offset31, 0.toChar(), length31, result31)
        val value31 = (result31[0] as String).intern()

        val offset32 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 656
        val key32 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(17) - 105).toChar()
        val complexToFloat = TypedValue.complexToFloat(0)
        // complexToFloat(0) is 0, so the length is 22.
        val length32 = 22 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
        val result32 = arrayOfNulls<Any>(1)
        decrypt(offset32, key32, length32, result32)
        val value32 = (result32[0] as String).intern()

        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // A positive zoom-controls timeout gives offset 712.
        val offset33 = zoomControlsTimeout.compareTo(0L) + 711
        val key33 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 13527).toChar()
        // resolveSizeAndState with an UNSPECIFIED spec and no state returns 0, so the length is
        // 18.
        val length33 = View.resolveSizeAndState(0, 0, 0) + 18
        val result33 = arrayOfNulls<Any>(1)
        decrypt(offset33, key33, length33, result33)
        val value33 = (result33[0] as String).intern()

        val offset34 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 730
        val key34 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 34).toChar()
        val length34 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 9
        val result34 = arrayOfNulls<Any>(1)
        decrypt(offset34, key34, length34, result34)
        val value34 = (result34[0] as String).intern()

        val uptimeMillis = SystemClock.uptimeMillis()
        // Uptime is positive, so the offset is 755.
        val offset35 = uptimeMillis.compareTo(0L) + 754
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // Thread time compares above -1, so the key char is 32707.
        val key35 = (32708 - currentThreadTimeMillis.compareTo(-1L)).toChar()
        val length35 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion - 17
        val result35 = arrayOfNulls<Any>(1)
        decrypt(offset35, key35, length35, result35)
        val value35 = (result35[0] as String).intern()

        val offset36 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083202).substring(0, 3)
                .codePointAt(0) + 694
        val uptimeMillis1 = SystemClock.uptimeMillis()
        // Uptime compares as 1, so the key char is 0.
        val key36 = (uptimeMillis1.compareTo(0L) - 1).toChar()
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        val result36 = arrayOfNulls<Any>(1)
        // This entry has a fixed length of 24.
        decrypt(offset36, key36, 24, result36)
        val value36 = (result36[0] as String).intern()

        val offset37 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 762
        val key37 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 50734).toChar()
        // codePointAt(32) needs a package name of at least 33 chars; the offset just below uses
        // the same code point.
        val length37 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(32) - 30
        val result37 = arrayOfNulls<Any>(1)
        decrypt(offset37, key37, length37, result37)
        val value37 = (result37[0] as String).intern()

        val offset38 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(32) + 766
        // The group of packed position 0 is 0, so the key char is 0.
        val key38 = ExpandableListView.getPackedPositionGroup(0L).toChar()
        // A one-char substring gives 1 + 30 = 31.
        val length38 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082971).substring(0, 1)
                .length + 30
        val result38 = arrayOfNulls<Any>(1)
        decrypt(offset38, key38, length38, result38)
        val value38 = (result38[0] as String).intern()

        val offset39 = 842 - MotionEvent.axisFromString("")
        // A four-char substring gives key char 0.
        val key39 = ((Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132083377).substring(0, 4)
                .length - 4).toChar()
        // makeMeasureSpec(0, 0) is 0, so the length is 34.
        val length39 = 34 - View.MeasureSpec.makeMeasureSpec(0, 0)
        val result39 = arrayOfNulls<Any>(1)
        decrypt(offset39, key39, length39, result39)
        val value39 = (result39[0] as String).intern()

        val offset40 = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 843
        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
        // The code point of F is 70, so the key char is 0.
        val key40 = ("NFC".codePointAt(1) - 70).toChar()
        val length40 = Drawable.resolveOpacity(0, 0) + 45
        val result40 = arrayOfNulls<Any>(1)
        decrypt(offset40, key40, length40, result40)
        val value40 = (result40[0] as String).intern()

        // All 41 strings are decoded before any is added, so a failing decode adds none. The
        // entries are added in order, from value0 to value40.
        listOf(
                value0, value1, value2, value3, value4, value5, value6, value7, value8, value9,
                value10, value11, value12, value13, value14, value15, value16, value17, value18, value19,
                value20, value21, value22, value23, value24, value25, value26, value27, value28, value29,
                value30, value31, value32, value33, value34, value35, value36, value37, value38, value39,
                value40
        ).forEach { value ->
            appSettings().addEntry(value)
        }
    }
}
