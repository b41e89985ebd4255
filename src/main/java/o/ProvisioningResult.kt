package o

import com.selbevia.origo.api.OrigoLorvoTor
import lorvotor.LorvoTorErrorInfo

/** How provisioning a credential to a target ended: registered, or the error. */
class ProvisioningResult(
    private val target: OrigoLorvoTor.Target,
    private val registered: Boolean,
    private val error: LorvoTorErrorInfo?
) {
    fun getTarget(): OrigoLorvoTor.Target = target

    fun isRegistered(): Boolean = registered

    fun getError(): LorvoTorErrorInfo? = error
}
