/*
 * Turns an SSO error code into an error display: one shared title string and a message string
 * picked per code, both read from the context's resources. dispatch unpacks the code and the
 * context from args and ignores its three int parameters.
 */
package o

import android.content.Context
import com.assaabloy.lorvotor.android.R
import com.selbevia.origo.api.internal.OrigoSSOErrorCode
import common.ErrorDisplay

/** Title and message shown for an SSO step that did not succeed. */
object StatusErrorMapper {
    fun getErrorDisplay(status: OrigoSSOErrorCode, context: Context): ErrorDisplay<String, String> {
        // The when is used as an expression with no else branch, so it must cover every code the
        // type allows.
        val message = when (status) {
            OrigoSSOErrorCode.BROWSER_APP_NOT_SUPPORTED -> R.string.onboarding_sso_browser_not_supported
            OrigoSSOErrorCode.USER_CANCELLED_LOGIN -> R.string.onboarding_sso_cancelled
            OrigoSSOErrorCode.UNAUTHORIZED -> R.string.onboarding_sso_unauthorized
            OrigoSSOErrorCode.INTERNAL_SERVER_ERROR -> R.string.onboarding_sso_server_error
            OrigoSSOErrorCode.UNKNOWN_ERROR -> R.string.onboarding_sso_unknown_error
        }
        return ErrorDisplay(context.getString(R.string.onboarding_sso_error_title), context.getString(message))
    }

    /** args are the status and the context. */
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, keyComplement: Int, hash: Int): Any =
        getErrorDisplay(args[0] as OrigoSSOErrorCode, args[1] as Context)
}
