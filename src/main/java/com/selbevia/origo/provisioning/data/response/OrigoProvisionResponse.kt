package com.selbevia.origo.provisioning.data.response

import com.selbevia.origo.provisioning.OrigoProvisioning
import java.io.Serializable

/** The server's provisioning data for a wallet card and the card's status in the wallet. */
class OrigoProvisionResponse(
    @JvmField val provisioningData: ProvisioningData?,
    @JvmField var cardStatus: OrigoProvisioning.CardStatus?
) : Serializable
