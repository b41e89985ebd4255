/*
 * Keeps bitmaps as files encrypted by androidx security-crypto `EncryptedFile` in an app-private
 * directory, under an AES256-GCM master key. Each caller name is mapped through
 * `PasswordLettUtility.createFileName`, so save, load, the existence check and pruning all refer
 * to the same stored name. `saveBitmap` skips names already present, `loadBitmap` returns null for
 * a missing file, and `deleteFilesNotIn` trims the directory to a keep-list. Security and I/O
 * failures become `OrigoLorvoTorException` with error codes. The companion rebuilds the logger
 * prefix, key alias, directory name and messages at runtime through string decoders whose
 * reflective calls are cached in `ReflectionCache`.
 */
package com.selbevia.origo.api.sds

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey

import com.selbevia.origo.api.OrigoLorvoTorException
import com.selbevia.origo.logger.OrigoLogger
import com.selvarel.aes.CipherState
import com.strings.decoder.IndexHolder
import com.strings.decoder.cache.ReflectionCache

import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.security.GeneralSecurityException

import org.slf4j.Logger

import util.PasswordLettUtility

/**
 * Crypto class to handle writing / reading of the data
 */
internal class EncryptedBitmapStorage(private val context: Context) {
    /**
     * The logger name is a decoded prefix followed by the class's simple name.
     */
    private val logger: Logger = OrigoLogger.getLoggerFactory()
            .getLogger(decodeFeistelString("", 11).intern() + EncryptedBitmapStorage::class.simpleName)

    /**
     * Built once per instance and reused by every `encryptedFile` call, so all files of one
     * instance are sealed under the same keystore alias.
     */
    private val masterKey: MasterKey = MasterKey.Builder(context, decodeTableString("", 30, 57).intern())
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

    /**
     * Check whether an encrypted file for filename already exists in the storage directory
     */
    private fun fileExists(filename: String): Boolean {
        // Existence is judged by name only; the file's content and decryptability are not checked.
        return try {
            val encryptedFileName = PasswordLettUtility.createFileName(filename)
            val keyDirectory = keyDirectory(context)
            // `listFiles` gives null when the path is not a readable directory, which is reported
            // as "not present".
            val encryptedKeyFiles = keyDirectory.listFiles() ?: return false
            // Compares against the transformed name, the same one `saveBitmap` writes, so the
            // check and the write agree.
            encryptedKeyFiles.any { it.name == encryptedFileName }
        } catch (securityException: GeneralSecurityException) {
            // Either exception type raised by the calls above is turned into a library exception
            // carrying the matching error code.
            throw OrigoLorvoTorException(OrigoSecuredStorageErrorCode.ORIGO_SDS_SECURITY_ERROR, securityException.message)
        } catch (ioException: IOException) {
            throw OrigoLorvoTorException(OrigoSecuredStorageErrorCode.ORIGO_SDS_IO_ERROR, ioException.message)
        }
    }

    /**
     * Save bitmap into encrypted file.
     * @param filename is name of output file
     * @param data is the bitmap source data
     * @param compressFormat is bitmap compression format
     * Supported [android.graphics.Bitmap.CompressFormat]:
     * - PNG: Lossless data compression.
     * - JPEG: Lossy data compression.
     */
    fun saveBitmap(filename: String, data: String, compressFormat: Bitmap.CompressFormat) {
        // Only PNG and JPEG pass; any other `CompressFormat` is rejected before any file or key
        // work is done.
        if (compressFormat != Bitmap.CompressFormat.PNG && compressFormat != Bitmap.CompressFormat.JPEG) {
            throw OrigoLorvoTorException(OrigoSecuredStorageErrorCode.ORIGO_SDS_FILE_NOT_SUPPORTED_ERROR, decodeFeistelString("", 26).intern())
        }

        try {
            //Check if file exists
            if (fileExists(filename)) return

            // The bitmap is produced before the encrypted file is opened, so a decoding failure
            // leaves no file behind.
            val bitmap = BitmapDecoder.decodeBitmap(filename, data)
            val encryptedFile = encryptedFile(PasswordLettUtility.createFileName(filename))
            // `EncryptedFile` does not overwrite an existing file on output, which is why existing
            // names return early above.
            val output = encryptedFile.openFileOutput()

            // Quality 100 gives maximum-quality JPEG; PNG ignores the value because it is
            // lossless.
            bitmap.compress(compressFormat, 100, output)
            output.flush()
            // Closing completes the encrypted stream, so a file that is flushed but left unclosed
            // is not a complete ciphertext.
            output.close()
        } catch (securityException: GeneralSecurityException) {
            throw OrigoLorvoTorException(OrigoSecuredStorageErrorCode.ORIGO_SDS_SECURITY_ERROR, securityException.message)
        } catch (ioException: IOException) {
            throw OrigoLorvoTorException(OrigoSecuredStorageErrorCode.ORIGO_SDS_IO_ERROR, ioException.message)
        } catch (exception: Exception) {
            // Anything that is neither a security nor an I/O exception ends up here with the
            // network error code.
            throw OrigoLorvoTorException(OrigoSecuredStorageErrorCode.ORIGO_SDS_NETWORK_ERROR, exception.message)
        }
    }

