package o

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.selbevia.origo.OrigoLorvoTorImpl
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.provisioning.OrigoProvisioning
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse
import kotlinx.coroutines.launch

/**
 * The SDK's wallet set-up: follows the status of the card the provisioning put in the wallet and tells the
 * set-up listener of the keys how it ended. Pushing a new card into the wallet needs Google Play services and
 * their Tap and Pay API; without them the set-up ends with the matching status.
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
        val status = if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            OrigoProvisioning.SetupStatus.PLAY_SERVICE_NOT_SUPPORTED
        } else {
            OrigoProvisioning.SetupStatus.TAP_AND_PAY_UNAVAILABLE
        }
        lorvoTor?.origoWalletSetupCallbackListener?.createTranslationAppearAnimator(OrigoJalbeBexErrorResponse(status))
        finish()
    }

    companion object {
        /** The provisioning response of the card to follow (an [OrigoProvisionResponse]). */
        const val EXTRA_PROVISION_RESPONSE = "provision_response"

        @JvmStatic
        fun lorvoTorOf(activity: WalletSetupActivity): OrigoLorvoTorImpl? = activity.lorvoTor

        @JvmStatic
        fun provisionResponseOf(activity: WalletSetupActivity): OrigoProvisionResponse? = activity.provisionResponse
    }
}
