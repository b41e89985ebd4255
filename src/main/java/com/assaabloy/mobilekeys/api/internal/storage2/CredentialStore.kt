/*
 * Moves stored credentials from an old shared preferences file into a newly encrypted set of
 * entries. load() reads a stored count, picks a StorageKeyCipher, decrypts the legacy blob (trying
 * several salts), splits it into fixed-size chunks, re-encrypts them with a prepared salt and
 * commits the new entries before removing the old ones. All preference key names are companion
 * values computed once at class initialisation by two decoding helpers. Those helpers, the logger
 * and the decoders' own steps call static methods looked up by reflection and cached in
 * ReflectionCache.methodCache under fixed integer ids, so each lookup runs only while its id is
 * absent from that cache.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.storage2.EncryptedData.CipherMode
import com.assaabloy.mobilekeys.api.internal.migration.CommandHandler
import com.assaabloy.mobilekeys.api.internal.migration.CommandHandler.SaveResult
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.seos.access.internal.util.FluentOutputStream
import com.strings.codec.TableDecodeState
import com.strings.codec.XorDecodeState
import o.UiExecutor
import tlv.findScrollingChild
import tlv.getHeader
import java.io.IOException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.zip.Adler32

/**
 * Migrates credentials stored in the old shared preferences entries
 * to the current encrypted format.
 */
