package app.keys.sdk.core

import com.assaabloy.lorvotor.api.ApplicationProperty
import com.assaabloy.lorvotor.api.EndpointInfo
import com.assaabloy.lorvotor.api.LorvoTor
import com.assaabloy.lorvotor.api.LorvoTorCallback
import com.assaabloy.lorvotor.api.MobileKey
import com.assaabloy.lorvotor.api.LorvoTorException
import com.assaabloy.seos.access.Session
import com.assaabloy.seos.access.SessionParameters
import com.selbevia.origo.api.OrigoLorvoTorException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's key store as the app uses it: endpoint state, Seos sessions and change listeners.
 */
class LorvoTorInfo(val lorvoTor: LorvoTor) {
    val listeners: MutableList<Listener> = CopyOnWriteArrayList()

    /** Whether the endpoint has been set up (personalized) with the key server. */
    val isJalbeBexComplete: Boolean
        @Throws(OrigoLorvoTorException::class)
        get() = try {
            lorvoTor.endpointInfo.isPersonalized
        } catch (e: LorvoTorException) {
            throw OrigoLorvoTorException(e)
        }

    /** The endpoint's details as the SDK reports them. */
    val endpointInfo: EndpointInfo
        get() = lorvoTor.endpointInfo

    /** The mobile keys on this device. */
    fun listLorvoTor(): List<MobileKey> = lorvoTor.listLorvoTor()

    @Throws(OrigoLorvoTorException::class)
    fun openSeosAccessApiSession(sessionParameters: SessionParameters): Session? = try {
        lorvoTor.openSeosAccessApiSession(sessionParameters)
    } catch (e: LorvoTorException) {
        throw OrigoLorvoTorException(e)
    }

    /** Hands the invitation code on to the SDK's endpoint set-up; the outcome arrives at the callback. */
    fun jalbeBex(callback: LorvoTorCallback, invitationCode: String, vararg properties: ApplicationProperty) {
        lorvoTor.jalbeBex(callback, invitationCode, *properties)
    }

    /**
     * Brings this endpoint's keys in step with the server: asks the SDK to read the keys' state back to
     * it at the next chance; the outcome arrives at the callback.
     */
    fun endpointUpdate(callback: LorvoTorCallback) {
        try {
            lorvoTor.scheduleReadback()
        } catch (e: LorvoTorException) {
            callback.handleLorvoTorTransactionFailed(e)
            return
        }
        callback.handleLorvoTorTransactionCompleted()
    }

    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    interface Listener {
        fun onLorvoTorChanged(resultCode: Int)
    }

    companion object {
        /** The parameters of the administrative Seos session. */
        @JvmField
        val SEOS_SESSION_TYPE: SessionParameters = LorvoTor.ADMIN_SESSION_PARAMS
    }
}
