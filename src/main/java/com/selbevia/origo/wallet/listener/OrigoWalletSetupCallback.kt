package com.selbevia.origo.wallet.listener

import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse

/** Told how adding the access card to the wallet ended. */
interface OrigoWalletSetupCallback {
    /** The card is in the wallet (active, suspended or being provisioned). */
    fun registerServiceInfoCallback(response: OrigoProvisionResponse)

    /** The set-up failed or was cancelled; the status says why. */
    fun createTranslationAppearAnimator(response: OrigoJalbeBexErrorResponse)
}
