/*
 * Reacts to a provisioning card status once wallet setup has ended. Active, provision-initiated
 * and suspended cards pass the stored provision response to the session's setup listener as
 * service info. Not-initiated, revoked and all other statuses report a cancelled, revoked or
 * failed setup error instead. invoke runs handleCardStatus, which always finishes the activity and
 * returns Unit. Two counters in the companion are shared by every instance and advanced on each
 * call, and their parity decides whether invoke throws.
 */
package o

import com.selbevia.origo.provisioning.OrigoProvisioning
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

internal class CardStatusSetupCoroutine(
    private val cardStatus: OrigoProvisioning.CardStatus,
    private val activity: WalletSetupActivity
) {
    /**
     * With the starting counters (pathCounter 1), entry is 64 and next is 189, which is odd, so
     * the first check passes and pathCounter becomes 61. Then last is 61 + 81 = 142, which is
     * even, so the result is returned. The status handling runs before the first parity check, so
     * its callbacks and finish have already happened if either check throws.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any {
        val entry = (pathCounter + 63) % 128
        branchCounter = entry
        val next = entry + 125
        pathCounter = next % 128
        branchCounter = (pathCounter + 103) % 128
        val result = handleCardStatus()
        if (next % 2 == 0) {
            throw ArithmeticException()
        }
        val path = pathCounter
        branchCounter = (path + 95) % 128
        val last = path + 81
        branchCounter = last % 128
        if (last % 2 != 0) {
            throw ArithmeticException()
        }
        return result
    }

    private fun handleCardStatus(): Any {
        branchCounter = (pathCounter + 59) % 128
        // The three statuses that keep the card usable share this path; every other status reports
        // an error.
        if (cardStatus == OrigoProvisioning.CardStatus.ACTIVE || cardStatus == OrigoProvisioning.CardStatus.PROVISION_INITIATED || cardStatus == OrigoProvisioning.CardStatus.SUSPENDED) {
            val sdkSession = WalletSetupActivity.lorvoTorOf(activity)
            // A session that was never set raises UninitializedPropertyAccessException, so the !!
            // below is reached only with a session.
            if (sdkSession == null) {
                pathCounter = (branchCounter + 99) % 128
                Intrinsics.throwUninitializedPropertyAccessException("")
            }
            val listener = sdkSession!!.origoWalletSetupCallbackListener
            // With no listener registered nothing is reported, but the activity is still finished
            // below.
            if (listener != null) {
                val response = WalletSetupActivity.provisionResponseOf(activity)
                if (response == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("")
                }
                listener.registerServiceInfoCallback(response!!)
                branchCounter = (pathCounter + 119) % 128
            }
        } else if (cardStatus == OrigoProvisioning.CardStatus.PROVISION_NOT_INITIATED) {
            val sdkSession = WalletSetupActivity.lorvoTorOf(activity)
            if (sdkSession == null) {
                Intrinsics.throwUninitializedPropertyAccessException("")
            }
            sdkSession!!.origoWalletSetupCallbackListener
                ?.createTranslationAppearAnimator(
                    OrigoJalbeBexErrorResponse(
                        OrigoProvisioning.SetupStatus.ADD_CARD_TO_WALLET_CANCELLED
                    )
                )
        } else if (cardStatus == OrigoProvisioning.CardStatus.REVOKED) {
            branchCounter = (pathCounter + 73) % 128
            val sdkSession = WalletSetupActivity.lorvoTorOf(activity)
            if (sdkSession == null) {
                Intrinsics.throwUninitializedPropertyAccessException("")
            }
            sdkSession!!.origoWalletSetupCallbackListener
                ?.createTranslationAppearAnimator(
                    OrigoJalbeBexErrorResponse(
                        OrigoProvisioning.SetupStatus.ADD_CARD_TO_WALLET_REVOKED
                    )
                )
        } else {
            val sdkSession = WalletSetupActivity.lorvoTorOf(activity)
            if (sdkSession == null) {
                Intrinsics.throwUninitializedPropertyAccessException("")
            }
            sdkSession!!.origoWalletSetupCallbackListener
                ?.createTranslationAppearAnimator(
                    OrigoJalbeBexErrorResponse(
                        OrigoProvisioning.SetupStatus.ADD_CARD_TO_WALLET_FAILED
                    )
                )
        }
        // Runs for every status, after any listener call has returned.
        activity.finish()
        return Unit
    }

    /**
     * Companion state is static, so repeated invocations from any instance see each other's
     * counter updates.
     */
    private companion object {
        private var branchCounter = 0

        private var pathCounter = 1
    }
}
