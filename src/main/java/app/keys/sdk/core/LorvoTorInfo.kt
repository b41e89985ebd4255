package app.keys.sdk.core

import com.assaabloy.lorvotor.api.ApplicationProperty
import com.assaabloy.lorvotor.api.EndpointInfo
import com.assaabloy.lorvotor.api.LorvoTor
import com.assaabloy.lorvotor.api.LorvoTorCallback
import com.assaabloy.lorvotor.api.MobileKey
import com.assaabloy.lorvotor.api.MobileKeyIdentifier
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

    /**
     * Hands the invitation code on to the SDK's endpoint set-up; the outcome arrives at the callback,
     * and a completed set-up is told to the listeners.
     */
    fun jalbeBex(callback: LorvoTorCallback, invitationCode: String, vararg properties: ApplicationProperty) {
        lorvoTor.jalbeBex(ChangeCallback(callback), invitationCode, *properties)
    }

    /**
     * Brings this endpoint's keys in step with the server through the SDK's update; the outcome
     * arrives at the callback, and a completed update is told to the listeners.
     */
    fun endpointUpdate(callback: LorvoTorCallback) {
        lorvoTor.endpointUpdate(ChangeCallback(callback))
    }

    /** The keys' identifiers now; none while the SDK cannot list them. */
    private fun keyIdentifiers(): Set<MobileKeyIdentifier> = try {
        lorvoTor.listLorvoTor().map { it.identifier }.toSet()
    } catch (e: LorvoTorException) {
        emptySet()
    }

    /**
     * Tells the listeners of a completed set-up or update: bit 1, the endpoint's details changed; bit
     * 2, its keys changed (the key list differs from the one before the call).
     */
    private inner class ChangeCallback(private val callback: LorvoTorCallback) : LorvoTorCallback {
        private val keysBefore = keyIdentifiers()

        override fun handleLorvoTorTransactionCompleted() {
            callback.handleLorvoTorTransactionCompleted()
            val changeType = ENDPOINT_CHANGED or (if (keyIdentifiers() != keysBefore) KEYS_CHANGED else 0)
            listeners.forEach { it.onLorvoTorChanged(changeType) }
        }

        override fun handleLorvoTorTransactionFailed(exception: LorvoTorException) {
            callback.handleLorvoTorTransactionFailed(exception)
        }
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

        const val ENDPOINT_CHANGED = 1
        const val KEYS_CHANGED = 2
    }
}
