/*
 * Opens a sign-in page in a Custom Tab and reports the outcome to the SSO authorization listener.
 * onCreate builds the tab intent, keeps only apps that both handle the sign-in URL and expose the
 * service action, and launches the tab through an activity-result launcher whose contract returns
 * the prepared intent. Success depends on the browser redirecting back into onNewIntent with a
 * token query parameter, which sets intentReceived, stores the token and finishes. When the tab
 * returns a result instead, launchBrowser waits one second and reports a cancelled login unless
 * that flag was set meanwhile. Companion helpers build the string constants through reflectively
 * looked-up methods.
 */
package com.selbevia.origo.sso.customtabs

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.provider.Browser
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

import com.selvarel.aes.CharPermuter
import com.selvarel.aes.DecodeState3
import com.selvarel.aes.cache.ReflectionCache
import com.selbevia.origo.OrigoLorvoTorImpl
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.api.internal.OrigoSSOErrorCode
import com.selbevia.origo.api.sds.internal.EncryptedPrefs
import com.selbevia.origo.logger.OrigoLogger
import com.selbevia.origo.sso.listener.AuthorizationRequestListener
import com.selbevia.origo.sso.response.AuthResponse

import java.lang.reflect.Method

import o.SignInRequestHolder

/**
 * This activity is responsible for showing up the Custom tab after checking for custom tab's availability
 * on user device, If we are unable to sniff appropriate browser, then we are notifying the internal components
 * about same and this activity calls finish()
 */
internal class CustomTabsAuthActivity : ComponentActivity() {

    /**
     * Action used to ask each candidate package whether it exports a matching service; a package
     * that handles the URL without that service is dropped.
     */
    private val serviceAction = decodeString(127, "")
    /**
     * Set by onNewIntent and read by the delayed check in launchBrowser, so a redirect that beats
     * the timer suppresses the cancellation report.
     */
    private var intentReceived = false
    /**
     * Assigned in buildCustomTabIntent before the launcher exists; ResultCallback reads it, so it
     * must be set before launch.
     */
    private lateinit var launchIntent: Intent
    private var listener: AuthorizationRequestListener? = null

    private val logger = OrigoLogger.getLoggerFactory().getLogger(decodeString(127, ""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor() as OrigoLorvoTorImpl).getOrigoSSOAuthorizationListener()

        launchIntent = buildCustomTabIntent()

        val availableBrowsers = findCustomTabProviders()

        if (availableBrowsers.isNotEmpty()) {
            // Registered on every creation, before the activity starts, so a recreated activity
            // can still receive the tab's result.
            val launcher = registerForActivityResult(ResultCallback(this)) { resultCode -> launchBrowser(this, resultCode) }
            // A recreated activity keeps the tab it opened; the launcher still takes that tab's result.
            if (savedInstanceState == null) {
                launcher.launch(launchIntent, null)
            }
        } else {
            // Nothing is launched, so the failure is reported right away and no timer is posted.
            finish()
            listener?.onAuthorizationFailed(AuthResponse(OrigoSSOErrorCode.BROWSER_APP_NOT_SUPPORTED))
        }
    }

