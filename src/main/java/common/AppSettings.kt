package common

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * The app's support and logging settings, kept in their own preferences file: debug logging, the
 * support-device flag, the registration value, the log prefix, the values the logs mask, the build's
 * branch and version code. The static side holds the logging set-up the splash applies once per process.
 */
class AppSettings(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_app_settings", Context.MODE_PRIVATE)
    private val entries: MutableSet<String> =
        java.util.Collections.synchronizedSet(LinkedHashSet(preferences.getStringSet(SENSITIVE_VALUES, emptySet())!!))

    fun isDebugEnabled(): Boolean = preferences.getBoolean(DEBUG_ENABLED, false)

    fun isSupportDevice(): Boolean = preferences.getBoolean(SUPPORT_DEVICE, false)

    fun cmConnectedDevices(): String? = preferences.getString(CONNECTED_DEVICES, null)

    fun randomPrefixHex(): String {
        var prefix = preferences.getString(RANDOM_PREFIX, null)
        if (prefix == null) {
            prefix = String.format("%08x", java.security.SecureRandom().nextInt())
            preferences.edit().putString(RANDOM_PREFIX, prefix).apply()
        }
        return prefix
    }

    /** The live set of values the logs mask; [addEntry] adds to it. */
    fun sensitiveValues(): Set<String> = entries

    fun branchSource(): String? = preferences.getString(BRANCH_SOURCE, null)

    fun versionCode(): Int = preferences.getInt(VERSION_CODE, 0)

    /** The client's push registration id, as stored when the token arrived ("" when none). */
    fun getClientId(): String = preferences.getString(REGISTRATION_VALUE, "") ?: ""

    /** True once, after a reset asked for the EULA to be accepted again. */
    fun shouldResetEulaState(): Boolean {
        val reset = preferences.getBoolean(RESET_EULA, false)
        if (reset) {
            preferences.edit().remove(RESET_EULA).apply()
        }
        return reset
    }

    fun addEntry(value: String) {
        if (value.isNotEmpty() && entries.add(value)) {
            preferences.edit().putStringSet(SENSITIVE_VALUES, HashSet(entries)).apply()
        }
    }

    companion object {
        private const val DEBUG_ENABLED = "debug_enabled"
        private const val SUPPORT_DEVICE = "support_device"
        private const val CONNECTED_DEVICES = "cm_connected_devices"
        private const val REGISTRATION_VALUE = "registration_value"
        private const val RANDOM_PREFIX = "random_prefix_hex"
        private const val SENSITIVE_VALUES = "sensitive_values"
        private const val BRANCH_SOURCE = "branch_source"
        private const val VERSION_CODE = "version_code"
        private const val RESET_EULA = "reset_eula_state"

        private var loggingConfigured = false
        private var registrationValue = ""

        /** The logging context the splash sets: log prefix, masked values, branch and version code. */
        var prefixHex: String? = null
            private set
        var maskedValues: Set<String> = emptySet()
            private set
        var branch: String? = null
            private set
        var buildVersionCode = 0
            private set

        /**
         * Sum 0: whether the logging set-up is still to run in this process (true once); sum 6: the
         * registration value stored in this process ("" when none); sum 15: stores args[1] as the
         * registration value of settings args[0].
         */
        @JvmStatic
        fun dispatch(args: Array<out Any?>, first: Int, second: Int, salt: Int): Any? {
            when (first + second) {
                0 -> synchronized(this) {
                    val run = !loggingConfigured
                    loggingConfigured = true
                    return run
                }
                6 -> return registrationValue
                15 -> {
                    val value = args[1] as String
                    (args[0] as AppSettings).preferences.edit().putString(REGISTRATION_VALUE, value).apply()
                    registrationValue = value
                    return null
                }
            }
            throw IllegalArgumentException("selector " + (first + second))
        }

        @JvmStatic
        fun enableDebugLogging() {
            Logger.getLogger("").level = Level.ALL
        }

        @JvmStatic
        fun addAndroidLogsHandler() {
            val root = Logger.getLogger("")
            if (!root.handlers.contains(AndroidLogHandler)) {
                root.addHandler(AndroidLogHandler)
            }
        }

        /** Keeps error records visible even when the log level is raised above them. */
        @JvmStatic
        fun makeErrorLevelLoggingVisible(visible: Boolean) {
            val root = Logger.getLogger("")
            if (visible && root.level != null && root.level.intValue() > Level.SEVERE.intValue()) {
                root.level = Level.SEVERE
            }
        }

        @JvmStatic
        fun setRandomPrefixHex(prefix: String?) {
            prefixHex = prefix
        }

        @JvmStatic
        fun setSensitiveValues(values: Set<String>) {
            maskedValues = values
        }

        @JvmStatic
        fun setBranchSource(source: String?) {
            branch = source
        }

        @JvmStatic
        fun setVersionCode(code: Int) {
            buildVersionCode = code
        }
    }
}

/** Hands java.util.logging records to the Android log, under the logger's name cut to 23 characters. */
private object AndroidLogHandler : Handler() {
    override fun publish(record: LogRecord) {
        val priority = when {
            record.level.intValue() >= Level.SEVERE.intValue() -> Log.ERROR
            record.level.intValue() >= Level.WARNING.intValue() -> Log.WARN
            record.level.intValue() >= Level.INFO.intValue() -> Log.INFO
            else -> Log.DEBUG
        }
        val message = if (record.thrown == null) record.message
        else record.message + '\n' + Log.getStackTraceString(record.thrown)
        Log.println(priority, (record.loggerName ?: "").take(23), message ?: "")
    }

    override fun flush() {}

    override fun close() {}
}