    /**
     * Read encrypted stored bitmap
     * @param filename is name of input file
     * @return Bitmap
     */
    fun loadBitmap(filename: String): Bitmap? {
        try {
            // Uses the same name transform as `saveBitmap`; building the `EncryptedFile` does not
            // open the file yet.
            val encryptedFile = encryptedFile(PasswordLettUtility.createFileName(filename))
            // `use` closes the decrypting stream even if decoding throws; `decodeStream` can also
            // return null for undecodable content.
            return encryptedFile.openFileInput().use { BitmapFactory.decodeStream(it) }

        } catch (securityException: GeneralSecurityException) {
            throw OrigoLorvoTorException(OrigoSecuredStorageErrorCode.ORIGO_SDS_SECURITY_ERROR, securityException.message)
        } catch (ioException: IOException) {
            // A missing file is recognized by its exception message text, not by its exception
            // type.
            val isFileNotExists = isFileNotFound(ioException)
            // The throw branch has type Nothing, so the `if` only yields null, meaning the file
            // was not found.
            return if (!isFileNotExists) {
                throw OrigoLorvoTorException(OrigoSecuredStorageErrorCode.ORIGO_SDS_IO_ERROR, ioException.message)
            } else {
                null
            }
        }
    }

    /**
     * Delete all stored files that are not present in the list
     */
    fun deleteFilesNotIn(filenames: List<String>): Boolean {
        // The keep-list is converted to stored names, so the comparison below happens in the same
        // form as the directory entries.
        val encryptedFilenames = ArrayList<String>(filenames.size)
        for (filename in filenames) encryptedFilenames.add(PasswordLettUtility.createFileName(filename))

        return try {
            val keyDirectory = keyDirectory(context)
            // A null listing skips the loop. `delete` results are ignored, and an empty keep-list
            // removes every file in the directory.
            keyDirectory.listFiles()?.forEach {
                val filenameStr = it.name
                if (!encryptedFilenames.contains(filenameStr)) {
                    it.delete()
                }
            }
            // True is returned whenever no exception occurs, even if some deletions failed.
            true
        } catch (securityException: GeneralSecurityException) {
            throw OrigoLorvoTorException(OrigoSecuredStorageErrorCode.ORIGO_SDS_SECURITY_ERROR, securityException.message)
        } catch (ioException: IOException) {
            throw OrigoLorvoTorException(OrigoSecuredStorageErrorCode.ORIGO_SDS_IO_ERROR, ioException.message)
        }
    }

