/*
 * Stores app settings in two places: a private SharedPreferences file opened by each AppSettings
 * instance, and the static SecureDataStore used by the companion accessors and by most other
 * instance methods. Almost every key and default value is produced at run time by decodeString
 * from a char table the companion fills once: instance keys are decoded once in the constructor,
 * and companion keys are decoded again on every call. Many public entry points do no work of their
 * own but call dispatch, which picks an Impl method from the sum of its first two integers. Almost
 * every accessor also advances the shared counters branchState and branchSeed, whose parity picks
 * between alternate branches, so some defaults depend on the calls made before, across all
 * instances and threads.
 */
package core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.selbevia.origo.api.ble.OrigoRssiSensitivity
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.api.sds.SecureDataStore
import com.selbevia.origo.logger.OrigoLogger
import org.json.JSONObject
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import java.lang.reflect.Method
import java.nio.ByteBuffer

/**
 * Each instance owns one SharedPreferences handle and a set of pre-decoded key strings, and the
 * companion holds the static state behind decodeString and the SecureDataStore accessors. Because
 * the companion is initialized before the first constructor runs, the char table that decodeString
 * needs is already filled when the constructor decodes its keys.
 */
@ManagedClass
class AppSettings @ManagedConstructor constructor(context: Context) {
    /**
     * Read only by dispatch case 15, which wraps it in a one-slot array for ContextCode.dispatch
     * after setSdsString280 stores its string; nothing reassigns it after init.
     */
    private var context: Context
    /**
     * Private preferences opened once in init. The prefFlag readers, getPrefString539,
     * getAllowMobileAccessWhenPreference, removePreference and checkPrefFlag535Impl use it, while
     * the other accessors go to SecureDataStore.
     */
    private var preferences: SharedPreferences
    /**
     * Named in init by a decoded prefix followed by the class's simple name; only
     * getAuthenticationMode writes to it, and only at debug level.
     */
    private val logger: Logger
    /**
     * Each String key field is set in init by one decodeString call and then interned, so the
     * accessors reuse it without decoding again. The companion Impl methods reach these fields
     * through the AppSettings passed to them in args[0].
     */
    private val key421: String
    private val key445: String
    private val key466: String
    /**
     * Key for the name of an AllowMobileAccessWhen constant in the private preferences. The
     * companion getAllowMobileAccessWhen and setAllowMobileAccessWhen decode their own key on each
     * call and use SecureDataStore instead.
     */
    private val allowMobileAccessWhenKey: String
    private val key514: String
    private val key535: String
    private val key539: String
    /**
     * Key for the callback string in SecureDataStore, which setCallback writes and getCallback
     * reads.
     */
    private val callbackKey: String
    private val timeoutKey: String
    private val deltaKey: String
    private val bcaAvailableKey: String
    private val key645: String
    /**
     * Key for the Int that setStatus writes and getStatus reads, with 0 as the value for an absent
     * entry.
     */
    private val statusKey: String
    private val key687: String
    private val key711: String
    /**
     * Used only by the private getSyncCounter and setSyncCounter, so incrementSyncCounter is the
     * only public way to change this value.
     */
    private val syncCounterKey: String
    /**
     * Key under which the Gson JSON of a UserAuthentication is kept in SecureDataStore;
     * getUserAuthentication deletes the entry when the JSON fails to parse.
     */
    private val userAuthenticationKey: String
    private val key763: String

    /**
     * Every decode below follows one pattern: compute offset, seed and length, pass a fresh
     * one-slot out array, then cast out[0] to String and intern it. The platform calls only shift
     * the literal constants by the fixed results they return for empty or zero inputs.
     */
    init {
        this.context = context
        // The file name is the package name plus "_preferences" in MODE_PRIVATE, the same file the
        // app's default shared preferences resolve to, so values written through that default
        // handle show up here.
        val sharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        preferences = sharedPreferences
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val simpleName = AppSettings::class.simpleName
        // TextUtils.indexOf finds nothing in an empty string and returns -1, so the offset for the
        // logger prefix is 407 + 1 = 408.
        var offset = 407 - TextUtils.indexOf("", '0', 0)
        var threadTime = SystemClock.currentThreadTimeMillis()
        var seed = (17523 - threadTime.compareTo(-1L)).toChar()
        var length = (ViewConfiguration.getTapTimeout() shr 16) + 13
        var out = arrayOfNulls<Any>(1)
        decodeString(offset, seed, length, out)
        // intern() gives one shared instance per distinct key text. The key comparisons elsewhere
        // use Kotlin ==, which compares content, so their results do not depend on interning.
        val prefix = (out[0] as String).intern()
        logger = loggerFactory.getLogger(prefix + simpleName)

        // Color.argb(0, 0, 0, 0) is 0, so this key starts at offset 421 of the char table, the
        // number in the field's name.
        offset = Color.argb(0, 0, 0, 0) + 421
        seed = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 3127).toChar()
        var friction = ViewConfiguration.getScrollFriction()
        length = friction.compareTo(0.0f) + 23
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        key421 = (out[0] as String).intern()

        // getCapsMode with requested modes 0 masks every mode away and returns 0, which gives
        // offset 445.
        offset = 445 - TextUtils.getCapsMode("", 0, 0)
        seed = (((Process.getThreadPriority(0) + 20) shr 6) + 25934).toChar()
        var elapsed = SystemClock.elapsedRealtime()
        length = elapsed.compareTo(0L) + 20
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        key445 = (out[0] as String).intern()

        offset = Gravity.getAbsoluteGravity(0, 0) + 466
        friction = ViewConfiguration.getScrollFriction()
        seed = (53103 - friction.compareTo(0.0f)).toChar()
        length = KeyEvent.getDeadChar(0, 0) + 20
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        key466 = (out[0] as String).intern()

        // getOffsetAfter on an empty string at offset 0 stays at 0, so this key starts at offset
        // 486.
        offset = TextUtils.getOffsetAfter("", 0) + 486
        seed = (TextUtils.getCapsMode("", 0, 0) + 36824).toChar()
        length = 27 - TextUtils.indexOf("", '0')
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        allowMobileAccessWhenKey = (out[0] as String).intern()

        offset = 514 - (ViewConfiguration.getPressedStateDuration() shr 16)
        seed = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
        threadTime = SystemClock.currentThreadTimeMillis()
        length = 22 - threadTime.compareTo(-1L)
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        key514 = (out[0] as String).intern()

        offset = TextUtils.getCapsMode("", 0, 0) + 535
        seed = (46154 - View.MeasureSpec.getMode(0)).toChar()
        length = 4 - (ViewConfiguration.getScrollBarSize() shr 8)
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        key535 = (out[0] as String).intern()

        val cpuTime = Process.getElapsedCpuTime()
        offset = cpuTime.compareTo(0L) + 538
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an Int, so this
        // seed works out to char 0.
        seed = (Color.rgb(0, 0, 0) + 16777216).toChar()
        length = 8 - KeyEvent.getModifierMetaStateMask().toByte()
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        key539 = (out[0] as String).intern()

        offset = 548 - Color.argb(0, 0, 0, 0)
        var degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        seed = (degrees.compareTo(0.0) + 23758).toChar()
        length = View.combineMeasuredStates(0, 0) + 18
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        callbackKey = (out[0] as String).intern()

        offset = Color.green(0) + 566
        // With the same -16777216 from Color.rgb, this seed is 16805108 - 16777216 = 27892.
        seed = (Color.rgb(0, 0, 0) + 16805108).toChar()
        length = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 31
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        timeoutKey = (out[0] as String).intern()

        offset = View.resolveSize(0, 0) + 597
        seed = Drawable.resolveOpacity(0, 0).toChar()
        // Process.getGidForName returns -1 for a name it cannot resolve, such as the empty string,
        // so the length here is 31.
        length = Process.getGidForName("") + 32
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        deltaKey = (out[0] as String).intern()

        offset = 628 - View.MeasureSpec.getSize(0)
        seed = (TextUtils.getTrimmedLength("") + 24986).toChar()
        length = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 17
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        bcaAvailableKey = (out[0] as String).intern()

        offset = TextUtils.indexOf("", "", 0) + 645
        // AndroidCharacter.getMirror returns a character unchanged when it has no mirror form, so
        // '0' adds its code 48 and the seed is 5940.
        seed = (AndroidCharacter.getMirror('0').code + 5892).toChar()
        length = Color.red(0) + 16
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        key645 = (out[0] as String).intern()

        val complex = TypedValue.complexToFloat(0)
        offset = complex.compareTo(0.0f) + 661
        seed = View.resolveSize(0, 0).toChar()
        length = Gravity.getAbsoluteGravity(0, 0) + 26
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        statusKey = (out[0] as String).intern()

        offset = 686 - ImageFormat.getBitsPerPixel(0)
        seed = View.resolveSize(0, 0).toChar()
        length = KeyEvent.getDeadChar(0, 0) + 24
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        key687 = (out[0] as String).intern()

        offset = ExpandableListView.getPackedPositionChild(0L) + 712
        seed = (55206 - TextUtils.getTrimmedLength("")).toChar()
        elapsed = SystemClock.elapsedRealtime()
        length = elapsed.compareTo(0L) + 28
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        key711 = (out[0] as String).intern()

        offset = Process.getGidForName("") + 741
        threadTime = SystemClock.currentThreadTimeMillis()
        seed = (threadTime.compareTo(-1L) + 36402).toChar()
        length = (ViewConfiguration.getTouchSlop() shr 8) + 12
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        syncCounterKey = (out[0] as String).intern()

        degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        offset = 752 - degrees.compareTo(0.0)
        friction = ViewConfiguration.getScrollFriction()
        seed = (friction.compareTo(0.0f) - 1).toChar()
        length = 11 - (KeyEvent.getMaxKeyCode() shr 16)
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        userAuthenticationKey = (out[0] as String).intern()

