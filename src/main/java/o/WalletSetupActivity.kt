package o

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.selbevia.origo.OrigoLorvoTorImpl
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.logger.OrigoLogger
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse
import kotlinx.coroutines.launch
import sdkinternal.WalletHealthChecker

/**
 * The SDK's wallet set-up: checks the device and its wallet ([WalletHealthChecker]); a ready wallet has the
 * provisioning asked for again ([HealthCallback]), and the screen, started again with the server's answer, follows
 * the status of the card and tells the set-up listener of the keys how it ended.
 */
class WalletSetupActivity : AppCompatActivity() {
    private var lorvoTor: OrigoLorvoTorImpl? = null
    private var provisionResponse: OrigoProvisionResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lorvoTor = OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor() as OrigoLorvoTorImpl?
        provisionResponse = intent.getSerializableExtra(EXTRA_PROVISION_RESPONSE) as OrigoProvisionResponse?
        val cardStatus = provisionResponse?.cardStatus
        if (cardStatus != null) {
            lifecycleScope.launch { CardStatusSetupCoroutine(cardStatus, this@WalletSetupActivity).invoke(this) }
            return
        }
        WalletHealthChecker.registerHealthCallback(this, HealthCallback(this))
    }

    companion object {
        /** The provisioning response of the card to follow (an [OrigoProvisionResponse]). */
        const val EXTRA_PROVISION_RESPONSE = "provision_response"

        @JvmStatic
        fun lorvoTorOf(activity: WalletSetupActivity): OrigoLorvoTorImpl? = activity.lorvoTor

        @JvmStatic
        fun provisionResponseOf(activity: WalletSetupActivity): OrigoProvisionResponse? = activity.provisionResponse

        /** The wallet cannot be used: logs the check's message and tells the set-up listener why. */
        @JvmStatic
        fun handleSetupError(activity: WalletSetupActivity, message: String, error: OrigoJalbeBexErrorResponse) {
            OrigoLogger.getLoggerFactory().getLogger(WalletSetupActivity::class.java.name).debug(message)
            activity.lorvoTor?.origoWalletSetupCallbackListener?.createTranslationAppearAnimator(error)
        }
    }
}