    /**
     * Create the encrypted file for filename in the storage directory
     * @param filename String
     * @return encrypted file
     */
    private fun encryptedFile(filename: String): EncryptedFile {
        // Points at the same private directory as `keyDirectory` and uses 4 KB streaming segments,
        // so large bitmaps are encrypted in chunks.
        return EncryptedFile.Builder(
                context,
                File(context.getDir(decodeTableString("", 16, 120).intern(), Context.MODE_PRIVATE), filename),
                masterKey,
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()
    }

    /**
     * Check file not found
     * @param exception IOException
     * @return true: file not found, false otherwise
     */
    private fun isFileNotFound(exception: IOException): Boolean {
        // A null message counts as "not a missing file", which makes `loadBitmap` report an I/O
        // error.
        return exception.message?.contains(decodeTableString("", 18, 83).intern()) ?: false
    }

    /**
     * Holds the decoder state and routines; the instance property initializers call them, so this
     * state must be ready before any instance exists.
     */
    private companion object {
        // Data used to rebuild the names of the reflectively invoked methods
        private var methodNameData: ByteArray? = null
        /**
         * Added to small offsets to form the first argument of `decodeMethodName` for each
         * reflective lookup.
         */
        private var methodNameSeed = 0

        // Keys of the round functions of the pairwise string decoder
        private var leftMixKey = '\u292f'
        /**
         * Passed unchanged as the last argument of the round function when the left half is
         * updated.
         */
        private var leftMixSeed = '\ud7ac'
        private var rightMixKey = '\ub5f5'
        /**
         * Passed as the last argument of the round function when the right half is updated.
         */
        private var rightMixSeed = '\u0ef7'

        // Substitution table of the table string decoder and the key of its width
        private var cipherTable: CharArray? = charArrayOf()
        /**
         * Mapped through `mapTableChar`, its code gives the row width of the substitution table.
         */
        private var tableWidthKey = '\uc6ca'

        /**
         * Runs when the class is initialized, before any logger or master key is built.
         */
        init {
            initDecoderData()
        }

        private fun initDecoderData() {
            // With the third argument 0, `decodeMethodName` returns one character and never reads
            // this array.
            methodNameData = byteArrayOf()
            methodNameSeed = 7
        }

        /**
         * Directory holding the encrypted files
         */
        private fun keyDirectory(context: Context): File {
            // Same directory name as `encryptedFile`, so the listing sees exactly the files that
            // were written.
            return File(context.getDir(decodeTableString("", 16, 120).intern(), Context.MODE_PRIVATE).absolutePath)
        }

        /**
         * Invokes a cached static method, looking it up on first use.
         * Failures are rethrown as their cause where there is one.
         */
        private fun invokeCached(key: Int, args: Array<out Any?>, lookup: () -> Method): Any? {
            // The method is looked up only on a cache miss; after that, the stored `Method` is
            // reused under its integer key.
            try {
                var method = ReflectionCache.methods[key]
                if (method == null) {
                    method = lookup()
                    ReflectionCache.methods[key] = method
                }
                // A null receiver means every cached method is invoked as a static method.
                return (method as Method).invoke(null, *args)
            } catch (throwable: Throwable) {
                // Reflection wraps failures inside the invoked method, so the cause is rethrown to
                // surface the original exception; lookup errors without a cause pass through as
                // they are.
                throw throwable.cause ?: throwable
            }
        }

        /**
         * Resolves a static method taking four ints on a class supplied by the cache; both halves
         * of each round use it under one cache key.
         */
        private fun roundMethod(): Method {
            return (ReflectionCache.loadClass(82, 0.toChar(), 16) as Class<*>).getMethod(
                    "",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
            )
        }

        /**
         * Decodes character pairs through sixteen rounds of reflective mixing functions.
         */
        private fun decodeFeistelString(encoded: String, length: Int): String {
            // Pairs are read as `index` and `index + 1`, so the encoded text is expected to have
            // an even length.
            val source = encoded.toCharArray()
            val holder = IndexHolder()
            val decoded = CharArray(source.size)
            holder.index = 0
            val pair = CharArray(2)
            while (holder.index < source.size) {
                pair[0] = source[holder.index]
                pair[1] = source[holder.index + 1]
                // The round constant starts at 58224 and falls by 40503 per round, ending at
                // -589824 after 16 rounds, well within Int range.
                var sum = 58224
                repeat(16) {
                    val left = pair[0].code
                    val right = pair[1].code
                    // The stored key character is unmasked with a fixed xor before each use.
                    val rightKey = rightMixKey.code xor 0xB749
                    // The right half is updated first from the old left half; the left half is
                    // then updated from the new right half.
                    val newRight = invokeCached(
                            888834056,
                            arrayOf(right, (left + sum) xor ((left shl 4) + rightKey), left ushr 5, rightMixSeed.code)
                    ) { roundMethod() } as Char
                    pair[1] = newRight

                    val mixed = newRight.code
                    val leftKey = leftMixKey.code xor 0xB749
                    pair[0] = invokeCached(
                            888834056,
                            arrayOf(left, ((mixed shl 4) + leftKey) xor (mixed + sum), mixed ushr 5, leftMixSeed.code)
                    ) { roundMethod() } as Char
                    sum -= 40503
                }
                // The decoded pair is written in place before the holder is advanced; the loop
                // relies on the reflective call below to move the index forward.
                decoded[holder.index] = pair[0]
                decoded[holder.index + 1] = pair[1]
                // Advances the holder to the next pair
                invokeCached(1125367847, arrayOf(holder, holder)) {
                    (ReflectionCache.loadClass(377, 61916.toChar(), 18) as Class<*>).getMethod(
                            decodeMethodName((methodNameSeed + 3).toByte().toShort(), 0, 0),
                            Any::class.java,
                            Any::class.java
                    )
                }
            }
            // Only the first `length` characters are kept, which drops padding from the even-sized
            // buffer.
            return String(decoded, 0, length)
        }

        /**
         * Each char code goes through one reflectively resolved single-int function, so the table
         * entries and the width key are mapped the same way.
         */
        private fun mapTableChar(value: Char): Char {
            return invokeCached(-1986408386, arrayOf(value.code)) {
                (ReflectionCache.loadClass(971, 11920.toChar(), 20) as Class<*>).getMethod(
                        decodeMethodName((methodNameSeed + 2).toByte().toShort(), 0, 0),
                        Int::class.javaPrimitiveType
                )
            } as Char
        }

        /**
         * Decodes character pairs by their positions in a substitution table,
         * then removes a fixed mask from every character.
         */
        private fun decodeTableString(encoded: String, length: Int, shift: Byte): String {
            val source = encoded.toCharArray()
            val state = CipherState()
            // The whole table is remapped on every call; a null table stays null and is reached
            // only in the substitution branches.
            val sourceTable = cipherTable
            var table: CharArray? = sourceTable
            if (sourceTable != null) {
                val mapped = CharArray(sourceTable.size)
                for (index in sourceTable.indices) {
                    mapped[index] = mapTableChar(sourceTable[index])
                }
                table = mapped
            }
            val width = mapTableChar(tableWidthKey).code
            val decoded = CharArray(length)
            val pairedLength: Int
            // An odd length leaves its last character unpaired: for length 5, `pairedLength` is 4
            // and `decoded[4]` is `source[4]` minus the shift.
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = source[pairedLength] - shift.toInt()
            } else {
                pairedLength = length
            }
            // Lengths 0 and 1 have no pair to substitute, so only the final mask is applied.
            if (pairedLength > 1) {
                state.position = 0
                while (state.position < pairedLength) {
                    state.firstChar = source[state.position]
                    state.secondChar = source[state.position + 1]
                    // Equal characters are only shifted and not looked up in the table.
                    if (state.firstChar == state.secondChar) {
                        decoded[state.position] = state.firstChar - shift.toInt()
                        decoded[state.position + 1] = state.secondChar - shift.toInt()
                    } else {
                        // The reflective call works on `state` with the table width, and its
                        // result selects which of the three substitution rules below applies.
                        val located = invokeCached(
                                -1028887384,
                                arrayOf(state, state, width, state, state, width, state, state, width, state, state, width, state)
                        ) {
                            val nameSeed = (methodNameSeed - 2).toByte()
                            val nameOffset = (nameSeed - 5).toByte()
                            (ReflectionCache.loadClass(588, 11313.toChar(), 17) as Class<*>).getMethod(
                                    decodeMethodName(nameSeed.toShort(), nameOffset.toShort(), nameOffset.toShort()),
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                            )
                        } as Int
                        // In this case the first character comes from an index computed by a
                        // second reflective call, and the second from its own row and column.
                        if (located == state.secondColumn) {
                            val firstIndex = invokeCached(
                                    2091712000,
                                    arrayOf(state, state, width, width, state, state, width, width, state, width, state)
                            ) {
                                (ReflectionCache.loadClass(494, 0.toChar(), 19) as Class<*>).getMethod(
                                        decodeMethodName(0, 0, 0),
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                )
                            } as Int
                            decoded[state.position] = table!![firstIndex]
                            decoded[state.position + 1] = table!![state.secondRow * width + state.secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: each column moves left by one and wraps, so with width 5,
                            // column 0 becomes (0 + 4) % 5 = 4.
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            decoded[state.position] = table!![state.firstRow * width + state.firstColumn]
                            decoded[state.position + 1] = table!![state.secondRow * width + state.secondColumn]
                        } else {
                            // Otherwise the two characters swap columns while each keeps its own
                            // row.
                            decoded[state.position] = table!![state.firstRow * width + state.secondColumn]
                            decoded[state.position + 1] = table!![state.secondRow * width + state.firstColumn]
                        }
                    }
                    state.position += 2
                }
            }
            // The mask applies to every character, including the shifted and unpaired ones.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            return String(decoded)
        }

        /**
         * Rebuilds a method name from the offsets in methodNameData.
         */
        private fun decodeMethodName(first: Short, second: Short, third: Short): String {
            // The read position starts three bytes per unit of `second` past offset 4.
            var dataIndex = second * 3 + 4
            // The output has `1 - 4 * third` bytes, so `third` must be zero or negative: 0 gives
            // one byte, and -1 gives five.
            val lengthOffset = third.toInt() shl 2
            // The first byte is `121 - first`; each following byte adds the next delta from
            // `methodNameData` to the running value.
            var current = 121 - first
            val data = methodNameData
            val bytes = ByteArray(1 - lengthOffset)
            val lastIndex = 0 - lengthOffset
            var index: Int
            // Without data, the start position and running value are rebased before the loop.
            if (data == null) {
                val start = dataIndex
                index = 0
                dataIndex++
                current = lastIndex + start
            } else {
                index = 0
            }
            while (true) {
                // Each byte keeps only the low 8 bits of the running sum.
                bytes[index] = current.toByte()
                // The loop ends after writing the byte at `lastIndex`, so exactly `bytes.size`
                // deltas minus one are consumed.
                if (index == lastIndex) {
                    // Every byte becomes the low byte of a char with a zero high byte
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                }
                index++
                val step = data!![dataIndex]
                dataIndex++
                current += step
            }
        }
    }
}
