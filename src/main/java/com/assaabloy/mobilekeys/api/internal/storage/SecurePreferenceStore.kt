/*
 * Stores and reads device and app settings in two SharedPreferences files. One is an encrypted
 * file that getPreferences opens on first use, and it falls back to the plain file when opening
 * fails. The other is the plain file that dispatch returns for selector 4. Every preference key
 * and file name is produced at run time by decodeKeyed or decodePaired, which write into a
 * one-element out array, and the reflective helpers they use are looked up once and kept in
 * ReflectionCache. Several overrides route through the static dispatch method, which picks a
 * handler from two int selectors, while the companion holds cipher state and step counters shared
 * by all instances. Construction migrates old preference files, then runs the root check, then
 * clearSettings.
 */
package com.assaabloy.mobilekeys.api.internal.storage

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.telephony.TelephonyManager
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

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.assaabloy.lorvotor.api.LorvoTorApi
import com.assaabloy.lorvotor.api.Region
import com.assaabloy.lorvotor.api.ble.BleSupportHelper
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.hce.HceService
import com.assaabloy.mobilekeys.api.internal.InternalMobileKeys
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsEvent3
import com.assaabloy.mobilekeys.api.internal.util.DeviceSecurityUtils
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil
import com.stringcipher.runtime.CharCursor
import com.stringcipher.runtime.PairCursor

import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.security.GeneralSecurityException
import java.util.UUID

/**
 * Implements DeviceSettings. Each instance keeps only its Context, a cached preferences handle and
 * a creation time. The logger, the decoder state and the counters parityState, parityToggle,
 * decodeState and decodeToggle live in the companion, so every instance in the process reads and
 * advances the same values.
 */
class SecurePreferenceStore(context: Context) : DeviceSettings {
    /**
     * Stays null until the first getPreferences call. After that it holds either the encrypted
     * store or the plain fallback, and no shown code sets it back to null, so the choice made on
     * first use lasts for the life of the instance.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Captured from the monotonic clock since boot at construction, so getLastUpdateTime measures
     * from store creation and is not affected by wall-clock changes.
     */
    private var lastUpdated: Long = SystemClock.elapsedRealtime()
    private val context: Context = context

    /**
     * The order matters. Old files are migrated before anything reads the plain store, the root
     * check is started next, and clearSettings then records a rooted device in RootState.
     */
    init {
        // Argument layout for performRootCheck: slot 0 is this store and slot 1 the listener. Slot
        // 1 is left null here, so the check started during construction reports to no listener.
        val args = arrayOfNulls<Any>(2)
        args[0] = this
        args[1] = null
        migrateLegacyPreferences()
        // 1067838087 + (-1067838084) = 3, which dispatch routes to performRootCheck.
        dispatch(args, 1067838087, -1067838084, System.identityHashCode(this))
        clearSettings()
    }

