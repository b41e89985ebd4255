package app

import java.io.EOFException

object BufferUtils {
    private val hexDigitBytes = "0123456789abcdef".toByteArray()

    /**
     * Reads the text before the terminator byte at [readValue] and skips the terminator,
     * together with a carriage return right before it.
     */
    @JvmStatic
    @Throws(EOFException::class)
    fun readLine(reader: SegmentedBuffer, readValue: Long): String {
        var editRange = false
        // The readValue > 0 check keeps index -1 from being read. A carriage return right before
        // the terminator is left out of the string. With readValue 5 and byte 13 at index 4, four
        // bytes are read and two are skipped.
        val string = if (readValue > 0L && reader.byteAt(readValue - 1L) == 13.toByte()) {
            editRange = true
            reader.readString(readValue - 1L, Charsets.UTF_8)
        } else reader.readString(readValue, Charsets.UTF_8)
        if (editRange) reader.skip(2L) else reader.skip(1L)
        return string
    }

    /**
     * Same as [matchPrefix] without selecting truncated matches.
     */
    @JvmStatic
    fun lookup(reader: SegmentedBuffer, trie: PrefixOptions): Int {
        return matchPrefix(reader, trie, false)
    }

    /**
     * Walks the trie of [trie] over the buffered bytes. Returns the selected index, or the last
     * prefix index seen (-1 if none) once the bytes stop matching. When the buffer runs out first,
     * -2 is returned if [selectTruncated] is set.
     */
    @JvmStatic
    fun matchPrefix(reader: SegmentedBuffer, trie: PrefixOptions, selectTruncated: Boolean): Int {
        // An empty buffer gives the truncated or no-match result without walking the trie.
        val head = reader.head ?: return if (selectTruncated) -2 else -1

        var encodedBuff = head.data
        var encodedPos = head.pos
        var encodedLen = head.limit
        val table = trie.trieData
        var node: BufferSegment? = head

        var `val` = -1
        var base = 0
        navigate@ while (true) {
            // Each node holds its kind or size, then the index of a value that ends here, or -1.
            val nodeInfo = table[base]
            val entryStart = base + 2
            val possibleValue = table[base + 1]
            // Keeps the longest complete match, so a later mismatch falls back to it.
            if (possibleValue != -1) `val` = possibleValue
            // node is null once every buffered byte has been consumed.
            if (node == null) break
            var nextStep = 0
            if (nodeInfo < 0) {
                // Scan node: the next -nodeInfo bytes must all match in order.
                var scanPos = entryStart
                while (true) {
                    var nextPos = encodedPos + 1
                    val chunk = encodedBuff[encodedPos]
                    val nextScanPos = scanPos + 1
                    // The byte is masked to 0..255 before comparing with the table.
                    if ((chunk.toInt() and 0xFF) != table[scanPos]) {
                        return `val`
                    }
                    val scanComplete = nextScanPos == entryStart - nodeInfo
                    if (nextPos == encodedLen) {
                        // Segments form a ring, so coming back to head means the buffer is
                        // exhausted.
                        node = node!!.next!!
                        nextPos = node.pos
                        encodedBuff = node.data
                        encodedLen = node.limit
                        if (node === head) {
                            // Running out part-way through a scan counts as truncated, not as a
                            // mismatch.
                            if (!scanComplete) break@navigate
                            node = null
                        }
                    }
                    if (scanComplete) {
                        nextStep = table[nextScanPos]
                        encodedPos = nextPos
                        break
                    }
                    encodedPos = nextPos
                    scanPos = nextScanPos
                }
            } else {
                // Select node: nodeInfo candidate bytes, followed by the step for each of them.
                var nextPos = encodedPos + 1
                val chunk = encodedBuff[encodedPos]
                var selectPos = entryStart
                while (true) {
                    if (selectPos == entryStart + nodeInfo) {
                        return `val`
                    }
                    if ((chunk.toInt() and 0xFF) == table[selectPos]) {
                        nextStep = table[selectPos + nodeInfo]
                        if (nextPos == encodedLen) {
                            node = node!!.next!!
                            nextPos = node.pos
                            encodedBuff = node.data
                            encodedLen = node.limit
                            if (node === head) {
                                node = null
                            }
                        }
                        encodedPos = nextPos
                        break
                    }
                    selectPos++
                }
            }
            // A non-negative step is the result, a negative one the position of the next node.
            if (nextStep >= 0) {
                return nextStep
            }
            base = -nextStep
        }
        // The bytes ran out before the trie gave a result.
        if (selectTruncated) {
            return -2
        }
        return `val`
    }

    @JvmStatic
    fun hexDigits(): ByteArray = hexDigitBytes
}
