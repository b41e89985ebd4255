package com.assaabloy.lorvotor.android.presentation.splash

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mobile.access.android.feature.preferences.AppPreferenceHelper
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.lorvotor.shared.android.preferences.PreferenceUtils
import com.assaabloy.lorvotor.android.R
import com.assaabloy.lorvotor.android.startup.InstantiableEligibility
import com.selbevia.origo.api.OrigoDeviceEligibility
import com.selbevia.origo.api.ble.OrigoOpeningType
import com.selbevia.origo.api.ble.OrigoRssiSensitivity
import com.selbevia.origo.logger.OrigoLogger
import java.util.EnumSet
import org.slf4j.Logger
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Timer

/**
 * The splash's EULA check: it asks the EULA page for its tag header; a page whose tag differs from the
 * one kept is read for its date and "major.minor" version, which are compared with the version
 * accepted before: CREATE (none accepted yet), UPDATED, NO_UPDATE, or UNAVAILABLE (no answer in time,
 * or no version in the expected format). Built by the activity's default view-model factory from the
 * application.
 */
class SplashViewModel(application: Application) : AndroidViewModel(application) {

    enum class EulaStatus {
        CREATE, UPDATED, NO_UPDATE, UNAVAILABLE
    }

    @JvmField
    val logger: Logger = OrigoLogger.getLoggerFactory().getLogger("SplashViewModel")

    /** The application and its stored preferences, read by the EULA update screen. */
    @JvmField
    val context: Context = application

    @JvmField
    val preferenceHelper: AppPreferenceHelper = (application as MobileAccessApplication).preferenceHelper
    private val store = Store(application)
    private val status = MutableLiveData<EulaStatus>()
    private val statusState = State()
    private var eulaUrl: String? = null
    private var headerValue: String? = null
    private var date: String? = null
    private var version: String = ""
    private var majorVersion = 0
    private var minorVersion = 0

    @Volatile
    private var connection: HttpURLConnection? = null

    val eulaStatus: LiveData<EulaStatus>
        get() = status

    /** Runs function (which sets the EULA address), then asks the page on a worker thread; a timer gives up after the timeout. */
    fun loadEulaStatus(function: () -> Unit) {
        function()
        val url = eulaUrl
        if (url == null) {
            statusState.update(EulaStatus.UNAVAILABLE)
            return
        }
        val timer = Timer("eula-timeout", true)
        timer.schedule(SplashEulaTimeoutTask(this), TIMEOUT_MILLIS)
        Thread({
            val result = SplashEulaStatusRequest.fetchEulaStatus(url, this)
            timer.cancel()
            if (statusState.currentValue() == null) {
                statusState.update(result)
            }
        }, "eula-status").start()
    }

    /** Stores the reader settings found for this phone (again when refresh is set), then runs function. */
    fun storeReaderSettings(refresh: Boolean, function: () -> Unit) {
        SplashReaderSettingsSetup.storeReaderSettings(refresh, this, function)
    }

    fun setEulaUrl(url: String) {
        eulaUrl = url
    }

    /** Accepted: keeps the page's current header as the accepted one; not accepted: forgets it. */
    fun setEulaState(accepted: Boolean) {
        store.saveHeaderValue(if (accepted) headerValue else null)
    }

    fun setHeaderValue(value: String?) {
        headerValue = value
        store.saveOfferedValue(value)
    }

    /** The EULA screen's text: a first EULA or a changed one. */
    fun getMessage(intent: Intent): String = getApplication<Application>().getString(
            if (acceptedBefore()) R.string.eula_message_updated else R.string.eula_message_new)

    /** Takes the EULA the last check found as the accepted one. */
    fun handleIntent(intent: Intent) {
        store.saveHeaderValue(store.offeredValue())
    }

    /** Declined: forgets the accepted EULA, so the next start asks again. */
    fun setDeclined(declined: Boolean) {
        if (declined) {
            store.saveHeaderValue(null)
        }
    }

