package core

import app.ApduCommand
import javacard.framework.APDU
import javacard.framework.ISO7816
import javacard.framework.ISOException
import javacard.framework.Shareable
import javacard.framework.Util

/**
 * The vault's file-system applet: a store of [capacity] bytes that the Seos applet reaches as a shared
 * interface. A place in it is a region start and an offset in that region. The vault loads it with the
 * stored blocks ([putBlock], one after the other, [update] setting a two-byte field) or with a stored
 * image ([putData]); [transform] is where a subclass seals a written range.
 */
open class StorageBuffer(capacity: Short) : ApduCommand(), Shareable {
    private val store = ByteArray(capacity.toInt())
    private var end: Short = 0

    open fun transform(region: Short, regionOffset: Short, length: Short) {
        // The plain store keeps the bytes as written.
    }

    open fun write(region: Short, regionOffset: Short, length: Short, source: ByteArray, sourceOffset: Short) {
        writeRaw(source, sourceOffset, region, regionOffset, length)
        transform(region, regionOffset, length)
    }

    open fun read(region: Short, regionOffset: Short, buffer: ByteArray, bufferOffset: Short, length: Short): Short {
        return readRaw(region, regionOffset, buffer, bufferOffset, length)
    }

    fun readRaw(region: Short, regionOffset: Short, buffer: ByteArray, bufferOffset: Short, length: Short): Short {
        return Util.arrayCopy(store, (region + regionOffset).toShort(), buffer, bufferOffset, length)
    }

    fun writeRaw(source: ByteArray, sourceOffset: Short, region: Short, regionOffset: Short, length: Short) {
        val last = Util.arrayCopy(source, sourceOffset, store, (region + regionOffset).toShort(), length)
        if (last > end) {
            end = last
        }
    }

    fun putData(data: ByteArray, region: Short) {
        writeRaw(data, 0, region, 0, data.size.toShort())
    }

    fun putBlock(block: ByteArray, blockOffset: Short, region: Short, length: Short) {
        write(region, 0, length, block, blockOffset)
    }

    fun update(region: Short, value: Short) {
        val field = ByteArray(2)
        Util.setShort(field, 0, value)
        write(region, 0, 2, field, 0)
    }

    override fun process(target: APDU) {
        if (canWrite()) {
            return
        }
        ISOException.throwIt(ISO7816.SW_INS_NOT_SUPPORTED)
    }

    companion object {
        /** The end of what the store holds. */
        fun dispatch(args: Array<Any?>, selector: Int, complement: Int, identity: Int): Any? {
            return (args[0] as StorageBuffer).end
        }
    }
}