        offset = TextUtils.getTrimmedLength("") + 763
        degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        seed = degrees.compareTo(0.0).toChar()
        length = 13 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        out = arrayOfNulls(1)
        decodeString(offset, seed, length, out)
        key763 = (out[0] as String).intern()
    }

    /**
     * Reads key421 from the private preferences. The fallback for an absent key depends on the
     * parity of branchSeed + 97: odd gives false, even gives true. Example: with branchSeed at 1,
     * next is 98, which is even, so a missing key reads as true and branchState becomes 98.
     */
    fun isPrefFlag421(): Boolean {
        val zero = 2 % 2
        val next = branchSeed + 97
        branchState = next % 128
        val prefs: SharedPreferences
        val key: String
        val fallback: Boolean
        if (next % 2 != 0) {
            prefs = preferences
            key = this.key421
            fallback = false
        } else {
            prefs = preferences
            key = this.key421
            fallback = true
        }
        // getBoolean returns the stored value when the key is present and the chosen fallback
        // otherwise. A non-boolean value stored under the same key makes it throw
        // ClassCastException.
        val flag = prefs.getBoolean(key, fallback)
        val after = branchState + 43
        branchSeed = after % 128
        if (after % 2 == 0) {
            throw NullPointerException()
        }
        return flag
    }

    /**
     * A missing key reads as true. The counter steps run before and after the read, but their
     * parity results are never used, so the answer depends only on what is stored.
     */
    fun isPrefFlag445(): Boolean {
        val zero = 2 % 2
        val next = branchSeed + 105
        branchState = next % 128
        val parity = next % 2
        val flag = preferences.getBoolean(key445, true)
        val after = branchState + 109
        branchSeed = after % 128
        val afterParity = after % 2
        return flag
    }

    /**
     * Both arms pick the same preferences and key, so only the stored value and the default true
     * decide the result. The lasting effect of the call is that branchSeed becomes (branchState +
     * 11) % 128.
     */
    fun isPrefFlag466(): Boolean {
        val zero = 2 % 2
        val next = branchState + 11
        branchSeed = next % 128
        val prefs: SharedPreferences
        val key: String
        if (next % 2 == 0) {
            prefs = preferences
            key = this.key466
        } else {
            prefs = preferences
            key = this.key466
        }
        return prefs.getBoolean(key, true)
    }

    /**
     * Returns the AllowMobileAccessWhen constant named in the private preferences, or a decoded
     * default name when nothing is stored. Which default is used depends on whether device
     * enforcement is enabled; the key is the same in both arms.
     */
    fun getAllowMobileAccessWhenPreference(): AllowMobileAccessWhen {
        val zero = 2 % 2
        val next = branchSeed + 119
        branchState = next % 128
        if (next % 2 != 0) {
            OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().isDeviceEnforcementEnabled()
            throw NullPointerException()
        }
        val mode: AllowMobileAccessWhen
        // The enforcement state is asked of the API holder singleton on every call, so a change
        // there takes effect at the next read without any cached state here.
        if (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().isDeviceEnforcementEnabled()) {
            val prefs = preferences
            val key = this.allowMobileAccessWhenKey
            val offset = 775 - TextUtils.indexOf("", '0')
            val seed = View.MeasureSpec.getSize(0).toChar()
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            val length = 16 - zoomTimeout.compareTo(0L)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            // The decoded default applies only when the key is absent. valueOf needs an exact
            // constant name: an unknown name throws IllegalArgumentException, and a null result
            // becomes the text "null" through toString before it reaches valueOf.
            val stored: String? = prefs.getString(key, (out[0] as String).intern())
            mode = AllowMobileAccessWhen.valueOf(stored.toString())
            val after = branchSeed + 123
            branchState = after % 128
            val afterParity = after % 2
        } else {
            val prefs = preferences
            val key = this.allowMobileAccessWhenKey
            val threadTime = SystemClock.currentThreadTimeMillis()
            val offset = 792 - threadTime.compareTo(-1L)
            val seed = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
            val uptime = SystemClock.uptimeMillis()
            val length = 7 - uptime.compareTo(0L)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val stored: String? = prefs.getString(key, (out[0] as String).intern())
            mode = AllowMobileAccessWhen.valueOf(stored.toString())
        }
        return mode
    }

    /**
     * A missing key reads as false here. checkPrefFlag535, which reaches the same key through
     * dispatch, instead picks its default from the parity of a counter.
     */
    fun isPrefFlag535(): Boolean {
        val zero = 2 % 2
        val next = branchState + 9
        branchSeed = next % 128
        val prefs: SharedPreferences
        val key: String
        if (next % 2 == 0) {
            prefs = preferences
            key = this.key535
        } else {
            prefs = preferences
            key = this.key535
        }
        val flag = prefs.getBoolean(key, false)
        val after = branchState + 123
        branchSeed = after % 128
        if (after % 2 == 0) {
            throw NullPointerException()
        }
        return flag
    }

    /**
     * Reads key514 from the private preferences, with false for a missing key; the counter updates
     * do not affect the value returned.
     */
    fun isPrefFlag514(): Boolean {
        val zero = 2 % 2
        val next = branchState + 21
        branchSeed = next % 128
        val parity = next % 2
        val flag = preferences.getBoolean(key514, false)
        val after = branchState + 7
        branchSeed = after % 128
        if (after % 2 == 0) {
            val fault = 80 / 0
        }
        return flag
    }

    /**
     * Returns the string stored under key539, or an empty string when it is absent; a non-string
     * value under that key makes getString throw ClassCastException.
     */
    fun getPrefString539(): String? {
        val zero = 2 % 2
        val next = branchState + 21
        branchSeed = next % 128
        val parity = next % 2
        val value = preferences.getString(key539, "")
        val after = branchState + 45
        branchSeed = after % 128
        if (after % 2 == 0) {
            val fault = 62 / 0
        }
        return value
    }

    /**
     * Removes a raw, caller-supplied key from the private preferences only, never from
     * SecureDataStore. apply() updates the in-memory map at once and writes to disk in the
     * background, so a read right after sees the removal; removing an absent key changes nothing.
     */
    fun removePreference(key: String) {
        val zero = 2 % 2
        val next = branchSeed + 73
        branchState = next % 128
        val parity = next % 2
        preferences.edit().remove(key).apply()
        val after = branchState + 67
        branchSeed = after % 128
        val afterParity = after % 2
    }

    /**
     * Returns the callback stored in SecureDataStore by setCallback, or an empty string when none
     * was stored.
     */
    fun getCallback(): String? {
        val zero = 2 % 2
        val next = branchSeed + 31
        branchState = next % 128
        val parity = next % 2
        val value = SecureDataStore.getString(callbackKey, "")
        val after = branchState + 69
        branchSeed = after % 128
        if (after % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * Serializes the object with a default Gson instance and replaces any earlier entry.
     * getUserAuthentication reads it back with the same default Gson setup, so both sides agree on
     * field names.
     */
    fun saveUserAuthentication(dmRootSshInfo: UserAuthentication) {
        val zero = 2 % 2
        val userJson = GsonBuilder().create().toJson(dmRootSshInfo)
        SecureDataStore.putString(userAuthenticationKey, userJson)
        val next = branchSeed + 63
        branchState = next % 128
        val parity = next % 2
    }

    /**
     * Returns null in three cases: nothing is stored, an empty string is stored, or the JSON
     * cannot be parsed. In the last case the entry is also removed. Only JsonSyntaxException is
     * caught; any other parse result is returned as the object.
     */
    fun getUserAuthentication(): UserAuthentication? {
        val zero = 2 % 2
        val next = branchSeed + 33
        branchState = next % 128
        val parity = next % 2
        var userAuthentication: UserAuthentication? = null
        if (parity != 0) {
            val sequence: CharSequence? = SecureDataStore.getString(userAuthenticationKey, "")
            throw NullPointerException()
        }
        val userAuthenticationJson: String? = SecureDataStore.getString(userAuthenticationKey, "")
        if (userAuthenticationJson != null) {
            // An empty string, which is also the fallback passed to getString, counts as no saved
            // authentication.
            if (userAuthenticationJson.length == 0) {
                val step = branchState + 1
                branchSeed = step % 128
                val stepParity = step % 2
            } else {
                try {
                    userAuthentication = GsonBuilder().create().fromJson(userAuthenticationJson, UserAuthentication::class.java)
                } catch (exception: JsonSyntaxException) {
                    // Deleting the unreadable JSON means the next call finds no entry and returns
                    // null without trying to parse it again.
                    SecureDataStore.remove(userAuthenticationKey)
                }
            }
        }
        val after = branchState + 45
        branchSeed = after % 128
        val afterParity = after % 2
        return userAuthentication
    }

    /**
     * Overwrites the callback string in SecureDataStore; getCallback returns the new value from
     * then on.
     */
    fun setCallback(callback: String) {
        val zero = 2 % 2
        val next = branchSeed + 67
        branchState = next % 128
        if (next % 2 != 0) {
            SecureDataStore.putString(callbackKey, callback)
            throw NullPointerException()
        }
        SecureDataStore.putString(callbackKey, callback)
    }

    /**
     * Stores an Int under timeoutKey. getTimeout reads it back through dispatch case 11, with 0
     * when nothing is stored.
     */
    fun setTimeout(timeout: Int) {
        val zero = 2 % 2
        val next = branchState + 7
        branchSeed = next % 128
        if (next % 2 == 0) {
            SecureDataStore.putInt(timeoutKey, timeout)
            throw NullPointerException()
        }
        SecureDataStore.putInt(timeoutKey, timeout)
    }

    /**
     * Stores an Int under deltaKey. getDelta reads it through dispatch case 2, with 0 when nothing
     * is stored.
     */
    fun setDelta(delta: Int) {
        val zero = 2 % 2
        val next = branchSeed + 15
        branchState = next % 128
        val parity = next % 2
        SecureDataStore.putInt(deltaKey, delta)
        val after = branchState + 123
        branchSeed = after % 128
        if (after % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Writes the flag under bcaAvailableKey in SecureDataStore; the parity of branchSeed + 119
     * chooses between two arms that write the same key and value.
     */
    fun setBcaAvailable(bcaAvailable: Boolean) {
        val zero = 2 % 2
        val next = branchSeed + 119
        branchState = next % 128
        if (next % 2 != 0) {
            SecureDataStore.putBoolean(bcaAvailableKey, bcaAvailable)
            val fault = 75 / 0
        } else {
            SecureDataStore.putBoolean(bcaAvailableKey, bcaAvailable)
        }
        val after = branchSeed + 11
        branchState = after % 128
        val afterParity = after % 2
    }

    /**
     * The value for a missing entry depends on the parity of branchSeed + 77: odd gives true, even
     * gives false. Example: with branchSeed 51, next is 128, which is even, so an absent entry
     * reads as false and branchState becomes 0.
     */
    fun isBcaAvailable(): Boolean {
        val zero = 2 % 2
        val next = branchSeed + 77
        branchState = next % 128
        val key: String
        val fallback: Boolean
        if (next % 2 != 0) {
            key = bcaAvailableKey
            fallback = true
        } else {
            key = bcaAvailableKey
            fallback = false
        }
        return SecureDataStore.getBoolean(key, fallback)
    }

    /**
     * Writes true under key645 in SecureDataStore. No method in this class writes false there;
     * isSdsFlag645 reads the entry through dispatch case 7.
     */
    fun enableSdsFlag645() {
        val zero = 2 % 2
        val next = branchSeed + 47
        branchState = next % 128
        val parity = next % 2
        SecureDataStore.putBoolean(key645, true)
        val after = branchSeed + 111
        branchState = after % 128
        val afterParity = after % 2
    }

    /**
     * Stores the status Int under statusKey in SecureDataStore, for getStatus to read.
     */
    fun setStatus(status: Int) {
        val zero = 2 % 2
        val next = branchSeed + 79
        branchState = next % 128
        if (next % 2 != 0) {
            SecureDataStore.putInt(statusKey, status)
            throw NullPointerException()
        }
        SecureDataStore.putInt(statusKey, status)
        val after = branchState + 89
        branchSeed = after % 128
        if (after % 2 == 0) {
            val fault = 95 / 0
        }
    }

    /**
     * Returns the stored status, with 0 when nothing is stored, so an unset status and a stored 0
     * look the same to callers.
     */
    fun getStatus(): Int {
        val zero = 2 % 2
        val next = branchState + 9
        branchSeed = next % 128
        val parity = next % 2
        val value = SecureDataStore.getInt(statusKey, 0)
        val after = branchSeed + 15
        branchState = after % 128
        val afterParity = after % 2
        return value
    }

    /**
     * Private, and called only by incrementSyncCounterImpl, which passes the value read by
     * getSyncCounter after changing it.
     */
    private fun setSyncCounter(currentCounter: Int) {
        val zero = 2 % 2
        val next = branchSeed + 85
        branchState = next % 128
        if (next % 2 != 0) {
            SecureDataStore.putInt(syncCounterKey, currentCounter)
            throw NullPointerException()
        }
        SecureDataStore.putInt(syncCounterKey, currentCounter)
        val after = branchState + 75
        branchSeed = after % 128
        val afterParity = after % 2
    }

    /**
     * Returns 0 when nothing is stored, so the first increment on the +1 path stores 1.
     */
    private fun getSyncCounter(): Int {
        val zero = 2 % 2
        val next = branchState + 113
        branchSeed = next % 128
        val parity = next % 2
        val value = SecureDataStore.getInt(syncCounterKey, 0)
        val after = branchSeed + 69
        branchState = after % 128
        val afterParity = after % 2
        return value
    }

    /**
     * Maps two stored flags to a code, where push is isPushButtonAuthentication (dispatch case 16)
     * and enabled is isEnabled(). Push on and enabled off gives 1; both off gives 3; both on gives
     * 4; push off and enabled on gives 2 or 4 depending on counter parity. Each branch logs a
     * decoded debug message first.
     */
    fun getAuthenticationMode(): Int {
        val resultCode = 2
        val zero = 2 % 2
        // Every test calls dispatch and isEnabled again, so each test re-reads SecureDataStore and
        // moves the counters. A stored value that changes between these reads can send the call
        // down a different branch.
        if (dispatch(arrayOfNulls(0), 1249266542, -1249266526, System.currentTimeMillis().toInt()) as Boolean || !isEnabled()) {
            // Within the outer branch, push on with enabled off is the only case that returns 1.
            if (dispatch(arrayOfNulls(0), 1249266542, -1249266526, System.currentTimeMillis().toInt()) as Boolean && !isEnabled()) {
                val offset = Color.red(0) + 857
                val seed = (KeyEvent.normalizeMetaState(0) + 56779).toChar()
                val length = 52 - TextUtils.indexOf("", "", 0)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                logger.debug((out[0] as String).intern())
                val next = branchState + 27
                branchSeed = next % 128
                val parity = next % 2
                return 1
            }
            // Only two combinations remain here: both off, which returns 3 through this branch,
            // and both on, which falls through to the log below and the final 4.
            if (!(dispatch(arrayOfNulls(0), 1249266542, -1249266526, System.currentTimeMillis().toInt()) as Boolean) || !isEnabled()) {
                val offset = TextUtils.lastIndexOf("", '0') + 961
                val minVolume = AudioTrack.getMinVolume()
                val seed = (minVolume.compareTo(0.0f) + 55878).toChar()
                val length = 53 - (ViewConfiguration.getTouchSlop() shr 8)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                logger.debug((out[0] as String).intern())
                return 3
            }
            val offset = KeyEvent.normalizeMetaState(0) + 909
            val seed = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
            val length = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 51
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            logger.debug((out[0] as String).intern())
        } else {
            // Push off and enabled on. The parity of branchSeed + 21 decides: even returns 2 and
            // odd logs and falls through to 4. Example: branchSeed 1 gives 22, which is even, so
            // the result is 2.
            val next = branchSeed + 21
            branchState = next % 128
            if (next % 2 == 0) {
                val offset = 805 - (ViewConfiguration.getTouchSlop() shr 8)
                val threadTime = SystemClock.currentThreadTimeMillis()
                val seed = (1 - threadTime.compareTo(-1L)).toChar()
                val length = 52 - Color.green(0)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                logger.debug((out[0] as String).intern())
                return resultCode
            }
            val offset = 25456 shl (ViewConfiguration.getTouchSlop() / 79)
            SystemClock.currentThreadTimeMillis()
            val length = 30 shr Color.green(0)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, '\u0000', length, out)
            logger.debug((out[0] as String).intern())
        }
        return 4
    }

    /**
     * Both arms of the conditional pass key763, so only the stored value matters, with false when
     * nothing is stored.
     */
    fun isSdsFlag763(): Boolean {
        val zero = 2 % 2
        val next = branchSeed + 93
        branchState = next % 128
        return SecureDataStore.getBoolean(if (next % 2 != 0) key763 else key763, false)
    }

    /**
     * Writes value under key763 in SecureDataStore, for isSdsFlag763 to read with false when
     * nothing is stored.
     */
    fun setSdsFlag763(value: Boolean) {
        val zero = 2 % 2
        val next = branchState + 23
        branchSeed = next % 128
        val parity = next % 2
        SecureDataStore.putBoolean(key763, value)
        val after = branchSeed + 73
        branchState = after % 128
        val afterParity = after % 2
    }

    /**
     * -1137069864 + 1137069879 = 15, so dispatch runs case 15. That case stores the string under a
     * decoded SecureDataStore key, then stores, through setSdsInt296, the Int that
     * ContextCode.dispatch returns for this instance's context. getSdsString280 reads the string
     * back through case 6.
     */
    fun setSdsString280(value: String) {
        dispatch(arrayOf(this, value), -1137069864, 1137069879, System.identityHashCode(this))
    }

    /**
     * The two numbers cancel to 0, which matches no case, so dispatch takes its else branch,
     * checkPrefFlag535Impl. That method reads key535 from the private preferences with a default
     * chosen by counter parity.
     */
    fun checkPrefFlag535(): Boolean {
        return dispatch(arrayOf(this), -1822307746, 1822307746, System.identityHashCode(this)) as Boolean
    }

    /**
     * The numbers sum to 7, which selects isSdsFlag645Impl. It reads key645 from SecureDataStore
     * with a default chosen by counter parity.
     */
    fun isSdsFlag645(): Boolean {
        return dispatch(arrayOf(this), -1904379704, 1904379711, System.identityHashCode(this)) as Boolean
    }

    /**
     * The numbers sum to 5, which selects incrementSyncCounterImpl, the only caller of the private
     * sync-counter getter and setter.
     */
    fun incrementSyncCounter() {
        dispatch(arrayOf(this), -38162300, 38162305, System.identityHashCode(this))
    }

    /**
     * The numbers sum to 2, which selects getDeltaImpl. The as Int cast succeeds because that
     * method returns the boxed Int read under deltaKey.
     */
    fun getDelta(): Int {
        return dispatch(arrayOf(this), -1919009072, 1919009074, System.identityHashCode(this)) as Int
    }

    /**
     * 680398086 - 680398075 = 11, which selects getTimeoutImpl. It returns the Int under
     * timeoutKey, or 0 when nothing is stored.
     */
    fun getTimeout(): Int {
        return dispatch(arrayOf(this), 680398086, -680398075, System.identityHashCode(this)) as Int
    }

    /**
     * Holds the state shared by every instance: the char table and key behind decodeString, the
     * two counter pairs, and static accessors for SecureDataStore entries whose keys are decoded
     * on every call.
     */
    companion object {
        /**
         * Source of the step bytes for decodeMethodName. Because it is non-null, decodeMethodName
         * always takes its table branch.
         */
        private val encodedData: ByteArray? = byteArrayOf()
        private val keyConstant: Int = 104

        // State of the string decoder's branch obfuscation
        private var decodeState: Int = 0
        private var decodeSeed: Int = 1

        // State of the branch obfuscation used by the accessors
        private var branchState: Int = 0
        private var branchSeed: Int = 1

        /**
         * Filled by loadCipherTable from the companion initializer. decodeString reads it at
         * offset + i, so every decode needs offset + length <= 1029, or the read throws
         * ArrayIndexOutOfBoundsException.
         */
        private lateinit var cipherChars: CharArray
        /**
         * This initializer runs before the init block below because it comes first in the text, so
         * the value loadCipherTable assigns is the one that stays; moving the init block above
         * this line would let 0L overwrite it.
         */
        private var cipherKey: Long = 0L

        /**
         * loadCipherTable must run first, since decodeString reads cipherChars and cipherKey. The
         * platform calls after it keep no results, and the block's only other effect is the
         * counter step at its end.
         */
        init {
            loadCipherTable()
            ImageFormat.getBitsPerPixel(0)
            TextUtils.getCapsMode("", 0, 0)
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            ViewConfiguration.getScrollFriction()
            Process.getGidForName("")
            AudioTrack.getMaxVolume()
            ViewConfiguration.getMinimumFlingVelocity()
            KeyEvent.getDeadChar(0, 0)
            View.resolveSizeAndState(0, 0, 0)
            AndroidCharacter.getMirror('0')
            ViewConfiguration.getZoomControlsTimeout()
            TextUtils.indexOf("", '0', 0)
            TextUtils.lastIndexOf("", '0')
            SystemClock.elapsedRealtimeNanos()
            TextUtils.indexOf("", "", 0, 0)
            ViewConfiguration.getEdgeSlop()
            KeyEvent.getModifierMetaStateMask()
            ViewConfiguration.getJumpTapTimeout()
            TextUtils.indexOf("", '0', 0, 0)
            ImageFormat.getBitsPerPixel(0)
            Color.red(0)
            ViewConfiguration.getDoubleTapTimeout()
            Color.green(0)
            KeyEvent.getMaxKeyCode()
            SystemClock.elapsedRealtimeNanos()
            TextUtils.getCapsMode("", 0, 0)
            SystemClock.uptimeMillis()
            ViewConfiguration.getTouchSlop()
            TextUtils.indexOf("", '0', 0)
            KeyEvent.getMaxKeyCode()
            TextUtils.indexOf("", "", 0)
            ExpandableListView.getPackedPositionForGroup(0)
            ImageFormat.getBitsPerPixel(0)
            Color.green(0)
            ViewConfiguration.getMaximumDrawingCacheSize()
            ExpandableListView.getPackedPositionForChild(0, 0)
            KeyEvent.normalizeMetaState(0)
            ViewConfiguration.getScrollFriction()
            Process.getThreadPriority(0)
            ViewConfiguration.getFadingEdgeLength()
            ViewConfiguration.getScrollBarSize()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            TextUtils.indexOf("", '0', 0)
            TextUtils.getOffsetAfter("", 0)
            TextUtils.getCapsMode("", 0, 0)
            ViewConfiguration.getScrollDefaultDelay()
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            MotionEvent.axisFromString("")
            Process.myTid()
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            Process.myPid()
            ImageFormat.getBitsPerPixel(0)
            ViewConfiguration.getScrollBarFadeDuration()
            ExpandableListView.getPackedPositionGroup(0L)
            TypedValue.complexToFraction(0, 0.0f, 0.0f)
            ImageFormat.getBitsPerPixel(0)
            Gravity.getAbsoluteGravity(0, 0)
            KeyEvent.getDeadChar(0, 0)
            View.resolveSize(0, 0)
            Process.myTid()
            ViewConfiguration.getFadingEdgeLength()
            TextUtils.getTrimmedLength("")
            SystemClock.elapsedRealtime()
            Color.blue(0)
            TextUtils.lastIndexOf("", '0')
            ViewConfiguration.getPressedStateDuration()
            ViewConfiguration.getWindowTouchSlop()
            Color.blue(0)
            ViewConfiguration.getKeyRepeatDelay()
            ExpandableListView.getPackedPositionForGroup(0)
            ViewConfiguration.getScrollDefaultDelay()
            TextUtils.indexOf("", '0')
            Process.getThreadPriority(0)
            Process.getElapsedCpuTime()
            ViewConfiguration.getScrollBarFadeDuration()
            // branchSeed still holds its declared 1 here, so branchState is 70 when the first
            // accessor runs. The counter declarations must stay above this block, or their
            // initializers would reset the counters afterwards.
            val next = branchSeed + 69
            branchState = next % 128
            val parity = next % 2
        }

        // Routes to the implementation selected by first + second
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            // args must have the shape the selected case casts. Cases 2, 5, 7, 11 and the else
            // branch take an AppSettings in args[0]; cases 1, 3 and 14 take a Boolean; case 4
            // takes a String?; case 8 takes two Strings; case 12 takes a ChangeListener; case 15
            // takes an AppSettings and a String; cases 6, 9, 10, 13 and 16 ignore args. Any other
            // shape throws ClassCastException or ArrayIndexOutOfBoundsException.
            val notFirst = first.inv()
            val notEither = (first or second).inv()
            var result: Any? = null
            // Take a, b and s as one bit each of first, second and salt. The three bracketed terms
            // are then (a&b)|s|(~a&~b), (~a&s)|(~a&~b) and (a&~s)|b, and the first minus the
            // second plus the third equals a + b in all eight bit cases. So the selector is
            // -375(a+b) + 376(a+b) = first + second with Int wraparound, and salt never changes
            // the case. Example: -504151983 + 504151992 = 9 selects isSdsFlag148Impl.
            when (first * -375 + second * -375 + ((second.inv() or notFirst).inv() or salt or notEither) * 376 +
                ((first or salt.inv()).inv() or notEither) * -376 + ((notFirst or salt).inv() or second) * 376) {
                1 -> result = setSdsFlag16Impl(args)
                2 -> result = getDeltaImpl(args)
                3 -> result = setSdsFlag328Impl(args)
                4 -> result = isAllowMobileAccessWhenKeyImpl(args)
                5 -> result = incrementSyncCounterImpl(args)
                6 -> result = getSdsString280Impl(args)
                7 -> result = isSdsFlag645Impl(args)
                8 -> result = putJsonSettingImpl(args)
                9 -> result = isSdsFlag148Impl(args)
                10 -> result = hasErrorFlagImpl(args)
                11 -> result = getTimeoutImpl(args)
                12 -> result = forwardToSdsImpl(args)
                // Reached by clearJsonSettings, since 1737834841 - 1737834828 = 13; it removes one
                // SecureDataStore entry and leaves result null. On odd parity of branchState + 49
                // the key comes from offset 232 (getBitsPerPixel returns -1 for format 0), seed 0
                // and length 16. getJsonSetting decodes its key from that same triple when the
                // jump-tap timeout is below 65536.
                13 -> {
                    val zero = 2 % 2
                    val next = branchState + 49
                    branchSeed = next % 128
                    val key: Any?
                    if (next % 2 == 0) {
                        val offset = 26039 % ImageFormat.getBitsPerPixel(1)
                        val seed = View.getDefaultSize(1, 1).toChar()
                        val length = 68 shl TextUtils.indexOf("", 'E', 0)
                        val out = arrayOfNulls<Any>(1)
                        decodeString(offset, seed, length, out)
                        key = out[0]
                    } else {
                        val offset = 231 - ImageFormat.getBitsPerPixel(0)
                        val seed = View.getDefaultSize(0, 0).toChar()
                        val length = TextUtils.indexOf("", '0', 0) + 17
                        val out = arrayOfNulls<Any>(1)
                        decodeString(offset, seed, length, out)
                        key = out[0]
                    }
                    SecureDataStore.remove((key as String).intern())
                }
                14 -> result = setSdsFlag84Impl(args)
                15 -> {
                    val holder = arrayOfNulls<Any>(1)
                    val settings = args[0] as AppSettings
                    val value = args[1] as String
                    val zero = 2 % 2
                    val next = branchSeed + 79
                    branchState = next % 128
                    val parity = next % 2
                    val friction = ViewConfiguration.getScrollFriction()
                    // The offset, seed and length here are the same expressions as the odd arm of
                    // getSdsString280Impl, so setSdsString280 and getSdsString280 address one
                    // entry whenever that read takes its odd arm.
                    val offset = friction.compareTo(0.0f) + 279
                    val elapsed = SystemClock.elapsedRealtime()
                    val seed = (elapsed.compareTo(0L) + 50649).toChar()
                    val length = 16 - (Process.myPid() shr 22)
                    val out = arrayOfNulls<Any>(1)
                    decodeString(offset, seed, length, out)
                    SecureDataStore.putString((out[0] as String).intern(), value)
                    holder[0] = settings.context
                    // The context goes into a one-slot array because ContextCode.dispatch takes an
                    // argument array. Its result is cast to Int and stored by setSdsInt296, and
                    // getSdsInt296 reads it back.
                    setSdsInt296(ContextCode.dispatch(holder, 1439196805, -1439196805, System.currentTimeMillis().toInt()) as Int)
                    val after = branchSeed + 95
                    branchState = after % 128
                    val afterParity = after % 2
                }
                // Reached by isPushButtonAuthentication (1249266542 - 1249266526 = 16) and by the
                // direct calls in getAuthenticationMode, isSdsFlag52 and isSdsFlag200. On odd
                // parity of branchState + 125 the key comes from offset 32 and length 20, with
                // seed 1894 for pids below 2^22. That is the entry setPushButtonAuthentication
                // writes, and it reads true when nothing is stored.
                16 -> {
                    val zero = 2 % 2
                    val next = branchState + 125
                    branchSeed = next % 128
                    val key: Any?
                    if (next % 2 == 0) {
                        val offset = KeyEvent.normalizeMetaState(0) * 28
                        val seed = (4762 shl (Process.myPid() - 14)).toChar()
                        val length = 64 shr TextUtils.indexOf("", '>')
                        val out = arrayOfNulls<Any>(1)
                        decodeString(offset, seed, length, out)
                        key = out[0]
                    } else {
                        val offset = KeyEvent.normalizeMetaState(0) + 32
                        val seed = ((Process.myPid() shr 22) + 1894).toChar()
                        val length = TextUtils.indexOf("", '0') + 21
                        val out = arrayOfNulls<Any>(1)
                        decodeString(offset, seed, length, out)
                        key = out[0]
                    }
                    result = SecureDataStore.getBoolean((key as String).intern(), true)
                }
                else -> result = checkPrefFlag535Impl(args)
            }
            // Cases 13 and 15 leave result null, so callers that reach them must not cast the
            // return value.
            return result
        }

        // Decodes an entry of the obfuscated string table
        private fun decodeString(offset: Int, seed: Char, length: Int, out: Array<Any?>) {
            val zero = 2 % 2
            // Decodes length chars of cipherChars, starting at offset, and places the String in
            // out[0]. Each char code passes through two static methods found by reflection and
            // cached in ReflectionCache.methods under fixed ids: the first maps the code to a
            // Long, and the second combines that Long with the position, cipherKey and seed. A
            // third method, which receives this cursor, moves the index forward.
            val cursor = DecodeCursor()
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val position = cursor.index
                // offset + cursor.index is the table slot being read; the first slot read is
                // offset itself, and the last is offset + length - 1.
                val encoded = cipherChars[offset + cursor.index]
                val mapped: Long = try {
                    val args = arrayOf<Any?>(encoded.code)
                    var method: Any? = ReflectionCache.methods.get(-1645452728)
                    // Lookup and caching happen only on a cache miss, so after the first char of
                    // the first decode this call needs no reflection lookup, only invoke.
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 21,
                            (ViewConfiguration.getEdgeSlop() shr 16) + 11,
                            (TextUtils.getCapsMode("", 0, 0) + 5397).toChar()
                        ) as Class<*>
                        val low: Byte = 0
                        val high = (low + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        // Every call passes count 0, so decodeMethodName builds a one-byte name
                        // from base alone; getMethod then finds the static method with one int
                        // parameter.
                        decodeMethodName(low.toShort(), high.toInt(), (high - 1).toByte(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(-1645452728, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps anything its target throws in InvocationTargetException.
                    // Rethrowing the cause restores the original exception, and lookup errors,
                    // which have no cause, are rethrown as they are.
                    throw e.cause ?: e
                }
                val index = cursor.index.toLong()
                val key = cipherKey
                val transformed: Long = try {
                    // The second method receives the mapped value, this char's position as a Long,
                    // the table-wide cipherKey and the seed code. The same position in two decodes
                    // that use different seeds therefore gives different results.
                    val args = arrayOf<Any?>(mapped, index, key, seed.code)
                    var method: Any? = ReflectionCache.methods.get(-2117149264)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val type = ReflectionCache.loadClass(
                            minVolume.compareTo(0.0f),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 21,
                            (-16777216 - Color.rgb(0, 0, 0)).toChar()
                        ) as Class<*>
                        val low: Byte = 0
                        val high = (low + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(low.toShort(), high.toInt(), (high - 3).toByte(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-2117149264, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // position was captured before any reflected call, so the result lands at the
                // index being decoded even though the cursor call below changes cursor.index.
                values[position] = transformed
                try {
                    // Nothing else in this loop changes cursor.index, so the loop ends only
                    // because this call advances it; the same cursor object is passed in both
                    // argument slots.
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method: Any? = ReflectionCache.methods.get(-1070366670)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            -1 - MotionEvent.axisFromString(""),
                            21 - View.MeasureSpec.getMode(0),
                            TextUtils.indexOf("", "").toChar()
                        ) as Class<*>
                        val low: Byte = 0
                        val high: Byte = low
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(low.toShort(), high.toInt(), high, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Second pass: each Long is cut to Int and then to Char, keeping only its low 16 bits
            // as the UTF-16 code unit.
            val chars = CharArray(length)
            // The reset is needed because the first pass left the index at length; this loop again
            // depends on the reflected call to advance it.
            cursor.index = 0
            while (cursor.index < length) {
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    // Same cache id as in the first pass, so the method is already cached by now
                    // and the loadClass arguments below are not evaluated.
                    var method: Any? = ReflectionCache.methods.get(-1070366670)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            ViewConfiguration.getFadingEdgeLength() shr 16,
                            20 - TextUtils.lastIndexOf("", '0'),
                            (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                        ) as Class<*>
                        val low: Byte = 0
                        val high: Byte = low
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(low.toShort(), high.toInt(), high, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // A per-char counter step for the decoder's own pair, kept apart from branchState
                // and branchSeed; stepParity is never read.
                val step = decodeState + 29
                decodeSeed = step % 128
                val stepParity = step % 2
            }
            val decoded = String(chars)
            // out[0] is the only way the result leaves this method. Callers cast it to String and
            // intern it before using it as a key or as a value to compare.
            val next = decodeSeed + 47
            decodeState = next % 128
            if (next % 2 != 0) {
                val fault = 29 / 0
                out[0] = decoded
                return
            }
            out[0] = decoded
        }

        /**
         * Reached from dispatch's else branch, with the AppSettings in args[0]. An absent key535
         * reads as true when branchSeed + 125 is odd and false when it is even. Example:
         * branchSeed 1 gives 126, which is even, so false, and branchState becomes 126.
         */
        private fun checkPrefFlag535Impl(args: Array<Any?>): Any {
            val settings = args[0] as AppSettings
            val zero = 2 % 2
            val next = branchSeed + 125
            branchState = next % 128
            return if (next % 2 != 0) settings.preferences.getBoolean(settings.key535, true)
            else settings.preferences.getBoolean(settings.key535, false)
        }

        /**
         * Writes true to the SecureDataStore entry at offset 184 (keyCodeFromString returns 0 for
         * an unknown name) with length 16. isSdsFlag184 reads the same offset, and there is no
         * writer for false here.
         */
        @JvmStatic
        fun enableSdsFlag184() {
            val zero = 2 % 2
            val next = branchState + 61
            branchSeed = next % 128
            val parity = next % 2
            val offset = KeyEvent.keyCodeFromString("") + 184
            val seed = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
            val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 16
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), true)
            val after = branchSeed + 45
            branchState = after % 128
            val afterParity = after % 2
        }

        /**
         * Reads a Boolean with default false. On even parity of branchSeed + 9 the key starts at
         * offset 132, because AudioTrack.getMinVolume() is 0.0 and compares equal to 0.0f.
         * setSdsFlag132 writes at offset 132 too.
         */
        @JvmStatic
        fun isSdsFlag132(): Boolean {
            val zero = 2 % 2
            val next = branchSeed + 9
            branchState = next % 128
            val key: Any?
            if (next % 2 != 0) {
                val minVolume = AudioTrack.getMinVolume()
                val offset = 25291 shr minVolume.compareTo(1.0f)
                val seed = ((ViewConfiguration.getTouchSlop() - 73) * 18223).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                val length = 74 / maxVolume.compareTo(0.0f)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val minVolume = AudioTrack.getMinVolume()
                val offset = minVolume.compareTo(0.0f) + 132
                val seed = ((ViewConfiguration.getTouchSlop() shr 8) + 913).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                val length = 17 - maxVolume.compareTo(0.0f)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            return SecureDataStore.getBoolean((key as String).intern(), false)
        }

        /**
         * View.getDefaultSize(0, 0) returns its size argument 0 for an unspecified measure spec,
         * so this writes the entry at offset 132 that isSdsFlag132's even arm reads.
         */
        @JvmStatic
        fun setSdsFlag132(value: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 45
            branchState = next % 128
            val parity = next % 2
            val offset = 132 - View.getDefaultSize(0, 0)
            val seed = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 913).toChar()
            val length = (ViewConfiguration.getJumpTapTimeout() shr 16) + 16
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), value)
            val after = branchState + 75
            branchSeed = after % 128
            val afterParity = after % 2
        }

        /**
         * Reads the entry enableSdsFlag184 sets, at offset 184 since normalizeMetaState(0) is 0.
         * It reads false until that writer has run.
         */
        @JvmStatic
        fun isSdsFlag184(): Boolean {
            val zero = 2 % 2
            val next = branchSeed + 33
            branchState = next % 128
            val parity = next % 2
            val offset = KeyEvent.normalizeMetaState(0) + 184
            val seed = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
            val length = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 16
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            val after = branchSeed + 71
            branchState = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * The parity of branchState + 1 picks the action: an even value writes false to the entry
         * at offset 55, and an odd value writes true to the entry at offset 68 with length 16.
         * Example: with branchState at 70, next is 71, which is odd, so true goes to offset 68.
         */
        @JvmStatic
        fun enableSdsFlag68() {
            val zero = 2 % 2
            val next = branchState + 1
            branchSeed = next % 128
            if (next % 2 == 0) {
                val offset = 55 - TextUtils.getCapsMode("", 0, 0)
                val seed = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                val length = 73 % Process.getGidForName("")
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                SecureDataStore.putBoolean((out[0] as String).intern(), false)
            } else {
                val offset = 68 - TextUtils.getCapsMode("", 0, 0)
                val seed = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                val length = Process.getGidForName("") + 17
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                SecureDataStore.putBoolean((out[0] as String).intern(), true)
            }
            val after = branchState + 39
            branchSeed = after % 128
            val afterParity = after % 2
        }

        /**
         * Reads with default false from offset 68 (for key-repeat timeouts below 65536) with seed
         * 0 and length 16, the entry that enableSdsFlag68's odd arm sets to true.
         */
        @JvmStatic
        fun isSdsFlag68(): Boolean {
            val zero = 2 % 2
            val next = branchState + 9
            branchSeed = next % 128
            val parity = next % 2
            val offset = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 68
            val seed = TextUtils.getTrimmedLength("").toChar()
            val length = TextUtils.indexOf("", '0') + 17
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            val after = branchState + 31
            branchSeed = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * uptimeMillis is positive, so the offset is 313 minus a positive comparison result.
         * isSdsFlag312 reads from 312 plus the thread id shifted right by 22.
         */
        @JvmStatic
        fun setSdsFlag312(value: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 43
            branchState = next % 128
            val parity = next % 2
            val uptime = SystemClock.uptimeMillis()
            val offset = 313 - uptime.compareTo(0L)
            val seed = (12707 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()
            val length = 15 - ImageFormat.getBitsPerPixel(0)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), value)
            val after = branchState + 57
            branchSeed = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Reads with default false. The thread id shifted right by 22 is 0 for ids below 2^22,
         * which gives offset 312.
         */
        @JvmStatic
        fun isSdsFlag312(): Boolean {
            val zero = 2 % 2
            val next = branchState + 79
            branchSeed = next % 128
            val parity = next % 2
            val offset = (Process.myTid() shr 22) + 312
            val seed = (12707 - TextUtils.getOffsetAfter("", 0)).toChar()
            val length = (ViewConfiguration.getLongPressTimeout() shr 16) + 16
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            val after = branchSeed + 49
            branchState = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * Writes value to the entry that isSdsFlag216 reads; both use a 16-char key decoded on
         * every call.
         */
        @JvmStatic
        fun setSdsFlag216(value: Boolean) {
            val zero = 2 % 2
            val next = branchState + 45
            branchSeed = next % 128
            val parity = next % 2
            val offset = 215 - KeyEvent.getModifierMetaStateMask().toByte()
            val seed = (MotionEvent.axisFromString("") + 1).toChar()
            val length = 15 - TextUtils.indexOf("", '0', 0, 0)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), value)
            val after = branchState + 51
            branchSeed = after % 128
            if (after % 2 == 0) {
                val fault = 38 / 0
            }
        }

        /**
         * Reads with default false. The offset subtracts TextUtils.indexOf on empty strings, so it
         * moves only if that call returns something other than 0.
         */
        @JvmStatic
        fun isSdsFlag216(): Boolean {
            val zero = 2 % 2
            val next = branchState + 31
            branchSeed = next % 128
            val parity = next % 2
            val offset = 216 - TextUtils.indexOf("", "", 0, 0)
            val maxVolume = AudioTrack.getMaxVolume()
            val seed = (1 - maxVolume.compareTo(0.0f)).toChar()
            val length = 16 - (ViewConfiguration.getTapTimeout() shr 16)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            val after = branchSeed + 59
            branchState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return flag
        }

        /**
         * Companion version of getAllowMobileAccessWhenPreference that reads SecureDataStore
         * instead of the private preferences. Both the key and the default name are decoded on
         * every call, and device enforcement picks which default is used.
         */
        @JvmStatic
        fun getAllowMobileAccessWhen(): AllowMobileAccessWhen {
            val zero = 2 % 2
            val next = branchState + 61
            branchSeed = next % 128
            if (next % 2 == 0) {
                OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().isDeviceEnforcementEnabled()
                throw NullPointerException()
            }
            val mode: AllowMobileAccessWhen
            if (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().isDeviceEnforcementEnabled()) {
                val step = branchSeed + 57
                branchState = step % 128
                val stepParity = step % 2
                val keyOffset = 376 - (ViewConfiguration.getLongPressTimeout() shr 16)
                val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                val keySeed = groupPosition.compareTo(0L).toChar()
                val keyLength = Drawable.resolveOpacity(0, 0) + 16
                val keyOut = arrayOfNulls<Any>(1)
                decodeString(keyOffset, keySeed, keyLength, keyOut)
                val key = (keyOut[0] as String).intern()
                val defaultOffset = 776 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                val defaultSeed = (AndroidCharacter.getMirror('0').code - 48).toChar()
                val defaultLength = 14 - TextUtils.indexOf("", '0')
                val defaultOut = arrayOfNulls<Any>(1)
                decodeString(defaultOffset, defaultSeed, defaultLength, defaultOut)
                val stored = SecureDataStore.getString(key, (defaultOut[0] as String).intern())
                // !! throws NullPointerException if the store returns null. valueOf throws
                // IllegalArgumentException for any name that is not an AllowMobileAccessWhen
                // constant.
                mode = AllowMobileAccessWhen.valueOf(stored!!)
            } else {
                // getPackedPositionType(0L) is 0 for a packed group position, so this key also
                // starts at offset 376, the offset setAllowMobileAccessWhen writes to.
                val keyOffset = 376 - ExpandableListView.getPackedPositionType(0L)
                val keySeed = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                val keyLength = 16 - (ViewConfiguration.getPressedStateDuration() shr 16)
                val keyOut = arrayOfNulls<Any>(1)
                decodeString(keyOffset, keySeed, keyLength, keyOut)
                val key = (keyOut[0] as String).intern()
                val defaultOffset = 791 - Color.red(0)
                val cpuTime = Process.getElapsedCpuTime()
                val defaultSeed = (cpuTime.compareTo(0L) - 1).toChar()
                val defaultLength = 6 - Color.green(0)
                val defaultOut = arrayOfNulls<Any>(1)
                decodeString(defaultOffset, defaultSeed, defaultLength, defaultOut)
                val stored = SecureDataStore.getString(key, (defaultOut[0] as String).intern())
                mode = AllowMobileAccessWhen.valueOf(stored!!)
                val step = branchSeed + 63
                branchState = step % 128
                val stepParity = step % 2
            }
            return mode
        }

        /**
         * args[0] must be the AppSettings whose timeoutKey is read. An absent entry yields 0,
         * returned boxed so the caller of dispatch can cast it back with as Int.
         */
        private fun getTimeoutImpl(args: Array<Any?>): Any {
            val settings = args[0] as AppSettings
            val zero = 2 % 2
            val next = branchState + 35
            branchSeed = next % 128
            val parity = next % 2
            val value = SecureDataStore.getInt(settings.timeoutKey, 0)
            val after = branchSeed + 27
            branchState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

        /**
         * Same shape as getTimeoutImpl, but reads deltaKey; an absent entry gives 0.
         */
        private fun getDeltaImpl(args: Array<Any?>): Any {
            val settings = args[0] as AppSettings
            val zero = 2 % 2
            val next = branchState + 27
            branchSeed = next % 128
            val parity = next % 2
            val value = SecureDataStore.getInt(settings.deltaKey, 0)
            val after = branchState + 59
            branchSeed = after % 128
            val afterParity = after % 2
            return value
        }

        /**
         * Stores the enum's name, so valueOf in getAllowMobileAccessWhen gets back the exact
         * constant. complexToFloat(0) and complexToFraction(0, ...) are both 0.0, which gives
         * offset 376 and length 16.
         */
        @JvmStatic
        fun setAllowMobileAccessWhen(mode: AllowMobileAccessWhen) {
            val zero = 2 % 2
            val next = branchState + 31
            branchSeed = next % 128
            val parity = next % 2
            val complex = TypedValue.complexToFloat(0)
            val offset = complex.compareTo(0.0f) + 376
            val maxVolume = AudioTrack.getMaxVolume()
            val seed = (maxVolume.compareTo(0.0f) - 1).toChar()
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val length = 16 - fraction.compareTo(0.0f)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putString((out[0] as String).intern(), mode.name)
            val after = branchSeed + 69
            branchState = after % 128
            val afterParity = after % 2
        }

        /**
         * Returns true only when args[0] equals the decoded key text. A null argument gives false,
         * because the decoded value is a non-null String and Kotlin == matches null only with
         * null. On odd parity of branchState + 5 the key starts at 375 plus a positive uptime
         * comparison.
         */
        private fun isAllowMobileAccessWhenKeyImpl(args: Array<Any?>): Any {
            val key = args[0] as String?
            val zero = 2 % 2
            val next = branchState + 5
            branchSeed = next % 128
            val parity = next % 2
            val uptime = SystemClock.uptimeMillis()
            val expected: Any?
            if (parity == 0) {
                val seed = (Process.myTid() * 78).toChar()
                val length = ViewConfiguration.getMaximumDrawingCacheSize() / 10 + 103
                val out = arrayOfNulls<Any>(1)
                decodeString(28091 shr uptime.compareTo(1L), seed, length, out)
                expected = out[0]
            } else {
                val seed = (Process.myTid() shr 22).toChar()
                val length = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 16
                val out = arrayOfNulls<Any>(1)
                decodeString(uptime.compareTo(0L) + 375, seed, length, out)
                expected = out[0]
            }
            val equal = key == (expected as String).intern()
            val after = branchSeed + 53
            branchState = after % 128
            val afterParity = after % 2
            return equal
        }

        /**
         * Reads with default false from offset 392 (393 plus the -1 from indexOf on an empty
         * string) with length 16, matching the offset and length that setSdsFlag392 uses.
         */
        @JvmStatic
        fun isSdsFlag392(): Boolean {
            val zero = 2 % 2
            val next = branchSeed + 17
            branchState = next % 128
            val parity = next % 2
            val offset = TextUtils.indexOf("", '0') + 393
            val friction = ViewConfiguration.getScrollFriction()
            val seed = (friction.compareTo(0.0f) + 15844).toChar()
            val length = 16 - TextUtils.indexOf("", "", 0)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            val after = branchSeed + 83
            branchState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return flag
        }

        /**
         * Color.rgb(0, 0, 0) is -16777216, so the offset is 16777608 - 16777216 = 392, and
         * Color.alpha(0) is 0, giving length 16.
         */
        @JvmStatic
        fun setSdsFlag392(value: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 25
            branchState = next % 128
            val parity = next % 2
            val offset = Color.rgb(0, 0, 0) + 16777608
            val complex = TypedValue.complexToFloat(0)
            val seed = (15845 - complex.compareTo(0.0f)).toChar()
            val length = Color.alpha(0) + 16
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), value)
            val after = branchState + 85
            branchSeed = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Reached through dispatch case 9 and ignores args. On odd parity of branchState + 83 the
         * key starts at offset 148 with length 48 - 32 = 16, since '0' has no mirror. An absent
         * entry reads as true.
         */
        private fun isSdsFlag148Impl(args: Array<Any?>): Any {
            val zero = 2 % 2
            val next = branchState + 83
            branchSeed = next % 128
            val key: String
            if (next % 2 == 0) {
                val offset = 26475 - (ViewConfiguration.getFadingEdgeLength() + 10)
                val seed = TextUtils.getCapsMode("", 0, 1).toChar()
                val length = 87 / AndroidCharacter.getMirror('\u001e').code
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0] as String
            } else {
                val offset = 148 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                val seed = TextUtils.getCapsMode("", 0, 0).toChar()
                val length = AndroidCharacter.getMirror('0').code - 32
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0] as String
            }
            return SecureDataStore.getBoolean(key.intern(), true)
        }

        /**
         * Color.red(0) is 0 and indexOf on an empty string is -1, so this writes the 16-char entry
         * at offset 148 that isSdsFlag148Impl reads.
         */
        @JvmStatic
        fun setSdsFlag148(value: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 15
            branchState = next % 128
            val parity = next % 2
            val offset = Color.red(0) + 148
            val maxVolume = AudioTrack.getMaxVolume()
            val seed = (maxVolume.compareTo(0.0f) - 1).toChar()
            val length = 15 - TextUtils.indexOf("", '0', 0)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), value)
            val after = branchSeed + 3
            branchState = after % 128
            val afterParity = after % 2
        }

        /**
         * The default depends on the parity of branchSeed + 61: odd reads with false, even reads
         * with true. The two arms decode from different table positions.
         */
        @JvmStatic
        fun isSdsFlag0(): Boolean {
            val zero = 2 % 2
            val next = branchSeed + 61
            branchState = next % 128
            val flag: Boolean
            if (next % 2 != 0) {
                val offset = KeyEvent.getDeadChar(1, 1)
                val seed = (17365 shl ExpandableListView.getPackedPositionGroup(0L)).toChar()
                val length = 18 - Process.myTid() / 72
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            } else {
                val offset = KeyEvent.getDeadChar(0, 0)
                val seed = (29797 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                val length = 16 - (Process.myTid() shr 22)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                flag = SecureDataStore.getBoolean((out[0] as String).intern(), true)
            }
            return flag
        }

        /**
         * On even parity of branchSeed + 53 the key starts at offset 0 (indexOf gives -1, plus 1)
         * with length 16.
         */
        @JvmStatic
        fun setSdsFlag0(value: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 53
            branchState = next % 128
            val key: String
            if (next % 2 != 0) {
                val offset = TextUtils.indexOf("", '4') + 1
                val seed = (30429 shl (ViewConfiguration.getScrollDefaultDelay() shl 16)).toChar()
                val length = 127 shr TextUtils.indexOf("", '\'', 0, 0)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0] as String
            } else {
                val offset = TextUtils.indexOf("", '0') + 1
                val seed = (29797 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
                val length = 15 - TextUtils.indexOf("", '0', 0, 0)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0] as String
            }
            SecureDataStore.putBoolean(key.intern(), value)
        }

        /**
         * Like isSdsFlag0, the default follows parity: even branchState + 43 reads with true and
         * odd reads with false. The odd arm starts at 1012 plus a positive thread-time comparison.
         */
        @JvmStatic
        fun isSdsFlag1013(): Boolean {
            val zero = 2 % 2
            val next = branchState + 43
            branchSeed = next % 128
            val parity = next % 2
            val threadTime = SystemClock.currentThreadTimeMillis()
            val flag: Boolean
            if (parity == 0) {
                val seed = (1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                val length = 33 ushr TextUtils.getTrimmedLength("")
                val out = arrayOfNulls<Any>(1)
                decodeString(30653 shr threadTime.compareTo(-1L), seed, length, out)
                flag = SecureDataStore.getBoolean((out[0] as String).intern(), true)
            } else {
                val seed = (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                val length = TextUtils.getTrimmedLength("") + 16
                val out = arrayOfNulls<Any>(1)
                decodeString(threadTime.compareTo(-1L) + 1012, seed, length, out)
                flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            }
            val after = branchState + 71
            branchSeed = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * The key starts at offset 1013 with length 16 (getGidForName("") is -1, plus 17), so it
         * ends at index 1028, the last of the 1029 slots loadCipherTable fills.
         */
        @JvmStatic
        fun setSdsFlag1013(value: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 35
            branchState = next % 128
            val parity = next % 2
            val offset = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1013
            val seed = (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
            val length = Process.getGidForName("") + 17
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), value)
            val after = branchState + 81
            branchSeed = after % 128
            val afterParity = after % 2
        }

        /**
         * Returns false without reading the store when isPushButtonAuthentication (dispatch case
         * 16) is false. Otherwise it returns the entry at offset 52 plus a positive comparison,
         * with default true.
         */
        @JvmStatic
        fun isSdsFlag52(): Boolean {
            val zero = 2 % 2
            val next = branchState + 5
            branchSeed = next % 128
            if (next % 2 == 0) {
                dispatch(arrayOfNulls(0), 1249266542, -1249266526, System.currentTimeMillis().toInt()) as Boolean
                throw NullPointerException()
            }
            if (!(dispatch(arrayOfNulls(0), 1249266542, -1249266526, System.currentTimeMillis().toInt()) as Boolean)) {
                val step = branchState + 33
                branchSeed = step % 128
                val stepParity = step % 2
                return false
            }
            val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
            val offset = groupPosition.compareTo(0L) + 52
            val seed = View.resolveSize(0, 0).toChar()
            val uptime = SystemClock.uptimeMillis()
            val length = uptime.compareTo(0L) + 15
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), true)
            val after = branchState + 33
            branchSeed = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * On even parity of branchSeed + 35 the key starts at offset 52, for pids below 2^22, with
         * seed 0.
         */
        @JvmStatic
        fun setSdsFlag52(value: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 35
            branchState = next % 128
            val key: Any?
            if (next % 2 != 0) {
                val offset = Process.myPid() / 101 + 123
                val seed = TextUtils.indexOf("", "").toChar()
                val length = 81 shl (ViewConfiguration.getFadingEdgeLength() / 56)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val offset = 52 - (Process.myPid() shr 22)
                val seed = TextUtils.indexOf("", "").toChar()
                val length = (ViewConfiguration.getFadingEdgeLength() shr 16) + 16
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            SecureDataStore.putBoolean((key as String).intern(), value)
            val after = branchState + 91
            branchSeed = after % 128
            val afterParity = after % 2
        }

        /**
         * Compares a caller's key with a decoded key text. On even parity of branchSeed + 87 the
         * offset is 53 - 1 = 52. A null key returns false.
         */
        @JvmStatic
        fun isSdsFlag52Key(key: String?): Boolean {
            val zero = 2 % 2
            val next = branchSeed + 87
            branchState = next % 128
            val expected: Any?
            if (next % 2 != 0) {
                val offset = 35 ushr TextUtils.lastIndexOf("", 'B', 0, 0)
                val seed = Color.red(1).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                val length = 119 shl maxVolume.compareTo(0.0f)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                expected = out[0]
            } else {
                val offset = TextUtils.lastIndexOf("", '0', 0, 0) + 53
                val seed = Color.red(0).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                val length = maxVolume.compareTo(0.0f) + 15
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                expected = out[0]
            }
            val equal = key == (expected as String).intern()
            val after = branchState + 83
            branchSeed = after % 128
            val afterParity = after % 2
            return equal
        }

        /**
         * Reads with default true. On odd parity of branchState + 85 the key starts at offset 248,
         * since getAbsoluteGravity(0, 0) and complexToFloat(0) are both 0.
         */
        @JvmStatic
        fun isSdsFlag248(): Boolean {
            val zero = 2 % 2
            val next = branchState + 85
            branchSeed = next % 128
            val key: Any?
            if (next % 2 == 0) {
                val offset = Gravity.getAbsoluteGravity(0, 1) + 1741
                val complex = TypedValue.complexToFloat(1)
                val seed = (complex.compareTo(2.0f) + 2020).toChar()
                val elapsed = SystemClock.elapsedRealtime()
                val length = 49 - elapsed.compareTo(0L)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val offset = Gravity.getAbsoluteGravity(0, 0) + 248
                val complex = TypedValue.complexToFloat(0)
                val seed = (complex.compareTo(0.0f) + 16529).toChar()
                val elapsed = SystemClock.elapsedRealtime()
                val length = 17 - elapsed.compareTo(0L)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            val flag = SecureDataStore.getBoolean((key as String).intern(), true)
            val after = branchSeed + 41
            branchState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return flag
        }

        /**
         * -16777216 from Color.rgb plus 16777464 gives offset 248, and getOffsetAfter("", 0) is 0,
         * giving length 16.
         */
        @JvmStatic
        fun setSdsFlag248(value: Boolean) {
            val zero = 2 % 2
            val next = branchState + 27
            branchSeed = next % 128
            val parity = next % 2
            val offset = Color.rgb(0, 0, 0) + 16777464
            val seed = (ImageFormat.getBitsPerPixel(0) + 16530).toChar()
            val length = TextUtils.getOffsetAfter("", 0) + 16
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), value)
            val after = branchState + 79
            branchSeed = after % 128
            val afterParity = after % 2
        }

        /**
         * The default follows the parity of branchSeed + 61: odd reads with false and even reads
         * with true. The even arm reads offset 100, since resolveOpacity(0, 0) is 0, with length
         * 16.
         */
        @JvmStatic
        fun isSdsFlag100(): Boolean {
            val zero = 2 % 2
            val next = branchSeed + 61
            branchState = next % 128
            val flag: Boolean
            if (next % 2 != 0) {
                val offset = 69 % Drawable.resolveOpacity(0, 1)
                val seed = View.resolveSizeAndState(1, 1, 1).toChar()
                val length = TextUtils.lastIndexOf("", 'S', 0) + 28
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            } else {
                val offset = Drawable.resolveOpacity(0, 0) + 100
                val seed = View.resolveSizeAndState(0, 0, 0).toChar()
                val length = 15 - TextUtils.lastIndexOf("", '0', 0)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                flag = SecureDataStore.getBoolean((out[0] as String).intern(), true)
            }
            return flag
        }

        /**
         * resolveSize(0, 0) is 0, so the key starts at offset 100 with length 16, the same
         * position isSdsFlag100's even arm reads.
         */
        @JvmStatic
        fun setSdsFlag100(value: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 51
            branchState = next % 128
            val parity = next % 2
            val offset = 100 - View.resolveSize(0, 0)
            val seed = View.resolveSizeAndState(0, 0, 0).toChar()
            val length = KeyEvent.normalizeMetaState(0) + 16
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), value)
            val after = branchState + 115
            branchSeed = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * View.MeasureSpec.getMode(0) is 0, so the key starts at offset 328; an absent entry reads
         * as false.
         */
        @JvmStatic
        fun isSdsFlag328(): Boolean {
            val zero = 2 % 2
            val next = branchState + 85
            branchSeed = next % 128
            val parity = next % 2
            val offset = View.MeasureSpec.getMode(0) + 328
            val seed = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
            val maxVolume = AudioTrack.getMaxVolume()
            val length = maxVolume.compareTo(0.0f) + 15
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            val after = branchSeed + 109
            branchState = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * Reached by setSdsFlag328 through dispatch case 3, with a Boolean in args[0]. It writes
         * that value to the 16-char entry at offset 328, assuming a touch slop below 256.
         */
        private fun setSdsFlag328Impl(args: Array<Any?>): Any? {
            val value = args[0] as Boolean
            val zero = 2 % 2
            val next = branchSeed + 49
            branchState = next % 128
            val parity = next % 2
            val offset = 328 - (ViewConfiguration.getTouchSlop() shr 8)
            val seed = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
            val length = 16 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), value)
            val after = branchSeed + 103
            branchState = after % 128
            val afterParity = after % 2
            return null
        }

        /**
         * Compares the caller's key with a decoded key text. On even parity of branchSeed + 5 the
         * offset is 329 - 1 = 328, and PointF.length(0, 0) is 0.0, so the seed is 0. A null key
         * returns false.
         */
        @JvmStatic
        fun isSdsFlag328Key(key: String?): Boolean {
            val zero = 2 % 2
            val next = branchSeed + 5
            branchState = next % 128
            val expected: String
            if (next % 2 != 0) {
                val offset = 22485 - TextUtils.indexOf("", '\u0014', 1, 0)
                val pointLength = PointF.length(1.0f, 2.0f)
                val seed = pointLength.compareTo(1.0f).toChar()
                val friction = ViewConfiguration.getScrollFriction()
                val length = 57 % friction.compareTo(1.0f)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                expected = out[0] as String
            } else {
                val offset = TextUtils.indexOf("", '0', 0, 0) + 329
                val pointLength = PointF.length(0.0f, 0.0f)
                val seed = pointLength.compareTo(0.0f).toChar()
                val friction = ViewConfiguration.getScrollFriction()
                val length = 17 - friction.compareTo(0.0f)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                expected = out[0] as String
            }
            return key == expected.intern()
        }

        /**
         * Reached through dispatch case 6 and ignores args. Never returns null: when the store
         * returns null, value keeps its initial empty string.
         */
        private fun getSdsString280Impl(args: Array<Any?>): Any {
            val zero = 2 % 2
            val next = branchState + 13
            branchSeed = next % 128
            val parity = next % 2
            var value = ""
            run lookup@{
                val stored: String?
                if (parity == 0) {
                    val friction = ViewConfiguration.getScrollFriction()
                    val offset = 4558 ushr friction.compareTo(2.0f)
                    val seed = (50650 % Process.myPid()).toChar()
                    val length = 8 shr (ViewConfiguration.getKeyRepeatTimeout() * 64)
                    val out = arrayOfNulls<Any>(1)
                    decodeString(offset, seed, length, out)
                    stored = SecureDataStore.getString((out[0] as String).intern(), "")
                } else {
                    val friction = ViewConfiguration.getScrollFriction()
                    val offset = friction.compareTo(0.0f) + 279
                    val seed = ((Process.myPid() shr 22) + 50650).toChar()
                    val length = 16 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    val out = arrayOfNulls<Any>(1)
                    decodeString(offset, seed, length, out)
                    stored = SecureDataStore.getString((out[0] as String).intern(), "")
                }
                if (stored == null) {
                    return@lookup
                }
                value = stored
                val step = branchState + 11
                branchSeed = step % 128
                val stepParity = step % 2
            }
            val after = branchState + 109
            branchSeed = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return value
        }

        /**
         * On even parity of branchSeed + 27 the key offset is 295 + 1 = 296, with length 16 since
         * PointF.length(0, 0) is 0.0. getSdsInt296's even arm decodes the same offset and length.
         */
        private fun setSdsInt296(value: Int) {
            val zero = 2 % 2
            val next = branchSeed + 27
            branchState = next % 128
            val key: Any?
            if (next % 2 != 0) {
                val offset = 26737 / TextUtils.indexOf("", 'V', 1)
                val seed = (View.resolveSizeAndState(0, 1, 1) + 25623).toChar()
                val pointLength = PointF.length(1.0f, 2.0f)
                val length = 126 % pointLength.compareTo(1.0f)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val offset = 295 - TextUtils.indexOf("", '0', 0)
                val seed = (View.resolveSizeAndState(0, 0, 0) + 25475).toChar()
                val pointLength = PointF.length(0.0f, 0.0f)
                val length = 16 - pointLength.compareTo(0.0f)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            SecureDataStore.putInt((key as String).intern(), value)
            val after = branchSeed + 61
            branchState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Returns -1 when nothing is stored, which lets callers tell an unset value from a stored
         * 0. The even arm's key starts at 296, since keyCodeFromString returns 0 for an unknown
         * name.
         */
        @JvmStatic
        fun getSdsInt296(): Int {
            val zero = 2 % 2
            val next = branchSeed + 93
            branchState = next % 128
            val key: Any?
            if (next % 2 != 0) {
                val offset = 20055 ushr KeyEvent.keyCodeFromString("")
                val fraction = TypedValue.complexToFraction(1, 0.0f, 0.0f)
                val seed = (17412 / fraction.compareTo(0.0f)).toChar()
                val length = 47 shr TextUtils.indexOf("", "")
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val offset = 296 - KeyEvent.keyCodeFromString("")
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val seed = (fraction.compareTo(0.0f) + 25475).toChar()
                val length = TextUtils.indexOf("", "") + 16
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            val value = SecureDataStore.getInt((key as String).intern(), -1)
            val after = branchState + 93
            branchSeed = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return value
        }

        /**
         * Reads with default false from offset 264, since getMinVolume() is 0.0, with length 16
         * for key-repeat timeouts below 65536.
         */
        @JvmStatic
        fun isSdsFlag264(): Boolean {
            val zero = 2 % 2
            val next = branchSeed + 87
            branchState = next % 128
            val parity = next % 2
            val minVolume = AudioTrack.getMinVolume()
            val offset = 264 - minVolume.compareTo(0.0f)
            val seed = (35039 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
            val length = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 16
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            val after = branchSeed + 101
            branchState = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * On even parity of branchSeed + 41 the key starts at 48 + 216 = 264, since '0' has no
         * mirror, with length 16. That matches isSdsFlag264.
         */
        @JvmStatic
        fun setSdsFlag264(value: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 41
            branchState = next % 128
            val key: Any?
            if (next % 2 != 0) {
                val offset = AndroidCharacter.getMirror('p').code + 27525
                val seed = (ViewConfiguration.getKeyRepeatTimeout() % 19 * 35039).toChar()
                val length = 22 - TextUtils.getCapsMode("", 1, 0)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val offset = AndroidCharacter.getMirror('0').code + 216
                val seed = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 35039).toChar()
                val length = 16 - TextUtils.getCapsMode("", 0, 0)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            SecureDataStore.putBoolean((key as String).intern(), value)
        }

        /**
         * Reads one named field from a JSON object stored as text. optString returns an empty
         * string for an absent name and turns non-string values into text. JSONObject throws
         * JSONException when the stored text or the decoded default is not a JSON object.
         */
        @JvmStatic
        fun getJsonSetting(name: String): String {
            val zero = 2 % 2
            val keyOffset = (ViewConfiguration.getJumpTapTimeout() shr 16) + 232
            val keySeed = View.getDefaultSize(0, 0).toChar()
            val keyLength = TextUtils.getCapsMode("", 0, 0) + 16
            val keyOut = arrayOfNulls<Any>(1)
            decodeString(keyOffset, keySeed, keyLength, keyOut)
            val key = (keyOut[0] as String).intern()
            val defaultOffset = ExpandableListView.getPackedPositionType(0L) + 803
            val nanos = SystemClock.elapsedRealtimeNanos()
            val defaultSeed = (15234 - nanos.compareTo(0L)).toChar()
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            val defaultLength = zoomTimeout.compareTo(0L) + 1
            val defaultOut = arrayOfNulls<Any>(1)
            decodeString(defaultOffset, defaultSeed, defaultLength, defaultOut)
            val stored = SecureDataStore.getString(key, (defaultOut[0] as String).intern())
            val value: String = JSONObject(stored.toString()).optString(name)
            val next = branchSeed + 89
            branchState = next % 128
            val parity = next % 2
            return value
        }

        /**
         * Reached through dispatch case 8 with name and value in args. It reads the whole object,
         * puts the field, replacing any earlier value under that name, and writes everything back.
         * Two overlapping calls can therefore lose one update, since nothing locks between the
         * read and the write.
         */
        private fun putJsonSettingImpl(args: Array<Any?>): Any? {
            val name = args[0] as String
            val value = args[1] as String
            val zero = 2 % 2
            val keyOffset = 231 - TextUtils.indexOf("", '0', 0, 0)
            val keySeed = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
            val keyLength = 16 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val keyOut = arrayOfNulls<Any>(1)
            decodeString(keyOffset, keySeed, keyLength, keyOut)
            val key = (keyOut[0] as String).intern()
            val maxVolume = AudioTrack.getMaxVolume()
            val defaultOffset = 804 - maxVolume.compareTo(0.0f)
            val defaultSeed = (View.getDefaultSize(0, 0) + 15233).toChar()
            val defaultLength = 2 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            val defaultOut = arrayOfNulls<Any>(1)
            decodeString(defaultOffset, defaultSeed, defaultLength, defaultOut)
            val stored = SecureDataStore.getString(key, (defaultOut[0] as String).intern())
            val data = JSONObject(stored.toString())
            data.put(name, value)
            val json = data.toString()
            val pointLength = PointF.length(0.0f, 0.0f)
            val targetOffset = 232 - pointLength.compareTo(0.0f)
            val targetSeed = Color.argb(0, 0, 0, 0).toChar()
            val targetLength = 15 - TextUtils.indexOf("", '0')
            val targetOut = arrayOfNulls<Any>(1)
            decodeString(targetOffset, targetSeed, targetLength, targetOut)
            SecureDataStore.putString((targetOut[0] as String).intern(), json)
            val next = branchSeed + 87
            branchState = next % 128
            val parity = next % 2
            return null
        }

        /**
         * Reached through dispatch case 12 with a SecureDataStore.ChangeListener in args[0], which
         * it registers with SecureDataStore.addListener.
         */
        private fun forwardToSdsImpl(args: Array<Any?>): Any? {
            val item = args[0] as SecureDataStore.ChangeListener
            val zero = 2 % 2
            val next = branchState + 15
            branchSeed = next % 128
            if (next % 2 == 0) {
                SecureDataStore.addListener(item)
                throw NullPointerException()
            }
            SecureDataStore.addListener(item)
            val after = branchState + 75
            branchSeed = after % 128
            val afterParity = after % 2
            return null
        }

        /**
         * On odd parity of branchState + 95 the key starts at offset 360 (combineMeasuredStates(0,
         * 0) is 0) with length 16. That is the entry hasErrorFlagImpl reads.
         */
        @JvmStatic
        fun setErrorFlag(error: Boolean) {
            val zero = 2 % 2
            val next = branchState + 95
            branchSeed = next % 128
            val key: Any?
            if (next % 2 == 0) {
                val offset = View.combineMeasuredStates(1, 1) * 23014
                val uptime = SystemClock.uptimeMillis()
                val seed = (1 shl uptime.compareTo(1L)).toChar()
                val length = 55 ushr (ViewConfiguration.getTapTimeout() ushr 32)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val offset = 360 - View.combineMeasuredStates(0, 0)
                val uptime = SystemClock.uptimeMillis()
                val seed = (1 - uptime.compareTo(0L)).toChar()
                val length = (ViewConfiguration.getTapTimeout() shr 16) + 16
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            SecureDataStore.putBoolean((key as String).intern(), error)
        }

        /**
         * Reached through dispatch case 10 and ignores args. On even parity of branchSeed + 123
         * the key starts at offset 360 with length 16, and an absent entry reads as false.
         */
        private fun hasErrorFlagImpl(args: Array<Any?>): Any {
            val zero = 2 % 2
            val next = branchSeed + 123
            branchState = next % 128
            val key: Any?
            if (next % 2 != 0) {
                val complex = TypedValue.complexToFloat(0)
                val offset = 11092 ushr complex.compareTo(0.0f)
                val seed = TextUtils.indexOf("", "", 0).toChar()
                val length = 65 - Color.red(1)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val complex = TypedValue.complexToFloat(0)
                val offset = complex.compareTo(0.0f) + 360
                val seed = TextUtils.indexOf("", "", 0).toChar()
                val length = Color.red(0) + 16
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            val flag = SecureDataStore.getBoolean((key as String).intern(), false)
            val after = branchState + 63
            branchSeed = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * Reached through dispatch case 1 with a Boolean in args[0]. The offset is -1 + 17 = 16,
         * since indexOf on an empty string is -1, and the value is written there.
         */
        private fun setSdsFlag16Impl(args: Array<Any?>): Any? {
            val value = args[0] as Boolean
            val zero = 2 % 2
            val next = branchSeed + 31
            branchState = next % 128
            val parity = next % 2
            val offset = TextUtils.indexOf("", '0') + 17
            val seed = (Gravity.getAbsoluteGravity(0, 0) + 7183).toChar()
            val length = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 16
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), value)
            val after = branchSeed + 115
            branchState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * On even parity of branchSeed + 9 the offset is 15 + 1 = 16, since axisFromString("")
         * returns -1, so this reads the entry setSdsFlag16Impl writes. On that arm an absent entry
         * reads as false.
         */
        @JvmStatic
        fun isSdsFlag16(): Boolean {
            val zero = 2 % 2
            val next = branchSeed + 9
            branchState = next % 128
            val flag: Boolean
            if (next % 2 != 0) {
                val offset = 2 % MotionEvent.axisFromString("")
                val complex = TypedValue.complexToFloat(1)
                val seed = (complex.compareTo(1.0f) * 18252).toChar()
                val friction = ViewConfiguration.getScrollFriction()
                val length = friction.compareTo(2.0f) + 109
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                flag = SecureDataStore.getBoolean((out[0] as String).intern(), true)
            } else {
                val offset = 15 - MotionEvent.axisFromString("")
                val complex = TypedValue.complexToFloat(0)
                val seed = (complex.compareTo(0.0f) + 7183).toChar()
                val friction = ViewConfiguration.getScrollFriction()
                val length = friction.compareTo(0.0f) + 15
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            }
            return flag
        }

        /**
         * Reached through dispatch case 7. An absent key645 reads as true when branchState + 61 is
         * even and false when it is odd. Example: branchState 70 gives 131, which is odd, so
         * false, and branchSeed becomes 3.
         */
        private fun isSdsFlag645Impl(args: Array<Any?>): Any {
            var fallback = false
            val settings = args[0] as AppSettings
            val zero = 2 % 2
            val next = branchState + 61
            branchSeed = next % 128
            val key: String
            if (next % 2 == 0) {
                key = settings.key645
                fallback = true
            } else {
                key = settings.key645
            }
            val flag = SecureDataStore.getBoolean(key, fallback)
            val after = branchState + 13
            branchSeed = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return flag
        }

        /**
         * Reached through dispatch case 5. It reads and then writes with no locking, so
         * overlapping increments can overwrite each other, and at Int.MAX_VALUE the +1 wraps to
         * Int.MIN_VALUE. Example on the +1 arm: a stored 4 becomes 5.
         */
        private fun incrementSyncCounterImpl(args: Array<Any?>): Any? {
            val settings = args[0] as AppSettings
            val zero = 2 % 2
            val next = branchSeed + 121
            branchState = next % 128
            if (next % 2 != 0) {
                settings.setSyncCounter(settings.getSyncCounter() % 0)
            } else {
                settings.setSyncCounter(settings.getSyncCounter() + 1)
            }
            return null
        }

        /**
         * On even parity of branchSeed + 27 the key starts at offset 199 plus a positive
         * comparison of the maximum volume, with length 16 for a window touch slop below 256.
         */
        @JvmStatic
        fun setSdsFlag200(value: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 27
            branchState = next % 128
            val key: Any?
            if (next % 2 != 0) {
                val maxVolume = AudioTrack.getMaxVolume()
                val offset = 20571 - maxVolume.compareTo(2.0f)
                val seed = (Drawable.resolveOpacity(0, 0) + 36525).toChar()
                val length = (ViewConfiguration.getWindowTouchSlop() + 19) * 35
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val maxVolume = AudioTrack.getMaxVolume()
                val offset = maxVolume.compareTo(0.0f) + 199
                val seed = (36525 - Drawable.resolveOpacity(0, 0)).toChar()
                val length = 16 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            SecureDataStore.putBoolean((key as String).intern(), value)
        }

        /**
         * Returns false without reading only when both isPushButtonAuthentication (dispatch case
         * 16) and isEnabled are false. Otherwise it reads the entry with default true, so a
         * missing entry counts as set.
         */
        @JvmStatic
        fun isSdsFlag200(): Boolean {
            val zero = 2 % 2
            if (!(dispatch(arrayOfNulls(0), 1249266542, -1249266526, System.currentTimeMillis().toInt()) as Boolean) && !isEnabled()) {
                val next = branchSeed + 77
                branchState = next % 128
                val parity = next % 2
                return false
            }
            val offset = 200 - (ViewConfiguration.getScrollBarSize() shr 8)
            val seed = (36525 - KeyEvent.getDeadChar(0, 0)).toChar()
            val elapsed = SystemClock.elapsedRealtime()
            val length = 17 - elapsed.compareTo(0L)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), true)
            val after = branchState + 111
            branchSeed = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * Stores the sensitivity constant's name, which getRssiSensitivity returns as plain text
         * for the caller to convert.
         */
        @JvmStatic
        fun setRssiSensitivity(controlState: OrigoRssiSensitivity) {
            val zero = 2 % 2
            val next = branchSeed + 41
            branchState = next % 128
            val parity = next % 2
            val offset = TextUtils.indexOf("", "", 0, 0) + 344
            val seed = (ExpandableListView.getPackedPositionGroup(0L) + 34155).toChar()
            val length = TextUtils.indexOf("", "", 0) + 16
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putString((out[0] as String).intern(), controlState.name)
            val after = branchState + 115
            branchSeed = after % 128
            val afterParity = after % 2
        }

        /**
         * Returns the stored name or a decoded default name; it does not convert to
         * OrigoRssiSensitivity. The key starts at offset 344, since Color.red(0) is 0, with length
         * 16.
         */
        @JvmStatic
        fun getRssiSensitivity(): String? {
            val zero = 2 % 2
            val next = branchSeed + 65
            branchState = next % 128
            val parity = next % 2
            val keyOffset = 344 - Color.red(0)
            val keySeed = (TextUtils.getCapsMode("", 0, 0) + 34155).toChar()
            val keyLength = View.MeasureSpec.getMode(0) + 16
            val keyOut = arrayOfNulls<Any>(1)
            decodeString(keyOffset, keySeed, keyLength, keyOut)
            val key = (keyOut[0] as String).intern()
            val defaultOffset = 797 - ((Process.getThreadPriority(0) + 20) shr 6)
            val defaultSeed = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 38336).toChar()
            val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
            val defaultLength = 6 - groupPosition.compareTo(0L)
            val defaultOut = arrayOfNulls<Any>(1)
            decodeString(defaultOffset, defaultSeed, defaultLength, defaultOut)
            val stored = SecureDataStore.getString(key, (defaultOut[0] as String).intern())
            val after = branchSeed + 97
            branchState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return stored
        }

        /**
         * Reached by setSdsFlag84 through dispatch case 14 with a Boolean in args[0]; the parity
         * of branchState + 35 picks which decoded key is written.
         */
        private fun setSdsFlag84Impl(args: Array<Any?>): Any? {
            val value = args[0] as Boolean
            val zero = 2 % 2
            val next = branchState + 35
            branchSeed = next % 128
            val key: Any?
            if (next % 2 == 0) {
                val childPosition = ExpandableListView.getPackedPositionForChild(1, 1)
                val offset = 51 - childPosition.compareTo(0L)
                val elapsed = SystemClock.elapsedRealtime()
                val seed = (8583 % elapsed.compareTo(1L)).toChar()
                val length = 109 shr (ViewConfiguration.getMaximumDrawingCacheSize() ushr 122)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val offset = childPosition.compareTo(0L) + 85
                val elapsed = SystemClock.elapsedRealtime()
                val seed = (5387 - elapsed.compareTo(0L)).toChar()
                val length = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 16
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            SecureDataStore.putBoolean((key as String).intern(), value)
            val after = branchState + 55
            branchSeed = after % 128
            val afterParity = after % 2
            return null
        }

        /**
         * Reads with default true from offset 84, since resolveSizeAndState(0, 0, 0) is 0, with
         * length 48 - 32 = 16.
         */
        @JvmStatic
        fun isSdsFlag84(): Boolean {
            val zero = 2 % 2
            val next = branchSeed + 83
            branchState = next % 128
            val parity = next % 2
            val offset = 84 - View.resolveSizeAndState(0, 0, 0)
            val seed = (5386 - (Process.myTid() shr 22)).toChar()
            val length = AndroidCharacter.getMirror('0').code - 32
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), true)
            val after = branchState + 123
            branchSeed = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * The key starts at offset 116 with length -1 + 17 = 16, since axisFromString("") returns
         * -1; isStateFlag reads it with default false.
         */
        @JvmStatic
        fun setStateFlag(state: Boolean) {
            val zero = 2 % 2
            val next = branchState + 77
            branchSeed = next % 128
            val parity = next % 2
            val offset = View.resolveSizeAndState(0, 0, 0) + 116
            val seed = TextUtils.getOffsetAfter("", 0).toChar()
            val length = MotionEvent.axisFromString("") + 17
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), state)
            val after = branchSeed + 75
            branchState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Reads the state flag with false when nothing is stored; the offset adds a byte taken
         * from the modifier meta-state mask to 117.
         */
        @JvmStatic
        fun isStateFlag(): Boolean {
            val zero = 2 % 2
            val next = branchState + 109
            branchSeed = next % 128
            val parity = next % 2
            val offset = KeyEvent.getModifierMetaStateMask().toByte() + 117
            val seed = (Process.myPid() shr 22).toChar()
            val cpuTime = Process.getElapsedCpuTime()
            val length = 17 - cpuTime.compareTo(0L)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), false)
            val after = branchSeed + 31
            branchState = after % 128
            val afterParity = after % 2
            return flag
        }

        /**
         * On odd parity of branchState + 9 the key starts at offset 164, since Color.green(0) is
         * 0. That is the offset isEnabled reads.
         */
        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            val zero = 2 % 2
            val next = branchState + 9
            branchSeed = next % 128
            val key: Any?
            if (next % 2 == 0) {
                val offset = 5067 - Color.green(0)
                val seed = ((Process.getThreadPriority(0) * 108) shr 20).toChar()
                val threadTime = SystemClock.currentThreadTimeMillis()
                val length = 121 % threadTime.compareTo(-1L)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            } else {
                val offset = 164 - Color.green(0)
                val seed = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                val threadTime = SystemClock.currentThreadTimeMillis()
                val length = threadTime.compareTo(-1L) + 19
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, seed, length, out)
                key = out[0]
            }
            SecureDataStore.putBoolean((key as String).intern(), enabled)
            val after = branchState + 111
            branchSeed = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Reads with default true, so the app counts as enabled until setEnabled stores false. The
         * offset is 163 + 1 = 164 and the length is 19 + 1 = 20.
         */
        @JvmStatic
        fun isEnabled(): Boolean {
            val zero = 2 % 2
            val next = branchState + 37
            branchSeed = next % 128
            val parity = next % 2
            val offset = 163 - TextUtils.indexOf("", '0', 0)
            val uptime = SystemClock.uptimeMillis()
            val seed = (uptime.compareTo(0L) - 1).toChar()
            val length = 19 - TextUtils.lastIndexOf("", '0')
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            val flag = SecureDataStore.getBoolean((out[0] as String).intern(), true)
            val after = branchSeed + 75
            branchState = after % 128
            if (after % 2 != 0) {
                val fault = 32 / 0
            }
            return flag
        }

        /**
         * complexToFraction(0, ...) and complexToFloat(0) are 0.0, so the key starts at offset 32
         * with length 20 and seed 1894. That is the entry dispatch case 16 reads on its odd arm.
         */
        @JvmStatic
        fun setPushButtonAuthentication(pushButtonAuthentication: Boolean) {
            val zero = 2 % 2
            val next = branchSeed + 123
            branchState = next % 128
            val parity = next % 2
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val offset = 32 - fraction.compareTo(0.0f)
            val seed = (1894 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
            val complex = TypedValue.complexToFloat(0)
            val length = 20 - complex.compareTo(0.0f)
            val out = arrayOfNulls<Any>(1)
            decodeString(offset, seed, length, out)
            SecureDataStore.putBoolean((out[0] as String).intern(), pushButtonAuthentication)
            val after = branchState + 81
            branchSeed = after % 128
            val afterParity = after % 2
        }

        /**
         * Sets cipherKey and fills the 1029-char table by reading the bytes as ISO-8859-1, one
         * byte per char of the source string, and viewing them as big-endian chars, two bytes per
         * table slot.
         */
        private fun loadCipherTable() {
            cipherKey = 6325610295685255937L
            val chars = CharArray(1029)
            ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 1029)
            cipherChars = chars
        }

        /**
         * 1 is the sum of the two numbers, so dispatch runs setSdsFlag16Impl with value in
         * args[0].
         */
        @JvmStatic
        fun setSdsFlag16(value: Boolean) {
            dispatch(arrayOf<Any?>(value), -660589368, 660589369, System.currentTimeMillis().toInt())
        }

        /**
         * -779186082 + 779186096 = 14, so dispatch runs setSdsFlag84Impl.
         */
        @JvmStatic
        fun setSdsFlag84(value: Boolean) {
            dispatch(arrayOf<Any?>(value), -779186082, 779186096, System.currentTimeMillis().toInt())
        }

        /**
         * The numbers sum to 8, so putJsonSettingImpl receives name and value in that order.
         */
        @JvmStatic
        fun putJsonSetting(name: String, value: String) {
            dispatch(arrayOf<Any?>(name, value), -906759914, 906759922, System.currentTimeMillis().toInt())
        }

        /** Marks the app as registered once a credential was provisioned. */
        @JvmStatic
        fun setRegistered(registered: Boolean) {
            // Unlike the other writers, this uses a fixed literal key rather than a decoded one.
            SecureDataStore.putBoolean("registered", registered)
        }

        /**
         * The numbers sum to 3, which runs setSdsFlag328Impl with value in args[0].
         */
        @JvmStatic
        fun setSdsFlag328(value: Boolean) {
            dispatch(arrayOf<Any?>(value), -1204063775, 1204063778, System.currentTimeMillis().toInt())
        }

        /**
         * The numbers sum to 12, which registers the listener through forwardToSdsImpl.
         */
        @JvmStatic
        fun forwardToSds(item: SecureDataStore.ChangeListener) {
            dispatch(arrayOf<Any?>(item), -1239108376, 1239108388, System.currentTimeMillis().toInt())
        }

        /**
         * 1249266542 - 1249266526 = 16, so this returns dispatch case 16's stored Boolean, which
         * is true when nothing is stored on its odd arm.
         */
        @JvmStatic
        fun isPushButtonAuthentication(): Boolean {
            return dispatch(arrayOfNulls(0), 1249266542, -1249266526, System.currentTimeMillis().toInt()) as Boolean
        }

        /**
         * The numbers sum to 9, which runs isSdsFlag148Impl; that method reads true when nothing
         * is stored.
         */
        @JvmStatic
        fun isSdsFlag148(): Boolean {
            return dispatch(arrayOfNulls(0), -504151983, 504151992, System.currentTimeMillis().toInt()) as Boolean
        }

        /**
         * The numbers sum to 10, which runs hasErrorFlagImpl; that method reads false when nothing
         * is stored.
         */
        @JvmStatic
        fun hasErrorFlag(): Boolean {
            return dispatch(arrayOfNulls(0), -2137049038, 2137049048, System.currentTimeMillis().toInt()) as Boolean
        }

        /**
         * The numbers sum to 4, which runs isAllowMobileAccessWhenKeyImpl with key in args[0].
         */
        @JvmStatic
        fun isAllowMobileAccessWhenKey(key: String?): Boolean {
            return dispatch(arrayOf<Any?>(key), 1640031804, -1640031800, System.currentTimeMillis().toInt()) as Boolean
        }

        /**
         * The numbers sum to 6, which runs getSdsString280Impl; the String cast holds because that
         * method never returns null.
         */
        @JvmStatic
        fun getSdsString280(): String {
            return dispatch(arrayOfNulls(0), 89621059, -89621053, System.currentTimeMillis().toInt()) as String
        }

        /**
         * The numbers sum to 13, which runs the removal in dispatch case 13; nothing is returned.
         */
        @JvmStatic
        fun clearJsonSettings() {
            dispatch(arrayOfNulls(0), 1737834841, -1737834828, System.currentTimeMillis().toInt())
        }

        /**
         * Builds count * 3 + 1 bytes and reads them as ISO-8859-1, so each byte becomes one char.
         * The first byte is 105 - base, and each later byte subtracts the next step taken from
         * encodedData, starting at index 4 - start * 3. Every caller passes count 0, so the name
         * is a single byte and, with encodedData non-null, no entry of encodedData is read.
         */
        private fun decodeMethodName(count: Short, base: Int, start: Byte, out: Array<Any?>) {
            val data = encodedData
            var current = 105 - base
            var index = 4 - start * 3
            val size = count * 3 + 1
            val bytes = ByteArray(size)
            run decode@{
                var step: Int
                var written: Int
                if (data == null) {
                    step = size
                    written = 0
                } else {
                    bytes[0] = current.toByte()
                    written = 1
                    if (written == size) {
                        return@decode
                    }
                    step = data[index].toInt()
                }
                while (true) {
                    index++
                    current += -step
                    bytes[written++] = current.toByte()
                    if (written == size) {
                        break
                    }
                    step = data!![index].toInt()
                }
            }
            out[0] = String(bytes, Charsets.ISO_8859_1)
        }
    }
}