    /**
     * Keeps the EULA the update screen was opened for (extras _EULA_TAG, _EULA_MAJOR_VERSION,
     * _EULA_MINOR_VERSION). A missing or empty tag, or a major of 0, stores nothing, so a major of 0
     * keeps meaning that none was accepted; a minor of 0 is allowed.
     */
    fun saveEula(intent: Intent) {
        val eTag = intent.getStringExtra("_EULA_TAG")
        val majorVersion = intent.getIntExtra("_EULA_MAJOR_VERSION", 0)
        val minorVersion = intent.getIntExtra("_EULA_MINOR_VERSION", 0)
        if (eTag.isNullOrEmpty() || majorVersion == 0) {
            logger.warn("One or More EULA attributes empty or null")
            return
        }
        PreferenceUtils.setString(preferenceHelper.eULATagKey, eTag)
        PreferenceUtils.setInt(preferenceHelper.eulaMajorVersionKey, majorVersion)
        PreferenceUtils.setInt(preferenceHelper.eulaMinorVersionKey, minorVersion)
    }

    fun currentConnection(): HttpURLConnection? = connection

    fun eulaStatusState(): State = statusState

    /** The major version of the EULA the page offers (the terms screen's _EULA_MAJOR_VERSION). */
    fun launchValue(): Int = majorVersion

    /** The minor version of the EULA the page offers (the terms screen's _EULA_MINOR_VERSION). */
    fun launchOption(): Int = minorVersion

    /** Whether an earlier EULA was accepted (the terms screen then offers to skip). */
    private fun acceptedBefore(): Boolean = store.storedHeaderValue() != null

    /**
     * Reads the page's date (yyyy-MM-dd) and the version that follows the word "version", then
     * compares that "major.minor" version with the one accepted before.
     */
    private fun readPage(page: String): EulaStatus {
        date = DATE.find(page)?.value
        version = VERSION.find(page)?.groupValues?.get(1) ?: ""
        return checkStatus()
    }

    /** Compares the offered "major.minor" version with the one accepted before. */
    fun checkStatus(): EulaStatus {
        return try {
            // A version with fewer than two parts fails at get(1), and a non-numeric part fails in
            // parseInt. Both end as UNAVAILABLE.
            val versionNumbers = version.split(".")
            majorVersion = Integer.parseInt(versionNumbers[0])
            minorVersion = Integer.parseInt(versionNumbers[1])
            val savedMajorVersion = preferenceHelper.getEulaMajorVersion()
            val savedMinorVersion = PreferenceUtils.getInt(preferenceHelper.eulaMinorVersionKey, 0)
            // A saved major of 0 means nothing has been accepted yet. saveEula never stores a
            // major of 0.
            if (savedMajorVersion == 0) {
                return EulaStatus.CREATE
            }
            val comparison = majorVersion.compareTo(savedMajorVersion)
            if (comparison <= 0 && (comparison != 0 || minorVersion <= savedMinorVersion)) {
                EulaStatus.NO_UPDATE
            } else {
                EulaStatus.UPDATED
            }
        } catch (e: NumberFormatException) {
            logger.warn("{}: {}", INVALID_VERSION_MESSAGE, e.message)
            EulaStatus.UNAVAILABLE
        } catch (e: IndexOutOfBoundsException) {
            logger.warn("{}: {}", INVALID_VERSION_MESSAGE, e.message)
            EulaStatus.UNAVAILABLE
        }
    }

    /** The status as one value: the last one set, read and set from any thread. */
    inner class State {
        @Volatile
        private var value: EulaStatus? = null

        fun currentValue(): EulaStatus? = value

        fun update(newValue: EulaStatus) {
            status.postValue(newValue)
            value = newValue
        }
    }

    /** The EULA header accepted before, kept in the app's preferences. */
    class Store(context: Context) {
        private val preferences = context.getSharedPreferences(context.packageName + "_eula", Context.MODE_PRIVATE)

        fun storedHeaderValue(): String? = preferences.getString(HEADER_VALUE, null)

        fun saveHeaderValue(value: String?) {
            preferences.edit().putString(HEADER_VALUE, value).apply()
        }

