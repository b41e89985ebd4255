/*
 * Moves stored credentials from the legacy plain preferences into encrypted preferences, once,
 * when the legacy access-credential entry is present. migrate checks that entry, opens the
 * encrypted store and wraps the legacy preferences in a SharedPreferencesCipher. saveCredentials
 * then decrypts the credential chunks and an optional single entry, writes them with a SHA-256
 * digest, and clears the legacy data only after the commit succeeds. Every preference key, the
 * logger and several cipher steps come from the companion's decode helpers, which call static
 * methods found by reflection and cached under integer keys.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.content.Context
import android.content.SharedPreferences
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsEvent3
import com.assaabloy.mobilekeys.api.internal.storage.SecurePreferenceStore
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.mobilekeys.api.internal.util.CryptoUtils
import com.assaabloy.seos.access.internal.util.HexUtils
import com.cipher.state.CipherState
import com.cipher.state.PairCipherState
import com.assaabloy.mobilekeys.api.internal.migration.CommandHandler
import org.bouncycastle.crypto.digests.SHA256Digest as MessageDigester
import org.bouncycastle.util.encoders.Base64
import java.io.IOException
import java.lang.reflect.Method
import java.security.GeneralSecurityException

// Moves the stored credentials from the plain preferences into the encrypted preferences
class CredentialStore2(private val context: Context, private val statsReporter: StatisticsCollector) : CommandHandler {

    /**
     * Obtained by reflectively invoking a cached static method with this class as its only
     * argument; the result is cast, so a different return type fails while the instance is being
     * built.
     */
    private val logger: Log4KeysLogger =
        invokeCached(-1993214679, 43, 0.toChar(), 759, { "" },
            arrayOf<Class<*>>(Class::class.java), CredentialStore2::class.java) as Log4KeysLogger


    /**
     * SUCCESS means nothing needed moving, CHANGE_APPLIED means the new entries were committed and
     * the legacy data cleared, and CHANGE_FAILED means the commit returned false and the legacy
     * data was left in place.
     */
    override fun migrate(): CommandHandler.SaveResult {
        val preferences = getSharedPreferences(context)

        // Only the access-credential entry decides; legacy preferences holding just the single
        // entry are reported as SUCCESS and left untouched.
        if(!hasStoredCredentials(preferences))
            return CommandHandler.SaveResult.SUCCESS

        try {
            // Opened before any legacy value is read, so a failure here aborts before anything is
            // written or cleared.
            val preferences2 = openPreferences(context)
            logger.warn(decodeString("", 0).intern())
            val wrapper = createStorageWrapper(preferences)
            val success = saveCredentials(wrapper, preferences, preferences2)
            if (success) {
                return CommandHandler.SaveResult.CHANGE_APPLIED
            } else {
                return CommandHandler.SaveResult.CHANGE_FAILED
            }
        } catch (e: Exception) {

            // Only security and I/O failures go to the statistics collector, but every exception,
            // including an ApiException from saveCredentials, is rethrown wrapped as
            // DATA_STORAGE_DECRYPTION_FAILED.
            if (e is GeneralSecurityException || e is IOException) {
                logger.error(decodeString("", 0).intern(), e)
                statsReporter.report(
                    StatisticsEvent3(
                        e,
                        StatisticsEvent3.EventReason.STORAGE_MIGRATION
                    )
                )
            } else {
                logger.error(decodeString("", 0).intern(), e)
            }
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        }
    }

    /**
     * Returns editor.commit()'s result; legacy data is cleared either after a successful commit or
     * when decryption raises an ApiException, and any other exception leaves it intact.
     */
    private fun saveCredentials(storageWrapper: DataStorageCipher, sharedPreferences: SharedPreferences,
                                securePreferences: SharedPreferences): Boolean {
        logger.debug(decodeString("", 0).intern(), storageWrapper.javaClass.simpleName)
        val success: Boolean
        try {
            val entryContext = sharedPreferences.getString(decodeString("", 0).intern(), null)
            // Read under the same key that hasStoredCredentials checks, so it is non-null whenever
            // migrate gets this far.
            val accessCredentialsEncrypted = sharedPreferences.getString(decodeBytes(11, "", 8).intern(), null)
            val passwordEncrypted = sharedPreferences.getString(decodeBytes(16, "", 41).intern(), null)
            // Both parts use the CURRENT cipher mode and share the entry context read above.
            val accessCredentials = storageWrapper.decryptToChunks(
                EncryptedData(accessCredentialsEncrypted, EncryptedData.CipherMode.CURRENT,
                    passwordEncrypted, EncryptedData.CipherMode.CURRENT, entryContext)
            )
            val editor: SharedPreferences.Editor = securePreferences.edit()
            // The stored digest is computed over the decrypted chunks, not over this encoded form.
            val encrypted = CryptoUtils.encode(accessCredentials)
            editor.putString(blocksName(), encrypted)

            // A digest over all credentials is stored next to them
            val hashKey = digestName()
            editor.putString(hashKey, Base64.toBase64String(digestOf(accessCredentials)))

            val singleEncrypted = sharedPreferences.getString(decodeString("", 0).intern(), null)
            // The single entry is optional; when absent only the blocks and their digest are
            // written.
            if (singleEncrypted != null) {
                val singleExtra = sharedPreferences.getString(decodeString("", 0).intern(), null)
                val decrypted = storageWrapper.decryptToBytes(
                    EncryptedData(singleEncrypted, EncryptedData.CipherMode.CURRENT,
                        singleExtra, EncryptedData.CipherMode.CURRENT, entryContext)
                )
                editor.putString(dataName(), HexUtils.toHex(decrypted))
            }
            // commit is synchronous, so success is known before the legacy copy is removed.
            success = editor.commit()
        } catch (e: Exception) {
            if (e is ApiException) {
                clearStorage(storageWrapper, sharedPreferences)
            }
            throw e
        }
        if (success) {
            // Clearing only after a committed write means a failed commit keeps the legacy copy
            // for a later attempt.
            clearStorage(storageWrapper, sharedPreferences)
        }
        return success
    }

    private fun createStorageWrapper(sharedPreferences: SharedPreferences): DataStorageCipher {
        return SharedPreferencesCipher(sharedPreferences)
    }

    /**
     * Clears the cipher state, then empties and commits the legacy preferences, then deletes the
     * legacy file; the commit result is not checked.
     */
    private fun clearStorage(storageWrapper: DataStorageCipher, sharedPreferences: SharedPreferences) {
        storageWrapper.clearState()
        sharedPreferences.edit().clear().commit()
        SecurePreferenceStore.deleteLegacyFile(context, decodeString("", 0).intern(), logger)
    }

    companion object {

        /**
         * init sets this to 3, which makes methodNameFor's base 0.
         */
        private var decodeOffset = 0
        private var decodeTable: ByteArray? = null

        init {
            initDecodeTable()
        }

        /**
         * Used by decodeString both to build the mask passed to CipherState.prepare and as the
         * third argument of each per-character call.
         */
        private var decodeKey: Long = 491201534922759848L
        private var decodeAlphabet: CharArray = charArrayOf()
        private var decodePad: Char = '\u1901'

        // Looks up a static method by reflection, caches it under the given key and invokes it
        private fun invokeCached(cacheKey: Int, classId: Int, classKey: Char, classOffset: Int,
                                 methodName: () -> String, parameterTypes: Array<Class<*>>,
                                 vararg args: Any?): Any? {
            try {
                var method = ReflectionCache.methodCache.get(cacheKey)
                if (method == null) {
                    val target = ReflectionCache.resolveClass(classId, classKey, classOffset) as Class<*>
                    method = target.getMethod(methodName(), *parameterTypes)
                    ReflectionCache.methodCache.put(cacheKey, method)
                }
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * With base 0, decodeKeyBytes(0, 0, s) returns a one-character name whose code is the low
         * byte of s * 3 + 65, where s is mark(0).
         */
        private fun methodNameFor(mark: (Int) -> Int): String {
            val base = (decodeOffset - 3).toByte()
            return decodeKeyBytes(base.toInt(), base.toInt(), mark(base.toInt()).toByte().toShort())
        }

        // Decodes an obfuscated string; the first four characters of the decoded buffer are key material
        private fun decodeString(encoded: String?, key: Int): String {
            val chars = encoded?.toCharArray()
            val cipher = CipherState()
            val mask = decodeKey xor 0xb77352733ff461b0UL.toLong()
            val logMask = CipherState.prepare(mask, chars, key)
            cipher.position = 4
            // cipher is passed only to the second reflective call, so that call is the only step
            // that can move cipher.position and end the loop.
            while (cipher.position < logMask.size) {
                cipher.keyIndex = cipher.position - 4
                val position = cipher.position
                // Each character is XORed with one of the four leading key characters, chosen
                // cyclically by position % 4, before being transformed.
                val mixed = (logMask[cipher.position].code xor logMask[cipher.position % 4].code).toLong()
                logMask[position] = invokeCached(524289843, 20, 12688.toChar(), 2311,
                    { methodNameFor { it or 0x10 } },
                    arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java),
                    mixed, cipher.keyIndex.toLong(), decodeKey) as Char
                invokeCached(194249927, 19, 59260.toChar(), 1624,
                    { methodNameFor { it or 0x11 } },
                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    cipher, cipher)
            }

            // The four leading key characters are dropped from the result.
            return String(logMask, 4, logMask.size - 4)
        }

        /** The names of the vault's blocks, their digest and its data in the secure preferences (SettingsSync reads them). */
        internal fun blocksName(): String = decodeString("", 0).intern()

        internal fun digestName(): String = decodeBytes(21, "", 19).intern()

        internal fun dataName(): String = decodeString("", 0).intern()

        /** The digest stored next to the vault's blocks, over all of them in turn. */
        internal fun digestOf(blocks: Array<ByteArray>): ByteArray {
            val digest = MessageDigester()
            for (block in blocks) {
                digest.update(block, 0, block.size)
            }
            val hash = ByteArray(digest.getDigestSize())
            digest.doFinal(hash, 0)
            return hash
        }

        private fun initDecodeTable() {
            decodeTable = byteArrayOf()
            decodeOffset = 3
        }

        // Decodes an obfuscated string pairwise over a character grid
        private fun decodeBytes(n: Int, s: String, prefix: Byte): String {
            val key = s.toCharArray()
            val state = PairCipherState()
            var alphabet = decodeAlphabet
            val translated = CharArray(alphabet.size)
            for (i in alphabet.indices) {
                translated[i] = invokeCached(1692094744, 19, 59260.toChar(), 1624,
                    { methodNameFor { it or 0x13 } },
                    arrayOf<Class<*>>(Int::class.java), alphabet[i].code) as Char
            }
            alphabet = translated
            // The width goes through the same per-character translation as the alphabet, so grid
            // positions row * width + column index the translated alphabet.
            val width = (invokeCached(1692094744, 19, 59260.toChar(), 1624,
                { methodNameFor { it or 0x13 } },
                arrayOf<Class<*>>(Int::class.java), decodePad.code) as Char).code

            val result = CharArray(n)
            val pairEnd: Int
            if (n % 2 != 0) {
                pairEnd = n - 1
                result[pairEnd] = (key[pairEnd].code - prefix).toChar()
            } else {
                pairEnd = n
            }
            if (pairEnd > 1) {
                state.index = 0
                while (state.index < pairEnd) {
                    state.first = key[state.index]
                    state.second = key[state.index + 1]
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - prefix).toChar()
                        result[state.index + 1] = (state.second.code - prefix).toChar()
                    } else {
                        // state is passed to the call, so it is where the rows and columns of both
                        // characters read below get set; its result is compared with the second
                        // column.
                        val column = invokeCached(159332583, 19, 59260.toChar(), 1624,
                            { methodNameFor { it + 1 } },
                            arrayOf<Class<*>>(Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java, Any::class.java, Int::class.java, Any::class.java, Any::class.java,
                                Int::class.java, Any::class.java, Any::class.java, Int::class.java, Any::class.java),
                            state, state, width, state, state, width, state, state, width, state, state, width,
                            state) as Int
                        if (column == state.secondColumn) {
                            val shifted = invokeCached(-900765829, 19, 0.toChar(), 1102,
                                { methodNameFor { it } },
                                arrayOf<Class<*>>(Any::class.java, Any::class.java, Int::class.java,
                                    Int::class.java, Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                    Any::class.java, Int::class.java, Any::class.java),
                                state, state, width, width, state, state, width, width, state, width, state) as Int
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            result[state.index] = alphabet[shifted]
                            result[state.index + 1] = alphabet[secondRow * width + secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: both columns move one step left, wrapping; with width 5,
                            // column 0 becomes (0 + 5 - 1) % 5 = 4.
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            result[state.index] = alphabet[state.firstRow * width + state.firstColumn]
                            result[state.index + 1] = alphabet[state.secondRow * width + state.secondColumn]
                        } else {
                            // Different row and column: each character takes its own row and the
                            // other's column.
                            result[state.index] = alphabet[state.firstRow * width + state.secondColumn]
                            result[state.index + 1] = alphabet[state.secondRow * width + state.firstColumn]
                        }
                    }
                    state.index += 2
                }
            }
            // Applied to every character, including the odd trailing one and equal pairs.
            for (i in 0 until n) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            return String(result)
        }

        // Builds a method name from the decode table
        private fun decodeKeyBytes(n: Int, k: Int, s: Short): String {
            // The output has 4k + 1 bytes, each the running sum of table values starting from
            // index 2n + 4; with k = 0 the table is never read.
            var index = (n shl 1) + 4
            val table = decodeTable
            val last = k shl 2
            val result = ByteArray(last + 1)
            var position = 0
            var sum: Int
            if (table == null) {
                sum = index + last
                index++
            } else {
                sum = s * 3 + 65
            }
            while (true) {
                result[position] = sum.toByte()
                if (position == last) {
                    return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                }
                sum += table!![index]
                index++
                position++
            }
        }

        @JvmStatic
        private fun getSharedPreferences(context: Context): SharedPreferences {
            // Mode 0 opens the legacy file as private to the app.
            return context.getSharedPreferences(decodeString("", 0).intern(), 0)
        }

        private fun openPreferences(context: Context): SharedPreferences {
            return SecurePreferenceStore.createEncryptedPreferences(
                context,
                decodeBytes(34, "", 53).intern(), decodeBytes(11, "", 66).intern()
            )
        }

        /**
         * Only presence is checked, not whether the value can be decrypted.
         */
        private fun hasStoredCredentials(preferences: SharedPreferences): Boolean {
            return preferences.getString(decodeBytes(11, "", 8).intern(), null) != null
        }
    }
}
