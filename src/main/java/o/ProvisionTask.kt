/*
 * Carries a provisioning response and fixes the inherited target to GOOGLE_WALLET, starting with a
 * fresh stream.
 */
package o

import com.selbevia.origo.api.OrigoLorvoTor
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse

class ProvisionTask(private val response: OrigoProvisionResponse) : LimitedConcurrencyExecutor(OrigoLorvoTor.Target.GOOGLE_WALLET) {

    fun provisionResponse() : OrigoProvisionResponse {
        return response
    }
}