    /**
     * Returns a decoded prefix followed directly by Build.VERSION.RELEASE, with no separator added
     * between them.
     */
    override fun getOsVersion(): String {
        val builder = StringBuilder()
        val c1 = (AndroidCharacter.getMirror('0').code - 48).toChar()
        val red = Color.red(0)
        val out = arrayOfNulls<Any>(1)
        decodeKeyed(c1, red, "", "", "\u0000\u0000\u0000\u0000", out)
        // intern() returns the pooled copy of the decoded prefix. The concatenated result is a new
        // String on every call.
        val result = builder.append((out[0] as String).intern()).append(Build.VERSION.RELEASE).toString()
        // Each counter update adds a positive constant to a value already in 0..127 and takes %
        // 128, so both counters always stay within 0..127. For example, 120 + 93 = 213 gives 85.
        val step = parityState + 93
        parityToggle = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Both branches call decodeKeyed and differ only in how they compute its char and int
     * arguments from ViewConfiguration values. The branch is chosen by the parity of parityToggle
     * + 25, and the name returned is whatever string that call decodes.
     */
    override fun getApplicationName(): String {
        val step = parityToggle + 25
        parityState = step % 128
        val decoded: Any?
        if (step % 2 != 0) {
            val c1 = (ViewConfiguration.getWindowTouchSlop() * 30).toChar()
            val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
            val out = arrayOfNulls<Any>(1)
            decodeKeyed(c1, keyRepeatDelay + 105, "", "", "\u0000\u0000\u0000\u0000", out)
            decoded = out[0]
        } else {
            val c1 = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
            val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
            val out = arrayOfNulls<Any>(1)
            decodeKeyed(c1, keyRepeatDelay shr 16, "", "", "\u0000\u0000\u0000\u0000", out)
            decoded = out[0]
        }
        // The decoded text is returned as is. No PackageManager or ApplicationInfo lookup is made.
        val result = (decoded as String).intern()
        val step2 = parityToggle + 63
        parityState = step2 % 128
        if (step2 % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Returns whether the device declares a system feature whose name is decoded at run time. The
     * feature name is the only part that differs between the two branches.
     */
    override fun isEnabled(): Boolean {
        val step = parityToggle + 9
        parityState = step % 128
        val packageManager: PackageManager
        val decoded: Any?
        if (step % 2 != 0) {
            packageManager = context.packageManager
            val complexToFraction = TypedValue.complexToFraction(1, 0.0f, 1.0f)
            // The nested if maps the float's sign to -1, 0 or 1, in the same way as Math.signum.
            // The same pattern is used with other platform values throughout this class.
            val count = 84 / (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
            val b1 = (114 % KeyEvent.keyCodeFromString("")).toByte()
            val out = arrayOfNulls<Any>(1)
            decodePaired(count, "", b1, out)
            decoded = out[0]
        } else {
            packageManager = context.packageManager
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val b1 = (KeyEvent.keyCodeFromString("") + 19).toByte()
            val out = arrayOfNulls<Any>(1)
            decodePaired(24 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1), "", b1, out)
            decoded = out[0]
        }
        // hasSystemFeature answers from the platform's declared feature list and needs no
        // permission.
        return packageManager.hasSystemFeature((decoded as String).intern())
    }

    /**
     * Looks up PackageInfo for a package whose name is decoded at run time and returns its
     * versionName, which the platform may report as null.
     */
    override fun getAppVersion(): String? {
        parityState = (parityToggle + 49) % 128
        val versionName = try {
            val packageManager = context.packageManager
            val threadPriority = Process.getThreadPriority(0)
            val b1 = (33 - Gravity.getAbsoluteGravity(0, 0)).toByte()
            val out = arrayOfNulls<Any>(1)
            // Linux thread priorities lie between -20 and 19, so (priority + 20) is at most 39,
            // shifting it right by 6 gives 0, and the length argument is always 37.
            decodePaired(((threadPriority + 20) shr 6) + 37, "", b1, out)
            packageManager.getPackageInfo((out[0] as String).intern(), 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            val resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
            val b1 = (Color.argb(0, 0, 0, 0) + 120).toByte()
            val out = arrayOfNulls<Any>(1)
            decodePaired(resolveSizeAndState + 7, "", b1, out)
            return (out[0] as String).intern()
        }
        parityToggle = (parityState + 95) % 128
        return versionName
    }

    /**
     * Returns Build.MODEL, the model string the device manufacturer sets, after advancing the
     * shared counters.
     */
    override fun getDeviceModel(): String? {
        val step = parityState + 37
        parityToggle = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val model = Build.MODEL
        parityToggle = (parityState + 117) % 128
        return model
    }

    /**
     * Fetches a system service by a decoded name and casts it to TelephonyManager. It returns the
     * SIM operator name when that name is not empty, and a decoded default string otherwise.
     */
    override fun getConnectionId(): String? {
        parityState = (parityToggle + 83) % 128
        val c1 = (50890 - TextUtils.indexOf("", "", 0)).toChar()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val out = arrayOfNulls<Any>(1)
        decodeKeyed(c1, -1048583196 - zoomControlsTimeout.compareTo(0L), "", "", "\u0000\u0000\u0000\u0000", out)
        val telephonyService = context.getSystemService((out[0] as String).intern()) as TelephonyManager?
        if (telephonyService != null) {
            parityToggle = (parityState + 33) % 128
            if (!telephonyService.simOperatorName.isEmpty()) {
                val step = parityState + 87
                parityToggle = step % 128
                if (step % 2 == 0) {
                    telephonyService.simOperatorName
                    throw ArithmeticException()
                }
                return telephonyService.simOperatorName
            }
        }
        val length = PointF.length(0.0f, 0.0f)
        val b1 = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 120).toByte()
        val out1 = arrayOfNulls<Any>(1)
        decodePaired(7 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), "", b1, out1)
        return (out1[0] as String).intern()
    }

    /**
     * Reads a long from the plain store under a decoded key, giving -1 when the key is absent.
     */
    override fun getLegacyTimestamp(): Long {
        parityState = (parityToggle + 109) % 128
        // dispatch with 151835058 and -151835054 sums to 4 and returns the plain preferences file.
        // Every method here that passes this pair reads or writes that file, not the encrypted
        // one.
        val legacyPreferences = dispatch(arrayOf(this), 151835058, -151835054,
                System.identityHashCode(this)) as SharedPreferences
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val c1 = (elapsedRealtimeNanos.compareTo(0L) - 1).toChar()
        val indexOf = TextUtils.indexOf("", "", 0, 0)
        val out = arrayOfNulls<Any>(1)
        decodeKeyed(c1, indexOf, "", "", "\u0000\u0000\u0000\u0000", out)
        val value = legacyPreferences.getLong((out[0] as String).intern(), -1L)
        parityToggle = (parityState + 95) % 128
        return value
    }

    /**
     * Writes to the plain store, not the encrypted one. Per SharedPreferences, a null value
     * removes the key.
     */
    override fun setConnectionId(value: String?) {
        parityToggle = (parityState + 73) % 128
        val editor = (dispatch(arrayOf(this), 151835058, -151835054,
                System.identityHashCode(this)) as SharedPreferences).edit()
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val b1 = (TextUtils.lastIndexOf("", '0') + 9).toByte()
        val out = arrayOfNulls<Any>(1)
        decodePaired(15 - packedPositionForGroup.compareTo(0L), "", b1, out)
        // commit() writes synchronously before returning, so a following read in the same process
        // sees the value. Its boolean result is not checked.
        editor.putString((out[0] as String).intern(), value).commit()
        val step = parityToggle + 35
        parityState = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Reads a string from the plain store under a decoded key, returning null when it is absent.
     * Both branches open the same store and differ only in the decode arguments.
     */
    override fun getLocale(): String? {
        val step = parityToggle + 79
        parityState = step % 128
        val legacyPreferences: SharedPreferences
        val decoded: Any?
        if (step % 2 != 0) {
            legacyPreferences = dispatch(arrayOf(this), 151835058, -151835054,
                    System.identityHashCode(this)) as SharedPreferences
            val rgb = Color.rgb(1, 0, 1)
            val b1 = (62 shr (ViewConfiguration.getMaximumFlingVelocity() * 3)).toByte()
            val out = arrayOfNulls<Any>(1)
            decodePaired(-16777201 ushr rgb, "", b1, out)
            decoded = out[0]
        } else {
            legacyPreferences = dispatch(arrayOf(this), 151835058, -151835054,
                    System.identityHashCode(this)) as SharedPreferences
            val rgb = Color.rgb(0, 0, 0)
            val b1 = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 8).toByte()
            val out = arrayOfNulls<Any>(1)
            decodePaired(-16777201 - rgb, "", b1, out)
            decoded = out[0]
        }
        return legacyPreferences.getString((decoded as String).intern(), null)
    }

    /**
     * Returns a decoded constant without reading any preference, so nothing written through this
     * class changes its result.
     */
    override fun getEndpoint(): String {
        parityToggle = (parityState + 37) % 128
        val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
        val b1 = (Color.green(0) + 31).toByte()
        val out = arrayOfNulls<Any>(1)
        decodePaired(3 - (keyRepeatDelay shr 16), "", b1, out)
        val result = (out[0] as String).intern()
        parityState = (parityToggle + 45) % 128
        return result
    }

    /**
     * Touches no preferences. It runs DeviceSecurityUtils.isDeviceRooted only while RootState is
     * not yet marked, and marks it when root is detected, so at most one detection in the process
     * can succeed.
     */
    override fun clearSettings() {
        parityToggle = (parityState + 65) % 128
        // The short-circuit && skips the root detection call entirely once RootState.rooted is
        // true.
        if (!RootState.rooted && DeviceSecurityUtils.isDeviceRooted(context)) {
            RootState.markRooted()
            parityState = (parityToggle + 49) % 128
        }
    }

    /**
     * Returns RootState.rooted, the flag that clearSettings and the companion's root handling rely
     * on.
     */
    override fun isInitialized(): Boolean {
        parityState = (parityToggle + 11) % 128
        val checkDone = RootState.rooted
        parityToggle = (parityState + 111) % 128
        return checkDone
    }

    /**
     * Returns true only when an NFC manager service exists, it has a default adapter, and that
     * adapter is currently enabled. On devices without NFC hardware the adapter is null, so the
     * result is false.
     */
    override fun isSetupComplete(): Boolean {
        parityState = (parityToggle + 19) % 128
        val c1 = (View.MeasureSpec.getMode(0) + 41226).toChar()
        val maxKeyCode = KeyEvent.getMaxKeyCode()
        val out = arrayOfNulls<Any>(1)
        decodeKeyed(c1, 623338842 - (maxKeyCode shr 16), "", "", "\u0000\u0000\u0000\u0000", out)
        // The service name is decoded and the result cast to NfcManager, and a null service falls
        // through to false.
        val nfcService = context.getSystemService((out[0] as String).intern()) as NfcManager?
        if (nfcService != null) {
            val defaultAdapter: NfcAdapter? = nfcService.defaultAdapter
            if (defaultAdapter != null) {
                parityToggle = (parityState + 45) % 128
                if (defaultAdapter.isEnabled) {
                    parityToggle = (parityState + 69) % 128
                    return true
                }
            }
        }
        return false
    }

    /**
     * Reads from the store chosen by getPreferences, which is the encrypted file unless it failed
     * to open, and returns null when the key is absent.
     */
    override fun getServerUrl(): String? {
        parityState = (parityToggle + 89) % 128
        val securePreferences = getPreferences()
        val scrollBarSize = ViewConfiguration.getScrollBarSize()
        val b1 = (Gravity.getAbsoluteGravity(0, 0) + 120).toByte()
        val out = arrayOfNulls<Any>(1)
        decodePaired(18 - (scrollBarSize shr 8), "", b1, out)
        val value = securePreferences.getString((out[0] as String).intern(), null)
        parityState = (parityToggle + 77) % 128
        return value
    }

    /**
     * Reads from the plain store under buildPrefKey(key), returning -1 when absent. putLong writes
     * under the same derived key, so the two round-trip.
     */
    override fun getSharedLongSetting(key: String?): Long {
        parityState = (parityToggle + 45) % 128
        val value = (dispatch(arrayOf(this), 151835058, -151835054, System.identityHashCode(this)) as SharedPreferences)
                .getLong(buildPrefKey(key), -1L)
        parityToggle = (parityState + 39) % 128
        return value
    }

    /**
     * Writes to the plain store under buildPrefKey(key) with a synchronous commit. The parity
     * check selects between two blocks, and both of them write.
     */
    override fun putLong(key: String?, value: Long) {
        val step = parityState + 61
        parityToggle = step % 128
        if (step % 2 == 0) {
            (dispatch(arrayOf(this), 151835058, -151835054, System.identityHashCode(this)) as SharedPreferences).edit()
                    .putLong(buildPrefKey(key), value).commit()
            throw NullPointerException()
        }
        (dispatch(arrayOf(this), 151835058, -151835054, System.identityHashCode(this)) as SharedPreferences).edit()
                .putLong(buildPrefKey(key), value).commit()
        parityState = (parityToggle + 59) % 128
    }

    /**
     * Reads the user id from the store chosen by getPreferences, returning null when absent. The
     * two branches compute the decodeKeyed arguments from different ViewConfiguration values.
     */
    override fun getUserId(): String? {
        val step = parityToggle + 61
        parityState = step % 128
        val securePreferences: SharedPreferences
        val decoded: Any?
        if (step % 2 != 0) {
            securePreferences = getPreferences()
            val c1 = (48725 - ViewConfiguration.getLongPressTimeout() / 4).toChar()
            val touchSlopPart = ViewConfiguration.getTouchSlop() / 95
            val out = arrayOfNulls<Any>(1)
            decodeKeyed(c1, 1476532272 - touchSlopPart, "", "", "\u0000\u0000\u0000\u0000", out)
            decoded = out[0]
        } else {
            securePreferences = getPreferences()
            val c1 = (48725 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
            val touchSlop = ViewConfiguration.getTouchSlop()
            val out = arrayOfNulls<Any>(1)
            decodeKeyed(c1, 1476532272 - (touchSlop shr 8), "", "", "\u0000\u0000\u0000\u0000", out)
            decoded = out[0]
        }
        val value = securePreferences.getString((decoded as String).intern(), null)
        val step2 = parityToggle + 65
        parityState = step2 % 128
        if (step2 % 2 != 0) {
            throw ArithmeticException()
        }
        return value
    }

    /**
     * Stores userId in the store chosen by getPreferences. A null userId removes the entry,
     * following the SharedPreferences contract.
     */
    override fun setUserId(userId: String?) {
        parityToggle = (parityState + 109) % 128
        val editor = getPreferences().edit()
        val c1 = (48725 - Color.alpha(0)).toChar()
        val threadPriority = Process.getThreadPriority(0)
        val out = arrayOfNulls<Any>(1)
        // The same thread-priority bound as in getAppVersion makes ((priority + 20) shr 6) equal 0
        // here.
        decodeKeyed(c1, 1476532272 + ((threadPriority + 20) shr 6), "", "", "\u0000\u0000\u0000\u0000", out)
        editor.putString((out[0] as String).intern(), userId).commit()
        val step = parityToggle + 47
        parityState = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Returns null when no region is stored. Otherwise it converts the stored text with
     * Region.valueOf.
     */
    override fun getRegion(): Region? {
        parityToggle = (parityState + 13) % 128
        val securePreferences = getPreferences()
        val trimmedLength = TextUtils.getTrimmedLength("")
        val b1 = (Color.blue(0) + 105).toByte()
        val out = arrayOfNulls<Any>(1)
        decodePaired(10 - trimmedLength, "", b1, out)
        val regionString = securePreferences.getString((out[0] as String).intern(), null)
        if (regionString == null) {
            return null
        }
        // Enum valueOf throws IllegalArgumentException when the text is not exactly a constant
        // name. setRegion stores region.name, so values written through this class convert back.
        val region = Region.valueOf(regionString)
        val step = parityState + 69
        parityToggle = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return region
    }

    /**
     * A null region removes the stored entry, and any other region is stored by its enum name.
     * Both branches commit synchronously.
     */
    override fun setRegion(region: Region?) {
        val step = parityState + 21
        parityToggle = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        if (region == null) {
            val editor = getPreferences().edit()
            val indexOf = TextUtils.indexOf("", "")
            val b1 = (View.getDefaultSize(0, 0) + 105).toByte()
            val out = arrayOfNulls<Any>(1)
            decodePaired(10 - indexOf, "", b1, out)
            editor.remove((out[0] as String).intern()).commit()
            val step2 = parityToggle + 41
            parityState = step2 % 128
            if (step2 % 2 != 0) {
                throw NullPointerException()
            }
            return
        }
        val editor = getPreferences().edit()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val b1 = (105 - (ViewConfiguration.getEdgeSlop() shr 16)).toByte()
        val out = arrayOfNulls<Any>(1)
        decodePaired(11 - globalActionKeyTimeout.compareTo(0L), "", b1, out)
        editor.putString((out[0] as String).intern(), region.name).commit()
        parityState = (parityToggle + 117) % 128
    }

    /**
     * Reads a string from the store chosen by getPreferences under a decoded key, returning null
     * when absent.
     */
    override fun getInstallationId(): String? {
        val step = parityState + 89
        parityToggle = step % 128
        val securePreferences: SharedPreferences
        val decoded: Any?
        if (step % 2 == 0) {
            securePreferences = getPreferences()
            val c1 = (KeyEvent.getMaxKeyCode() - 83).toChar()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val out = arrayOfNulls<Any>(1)
            decodeKeyed(c1, -1 shr zoomControlsTimeout.compareTo(1L), "", "", "\u0000\u0000\u0000\u0000", out)
            decoded = out[0]
        } else {
            securePreferences = getPreferences()
            val c1 = (KeyEvent.getMaxKeyCode() shr 16).toChar()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val out = arrayOfNulls<Any>(1)
            decodeKeyed(c1, zoomControlsTimeout.compareTo(0L) - 1, "", "", "\u0000\u0000\u0000\u0000", out)
            decoded = out[0]
        }
        val value = securePreferences.getString((decoded as String).intern(), null)
        val step2 = parityToggle + 51
        parityState = step2 % 128
        if (step2 % 2 != 0) {
            throw ArithmeticException()
        }
        return value
    }

    /**
     * Removes one decoded key from the store chosen by getPreferences. Every other entry in either
     * store is left in place.
     */
    override fun reset() {
        parityState = (parityToggle + 9) % 128
        val editor = getPreferences().edit()
        val c1 = KeyEvent.normalizeMetaState(0).toChar()
        val indexOf = TextUtils.indexOf("", '0', 0)
        val out = arrayOfNulls<Any>(1)
        decodeKeyed(c1, -1 - indexOf, "", "", "\u0000\u0000\u0000\u0000", out)
        editor.remove((out[0] as String).intern()).commit()
        val step = parityState + 61
        parityToggle = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Reads the device id from the store chosen by getPreferences, returning null when absent. It
     * is written by setDeviceId through dispatch selector 5.
     */
    override fun getDeviceId(): String? {
        parityToggle = (parityState + 61) % 128
        val securePreferences = getPreferences()
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val b1 = (Gravity.getAbsoluteGravity(0, 0) + 31).toByte()
        val out = arrayOfNulls<Any>(1)
        decodePaired(20 - elapsedCpuTime.compareTo(0L), "", b1, out)
        val value = securePreferences.getString((out[0] as String).intern(), null)
        parityToggle = (parityState + 99) % 128
        return value
    }

    /**
     * Reads a boolean from the plain store under a decoded key, returning false when the key is
     * absent.
     */
    override fun isRegistered(): Boolean {
        parityToggle = (parityState + 47) % 128
        val legacyPreferences = dispatch(arrayOf(this), 151835058, -151835054,
                System.identityHashCode(this)) as SharedPreferences
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val c1 = ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 6315).toChar()
        val deadChar = KeyEvent.getDeadChar(0, 0)
        val out = arrayOfNulls<Any>(1)
        decodeKeyed(c1, deadChar + 764109090, "", "", "\u0000\u0000\u0000\u0000", out)
        val registered = legacyPreferences.getBoolean((out[0] as String).intern(), false)
        parityState = (parityToggle + 45) % 128
        return registered
    }

    /**
     * On the subtracting branch the result is the number of milliseconds since this instance was
     * constructed. For example, a store created at 10000 and read at 12500 returns 2500.
     */
    override fun getLastUpdateTime(): Long {
        val step = parityToggle + 101
        parityState = step % 128
        return if (step % 2 != 0) SystemClock.elapsedRealtime() and lastUpdated else SystemClock.elapsedRealtime() - lastUpdated
    }

    // Falls back to the plain preference file when the encrypted one cannot be opened.
    private fun getPreferences(): SharedPreferences {
        // The first call opens the encrypted store. On GeneralSecurityException or IOException it
        // logs the failure, reports a statistics event when a collector exists, and caches the
        // plain store from dispatch selector 4. Any other exception leaves preferences null, so
        // the next call tries again.
        if (preferences == null) {
            try {
                this.preferences = getPreferencesInternal()
            } catch (e: GeneralSecurityException) {
                val collector: StatisticsCollector? = statisticsCollector
                val c1 = ExpandableListView.getPackedPositionGroup(0L).toChar()
                val trimmedLength = TextUtils.getTrimmedLength("")
                val out = arrayOfNulls<Any>(1)
                decodeKeyed(c1, trimmedLength, "", "", "\u0000\u0000\u0000\u0000", out)
                logger.error((out[0] as String).intern(), e)
                if (collector != null) {
                    // ENCRYPTED_STORAGE_FAILURE carries the original exception. The report is
                    // skipped when the statistics collector is null.
                    collector.report(StatisticsEvent3(e, StatisticsEvent3.EventReason.ENCRYPTED_STORAGE_FAILURE))
                    parityState = (parityToggle + 85) % 128
                }
                this.preferences = dispatch(arrayOf(this), 151835058, -151835054,
                        System.identityHashCode(this)) as SharedPreferences
            } catch (e: IOException) {
                val collector: StatisticsCollector? = statisticsCollector
                val c1 = ExpandableListView.getPackedPositionGroup(0L).toChar()
                val trimmedLength = TextUtils.getTrimmedLength("")
                val out = arrayOfNulls<Any>(1)
                decodeKeyed(c1, trimmedLength, "", "", "\u0000\u0000\u0000\u0000", out)
                logger.error((out[0] as String).intern(), e)
                if (collector != null) {
                    collector.report(StatisticsEvent3(e, StatisticsEvent3.EventReason.ENCRYPTED_STORAGE_FAILURE))
                    parityState = (parityToggle + 85) % 128
                }
                this.preferences = dispatch(arrayOf(this), 151835058, -151835054,
                        System.identityHashCode(this)) as SharedPreferences
            }
        }
        // At this point preferences was either already set or assigned by one of the branches
        // above, so the !! below cannot fail.
        val current = preferences
        parityState = (parityToggle + 91) % 128
        return current!!
    }

    /**
     * Decodes the master key alias and the file name, then opens the encrypted store. Its
     * exceptions propagate to getPreferences, which picks the fallback.
     */
    private fun getPreferencesInternal(): SharedPreferences {
        parityToggle = (parityState + 37) % 128
        val c1 = (53025 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
        val normalizeMetaState = KeyEvent.normalizeMetaState(0)
        val out = arrayOfNulls<Any>(1)
        decodeKeyed(c1, 1414677208 + normalizeMetaState, "", "", "\u0000\u0000\u0000\u0000", out)
        val masterKeyAlias = (out[0] as String).intern()
        val c2 = TextUtils.indexOf("", "", 0, 0).toChar()
        val absoluteGravity = Gravity.getAbsoluteGravity(0, 0)
        val out1 = arrayOfNulls<Any>(1)
        decodeKeyed(c2, absoluteGravity - 13763304, "", "", "\u0000\u0000\u0000\u0000", out1)
        // The first decoded value is the MasterKey alias and the second is the preferences file
        // name, matching createEncryptedPreferences' parameter order.
        val securePreferences = createEncryptedPreferences(context, masterKeyAlias, (out1[0] as String).intern())
        val step = parityToggle + 97
        parityState = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return securePreferences
    }

    /**
     * Registers the listener on the plain store only. Changes written to the encrypted store
     * through getPreferences are not reported to it.
     */
    fun registerPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        val step = parityToggle + 73
        parityState = step % 128
        if (step % 2 != 0) {
            (dispatch(arrayOf(this), 151835058, -151835054, System.identityHashCode(this)) as SharedPreferences)
                    .registerOnSharedPreferenceChangeListener(listener)
            throw NullPointerException()
        }
        (dispatch(arrayOf(this), 151835058, -151835054, System.identityHashCode(this)) as SharedPreferences)
                .registerOnSharedPreferenceChangeListener(listener)
    }

    // Copies values from the old preference files into the plain store and deletes the old files.
    private fun migrateLegacyPreferences() {
        // Two blocks run in turn. Each one opens an old file, and when that file holds a decoded
        // key it copies one value into the plain store, clears a file and deletes its XML from
        // disk. The first block copies a boolean, defaulting to false, and the second copies a
        // long, defaulting to -1.
        parityToggle = (parityState + 21) % 128
        val maxVolume = AudioTrack.getMaxVolume()
        val c1 = (18065 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
        val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()
        val out = arrayOfNulls<Any>(1)
        decodeKeyed(c1, 1303760612 - (doubleTapTimeout shr 16), "", "", "\u0000\u0000\u0000\u0000", out)
        // Mode 0 is Context.MODE_PRIVATE. getSharedPreferences creates an empty file on demand, so
        // a missing old file simply fails the contains check.
        val legacyPreferences: SharedPreferences = context.getSharedPreferences((out[0] as String).intern(), 0)
        val c2 = (-1 - TextUtils.indexOf("", '0')).toChar()
        val minVolume = AudioTrack.getMinVolume()
        val out1 = arrayOfNulls<Any>(1)
        decodeKeyed(c2, -1523167088 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                "", "", "\u0000\u0000\u0000\u0000", out1)
        // The whole first block depends on this check, so a device that never had the old key
        // skips the copy and the deletion.
        if (legacyPreferences.contains((out1[0] as String).intern())) {
            val editor = (dispatch(arrayOf(this), 151835058, -151835054,
                    System.identityHashCode(this)) as SharedPreferences).edit()
            val minVolume1 = AudioTrack.getMinVolume()
            val c3 = (if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1).toChar()
            val complexToFloat = TypedValue.complexToFloat(0)
            val out2 = arrayOfNulls<Any>(1)
            decodeKeyed(c3, (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) - 1523167088,
                    "", "", "\u0000\u0000\u0000\u0000", out2)
            val key = (out2[0] as String).intern()
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val c4 = (elapsedCpuTime.compareTo(0L) + 18063).toChar()
            val myPid = Process.myPid()
            val out4 = arrayOfNulls<Any>(1)
            decodeKeyed(c4, 1303760612 - (myPid shr 22), "", "", "\u0000\u0000\u0000\u0000", out4)
            val sourcePreferences = context.getSharedPreferences((out4[0] as String).intern(), 0)
            val c5 = View.resolveSize(0, 0).toChar()
            val longPressTimeout = ViewConfiguration.getLongPressTimeout()
            val out5 = arrayOfNulls<Any>(1)
            decodeKeyed(c5, (longPressTimeout shr 16) - 1523167088, "", "", "\u0000\u0000\u0000\u0000", out5)
            // The copy is committed before the old file is cleared below, so an interruption
            // between the steps leaves the value in at least one place.
            editor.putBoolean(key, sourcePreferences.getBoolean((out5[0] as String).intern(), false)).commit()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val c6 = (18065 - currentThreadTimeMillis.compareTo(-1L)).toChar()
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val out6 = arrayOfNulls<Any>(1)
            decodeKeyed(c6, (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 1303760612,
                    "", "", "\u0000\u0000\u0000\u0000", out6)
            // clear() followed by commit() empties the file's entries synchronously before the XML
            // file is removed by deleteLegacyFile.
            context.getSharedPreferences((out6[0] as String).intern(), 0).edit().clear().commit()
            val c7 = (Color.green(0) + 18064).toChar()
            val longPressTimeout1 = ViewConfiguration.getLongPressTimeout()
            val out7 = arrayOfNulls<Any>(1)
            decodeKeyed(c7, 1303760612 - (longPressTimeout1 shr 16), "", "", "\u0000\u0000\u0000\u0000", out7)
            // deleteLegacyFile builds the path from the app data directory and a decoded suffix.
            // It only logs when deletion fails, so migration continues either way.
            deleteLegacyFile(context, (out7[0] as String).intern(), logger)
        }

        val green = Color.green(0)
        val b1 = (123 - (Process.myPid() shr 22)).toByte()
        val out2 = arrayOfNulls<Any>(1)
        decodePaired(18 - green, "", b1, out2)
        // The second old file's name comes from decodePaired, while the first came from
        // decodeKeyed.
        val legacyPreferences2: SharedPreferences = context.getSharedPreferences((out2[0] as String).intern(), 0)
        val length = PointF.length(0.0f, 0.0f)
        val c3 = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
        val maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize()
        val out3 = arrayOfNulls<Any>(1)
        decodeKeyed(c3, maximumDrawingCacheSize shr 24, "", "", "\u0000\u0000\u0000\u0000", out3)
        // Mirrors the first block: check the key, copy the long, clear a file, then delete an XML
        // file.
        if (legacyPreferences2.contains((out3[0] as String).intern())) {
            val editor = (dispatch(arrayOf(this), 151835058, -151835054,
                    System.identityHashCode(this)) as SharedPreferences).edit()
            val c4 = (MotionEvent.axisFromString("") + 1).toChar()
            val indexOf = TextUtils.indexOf("", '0')
            val out4 = arrayOfNulls<Any>(1)
            decodeKeyed(c4, indexOf + 1, "", "", "\u0000\u0000\u0000\u0000", out4)
            val key = (out4[0] as String).intern()
            val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
            val b2 = (123 - Color.alpha(0)).toByte()
            val out5 = arrayOfNulls<Any>(1)
            decodePaired(bitsPerPixel + 19, "", b2, out5)
            val sourcePreferences = context.getSharedPreferences((out5[0] as String).intern(), 0)
            val maxVolume1 = AudioTrack.getMaxVolume()
            val c5 = (1 - (if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1)).toChar()
            val scrollBarSize = ViewConfiguration.getScrollBarSize()
            val out6 = arrayOfNulls<Any>(1)
            decodeKeyed(c5, scrollBarSize shr 8, "", "", "\u0000\u0000\u0000\u0000", out6)
            // Defaults to -1 when the source lacks the key, the same missing-value marker that
            // getLegacyTimestamp and getSharedLongSetting use.
            editor.putLong(key, sourcePreferences.getLong((out6[0] as String).intern(), -1L)).commit()
            val maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity()
            val b3 = (TextUtils.indexOf("", '0') + 124).toByte()
            val out7 = arrayOfNulls<Any>(1)
            decodePaired(18 - (maximumFlingVelocity shr 16), "", b3, out7)
            context.getSharedPreferences((out7[0] as String).intern(), 0).edit().clear().commit()
            val doubleTapTimeout1 = ViewConfiguration.getDoubleTapTimeout()
            val maxVolume2 = AudioTrack.getMaxVolume()
            val b4 = (124 - (if (maxVolume2 > 0.0f) 1 else if (maxVolume2 == 0.0f) 0 else -1)).toByte()
            val out8 = arrayOfNulls<Any>(1)
            decodePaired((doubleTapTimeout1 shr 16) + 18, "", b4, out8)
            deleteLegacyFile(context, (out8[0] as String).intern(), logger)
        }
        parityState = (parityToggle + 93) % 128
    }

    /**
     * Same call as the 151835058 / -151835054 dispatch used elsewhere, whose sum 4 opens the plain
     * file by a decoded name in private mode.
     */
    private fun getLegacyPreferences(): SharedPreferences {
        return dispatch(arrayOf(this), 151835058, -151835054, System.identityHashCode(this)) as SharedPreferences
    }

    /**
     * 902311683 + (-902311678) = 5, which reaches storeDeviceId. There the id is written to the
     * store chosen by getPreferences, and null removes it.
     */
    override fun setDeviceId(deviceId: String?) {
        dispatch(arrayOf(this, deviceId), 902311683, -902311678, System.identityHashCode(this))
    }

    /**
     * 1312773330 + (-1312773323) = 7, which reaches generateUuid. Each call creates, stores and
     * returns a new random UUID, so two calls never return the same value.
     */
    override fun getApplicationId(): String {
        return dispatch(arrayOf(this), 1312773330, -1312773323, System.identityHashCode(this)) as String
    }

    /**
     * 222603750 + (-222603749) = 1. That branch removes the stored URL when url is null and stores
     * it otherwise.
     */
    override fun setServerUrl(url: String?) {
        dispatch(arrayOf(this, url), 222603750, -222603749, System.identityHashCode(this))
    }

    /**
     * 113273897 + (-113273895) = 2, which returns whether the HceService component is enabled in
     * the package manager.
     */
    override fun isDebugEnabled(): Boolean {
        return dispatch(arrayOf(this), 113273897, -113273895, System.identityHashCode(this)) as Boolean
    }

    /**
     * 1067838087 + (-1067838084) = 3. The root check reports to this listener, or calls it at once
     * with true when RootState is already marked.
     */
    override fun setRootCheckListener(rootCheckListener: RootCheckListener?) {
        dispatch(arrayOf(this, rootCheckListener), 1067838087, -1067838084, System.identityHashCode(this))
    }

    /**
     * 758963185 + (-758963185) = 0. That matches no numbered branch, so dispatch falls to
     * readManufacturer and returns Build.MANUFACTURER.
     */
    override fun getSdkVersion(): String {
        return dispatch(arrayOf(this), 758963185, -758963185, System.identityHashCode(this)) as String
    }

    /**
     * -2078250525 + 2078250531 = 6, which returns BleSupportHelper.supportsBle for this store's
     * context.
     */
    override fun isBackgroundEnabled(): Boolean {
        return dispatch(arrayOf(this), -2078250525, 2078250531, System.identityHashCode(this)) as Boolean
    }

    companion object {
        /**
         * XORed with keyLong, keyInt and keyChar inside the decodeKeyed loop for every output
         * character.
         */
        private const val KEY_MASK = -0x527d732547d53dd5L

        /**
         * Read only by decodeBytes, which adds its entries as byte deltas. It is set by
         * initByteTable during companion initialisation.
         */
        private var byteTable: ByteArray? = null
        private var byteTableSeed = 0
        /**
         * keyLong, keyInt and keyChar are set by initCipherState and read by decodeKeyed.
         * pairedSeed and pairedAlphabet are set by the same method and read by decodePaired.
         */
        private var keyLong = 0L
        private var pairedSeed = '\u0000'
        private var keyInt = 0
        private var keyChar = '\u0000'
        private var pairedAlphabet: CharArray? = null
        /**
         * decodeState and decodeToggle are advanced by the decoders. parityState and parityToggle
         * are advanced by the other members. All of them are static, so they are shared across
         * threads and instances.
         */
        private var decodeState = 0
        private var decodeToggle = 0
        private var parityState = 0
        private var parityToggle = 0
        /**
         * Assigned exactly once, by the reflective lookup at the end of companion initialisation.
         */
        private val logger: Log4KeysLogger

        /**
         * Companion state is initialised when the class is first loaded, before any constructor
         * runs. The byte table and the cipher constants are therefore in place before
         * migrateLegacyPreferences or any decode call.
         */
        init {
            initByteTable()
            decodeState = 0
            decodeToggle = 1
            parityState = 0
            parityToggle = 1
            initCipherState()
            ViewConfiguration.getScrollBarFadeDuration()
            Process.myPid()
            TextUtils.lastIndexOf("", '0')
            ViewConfiguration.getEdgeSlop()
            ViewConfiguration.getEdgeSlop()
            ViewConfiguration.getScrollBarFadeDuration()
            ViewConfiguration.getZoomControlsTimeout()
            TextUtils.indexOf("", "")
            ViewConfiguration.getGlobalActionKeyTimeout()
            ExpandableListView.getPackedPositionType(0L)
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            TextUtils.getOffsetAfter("", 0)
            TextUtils.getCapsMode("", 0, 0)
            TextUtils.indexOf("", "")
            ViewConfiguration.getLongPressTimeout()
            ViewConfiguration.getMaximumFlingVelocity()
            AudioTrack.getMinVolume()
            ExpandableListView.getPackedPositionChild(0L)
            TextUtils.indexOf("", "", 0)
            Process.getGidForName("")
            SystemClock.elapsedRealtime()
            Drawable.resolveOpacity(0, 0)
            KeyEvent.getModifierMetaStateMask()
            Color.argb(0, 0, 0, 0)
            AndroidCharacter.getMirror('0')
            Process.getThreadPriority(0)
            TextUtils.getCapsMode("", 0, 0)
            ExpandableListView.getPackedPositionType(0L)
            ViewConfiguration.getMaximumDrawingCacheSize()
            SystemClock.elapsedRealtimeNanos()
            AudioTrack.getMaxVolume()
            // The logger factory method is looked up once and stored in ReflectionCache.cache
            // under a fixed int id. It is invoked statically with this class as its argument.
            val loadedLogger = try {
                val args = arrayOf<Any?>(SecurePreferenceStore::class.java)
                var method = ReflectionCache.cache[-1993214679]
                if (method == null) {
                    method = (ReflectionCache.loadClass(Process.getGidForName("") + 44,
                            ExpandableListView.getPackedPositionType(0L).toChar(), 759 - Color.alpha(0)) as Class<*>)
                            .getMethod("", Class::class.java)
                    ReflectionCache.cache[-1993214679] = method
                }
                (method as Method).invoke(null, *args) as Log4KeysLogger
            } catch (t: Throwable) {
                // Unwraps the InvocationTargetException so the factory's own exception propagates.
                // A failure here aborts class initialisation, and later uses of the class then
                // fail with NoClassDefFoundError.
                throw t.cause ?: t
            }
            logger = loadedLogger
            parityToggle = (parityState + 73) % 128
        }

        // Selects the handler by the sum of the two selector arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
            // A per-bit check of all eight combinations of first, second and hash shows that the
            // expression always equals first + second in wrapping Int arithmetic, so hash never
            // changes the branch. For example, 151835058 + (-151835054) = 4.
            val inverted = second.inv()
            val result: Any? = when (first * 367 + second * 367 + (first or second) * -366
                    + ((inverted or hash).inv() or first) * -366
                    + ((first.inv() or second).inv() or (hash or (inverted or first)).inv()) * 366) {
                // Selector 1: args holds the store and a nullable URL. A null URL removes the
                // entry and any other value is stored, with a synchronous commit in both cases. It
                // returns null.
                1 -> {
                    val store = args[0] as SecurePreferenceStore
                    val url = args[1] as String?
                    parityState = (parityToggle + 47) % 128
                    if (url == null) {
                        val editor = store.getPreferences().edit()
                        val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
                        val minVolume = AudioTrack.getMinVolume()
                        val b1 = (120 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toByte()
                        val out = arrayOfNulls<Any>(1)
                        decodePaired(17 - bitsPerPixel, "", b1, out)
                        editor.remove((out[0] as String).intern()).commit()
                    } else {
                        val editor = store.getPreferences().edit()
                        val defaultSize = View.getDefaultSize(0, 0)
                        val b1 = (120 - TextUtils.indexOf("", "")).toByte()
                        val out = arrayOfNulls<Any>(1)
                        decodePaired(defaultSize + 18, "", b1, out)
                        editor.putString((out[0] as String).intern(), url).commit()
                        parityToggle = (parityState + 119) % 128
                    }
                    null
                }
                2 -> checkHceEnabled(args)
                3 -> performRootCheck(args)
                // Selector 4: opens the plain file by a decoded name with mode 0, which is
                // MODE_PRIVATE. Within one process getSharedPreferences returns the same instance
                // for the same name, so repeated dispatches share its in-memory cache.
                4 -> {
                    val store = args[0] as SecurePreferenceStore
                    parityToggle = (parityState + 17) % 128
                    val context = store.context
                    val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                    val minVolume = AudioTrack.getMinVolume()
                    val b1 = (52 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toByte()
                    val out = arrayOfNulls<Any>(1)
                    decodePaired(makeMeasureSpec + 20, "", b1, out)
                    val legacyPreferences = context.getSharedPreferences((out[0] as String).intern(), 0)
                    parityToggle = (parityState + 75) % 128
                    legacyPreferences
                }
                5 -> storeDeviceId(args)
                6 -> checkBleSupport(args)
                7 -> generateUuid(args)
                else -> readManufacturer(args)
            }
            return result
        }

        /**
         * Returns the boxed Boolean from BleSupportHelper.supportsBle for the store's context. The
         * cast of args[0] requires a SecurePreferenceStore in slot 0.
         */
        private fun checkBleSupport(args: Array<Any?>): Any? {
            val store = args[0] as SecurePreferenceStore
            val step = parityState + 99
            parityToggle = step % 128
            val supportsBle = BleSupportHelper.supportsBle(store.context)
            if (step % 2 == 0) {
                throw ArithmeticException()
            }
            parityToggle = (parityState + 53) % 128
            return supportsBle
        }

        // Decodes an obfuscated string into out[0].
        private fun decodeKeyed(key: Char, offset: Int, source: String?, keySource: String?, table: String?, out: Array<Any?>) {
            // Copies of the key and the table are mutated during decoding, so each call starts
            // from fresh arrays. Only the counters carry over between calls.
            val tableChars = if (table != null) table.toCharArray() else null
            val keyChars: CharArray?
            if (keySource != null) {
                val step = decodeState + 35
                decodeToggle = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                keyChars = keySource.toCharArray()
            } else {
                keyChars = null
            }
            val sourceChars: CharArray?
            if (source != null) {
                decodeToggle = (decodeState + 33) % 128
                sourceChars = source.toCharArray()
            } else {
                sourceChars = null
            }
            val cursor = CharCursor()
            // Preconditions: keySource, table and source must be non-null. The key needs at least
            // 4 characters because of the rotating index below, and the table needs at least 3
            // because of the write to slot 2.
            val keyLength = keyChars!!.size
            val keyCopy = CharArray(keyLength)
            val tableLength = tableChars!!.size
            val tableCopy = CharArray(tableLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
            // Personalises the copies. The first key character is XORed with key, and offset is
            // added to the third table character. offset.toChar() keeps only the low 16 bits, so
            // 65537 acts as 1, and the sum wraps modulo 65536.
            keyCopy[0] = (keyCopy[0].code xor key.code).toChar()
            tableCopy[2] = (tableCopy[2].code + offset.toChar().code).toChar()
            val sourceLength = sourceChars!!.size
            val result = CharArray(sourceLength)
            cursor.index = 0
            decodeState = (decodeToggle + 47) % 128
            // For each source character, two cached reflective helpers read the cursor and return
            // a table index and a key index. A third updates the cursor from the rotating key
            // character and the table character, and a fourth mixes a key and a table character
            // into a new table entry.
            while (cursor.index < sourceLength) {
                decodeState = (decodeToggle + 125) % 128
                val tableIndex = try {
                    val args = arrayOf<Any?>(cursor)
                    var method = ReflectionCache.cache[1641904989]
                    if (method == null) {
                        val clazz = ReflectionCache.loadClass(TextUtils.getCapsMode("", 0, 0) + 26,
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                1597 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 47, 0, name)
                        method = clazz.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.cache[1641904989] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (t: Throwable) {
                    // The reflective wrapper is stripped so the helper's own exception reaches the
                    // caller, as in every reflective call in this class.
                    throw t.cause ?: t
                }
                val keyIndex = try {
                    val args = arrayOf<Any?>(cursor)
                    var method = ReflectionCache.cache[-952959489]
                    if (method == null) {
                        val clazz = ReflectionCache.loadClass(Color.green(0) + 19,
                                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 39339).toChar(),
                                1698 - View.MeasureSpec.getMode(0)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 50, 0, name)
                        method = clazz.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.cache[-952959489] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                // The key rotates over its first four slots only. For example, cursor.index 5
                // reads keyCopy[1].
                val rotatingKeyChar = keyCopy[cursor.index % 4]
                val tableChar = tableCopy[tableIndex]
                try {
                    val args = arrayOf<Any?>(cursor, rotatingKeyChar.code * 32718, tableChar.code)
                    var method = ReflectionCache.cache[1115183693]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(KeyEvent.normalizeMetaState(0) + 17,
                                (55332 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                                962 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)) as Class<*>)
                                .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1115183693] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val currentKeyChar = keyCopy[keyIndex]
                val currentTableChar = tableCopy[tableIndex]
                val mixedChar = try {
                    val args = arrayOf<Any?>(currentKeyChar.code * 32718, currentTableChar.code)
                    var method = ReflectionCache.cache[1215030181]
                    if (method == null) {
                        val nameLength = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 19
                        val c6 = (TextUtils.indexOf("", "", 0) + 34938).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val clazz = ReflectionCache.loadClass(nameLength, c6,
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2291) as Class<*>
                        val b1 = (-byteTable!![3]).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, b1.toInt(), 0, name)
                        method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1215030181] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                // The table slot is overwritten before the key slot. The key slot then takes
                // cursor.value, and that new key value is what the output character below is built
                // from.
                tableCopy[keyIndex] = mixedChar
                keyCopy[keyIndex] = cursor.value
                val position = cursor.index
                val sourceChar = sourceChars[cursor.index]
                // The output is the updated key character XOR the source character XOR three
                // masked constants. The final toInt().toChar() keeps only the low 16 bits, so only
                // the low 16 bits of each term affect the character.
                val mixed = (keyCopy[keyIndex].code xor sourceChar.code).toLong() xor (keyLong xor KEY_MASK) xor
                        (keyInt.toLong() xor KEY_MASK).toInt().toLong() xor
                        (keyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()
                result[position] = mixed.toInt().toChar()
                cursor.index++
            }
            val decoded = String(result)
            decodeToggle = (decodeState + 27) % 128
            // Callers read the result from out[0] and cast it to String.
            out[0] = decoded
        }

        /**
         * The cast on args[0] only checks the type. The result is Build.MANUFACTURER, whatever the
         * caller's selector name suggests.
         */
        private fun readManufacturer(args: Array<Any?>): Any? {
            args[0] as SecurePreferenceStore
            parityToggle = (parityState + 33) % 128
            val manufacturer = Build.MANUFACTURER
            val step = parityToggle + 15
            parityState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return manufacturer
        }

        /**
         * When RootState is not yet marked, it builds a checker through a cached reflective
         * constructor taking Context and RootCheckListener, then calls a cached no-argument method
         * on it, so the listener is left to the checker. When RootState is already marked, it
         * reports true to the listener directly.
         */
        private fun performRootCheck(args: Array<Any?>): Any? {
            val store = args[0] as SecurePreferenceStore
            val rootCheckListener = args[1] as RootCheckListener?
            val step = parityState + 39
            parityToggle = step % 128
            if (step % 2 == 0) {
                RootState.rooted
                throw NullPointerException()
            }
            if (!RootState.rooted) {
                val context = store.context
                try {
                    val constructorArgs = arrayOf<Any?>(context, rootCheckListener)
                    var constructor = ReflectionCache.cache[-735007878]
                    if (constructor == null) {
                        val nameLength = 46 - Color.alpha(0)
                        val c1 = View.combineMeasuredStates(0, 0).toChar()
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        constructor = (ReflectionCache.loadClass(nameLength, c1, elapsedCpuTime.compareTo(0L) + 136) as Class<*>)
                                .getDeclaredConstructor(Context::class.java, RootCheckListener::class.java)
                        ReflectionCache.cache[-735007878] = constructor
                    }
                    // Only the constructor and the method are cached. A new checker object is
                    // created on every call that gets this far.
                    val checker = (constructor as Constructor<*>).newInstance(*constructorArgs)
                    var method = ReflectionCache.cache[-36644058]
                    if (method == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        method = (ReflectionCache.loadClass(47 - currentThreadTimeMillis.compareTo(-1L),
                                (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                                ExpandableListView.getPackedPositionChild(0L) + 138) as Class<*>).getMethod("")
                        ReflectionCache.cache[-36644058] = method
                    }
                    (method as Method).invoke(checker)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val step2 = parityState + 5
                parityToggle = step2 % 128
                if (step2 % 2 == 0) {
                    throw NullPointerException()
                }
                return null
            }
            // The safe call skips notification when no listener was given, as in the constructor's
            // own root check.
            rootCheckListener?.onRootCheckCompleted(true)
            val step3 = parityState + 23
            parityToggle = step3 % 128
            if (step3 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        // Decodes an obfuscated string into out[0].
        private fun decodePaired(length: Int, source: String?, shift: Byte, out: Array<Any?>) {
            val chars = if (source != null) source.toCharArray() else null
            val cursor = PairCursor()
            // When pairedAlphabet is set, every character is passed through a cached reflective
            // helper into a new array. The stored alphabet is never replaced, so this conversion
            // repeats on every call.
            var alphabet = pairedAlphabet
            if (alphabet != null) {
                decodeToggle = (decodeState + 81) % 128
                val size = alphabet.size
                val decodedAlphabet = CharArray(size)
                for (index in 0 until size) {
                    val encoded = alphabet[index]
                    val decodedChar = try {
                        val args = arrayOf<Any?>(encoded.code)
                        var method = ReflectionCache.cache[1692094744]
                        if (method == null) {
                            val nameLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 19
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val clazz = ReflectionCache.loadClass(nameLength,
                                    (zoomControlsTimeout.compareTo(0L) + 59259).toChar(),
                                    elapsedRealtimeNanos.compareTo(0L) + 1623) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 57, 0, name)
                            method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache[1692094744] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    decodedAlphabet[index] = decodedChar
                }
                decodeToggle = (decodeState + 25) % 128
                alphabet = decodedAlphabet
            }
            val seed = pairedSeed
            // The same helper turns pairedSeed into the grid width. Every alphabet lookup below
            // uses row * width + column.
            val gridWidth = try {
                val args = arrayOf<Any?>(seed.code)
                var method = ReflectionCache.cache[1692094744]
                if (method == null) {
                    val nameLength = TextUtils.indexOf("", '0') + 20
                    val c1 = (59259 - TextUtils.lastIndexOf("", '0')).toChar()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val clazz = ReflectionCache.loadClass(nameLength, c1,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1624) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(0, 57, 0, name)
                    method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[1692094744] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            val decoded = CharArray(length)
            val limit: Int
            // For an odd length the last character is decoded alone by subtracting shift, and
            // pairs cover the rest. For example, with length 7, decoded[6] = chars[6] - shift, and
            // pairs (0,1), (2,3) and (4,5) follow.
            if (length % 2 != 0) {
                val step = decodeState + 75
                decodeToggle = step % 128
                if (step % 2 == 0) {
                    limit = length + 32
                    decoded[limit] = (chars!![limit].code shl shift.toInt()).toChar()
                } else {
                    limit = length - 1
                    decoded[limit] = (chars!![limit].code - shift).toChar()
                }
            } else {
                limit = length
            }
            // With limit 0 or 1 there is no complete pair, so only the final XOR pass runs.
            if (limit > 1) {
                cursor.position = 0
                while (cursor.position < limit) {
                    cursor.first = chars!![cursor.position]
                    cursor.second = chars[cursor.position + 1]
                    // Two equal characters are decoded by subtracting shift from each. shift is a
                    // signed byte, so -3 adds 3, and the char conversion wraps modulo 65536.
                    if (cursor.first == cursor.second) {
                        decoded[cursor.position] = (cursor.first.code - shift).toChar()
                        decoded[cursor.position + 1] = (cursor.second.code - shift).toChar()
                    } else {
                        // The helper receives the cursor and the grid width. The branches below
                        // read row and column positions from the cursor after this call.
                        val firstColumn = try {
                            val args = arrayOf<Any?>(cursor, cursor, gridWidth.code, cursor, cursor, gridWidth.code,
                                    cursor, cursor, gridWidth.code, cursor, cursor, gridWidth.code, cursor)
                            var method = ReflectionCache.cache[159332583]
                            if (method == null) {
                                val nameLength = 19 - Gravity.getAbsoluteGravity(0, 0)
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val maxVolume = AudioTrack.getMaxVolume()
                                val clazz = ReflectionCache.loadClass(nameLength,
                                        (uptimeMillis.compareTo(0L) + 59259).toChar(),
                                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1623) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(0, 3, 0, name)
                                method = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java)
                                ReflectionCache.cache[159332583] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        // Same-column case: the first character comes from the index the second
                        // helper returns, and the second from (secondRow, secondColumn).
                        if (firstColumn == cursor.secondColumn) {
                            decodeState = (decodeToggle + 49) % 128
                            val alphabetIndex = try {
                                val args = arrayOf<Any?>(cursor, cursor, gridWidth.code, gridWidth.code, cursor,
                                        cursor, gridWidth.code, gridWidth.code, cursor, gridWidth.code, cursor)
                                var method = ReflectionCache.cache[-900765829]
                                if (method == null) {
                                    val clazz = ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0', 0, 0) + 20,
                                            Color.alpha(0).toChar(),
                                            1102 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeBytes(0, 0, 0, name)
                                    method = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java,
                                            Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                                    ReflectionCache.cache[-900765829] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (t: Throwable) {
                                throw t.cause ?: t
                            }
                            val secondRow = cursor.secondRow
                            val secondColumn = cursor.secondColumn
                            decoded[cursor.position] = alphabet!![alphabetIndex]
                            decoded[cursor.position + 1] = alphabet!![secondRow * gridWidth.code + secondColumn]
                        } else if (cursor.firstRow == cursor.secondRow) {
                            decodeToggle = (decodeState + 11) % 128
                            // Same-row case: each column moves one to the left with wraparound.
                            // Adding the width before subtracting keeps the value non-negative, so
                            // with width 5 column 0 becomes 4 and column 3 becomes 2.
                            cursor.firstColumn = (cursor.firstColumn + gridWidth.code - 1) % gridWidth.code
                            cursor.secondColumn = (cursor.secondColumn + gridWidth.code - 1) % gridWidth.code
                            val firstRow = cursor.firstRow
                            val firstColumnValue = cursor.firstColumn
                            val secondRow = cursor.secondRow
                            val secondColumn = cursor.secondColumn
                            decoded[cursor.position] = alphabet!![firstRow * gridWidth.code + firstColumnValue]
                            decoded[cursor.position + 1] = alphabet!![secondRow * gridWidth.code + secondColumn]
                        } else {
                            // Rectangle case: the two characters swap columns and keep their rows.
                            // With width 5, positions (1,2) and (3,4) map to alphabet indices 9
                            // and 17.
                            val firstRow = cursor.firstRow
                            val secondColumn = cursor.secondColumn
                            val secondRow = cursor.secondRow
                            val firstColumnValue = cursor.firstColumn
                            decoded[cursor.position] = alphabet!![firstRow * gridWidth.code + secondColumn]
                            decoded[cursor.position + 1] = alphabet!![secondRow * gridWidth.code + firstColumnValue]
                        }
                    }
                    // Moves past the pair just written. For an odd length, the loop stops before
                    // the last character, which was decoded earlier.
                    cursor.position += 2
                }
            }
            // Applied to every character, including the odd tail and equal pairs. XOR with a
            // constant is its own inverse, so this pass and the grid steps together form the
            // decode.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            out[0] = String(decoded)
        }

        /**
         * Returns whether the HceService component is enabled for the app, as reported by
         * AndroidComponentUtil, for the context of the store in slot 0.
         */
        private fun checkHceEnabled(args: Array<Any?>): Any? {
            val store = args[0] as SecurePreferenceStore
            val step = parityState + 117
            parityToggle = step % 128
            val context = store.context
            if (step % 2 == 0) {
                AndroidComponentUtil.isComponentEnabled(context, HceService::class.java)
                throw ArithmeticException()
            }
            val componentEnabled = AndroidComponentUtil.isComponentEnabled(context, HceService::class.java)
            val step2 = parityToggle + 17
            parityState = step2 % 128
            if (step2 % 2 != 0) {
                throw NullPointerException()
            }
            return componentEnabled
        }

        /**
         * UUID.randomUUID produces a random version 4 UUID, and its string form is 36 characters.
         * The value is committed to the store chosen by getPreferences before being returned, so a
         * later read of that key sees the newest UUID.
         */
        private fun generateUuid(args: Array<Any?>): Any? {
            val store = args[0] as SecurePreferenceStore
            parityToggle = (parityState + 49) % 128
            val uuid: String = UUID.randomUUID().toString()
            val editor = store.getPreferences().edit()
            val c1 = (AndroidCharacter.getMirror('0').code - 48).toChar()
            val minVolume = AudioTrack.getMinVolume()
            val out = arrayOfNulls<Any>(1)
            decodeKeyed(c1, if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                    "", "", "\u0000\u0000\u0000\u0000", out)
            editor.putString((out[0] as String).intern(), uuid).commit()
            val step = parityToggle + 87
            parityState = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException()
            }
            return uuid
        }

        /**
         * Writes args[1] to the store chosen by getPreferences under a decoded key. A null id
         * removes the entry, and it returns null to dispatch.
         */
        private fun storeDeviceId(args: Array<Any?>): Any? {
            val store = args[0] as SecurePreferenceStore
            val deviceId = args[1] as String?
            val step = parityToggle + 119
            parityState = step % 128
            val editor: SharedPreferences.Editor
            val decoded: Any?
            if (step % 2 != 0) {
                editor = store.getPreferences().edit()
                val blue = Color.blue(0)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val b1 = (126 shl (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toByte()
                val out = arrayOfNulls<Any>(1)
                decodePaired(79 % blue, "", b1, out)
                decoded = out[0]
            } else {
                editor = store.getPreferences().edit()
                val blue = Color.blue(0)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val b1 = (31 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toByte()
                val out = arrayOfNulls<Any>(1)
                decodePaired(19 - blue, "", b1, out)
                decoded = out[0]
            }
            editor.putString((decoded as String).intern(), deviceId).commit()
            val step2 = parityToggle + 123
            parityState = step2 % 128
            if (step2 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Queried on every access and not cached. The cast requires LorvoTorApi's lorvoTor to be
         * an InternalMobileKeys, and getPreferences tolerates a null collector.
         */
        private val statisticsCollector: StatisticsCollector?
            get() {
                val step = parityToggle + 21
                parityState = step % 128
                if (step % 2 != 0) {
                    (LorvoTorApi.getInstance().lorvoTor as InternalMobileKeys).getStatisticsCollector()
                    throw ArithmeticException()
                }
                val collector = (LorvoTorApi.getInstance().lorvoTor as InternalMobileKeys).getStatisticsCollector()
                parityToggle = (parityState + 105) % 128
                return collector
            }

        @JvmStatic
        fun getPreferencesFor(context: Context): SharedPreferences {
            val step = parityState + 31
            parityToggle = step % 128
            val uptimeMillis = SystemClock.uptimeMillis()
            val decoded: Any?
            if (step % 2 == 0) {
                val b1 = (114 ushr (ViewConfiguration.getPressedStateDuration() shl 87)).toByte()
                val out = arrayOfNulls<Any>(1)
                decodePaired(28 - uptimeMillis.compareTo(0L), "", b1, out)
                decoded = out[0]
            } else {
                val b1 = ((ViewConfiguration.getPressedStateDuration() shr 16) + 52).toByte()
                val out = arrayOfNulls<Any>(1)
                decodePaired(uptimeMillis.compareTo(0L) + 19, "", b1, out)
                decoded = out[0]
            }
            return context.getSharedPreferences((decoded as String).intern(), Context.MODE_PRIVATE)
        }

        /**
         * Appends two decoded suffixes to key. StringBuilder appends a null String as the text
         * null, so a null key and the key "null" map to the same preference.
         */
        private fun buildPrefKey(key: String?): String {
            val builder = StringBuilder().append(key)
            val length = PointF.length(0.0f, 0.0f)
            val c1 = ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 46401).toChar()
            val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
            val out = arrayOfNulls<Any>(1)
            decodeKeyed(c1, makeMeasureSpec - 523265593, "", "", "\u0000\u0000\u0000\u0000", out)
            val builder1 = builder.append((out[0] as String).intern())
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val c2 = (currentThreadTimeMillis.compareTo(-1L) - 1).toChar()
            val defaultSize = View.getDefaultSize(0, 0)
            val out1 = arrayOfNulls<Any>(1)
            decodeKeyed(c2, defaultSize, "", "", "\u0000\u0000\u0000\u0000", out1)
            val result = builder1.append((out1[0] as String).intern()).toString()
            val step = parityState + 7
            parityToggle = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException()
            }
            return result
        }

        @JvmStatic
        fun deleteLegacyFile(context: Context, fileName: String?, logger: Log4KeysLogger?) {
            val builder = StringBuilder().append(context.filesDir.parent).append(File.separator)
            val mode = View.MeasureSpec.getMode(0)
            val b1 = (60 - ((Process.getThreadPriority(0) + 20) shr 6)).toByte()
            val out = arrayOfNulls<Any>(1)
            decodePaired(12 - mode, "", b1, out)
            val directory = builder.append((out[0] as String).intern()).toString()
            val builder1 = StringBuilder().append(fileName)
            val packedPositionChild = ExpandableListView.getPackedPositionChild(0L)
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val b2 = (globalActionKeyTimeout.compareTo(0L) + 50).toByte()
            val out1 = arrayOfNulls<Any>(1)
            decodePaired(packedPositionChild + 5, "", b2, out1)
            val file = File(directory, builder1.append((out1[0] as String).intern()).toString())
            if (file.exists()) {
                parityState = (parityToggle + 13) % 128
                // A failed delete is only logged with the absolute path, and migration continues.
                // logger must be non-null whenever deletion can fail, because of the !! below.
                if (!file.delete()) {
                    parityState = (parityToggle + 41) % 128
                    val maxKeyCode = KeyEvent.getMaxKeyCode()
                    val b3 = (View.MeasureSpec.getMode(0) + 89).toByte()
                    val out2 = arrayOfNulls<Any>(1)
                    decodePaired((maxKeyCode shr 16) + 36, "", b3, out2)
                    logger!!.info((out2[0] as String).intern(), file.absolutePath)
                    parityToggle = (parityState + 101) % 128
                }
            }
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class, IOException::class)
        fun createEncryptedPreferences(context: Context, masterKeyAlias: String, preferencesName: String): SharedPreferences {
            val preferences = EncryptedSharedPreferences.create(
                    context,
                    preferencesName,
                    MasterKey.Builder(context, masterKeyAlias)
                            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                            .build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            val step = parityState + 29
            parityToggle = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException()
            }
            return preferences
        }

        @JvmStatic
        internal fun initCipherState() {
            keyChar = '\ue4c2'
            keyInt = -1205157333
            keyLong = -5944033687155064277L
            pairedAlphabet = charArrayOf()
            pairedSeed = '\u190f'
        }

        @JvmStatic
        internal fun initByteTable() {
            byteTable = byteArrayOf()
            byteTableSeed = 67
        }

        // Decodes a reflective member name into out[0].
        private fun decodeBytes(offset: Short, base: Int, count: Byte, out: Array<Any?>) {
            // The output has 2 * count + 1 bytes. The first byte is base + 65, and each later byte
            // adds the next table entry, starting at index 4 - 2 * offset. For example, count 1
            // with offset 0 and base 10 gives 75, then 75 + t[4], then 75 + t[4] + t[5].
            val last = count.toInt() shl 1
            val table = byteTable
            var tableIndex = 4 - (offset.toInt() shl 1)
            var value = base + 65
            val bytes = ByteArray(last + 1)
            var position: Int
            if (table == null) {
                position = 0
                tableIndex++
                value += last
            } else {
                position = 0
            }
            // With count 0, last is 0, so the loop writes one byte and returns before reading the
            // table.
            while (true) {
                // toByte keeps the low 8 bits of value, and ISO_8859_1 maps each byte to the
                // single character with the same code 0..255.
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val delta = table!![tableIndex]
                position++
                tableIndex++
                value += delta
            }
        }
    }
}