class CredentialStore(
    private val context: Context
) : CommandHandler {
    /**
     * The logger comes from a reflected static method that is given CredentialStore::class.java.
     * The Method is stored under a fixed id, so a later instance can reuse the cached lookup.
     */
    private val logger: Log4KeysLogger = try {
        var method = ReflectionCache.methodCache.get(-1993214679)
        if (method == null) {
            method = (ReflectionCache.loadClass(View.MeasureSpec.getSize(0) + 43,
                View.getDefaultSize(0, 0).toChar(), 807 - AndroidCharacter.getMirror('0').code) as Class<*>)
                .getMethod("", Class::class.java)
            ReflectionCache.methodCache.put(-1993214679, method)
        }
        (method as Method).invoke(null, CredentialStore::class.java) as Log4KeysLogger
    } catch (e: Throwable) {
        // Reflection wraps the callee's exception, so its cause is rethrown when present;
        // otherwise the throwable itself is rethrown. The same unwrapping follows every reflected
        // call below.
        throw e.cause ?: e
    }

    /**
     * Companion properties are initialised in declaration order. The decoder state fields
     * (keySeed, charTable, seedInt, useXor, verifyFlag, xorTable) must stay above the decoded key
     * names, or the decoders would read them before they are set.
     */
    companion object {
        /**
         * decodeName adds successive bytes from this table, starting at position 4, only when its
         * seed argument makes the name longer than one character.
         */
        private var xorTable: ByteArray? = byteArrayOf()
        private val xorOffset: Int = 216
        /**
         * keySeed is XORed with a constant to prepare decodeXor's input, and is also passed to the
         * reflected per-character function.
         */
        private var keySeed: Long = -7133246832162298450L
        /**
         * In decodeTable, useXor is tested first and selects the byte-string input; verifyFlag
         * selects the char input; if both are false, the IntArray codes are used.
         */
        private var verifyFlag: Boolean = true
        private var useXor: Boolean = true
        /**
         * Each entry is passed through a reflected Int-to-Char function on every decodeTable call;
         * the mapped copy is used and this array is not changed.
         */
        private var charTable: CharArray? = charArrayOf()
        /**
         * seedInt is turned by a reflected function into the key that decodeTable subtracts from
         * every looked-up character.
         */
        private var seedInt: Int = -1530611788
        /**
         * The first chunk is copied into a buffer of this size, and the unused tail stays zero.
         */
        private const val bufferSize = 512
        /**
         * Name of the preferences file that getPrefs opens.
         */
        private val prefsName = decodeXor("", View.MeasureSpec.getMode(0)).intern()
        /**
         * keyCredentialA and keyCredentialB name the two legacy strings that fetchBlob decrypts;
         * clearStored removes both along with keyCount.
         */
        private val keyCredentialA = decodeTable(126 - TextUtils.lastIndexOf("", '0', 0), null, null, "").intern()
        private val keyCredentialB = decodeTable(signOf(ViewConfiguration.getScrollFriction()) + 126, null, null,
            "").intern()
        /**
         * load reads this count and returns NOTHING when it is missing or not positive.
         */
        private val keyCount = decodeTable(126 - ExpandableListView.getPackedPositionChild(0L), null, null,
            "").intern()
        /**
         * This entry's value is the first salt tried; clearStored does not remove it.
         */
        private val keyUpdated = decodeTable(KeyEvent.normalizeMetaState(0) + 127, null, null, "").intern()
        /**
         * When the stored salt fails, these strings are themselves passed as the salt, in order.
         * They are not looked up in preferences.
         */
        private val fallbackNames = arrayOf(decodeTable(Color.alpha(0) + 127, null, null, "").intern(),
                                                    decodeXor("", ViewConfiguration.getKeyRepeatTimeout() shr 16).intern(),
                                                    decodeTable(127 - signOf(TypedValue.complexToFloat(0)), null, null, "").intern())
        /**
         * Each record chunk is a zero-filled buffer of 32767 bytes, so an encoded record must fit
         * in it.
         */
        private const val maxChunkSize: Int = Short.MAX_VALUE.toInt()
        /**
         * The first chunk takes bytes 0 to 133; splitChunks skips byte 134 and parses from 135
         * onwards.
         */
        private const val chunkSize: Short = 134

        /**
         * Selects the work by the sum of [first] and [second]: the Adler-32 checksum of the
         * chunks in `args[0]`, or the cached credentials data of the store in `args[0]`.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            // For first=1, second=0, salt=0 the expression below evaluates to -381+382-191+191 =
            // 1, which takes the store branch. For 0, 0, 0 it evaluates to 191-191 = 0, which
            // takes the checksum branch.
            val inverted = first.inv()
            if (first * -381 + second * 192 + inverted * -191 + (first or (second or salt).inv()) * 191 +
                ((inverted or second).inv() or (second or salt.inv()).inv()) * 191 != 1) {
                @Suppress("UNCHECKED_CAST")
                val chunks = args[0] as Array<ByteArray>
                // Chunks are fed in array order and the unsigned 32-bit Adler-32 value is returned
                // as a Long; an empty array yields the Adler-32 start value 1.
                val checksum = Adler32()
                checksum.reset()
                for (chunk in chunks) {
                    checksum.update(chunk, 0, chunk.size)
                }
                return checksum.value
            }
            // This branch lets a caller holding only the args array reach the private
            // getCachedCredentialsData; args[1] and args[2] must be the prefs and the cipher, or
            // the casts throw.
            val store = args[0] as CredentialStore
            return store.getCachedCredentialsData(args[1] as SharedPreferences, args[2] as StorageKeyCipher)
        }

        /**
         * Maps a platform value to -1, 0 or 1 so that it shifts a constant by at most one; NaN
         * maps to -1 because both comparisons are false.
         */
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        /**
         * Decodes an obfuscated string whose characters are mixed with a running key.
         */
        private fun decodeXor(data: String?, offset: Int): String {
            // Characters 0 to 3 of the prepared array act as a repeating key. From index 4, each
            // character is XORed with decoded[index % 4], so index 4 uses key char 0, 7 uses 3 and
            // 8 uses 0 again. The result is then passed through the reflected function together
            // with index-4 and keySeed.
            val chars = data?.toCharArray()
            val state = XorDecodeState()
            val decoded = XorDecodeState.prepare(keySeed xor -0x488cad8cc00b9e50L, chars, offset)
            state.index = 4
            // The body never increments state.index, so the loop advances only through the second
            // reflected call, which receives the state object.
            while (state.index < decoded.size) {
                state.keyIndex = state.index - 4
                val position = state.index
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val keyIndex = state.keyIndex.toLong()
                val seed = keySeed
                val value = try {
                    var method = ReflectionCache.methodCache.get(524289843)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(View.MeasureSpec.getMode(0) + 20,
                            (12688 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2311) as Class<*>
                        method = type.getMethod(decodeName(0, 16, 0), Long::class.java, Long::class.java,
                            Long::class.java)
                        ReflectionCache.methodCache.put(524289843, method)
                    }
                    (method as Method).invoke(null, mixed, keyIndex, seed) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The character is written back in place before the state advances, so the array
                // ends up holding the output after the key block.
                decoded[position] = value
                try {
                    var method = ReflectionCache.methodCache.get(194249927)
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val classId = 20 - signOf(elapsedRealtimeNanos)
                        val classKey = (59260 - View.resolveSizeAndState(0, 0, 0)).toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.loadClass(classId, classKey,
                            1625 - signOf(scrollFriction)) as Class<*>
                        method = type.getMethod(decodeName(0, 19, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(194249927, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The four key characters are dropped; a prepared array of exactly four characters
            // yields an empty string.
            return String(decoded, 4, decoded.size - 4)
        }

        /**
         * Decodes an obfuscated string by looking its codes up in the character table.
         */
        private fun decodeTable(offset: Int, codes: IntArray?, chars: String?, bytes: String?): String {
            val encoded = bytes?.toByteArray(charset(""))
            val source = chars?.toCharArray()
            val state = TableDecodeState()
            var table = charTable
            // When charTable is null, the table stays null and the lookups below dereference it
            // with !!.
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                var i = 0
                while (i < length) {
                    val c = table[i]
                    val value = try {
                        var method = ReflectionCache.methodCache.get(476874031)
                        if (method == null) {
                            val classId = TextUtils.getOffsetAfter("", 0) + 17
                            val classKey = (ExpandableListView.getPackedPositionGroup(0L) + 39837).toChar()
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            method = (ReflectionCache.loadClass(classId, classKey,
                                911 - signOf(complexToFraction)) as Class<*>).getMethod("", Int::class.java)
                            ReflectionCache.methodCache.put(476874031, method)
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = value
                    i++
                }
                table = mapped
            }
            val seedValue = seedInt
            val key = try {
                var method = ReflectionCache.methodCache.get(84440876)
                if (method == null) {
                    val type = ReflectionCache.loadClass(KeyEvent.keyCodeFromString("") + 20,
                        (TextUtils.lastIndexOf("", '0') + 1).toChar(), 2251 - TextUtils.indexOf("", '0', 0)) as Class<*>
                    method = type.getMethod(decodeName(0, 2, 0), Int::class.java)
                    ReflectionCache.methodCache.put(84440876, method)
                }
                (method as Method).invoke(null, seedValue) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Input is read backwards: for length 3, out[0] comes from encoded[2] and out[2] from
            // encoded[0]. The signed byte plus offset indexes the table, and the key is subtracted
            // from the character found there.
            if (useXor) {
                state.length = encoded!!.size
                val out = CharArray(state.length)
                state.index = 0
                // As in decodeXor, state.index is advanced only by the reflected call that
                // receives the state.
                while (state.index < state.length) {
                    out[state.index] = (table!![encoded[state.length - 1 - state.index] + offset].code - key).toChar()
                    try {
                        var method = ReflectionCache.methodCache.get(-79246954)
                        if (method == null) {
                            val classId = KeyEvent.getDeadChar(0, 0) + 19
                            val classKey = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(classId, classKey,
                                signOf(zoomControlsTimeout) + 2232) as Class<*>
                            method = type.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-79246954, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(out)
            }
            // Same reversed walk over char input, except that the offset is subtracted from each
            // char code to form the table index.
            if (verifyFlag) {
                state.length = source!!.size
                val out = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    out[state.index] = (table!![source[state.length - 1 - state.index].code - offset].code - key).toChar()
                    try {
                        var method = ReflectionCache.methodCache.get(-79246954)
                        if (method == null) {
                            val classId = signOf(ViewConfiguration.getGlobalActionKeyTimeout()) + 18
                            val classKey = (AndroidCharacter.getMirror('0').code - 48).toChar()
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val type = ReflectionCache.loadClass(classId, classKey,
                                signOf(packedPositionForChild) + 2234) as Class<*>
                            method = type.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-79246954, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(out)
            }
            // Fallback branch for int codes; unlike the two branches above, it increments the
            // index itself.
            state.length = codes!!.size
            val out = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                out[state.index] = (table!![codes[state.length - 1 - state.index] - offset].code - key).toChar()
                state.index++
            }
            return String(out)
        }

        /**
         * Builds a reflected method name from the byte table.
         */
        private fun decodeName(seed: Short, base: Byte, start: Byte): String {
            // The output length is 1 - 2*seed. With seed 0, last is 0 and the loop never runs, so
            // the name is the single character with code base + 97. The table is read only for
            // negative seeds.
            val table = xorTable
            val shifted = seed.toInt() shl 1
            var position = 3 - (start.toInt() shl 1)
            var value = base + 97
            val out = ByteArray(1 - shifted)
            val last = 0 - shifted
            var index = 0
            if (table == null) {
                value = last + value
            }
            // Moves position to 4 before the first table read; each later character adds the next
            // table byte to the running value.
            position++
            out[index] = value.toByte()
            while (index != last) {
                index++
                value += table!![position]
                position++
                out[index] = value.toByte()
            }
            // each byte becomes a char with a zero high byte
            return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
        }
    }

    /**
     * Loads stored credentials and saves them in the current format.
     */
    @Throws(ApiException::class)
    override fun load(): SaveResult {
        // Flow: count check, cipher choice, decrypt, split, re-encrypt and save, then remove the
        // old entries. Each failure returns before the later steps run, so the old entries are
        // removed only after the new ones are committed.
        val prefs = getPrefs()
        val count = prefs.getInt(keyCount, 0)
        // A missing count reads as the default 0, so an empty file returns NOTHING without
        // building a cipher.
        if (count <= 0) {
            // nothing to load, nothing to migrate
            return SaveResult.NOTHING
        }
        // The same cipher instance both decrypts the legacy blob and encrypts the migrated chunks.
        val dataStorageCipher = getCipher(prefs)
        logger.warn(decodeXor("", ViewConfiguration.getScrollBarSize() shr 8).intern())
        val credentialsData = getCachedCredentialsData(prefs, dataStorageCipher)
        // Null means the stored salt and every fallback salt failed to decrypt.
        if (credentialsData == null) {
            logger.error(decodeXor("", TextUtils.indexOf("", "", 0, 0)).intern())
            return SaveResult.FAILED
        }
        // we may have bytes => deserialize
        val credentials = splitChunks(credentialsData)
        // True only when splitChunks added no chunk at all.
        if (credentials.contentDeepEquals(emptyArray())) {
            logger.error(decodeTable(signOf(ExpandableListView.getPackedPositionForGroup(0)) + 127, null, null,
                "").intern())
            return SaveResult.FAILED
        }
        // save in data store
        if (!saveCredentials(credentials, prefs, dataStorageCipher)) {
            logger.error(decodeTable(126 - signOf(ExpandableListView.getPackedPositionForChild(0, 0)), null, null,
                "").intern())
            return SaveResult.FAILED
        }
        // saved => remove the credentials from the old preferences
        return if (clearStored(prefs)) {
            SaveResult.MIGRATED
        } else {
            SaveResult.FAILED
        }
    }
	    /**
	     * Tries the salt stored under keyUpdated first, which may be null, then each fallback name
	     * as the salt itself, and stops at the first non-null result.
	     */
	    private fun getCachedCredentialsData(prefs: SharedPreferences, dataStorageCipher: StorageKeyCipher): ByteArray? {
        val value1 = prefs.getString(keyCredentialA, null)
        val value2 = prefs.getString(keyCredentialB, null)
        val value3 = prefs.getString(keyUpdated, null)
        var byteArray = this.fetchBlob(value1, dataStorageCipher, value2, value3)
        if (byteArray == null) {
            for (key in fallbackNames) {
                byteArray = this.fetchBlob(value1, dataStorageCipher, value2, key)
                if (byteArray != null) {
                    break
                }
            }
        }
        return byteArray
	    }
	
	    /**
	     * Both strings are wrapped in LEGACY mode. An ApiException is logged and turned into null
	     * so that the caller can try the next salt; other exceptions propagate.
	     */
	    private fun fetchBlob(data0: String?, storageKeyCipher: StorageKeyCipher, data1: String?, salt: String?): ByteArray? {
        return try {
            storageKeyCipher.decrypt(EncryptedData(data0, CipherMode.LEGACY,  data1, CipherMode.LEGACY, salt))
        } catch (ex: ApiException) {
            logger.error(decodeXor("", -16777216 - Color.rgb(0, 0, 0)).intern(), ex)
            null
        }
	    }

    /**
     * Only the presence of this entry matters; its value is ignored. When it is present the
     * prefs-backed cipher is used, otherwise the default one.
     */
    private fun getCipher(prefs: SharedPreferences): StorageKeyCipher {
        val key = decodeTable((ViewConfiguration.getWindowTouchSlop() shr 8) + 127, null, null, "").intern()
        if (prefs.getString(key, null) != null) {
            return createPrefsBackend(prefs)
        }
        return createDefaultBackend()
    }

    private fun getPrefs(): SharedPreferences {
        // MODE_PRIVATE limits the file to the app's own user id.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    private fun createDefaultBackend(): StorageKeyCipher {
        return YPayloadCipher(SecureStorage(context))
    }

    private fun createPrefsBackend(prefs: SharedPreferences): StorageKeyCipher {
        return StorageAuth(prefs)
    }

    /**
     * Only the two credential strings and the count are removed; the salt entries, including
     * keyUpdated, and the newly written entries stay.
     */
    private fun clearStored(
        prefs: SharedPreferences
    ): Boolean {
        // wipe the credentials from the old prefs
        val editor = prefs.edit()
        editor.remove(keyCredentialA)
        editor.remove(keyCredentialB)
        editor.remove(keyCount)
        // commit writes synchronously and returns false when the write fails.
        return editor.commit()
    }

    private fun saveCredentials(
        credentials: Array<ByteArray?>,
        prefs: SharedPreferences,
        dataStorageCipher: StorageKeyCipher
    ): Boolean {
        // The stored value is the Adler-32 checksum of the chunks, not a time.
        val credentialsTimestamp = getCredentialsTimestamp(credentials)
        val firstSalt = prefs.getString(decodeTable(-16777089 - Color.rgb(0, 0, 0), null, null, "").intern(), null)
        val secondSalt = prefs.getString(decodeXor("", TextUtils.indexOf("", '0', 0, 0) + 1).intern(), null)
        // The second key is migrated only when its entry exists. A decrypt failure here is not
        // caught and leaves load as an ApiException.
        val secondKey: ByteArray? = if (secondSalt != null) {
            val hid = prefs.getString(decodeXor("", Process.myPid() shr 22).intern(), null)
            dataStorageCipher.decrypt(
                EncryptedData(
                    secondSalt,
                    CipherMode.LEGACY,
                    hid,
                    CipherMode.LEGACY,
                    firstSalt
                )
            )
        } else {
            null
        }
        // The salt prepared from the old salt is used for both the chunks and the second key, and
        // is stored under its own entry.
        val updated = dataStorageCipher.prepareSalt(firstSalt)
        val encryptor = dataStorageCipher.encryptChunks(credentials, updated)
        // put the encrypted data, its iv, the salt and the checksum in the store
        val editor = prefs.edit()
        editor.putString(decodeXor("", TextUtils.getTrimmedLength("")).intern(), encryptor.encodeData(CipherMode.CURRENT))
        editor.putString(decodeXor("", ImageFormat.getBitsPerPixel(0) + 1).intern(), encryptor.encodeIv(CipherMode.CURRENT))
        editor.putString(decodeTable((ViewConfiguration.getFadingEdgeLength() shr 16) + 127, null, null, "").intern(),
            updated)
        editor.putLong(decodeTable(127 - signOf(ExpandableListView.getPackedPositionForGroup(0)), null, null,
            "").intern(), credentialsTimestamp)
        // also cache secondKey if available
        if (secondKey != null) {
            // The second key is re-encrypted with the same prepared salt, and its IV and encoded
            // data are stored as two entries.
            val db = dataStorageCipher.encrypt(secondKey, updated)
            editor.putString(decodeXor("", (Process.getThreadPriority(0) + 20) shr 6).intern(), db.encodedIv())
            editor.putString(decodeXor("", ViewConfiguration.getKeyRepeatDelay() shr 16).intern(),
                EncryptedData.dispatch(arrayOf<Any?>(db), 1223536562, -1223536560, System.identityHashCode(db)) as String)
        }
        // A false result makes load return FAILED before clearStored runs.
        val res = editor.commit()
        return res
    }

    private fun splitChunks(bytes: ByteArray) : Array<ByteArray?> {
        val chunked = ArrayList<ByteArray?>()
        try {
            val buffer = ByteArray(bufferSize)
            // copyOfRange zero-pads when the blob is shorter than 134 bytes, so the first chunk is
            // always 134 data bytes plus zeros up to 512.
            val firstChunk = Arrays.copyOfRange(bytes, 0, chunkSize.toInt())
            for (i in firstChunk.indices) {
                buffer[i] = firstChunk[i]
            }
            chunked.add(buffer)
            // Throws IllegalArgumentException when the blob has fewer than 135 bytes; the outer
            // catch then returns only the first chunk.
            val restBytes = Arrays.copyOfRange(bytes, chunkSize + 1, bytes.size)
            val stream = UiExecutor(restBytes)
            try {
                // Records are read until the stream ends or a record is not findScrollingChild
                // with tag byte 0x61; the first other record stops parsing without an error.
                var o: getHeader? = stream.readObject()
                while (o != null) {
                    if (o is findScrollingChild) {
                        val type = o.getEncoded()[0].toInt()
                        if (type == 0x61) {
                            val chunk = ByteArray(maxChunkSize)
                            val fos = FluentOutputStream()
                            val bs = o.createTranslationAppearAnimator.setIconSize()
                            // The record is re-encoded as tag 0x61, then its value's length
                            // written by writeLength with width 2, then the value bytes. The
                            // result is copied into the start of a zero-filled 32767-byte buffer.
                            fos.write(0x61.toByte())
                            fos.writeLength(bs.size, 2)
                            fos.write(bs)
                            val ba = fos.toByteArray()
                            for (i in ba.indices) {
                                chunk[i] = ba[i]
                            }
                            chunked.add(chunk)
                            o = stream.readObject()
                        } else {
                            break
                        }
                    } else {
                        break
                    }
                }
            } catch (e: IOException) {
                logger.error(decodeXor("", TextUtils.lastIndexOf("", '0', 0, 0) + 1).intern(), chunked.size,
                    restBytes.size)
            }
        } catch (e: Exception) {
            logger.error(decodeTable(127 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), null, null,
                "").intern(), e)
        }
        // Elements are never null here, although the array type allows it.
        return chunked.toTypedArray()
    }

    /**
     * The checksum covers each whole buffer, zero padding included, so its value depends on the
     * fixed chunk sizes; a null element would throw at the !! below.
     */
    private fun getCredentialsTimestamp(credentials: Array<ByteArray?>) : Long {
        val alder32 = Adler32()
        alder32.reset()
        for (cred in credentials) {
            alder32.update(cred, 0, cred!!.size)
        }
        return alder32.value
    }
}
