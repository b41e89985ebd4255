package com.assaabloy.mobilekeys.api.internal.storage2

import com.assaabloy.mobilekeys.api.internal.storage.Refreshable
import com.assaabloy.mobilekeys.api.secureelement.AsynchronousUninstallParameters
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult
import java.io.IOException

/**
 * The connection to the device's Seos: the applets that [ApduChannel] runs on the card simulator, loaded
 * on first open with the vault the [SettingsSync] keeps in the preferences. Closing resets the card; the
 * applets stay installed for the life of the channel. As the sessions' [Refreshable] it resets an open
 * card before each session.
 */
internal class SeosAppletSession(
    private val channel: ApduChannel,
    private val settings: SettingsSync
) : SecureElementConnection, Refreshable {

    override fun open() {
        if (!channel.isOpen) {
            channel.openSession(KeyMaterial.getInstance(), settings.load())
        }
    }

    override fun isConnectionOpen(): Boolean = channel.isOpen

    /** The channel selects the Seos applet, whichever AID is asked for. */
    override fun select(aid: ByteArray?, needsPriority: Boolean) {
        val result = channel.readResult()
        if (!result.status().isSuccess) {
            throw IOException(result.status().toString())
        }
    }

    override fun send(command: ApduCommand): ApduResult = channel.transmit(command)

    override fun transceive(command: ByteArray): ByteArray = channel.transmit(ApduCommand.parse(command)).toBytes()

    override fun requiresSelectAid(): Boolean = false

    override fun close() {
        if (channel.isOpen) {
            channel.close()
        }
    }

    override fun removeVault(): Boolean {
        return try {
            open()
            channel.clearFileSystem()
            settings.clear()
        } catch (e: IOException) {
            false
        }
    }

    override fun uninstall(parameters: AsynchronousUninstallParameters): SecureElementConnection.UninstallResult {
        return if (removeVault()) SecureElementConnection.UninstallResult.OK else SecureElementConnection.UninstallResult.FAILED
    }

    override fun refresh() {
        close()
    }
}
