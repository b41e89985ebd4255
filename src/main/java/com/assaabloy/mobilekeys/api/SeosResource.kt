package com.assaabloy.mobilekeys.api

import com.assaabloy.lorvotor.api.SeosResourceException
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult

/**
 * A link to a reader outside the phone that sends the device's Seos its commands: opened once, then
 * read for each command and written each answer, until read gives null; closed at the end.
 */
interface SeosResource {
    @Throws(SeosResourceException::class)
    fun open()

    /** The next command of the reader, or null once the reader has ended the link. */
    @Throws(SeosResourceException::class)
    fun read(): ApduCommand?

    @Throws(SeosResourceException::class)
    fun write(data: ApduResult)

    @Throws(SeosResourceException::class)
    fun close()
}