        /** The header of the page the last check read, kept until the EULA screen takes it. */
        fun offeredValue(): String? = preferences.getString(OFFERED_VALUE, null)

        fun saveOfferedValue(value: String?) {
            preferences.edit().putString(OFFERED_VALUE, value).apply()
        }

        /** The reader settings found for this phone (what it can open readers with), null before the first check. */
        fun readerSettings(): OrigoDeviceEligibility? {
            val sensitivity = preferences.getString(READER_RSSI, null) ?: return null
            val openingTypes = EnumSet.noneOf(OrigoOpeningType::class.java)
            preferences.getStringSet(READER_OPENING_TYPES, emptySet())!!.forEach { openingTypes.add(OrigoOpeningType.valueOf(it)) }
            return InstantiableEligibility(
                preferences.getBoolean(READER_BLE, false),
                preferences.getBoolean(READER_NFC, false),
                OrigoRssiSensitivity.valueOf(sensitivity),
                preferences.getBoolean(READER_TAP, false),
                preferences.getBoolean(READER_SEAMLESS, false),
                preferences.getBoolean(READER_TWIST_AND_GO, false),
                openingTypes
            )
        }

        fun saveReaderSettings(settings: OrigoDeviceEligibility) {
            preferences.edit()
                .putBoolean(READER_BLE, settings.bleVerified())
                .putBoolean(READER_NFC, settings.nfcVerified())
                .putString(READER_RSSI, (settings.recommendedRssiSensitivity() ?: OrigoRssiSensitivity.NORMAL).name)
                .putBoolean(READER_TAP, settings.supportsTap())
                .putBoolean(READER_SEAMLESS, settings.supportsSeamless())
                .putBoolean(READER_TWIST_AND_GO, settings.supportsTwistAndGo())
                .putStringSet(READER_OPENING_TYPES, settings.verifiedBleOpeningTypes().orEmpty().map { it.name }.toSet())
                .apply()
        }
    }

    companion object {
        private const val TIMEOUT_MILLIS = 5000L
        private const val HEADER_VALUE = "eula_header_value"
        private const val OFFERED_VALUE = "eula_offered_value"
        private const val READER_BLE = "reader_ble_verified"
        private const val READER_NFC = "reader_nfc_verified"
        private const val READER_RSSI = "reader_rssi_sensitivity"
        private const val READER_TAP = "reader_supports_tap"
        private const val READER_SEAMLESS = "reader_supports_seamless"
        private const val READER_TWIST_AND_GO = "reader_supports_twist_and_go"
        private const val READER_OPENING_TYPES = "reader_opening_types"
        private const val INVALID_VERSION_MESSAGE = "EULA version is not an expected format"
        private val DATE = Regex("\\d{4}-\\d{2}-\\d{2}")
        private val VERSION = Regex("(?i)version[^0-9<]{0,16}([0-9][0-9.]*)")

        /**
         * Sum 0: keeps the open connection args[1]; sum 1: the EULA page's date; sum 2: the page's
         * tag header; sum 3: whether an earlier EULA was accepted; sum 4: reads the changed page
         * from args[1] and compares its version with the accepted one.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, identity: Int): Any? {
            val model = args[0] as SplashViewModel
            return when (first + second) {
                0 -> {
                    model.connection = args[1] as HttpURLConnection?
                    null
                }
                1 -> model.date
                2 -> model.headerValue
                3 -> model.acceptedBefore()
                4 -> model.readPage((args[1] as InputStream).use { String(it.readBytes(), Charsets.UTF_8) })
                else -> throw IllegalArgumentException("selector " + (first + second))
            }
        }

        @JvmStatic
        fun storeOf(model: SplashViewModel): Store = model.store

        @JvmStatic
        fun origoHandle(model: SplashViewModel): Context = model.context

        @JvmStatic
        fun loggerOf(model: SplashViewModel): Logger = model.logger

        /** After the timeout: the request is dropped. */
        @JvmStatic
        fun afterEulaTimeout(model: SplashViewModel) {
            model.connection = null
            model.logger.warn("EULA status request timed out")
        }
    }
}
