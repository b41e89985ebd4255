/*
 * Queues log messages from callers and writes them on one background thread, encrypting each
 * message with a cipher set up once by initCipher and writing it as Base64 text into files under
 * the app's files directory. enqueue starts the writer thread on first use and offers built
 * LogEntry objects. The thread writes entries in bursts, and after two idle seconds it closes the
 * file and trims old files by count or total size, as set by the last entry. startLatch, syncLogs
 * and the thread share the latch and twistAndGo flag to have the log files copied to a sibling
 * directory. FacadeHolder holds the shared instance.
 */
package com.selbevia.origo.api.logger

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.concurrent.BlockingQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class OrigoKeysApiFacade {

    /**
     * The logger name comes from decodeXtea, and startLatch is the only place that logs to it.
     */
    private val logger: Logger = LoggerFactory.getLogger(decodeXtea("", 5).intern())
    /**
     * Unbounded deque shared by callers and the writer thread, so offer in enqueue does not block.
     */
    private val queue: BlockingQueue<LogEntry> = LinkedBlockingDeque()
    /**
     * Cleared by the uncaught-exception handler or on interrupt, so the next enqueue starts a
     * replacement thread.
     */
    @Volatile private var started = false
    /**
     * Handed out by startLatch and counted down by syncFiles once a copy finishes.
     */
    @Volatile private var latch: CountDownLatch? = null
    private var callback: WriterThread? = null
    /**
     * While true, the writer thread copies files before writing the next entry of a burst. It is
     * cleared by syncFiles or stopTwist.
     */
    @Volatile private var twistAndGo = false

    /**
     * Written into each new file header. writeEntry checks it and cipher with isInitialized before
     * opening a file.
     */
    private lateinit var keyBytes: ByteArray
    private lateinit var cipher: Cipher

    /**
     * Double-checked start: the volatile read skips the lock once running, and the recheck under
     * the lock stops two first callers from starting two threads.
     */
    private fun startCallback() {
        if (!this.started) {
            synchronized(this) {
                if (!this.started) {
                    this.started = true
                    val thread = WriterThread()
                    this.callback = thread
                    thread.start()
                }
            }
        }
    }

    /**
     * Returns without waiting for the write. A failed write later shows only as a printed stack
     * trace on the writer thread.
     */
    @Throws(GeneralSecurityException::class, IOException::class)
    fun enqueue(context: Context, tag: String?, message: String?, code: Int, level: Int, time: Long, flag: Boolean) {
        startCallback()
        this.queue.offer(
            LogEntry.Builder()
                .context(context)
                .tag(tag)
                .message(message)
                .code(code)
                .level(level)
                .time(time)
                .mark()
                .build()
        )
    }

    /**
     * Does nothing before the first enqueue. On the calling thread, flush trims using the values
     * captured from the last written entry, then syncFiles copies the files and releases the
     * latch.
     */
    fun syncLogs(context: Context) {
        if (this.callback == null) return
        this.callback!!.flush()
        this.callback!!.syncFiles(context)
    }

    /**
     * Synchronized, so concurrent callers receive the same open latch. The caller can await it
     * until syncFiles counts it down.
     */
    @Synchronized
    fun startLatch(): CountDownLatch {
        this.twistAndGo = true
        logger.info(decodeXtea("", 30).intern())
        return ensureLatch()
    }

    fun stopTwist() {
        this.twistAndGo = false
    }

    /**
     * A new latch is made only when none exists or the last one reached zero. For example, after
     * syncFiles counts down the first latch, the next startLatch returns a fresh latch with count
     * 1.
     */
    private fun ensureLatch(): CountDownLatch {
        if (this.latch == null || this.latch!!.count < 1) this.latch = CountDownLatch(1)
        return this.latch!!
    }

    /**
     * The first call wins, and later calls keep the first key. keyBytes is stored only after init
     * succeeds, so if init throws, writeEntry still sees keyBytes uninitialized and skips writing.
     */
    fun initCipher(keyBytes: ByteArray) {
        if (this::cipher.isInitialized) return
        val keySpec = SecretKeySpec(keyBytes, 0, keyBytes.size, decodeXtea("", 3).intern())
        cipher = Cipher.getInstance(decodeXtea("", 20).intern())
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        this.keyBytes = keyBytes
    }

    /**
     * Owns the open writer and the path it points at. It reads the outer queue, cipher, keyBytes
     * and twistAndGo.
     */
    private inner class WriterThread : Thread() {
        private var currentPath: String? = null
        private var writer: PrintWriter? = null
        /**
         * code, level and time are copied from the most recently written entry and read by flush
         * to choose and size the trimming.
         */
        private var code: Int = 0
        private var level: Int = 0
        private var time: Long = 0
        private val lock = Any()

        /**
         * The outer loop blocks on take for the first entry of a burst. The inner loop polls with
         * a two-second timeout. If twistAndGo is set when an entry arrives, the current file is
         * closed, trimmed and copied before that entry is written. An empty tag makes check throw,
         * which ends the thread through the handler.
         */
        override fun run() {
            super.run()
            synchronized(lock) {
                // Marks the writer as stopped if this thread dies
                Thread.currentThread().uncaughtExceptionHandler =
                    Thread.UncaughtExceptionHandler { _, throwable ->
                        throwable.printStackTrace()
                        // Lets the next enqueue start a new thread.
                        started = false
                    }
                try {
                    while (true) {
                        val entry = queue.take()
                        writeEntry(entry)
                        captureEntry(entry)
                        do {
                            // A null result means two seconds passed with no entry, which ends the
                            // burst.
                            val next = queue.poll(2L, TimeUnit.SECONDS)
                                ?: break
                            if (twistAndGo) {
                                closeWriter()
                                flush()
                                syncFiles(next.context)
                            }
                            writeEntry(next)
                            captureEntry(next)
                        } while (true)
                        // The writer is closed before flush so buffered bytes reach the file
                        // before trimming reads file lengths.
                        closeWriter()
                        flush()
                    }
                } catch (testLog: InterruptedException) {
                    testLog.printStackTrace()
                    started = false
                }
            }
        }

        /**
         * Only the latest entry counts. For example, if a burst ends with code 2 and time 1000,
         * flush trims to 1000 bytes.
         */
        private fun captureEntry(entry: LogEntry) {
            code = entry.code
            level = entry.level
            time = entry.time
        }

        /**
         * An empty message is skipped silently. A writer stays open only while the entry's
         * directory path equals currentPath, so a different tag closes it and opens another.
         */
        @Synchronized
        private fun writeEntry(entry: LogEntry) {
            check(!TextUtils.isEmpty(entry.tag)) { "${decodeXor("", 21011).intern()}${entry.tag}]" }
            if (TextUtils.isEmpty(entry.message)) return
            val root: File = File(entry.context.filesDir.toString() + decodeTable(null, "", null, 127).intern())
            // Writing stops for this entry when this check on the root directory fails.
            if (!endpointNotPersonalized.OrigoDeviceEligibilityCallback(root)) return
            val dir: File = File(root.absolutePath, entry.tag)
            val dirPath: String = dir.absolutePath
            if (this.writer != null && dirPath == currentPath) {
                try {
                    // Each message goes through one doFinal call and is written as unwrapped
                    // Base64, followed by a separator string, making one record per entry.
                    this.writer!!.write(
                        Base64.encodeToString(
                            cipher.doFinal(entry.message?.toByteArray(Charsets.UTF_8)),
                            Base64.NO_WRAP
                        )
                    )
                    this.writer!!.write(decodeXor("", 33749).intern())
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return
            }
            // The old writer is closed before a new one opens.
            closeWriter()
            endpointNotPersonalized.recommendedRssiSensitivity(dir)
            try {
                // Without a cipher and key, no file is opened and the entry is lost.
                if (!this@OrigoKeysApiFacade::cipher.isInitialized)
                    return
                if (!this@OrigoKeysApiFacade::keyBytes.isInitialized)
                    return
                val newWriter = openWriter(dir, entry.context)
                this.writer = newWriter
                newWriter.write(
                    Base64.encodeToString(
                        cipher.doFinal(entry.message?.toByteArray(Charsets.UTF_8)),
                        Base64.NO_WRAP
                    )
                )
                this.writer!!.write(decodeXor("", 33749).intern())
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: GeneralSecurityException) {
                e.printStackTrace()
            }
        }

        /**
         * If the newest entry under the root is at most 5 MiB, new lines are appended there
         * without a header. For example, 5,242,880 bytes is reused but 5,242,881 is not. Otherwise
         * a new file is opened at dir, and its header holds fixed strings plus keyBytes and the
         * cipher IV, each passed through the sds call.
         */
        @Synchronized
        private fun openWriter(dir: File, context: Context): PrintWriter {
            val activeFile: File? = latestFile(context)
            if (activeFile != null && activeFile.exists() && activeFile.length() <= MAX_LOG_FILE_SIZE) {
                currentPath = activeFile.absolutePath
                return PrintWriter(BufferedOutputStream(FileOutputStream(activeFile, true)))
            }
            val writer = PrintWriter(BufferedOutputStream(FileOutputStream(dir, true)))
            writer.write(decodeXor("", 40111).intern())
            writer.write(decodeXor("", 33749).intern())
            writer.write(decodeXor("", 13577).intern())
            writer.write(com.selbevia.origo.api.sds.verifiedBleOpeningTypes.verifiedBleOpeningTypes(keyBytes, context))
            writer.write(decodeXor("", 33749).intern())
            writer.write(decodeXor("", 307).intern())
            writer.write(com.selbevia.origo.api.sds.verifiedBleOpeningTypes.verifiedBleOpeningTypes(cipher.iv, context))
            writer.write(decodeXor("", 33749).intern())
            currentPath = dir.absolutePath
            return writer
        }

        /**
         * An empty currentPath means no file was opened yet. Code 1 keeps at most level files,
         * code 2 caps the total size at time bytes, and any other code does nothing.
         */
        fun flush() {
            if (TextUtils.isEmpty(currentPath)) return
            when (this.code) {
                1 -> trimFiles(this.level)

                2 -> trimBySize(this.time)
            }
        }

        /**
         * check throws for zero or negative limits. Files are sorted oldest first, and the oldest
         * extra files are deleted. For example, with five files and a limit of 3, the two oldest
         * go. Delete results are ignored.
         */
        private fun trimFiles(maxFiles: Int) {
            check(maxFiles > 0) { "${decodeTable(null, "", null, 127).intern()}${maxFiles}" }
            val dir: File = File(currentPath).parentFile ?: return
            val files = dir.listFiles() ?: return
            if (files.size <= maxFiles) return
            Arrays.sort(files, comparator())
            val toDelete = files.size - maxFiles
            var cnt = 0
            while (cnt < toDelete) {
                files[cnt].delete()
                cnt++
            }
        }

        /**
         * Deletes oldest first until the total fits, and only successful deletes reduce it. For
         * example, files of 4, 3 and 2 bytes with a limit of 5 give a total of 9. Deleting the
         * 4-byte file leaves 5, so it stops.
         */
        private fun trimBySize(maxSize: Long) {
            check(maxSize > 0) { "${decodeTable(null, "", null, 127).intern()}${maxSize}" }
            val dir: File = File(currentPath).parentFile ?: return
            val files = dir.listFiles() ?: return
            var total = 0L
            for (file in files) total += file.length()
            if (total <= maxSize) return
            Arrays.sort(files, comparator())
            for (file in files) {
                val size = file.length()
                if (file.delete()) {
                    total -= size
                    if (total <= maxSize) return
                }
            }
        }

        /**
         * Copies every regular file in the root into a sibling directory, overwriting files with
         * the same name. An existing target directory first gets the call on it. The latch is
         * counted down and the flag cleared even when the root is not a directory.
         */
        fun syncFiles(context: Context) {
            val crypto: File = File(context.filesDir.toString() + decodeTable(null, "", null, 127).intern())
            // Listed before the directory check.
            val taps: Array<File>? = crypto.listFiles()
            if (crypto.isDirectory()) {
                val targetDir: File = File(crypto.getParent() + decodeXor("", 44909).intern())
                if (!targetDir.exists()) targetDir.mkdirs()
                else if (targetDir.isDirectory) {
                    endpointNotPersonalized.verifiedBleOpeningTypes(targetDir)
                } else {
                    targetDir.mkdirs()
                }
                for (tap in taps!!) {
                    if (!tap.isDirectory) {
                        try {
                            val sourceStream = FileInputStream(tap)
                            val targetStream =
                                FileOutputStream(targetDir.absoluteFile.toString() + "/" + tap.name)
                            val buffer = ByteArray(1024)
                            var length: Int
                            // read returns -1 at end of stream, so the loop stops on -1 or 0.
                            while (sourceStream.read(buffer).also { length = it } > 0) {
                                targetStream.write(buffer, 0, length)
                            }
                            sourceStream.close()
                            targetStream.close()
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        } catch (e1: IOException) {
                            e1.printStackTrace()
                        }
                    }
                }
            }
            // Counting down a latch already at zero has no effect.
            this@OrigoKeysApiFacade.latch?.countDown()
            this@OrigoKeysApiFacade.twistAndGo = false
        }

        /**
         * Setting writer to null makes the next writeEntry open a file again.
         */
        private fun closeWriter() {
            if (this.writer != null) {
                try {
                    this.writer!!.close()
                } catch (e: IOException) {
                    // Ignored, the writer is dropped anyway
                }
                this.writer = null
            }
        }
    }

    /**
     * Kotlin initializes the object on first access, so facade() always returns the same instance.
     */
    object FacadeHolder {
        private val facade = OrigoKeysApiFacade()
        @JvmStatic fun facade(): OrigoKeysApiFacade = facade
    }

    /**
     * The fields are copied from the builder once and never change.
     */
    class LogEntry(builder: Builder) {

        val context: Context = builder.context()
        val tag: String? = builder.tag()
        val message: String? = builder.message()
        val code: Int = builder.code()
        val level: Int = builder.level()
        val time: Long = builder.time()

        class Builder {

            // A lateinit field, so build checks it before use.
            private lateinit var context: Context
            private var tag: String? = null
            private var message: String? = null
            private var code: Int = 0
            private var level: Int = 0
            private var time: Long = 0

            fun context(): Context = context
            fun context(context: Context) = apply { this.setContext(context) }

            private fun setContext(context: Context) {
                this.context = context
            }

            fun tag(): String? = tag
            fun tag(tag: String?) = apply { this.tag = tag }

            fun message(): String? = message
            fun message(message: String?) = apply { this.message = message }

            fun code(): Int = code
            fun code(code: Int) = apply { this.code = code }

            fun level(): Int = level
            fun level(level: Int) = apply { this.level = level }

            fun time(): Long = time
            fun time(time: Long) = apply { this.time = time }

            // Returns the builder unchanged.
            fun mark() = apply {}

            // Throws IllegalStateException if context was never set. Other fields default to null
            // or 0.
            fun build(): LogEntry {
                check(this::context.isInitialized) { decode(intArrayOf(), false, "").intern() }
                return LogEntry(this)
            }

            private companion object {
                private val DECODE_TABLE = charArrayOf()

                // Decodes an obfuscated string constant
                private fun decode(params: IntArray, reverse: Boolean, input: String?): String {
                    // params supply start, length, shift and rotation. When input is given, each
                    // char becomes twice the table char, plus 1 for a byte equal to 1, minus the
                    // previous result. For example, table chars 65 and 66 with bytes 0 and 1 give
                    // 130, then 132+1-130=3. Rotation moves the chars left, so length 5 with
                    // rotation 2 turns "abcde" into "cdeab". Then reverse and shift apply.
                    val bytes = input?.toByteArray(charset(""))
                    val start = params[0]
                    val length = params[1]
                    val shift = params[2]
                    val rotation = params[3]
                    var chars = CharArray(length)
                    System.arraycopy(DECODE_TABLE, start, chars, 0, length)
                    if (bytes != null) {
                        val result = CharArray(length)
                        var previous = 0
                        for (index in 0 until length) {
                            if (bytes[index] == 1.toByte()) {
                                result[index] = ((chars[index].code shl 1) + 1 - previous).toChar()
                            } else {
                                result[index] = ((chars[index].code shl 1) - previous).toChar()
                            }
                            previous = result[index].code
                        }
                        chars = result
                    }
                    if (rotation > 0) {
                        val copy = CharArray(length)
                        System.arraycopy(chars, 0, copy, 0, length)
                        val remaining = length - rotation
                        System.arraycopy(copy, 0, chars, remaining, rotation)
                        System.arraycopy(copy, rotation, chars, 0, remaining)
                    }
                    if (reverse) {
                        val result = CharArray(length)
                        for (index in 0 until length) {
                            result[index] = chars[length - index - 1]
                        }
                        chars = result
                    }
                    if (shift > 0) {
                        for (index in 0 until length) {
                            chars[index] = (chars[index].code - params[2]).toChar()
                        }
                    }
                    return String(chars)
                }
            }
        }
    }

    companion object {
        /**
         * 5 × 1024 × 1024 bytes. A newest file larger than this gets no more appends.
         */
        private const val MAX_LOG_FILE_SIZE = 5242880L

        /**
         * These four chars act as the round-key words in decodeXtea.
         */
        private const val XTEA_KEY_0 = '\u3dae'
        private const val XTEA_KEY_1 = '\u683c'
        private const val XTEA_KEY_2 = '\uf4a0'
        private const val XTEA_KEY_3 = '\u4705'

        private val DECODE_TABLE = charArrayOf()
        /**
         * Subtracted from each table char in decodeTable.
         */
        private const val DECODE_OFFSET = 170
        private val DECODE_FROM_BYTES = true
        private val DECODE_FROM_CHARS = true
        /**
         * Only its low 16 bits survive the final conversion to Char in decodeXor.
         */
        private const val XOR_KEY = 2967397159190620852L

        /**
         * Orders files oldest first. The trims and latestFile use it.
         */
        private val fileComparator: Comparator<File> =
            Comparator { first, second -> compareLastModified(first, second) }

        fun comparator(): Comparator<File> = fileComparator

        @JvmStatic fun facade(): OrigoKeysApiFacade = FacadeHolder.facade()

        // Orders files from oldest to newest
        private fun compareLastModified(first: File, second: File): Int {
            val firstModified = first.lastModified()
            val secondModified = second.lastModified()
            // Arrays.sort is stable for objects, so files with equal timestamps keep their
            // listFiles order.
            if (firstModified < secondModified) return -1
            if (firstModified == secondModified) return 0
            return 1
        }

        /**
         * Returns the newest entry in the root, including directories. Returns null when the
         * directory can't be listed or is empty.
         */
        private fun latestFile(context: Context): File? {
            val files = File(context.filesDir.toString() + decodeTable(null, "", null, 127).intern()).listFiles()
                ?: return null
            Arrays.sort(files, comparator())
            if (files.size > 0) return files[files.size - 1]
            return null
        }

        // Decodes an obfuscated string constant
        private fun decodeXtea(input: String, length: Int): String {
            // Works on chars in pairs with 16 rounds of 16-bit arithmetic. sum starts at 58224 and
            // drops by 40503 each round, each half is changed using the other half and two key
            // chars, and the result is cut to length.
            val data = input.toCharArray()
            val result = CharArray(data.size)
            val pair = CharArray(2)
            var index = 0
            while (index < data.size) {
                pair[0] = data[index]
                pair[1] = data[index + 1]
                var sum = 58224
                for (round in 0 until 16) {
                    pair[1] = (pair[1].code - ((pair[0].code + sum) xor ((pair[0].code shl 4) + XTEA_KEY_0.code)
                            xor ((pair[0].code ushr 5) + XTEA_KEY_1.code))).toChar()
                    pair[0] = (pair[0].code - ((pair[1].code + sum) xor ((pair[1].code shl 4) + XTEA_KEY_2.code)
                            xor ((pair[1].code ushr 5) + XTEA_KEY_3.code))).toChar()
                    sum -= 40503
                }
                result[index] = pair[0]
                result[index + 1] = pair[1]
                index += 2
            }
            return String(result, 0, length)
        }

        // Decodes an obfuscated string constant
        private fun decodeTable(codes: IntArray?, input: String?, chars: String?, offset: Int): String {
            // DECODE_FROM_BYTES is true, so only the byte path runs. It reads the bytes in
            // reverse, indexes the table at byte plus offset, and subtracts 170. For example, byte
            // -10 with offset 127 reads table[117].
            val charData = chars?.toCharArray()
            val byteData = input?.toByteArray(charset(""))
            val table = DECODE_TABLE
            if (DECODE_FROM_BYTES) {
                val data = byteData!!
                val length = data.size
                val result = CharArray(length)
                for (index in 0 until length) {
                    result[index] = (table[data[length - 1 - index] + offset].code - DECODE_OFFSET).toChar()
                }
                return String(result)
            }
            if (DECODE_FROM_CHARS) {
                val data = charData!!
                val length = data.size
                val result = CharArray(length)
                for (index in 0 until length) {
                    result[index] = (table[data[length - 1 - index].code - offset].code - DECODE_OFFSET).toChar()
                }
                return String(result)
            }
            val data = codes!!
            val length = data.size
            val result = CharArray(length)
            for (index in 0 until length) {
                result[index] = (table[data[length - 1 - index] - offset].code - DECODE_OFFSET).toChar()
            }
            return String(result)
        }

        // Decodes an obfuscated string constant
        private fun decodeXor(input: String, key: Int): String {
            // Each char is XORed with index times key and with XOR_KEY, keeping 16 bits. For
            // example, index 2 with key 3 XORs in 6.
            val data = input.toCharArray()
            val result = CharArray(data.size)
            for (index in data.indices) {
                result[index] = (data[index].code.toLong() xor (index * key).toLong() xor XOR_KEY).toInt().toChar()
            }
            return String(result)
        }
    }

}