    /**
     * This function is responsible for iterating through all possible browser apps as per filter
     * those possible candidates satisfy our criteria of provide Custom Tab services.
     *
     * @return ArrayList<ResolveInfo> List of compatible applications to launch Custom Tabs.
     */
    private fun findCustomTabProviders(): ArrayList<ResolveInfo> {
        // Flag 0 applies no extra match filter; the !! throws if there is no current sign-in
        // request.
        val services: MutableList<ResolveInfo> = packageManager
            .queryIntentActivities(
                Intent(
                    decodeString(127, ""),
                    Uri.parse(SignInRequestHolder.current()!!.url)
                ),
                0
            )
        val packageNames = ArrayList<ResolveInfo>()
        for (resolveInfo in services) {
            val serviceIntent = Intent().apply {
                action = serviceAction
                setPackage(resolveInfo.activityInfo.packageName)
            }
            // A non-null result means the package exports a service for serviceAction.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packageNames.add(resolveInfo)
            }
        }
        // Holds whole ResolveInfo entries, not package names; onCreate only checks whether it is
        // empty.
        return packageNames
    }

    /**
     * This function is responsible for formulating tab configuration object and the intent
     * that opens the sign-in page with it.
     *
     * @return Intent The intent that launches the Custom Tab.
     */
    private fun buildCustomTabIntent(): Intent {
        // parseColor throws IllegalArgumentException when the decoded text is not a color.
        val toolbarColor = Color.parseColor(decodeString(127, ""))
        val customTabsIntentBuilder = CustomTabsIntent.Builder()
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setUrlBarHidingEnabled(true)
            .setShowTitle(true)
            .setInstantAppsEnabled(false)
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor or 0xff000000.toInt()).build()
            )
        launchIntent = customTabsIntentBuilder.build().intent
        // These extras are set by key string, so only browsers that read these keys act on them.
        launchIntent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
        launchIntent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true)
        launchIntent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true)
        launchIntent.putExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", true)
        // The screen height becomes the initial tab height; a zero or negative height throws
        // instead of launching.
        resources.displayMetrics.heightPixels.let {
            if (it > 0) {
                launchIntent.putExtra("androidx.browser.customtabs.extra.INITIAL_ACTIVITY_HEIGHT_PX", it)
            } else {
                throw IllegalArgumentException("Invalid value for the initialHeightPx argument")
            }
            // 0 is the default resize behavior, leaving the browser's own resizing rules in force.
            launchIntent.putExtra("androidx.browser.customtabs.extra.ACTIVITY_HEIGHT_RESIZE_BEHAVIOR", 0)
        }
        // Takes the first preferred locale as a language tag such as "en-US"; an empty list gives
        // null and no header.
        val locale = LocaleList.getAdjustedDefault().let { if (it.size() > 0) it.get(0).toLanguageTag() else null }
        if (!TextUtils.isEmpty(locale)) {
            val headers = if (launchIntent.hasExtra(Browser.EXTRA_HEADERS)) {
                launchIntent.getBundleExtra(Browser.EXTRA_HEADERS)!!
            } else {
                Bundle()
            }
            // An Accept-Language value already in the headers bundle is kept; only a missing one
            // is added.
            if (!headers.containsKey(HTTP_ACCEPT_LANGUAGE)) {
                headers.putString(HTTP_ACCEPT_LANGUAGE, locale)
                launchIntent.putExtra(Browser.EXTRA_HEADERS, headers)
            }
        }
        // The data URI is the page the tab opens; the !! throws if the sign-in request was cleared
        // after findCustomTabProviders ran.
        launchIntent.data = Uri.parse(SignInRequestHolder.current()!!.url)
        return launchIntent
    }

    override fun onNewIntent(intent: Intent?) {
        // Set before anything else so the pending one-second check sees the redirect even if the
        // code below throws.
        intentReceived = true
        super.onNewIntent(intent)
        val token = intent?.data?.getQueryParameter(decodeQueryKey(""))
        // A missing or blank token counts as a failed sign-in, reported as UNKNOWN_ERROR.
        if (token != null && token.isNotBlank()) {
            EncryptedPrefs.putEncryptedString(decodeString(127, ""), token)
            listener?.onAuthorizationSuccess()
        } else {
            listener?.onAuthorizationFailed(AuthResponse(OrigoSSOErrorCode.UNKNOWN_ERROR))
        }
        // Runs on both paths, so every redirect ends this activity.
        finish()
    }

    /**
     * Hands the prepared Custom Tab intent to the launcher and passes its result code on.
     */
    private class ResultCallback(
        private val activity: CustomTabsAuthActivity,
    ) : ActivityResultContract<Intent, Int>() {
        /**
         * Returns the raw result code and drops the returned intent; only the code reaches
         * launchBrowser.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode

        /**
         * Ignores the input and returns the activity's launchIntent.
         */
        override fun createIntent(context: Context, input: Intent): Intent = activity.launchIntent
    }

    companion object {
        /** The key the sign-in token is stored under. */
        @JvmStatic
        fun tokenKey(): String = decodeString(127, "")

        /**
         * This function is responsible for initiating timer to cancel this operation if intent is not received from browser
         *
         * @param resultCode Result code reported when the Custom Tab returns.
         */
        fun launchBrowser(activity: CustomTabsAuthActivity, resultCode: Int?) {
            // Logs a prefix plus the result code; a null code appends "null".
            activity.logger.debug(decodeString(127, "") + resultCode)
            // intentReceived is read when the delayed task runs, not when it is posted: a user who
            // closes the tab without a redirect within 1000 ms gets USER_CANCELLED_LOGIN.
            Handler(Looper.getMainLooper()).postDelayed({
                finishWithResult(activity, activity.intentReceived)
            }, 1000L)
        }

        /**
         * Finishes the activity and reports a cancelled login when no redirect came back from the browser.
         */
        private fun finishWithResult(activity: CustomTabsAuthActivity, isResultSet: Boolean) {
            // When a redirect arrived, onNewIntent has already reported and finished, so nothing
            // is done here.
            if (!isResultSet) {
                activity.finish()
                activity.listener?.onAuthorizationFailed(AuthResponse(OrigoSSOErrorCode.USER_CANCELLED_LOGIN))
            }
        }

        private const val HTTP_ACCEPT_LANGUAGE = "Accept-Language"

        /**
         * Source characters for decodeString's lookup table; each entry is passed through a
         * reflective call before use.
         */
        private val charTable = charArrayOf()
        /**
         * Input to the reflective call that yields the value subtracted from each looked-up
         * character.
         */
        private const val CHAR_TABLE_KEY = 1412743405
        /**
         * Used twice by decodeQueryKey: XOR-ed with a second constant to seed the permutation, and
         * raw as the seed of the per-character call.
         */
        private const val QUERY_KEY_SEED = -1596709840450534882L
        /**
         * Differences that decodeMethodName subtracts in turn from its running value.
         */
        private val methodNameData = byteArrayOf()

        // Runs a reflective call and rethrows the cause of a wrapped failure.
        private inline fun <T> reflective(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // Unwraps a wrapped failure such as InvocationTargetException so callers see the
                // underlying exception; one with no cause is rethrown as is.
                throw e.cause ?: e
            }

        // Decodes an encoded string constant through the character table.
        private fun decodeString(offset: Int, encoded: String): String {
            // ISO-8859-1 maps each char 0-255 to one byte, which Kotlin reads as a signed value
            // from -128 to 127.
            val bytes = encoded.toByteArray(Charsets.ISO_8859_1)
            val state = DecodeState3()
            val table = CharArray(charTable.size)
            for (index in charTable.indices) {
                table[index] = reflective {
                    // Each looked-up Method is cached under a fixed integer key, so reflection
                    // runs only on the first decode.
                    var method = ReflectionCache.cache[-280034451]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(643, 61315.toChar(), 18) as Class<*>
                        method = owner.getMethod(decodeMethodName(0, 0, 0), Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-280034451] = method
                    }
                    (method as Method).invoke(null, charTable[index].code) as Char
                }
            }
            val key = reflective {
                var method = ReflectionCache.cache[1151508501]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(1050, 0.toChar(), 19) as Class<*>
                    method = owner.getMethod(decodeMethodName(1, 0, 0), Int::class.javaPrimitiveType)
                    ReflectionCache.cache[1151508501] = method
                }
                (method as Method).invoke(null, CHAR_TABLE_KEY) as Int
            }
            // Bytes are read from the end backwards; with offset 127 a byte of 0x41 (65) selects
            // table[192], and 0xC8 (-56) selects table[71].
            state.length = bytes.size
            val chars = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                chars[state.index] = (table[bytes[state.length - 1 - state.index] + offset].code - key).toChar()
                // Nothing else in the loop changes state.index, so this call must advance it for
                // the loop to end.
                reflective {
                    var method = ReflectionCache.cache[1185647564]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(1069, 0.toChar(), 20) as Class<*>
                        method = owner.getMethod(decodeMethodName(2, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.cache[1185647564] = method
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            // Interning returns the canonical instance, so equal decoded strings share one object.
            return String(chars).intern()
        }

        // Decodes the name of the query parameter that carries the token.
        private fun decodeQueryKey(encoded: String): String {
            val state = CharPermuter()
            // Permutes the encoded characters before unmixing; the first four results act as a key
            // and are not returned.
            val chars = CharPermuter.permute(QUERY_KEY_SEED xor -0x328ea985d0eeba86L, encoded.toCharArray(), 0)
            state.index = 4
            while (state.index < chars.size) {
                // Position counts from the first returned character, e.g. index 6 gives position 2
                // and mixes with chars[2].
                state.position = state.index - 4
                val current = state.index
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val position = state.position.toLong()
                chars[current] = reflective {
                    var method = ReflectionCache.cache[1220892650]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(457, 0.toChar(), 18) as Class<*>
                        method = owner.getMethod(
                            decodeMethodName(16, 0, 0),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.cache[1220892650] = method
                    }
                    (method as Method).invoke(null, mixed, position, QUERY_KEY_SEED) as Char
                }
                // As in decodeString, the loop ends only if this call moves state.index forward.
                reflective {
                    var method = ReflectionCache.cache[-534790397]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(799, 62996.toChar(), 19) as Class<*>
                        method = owner.getMethod(decodeMethodName(14, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.cache[-534790397] = method
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            // Drops the four key characters; fewer than four permuted characters makes the count
            // negative and this constructor throws.
            return String(chars, 4, chars.size - 4).intern()
        }

        // Decodes the name of a method that the decoders look up by reflection.
        private fun decodeMethodName(seed: Short, lengthKey: Byte, start: Short): String {
            // Each byte is the previous one minus the next methodNameData entry, starting from 120
            // - seed.
            var value = 120 - seed
            // lengthKey 0, the value every caller passes, gives last 0: the name is the single
            // byte 120 - seed and the loop never runs.
            val last = 0 - (lengthKey.toInt() shl 1)
            var position = 3 - start * 3
            val name = ByteArray(last + 1)
            var index = 0
            // The increment before the loop means the first entry read is methodNameData[4 - start
            // * 3].
            position++
            name[index] = value.toByte()
            while (index != last) {
                value -= methodNameData[position]
                index++
                position++
                name[index] = value.toByte()
            }
            return String(name, Charsets.ISO_8859_1)
        }
    }
}
