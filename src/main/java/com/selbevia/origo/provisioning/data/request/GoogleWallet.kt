package com.selbevia.origo.provisioning.data.request

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.CipherState
import com.selvarel.aes.cache.ReflectionCache
import java.lang.reflect.Method

class GoogleWallet(
    type: String,
    sessionId: String,
    version: String,
) {
    /** An empty wallet entry, for the Gson adapter to fill field by field. */
    constructor() : this("", "", "")


    var type: String = type
        get() {
            val counter = rotationB
            rotationA = (counter + 59) % 128
            val value = field
            val next = counter + 91
            rotationA = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException()
            }
            return value
        }
        set(value) {
            rotationA = (rotationB + 93) % 128
            field = value
            val next = rotationB + 97
            rotationA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

    var sessionId: String = sessionId
        get() {
            val next = rotationA + 19
            rotationB = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException()
            }
            return field
        }
        set(value) {
            rotationA = (rotationB + 103) % 128
            field = value
            val next = rotationB + 77
            rotationA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

    var version: String = version
        get() {
            val next = rotationA + 57
            rotationB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return field
        }
        set(value) {
            rotationB = (rotationA + 49) % 128
            field = value
            val next = rotationA + 61
            rotationB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

    override fun equals(other: Any?): Boolean {
        var counter = rotationA
        rotationB = (counter + 91) % 128
        if (this === other) {
            counter += 27
            rotationB = counter % 128
            return true
        }
        if (other !is GoogleWallet) {
            counter += 117
            rotationB = counter % 128
            return false
        }
        if (type != other.type) {
            rotationB = (rotationA + 101) % 128
            return false
        }
        if (sessionId != other.sessionId) {
            return false
        }
        if (version != other.version) {
            rotationA = (rotationB + 13) % 128
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        rotationA = (rotationB + 105) % 128
        val typeHash = type.hashCode()
        val sessionIdHash = sessionId.hashCode()
        val versionHash = version.hashCode()
        val next = rotationA + 83
        rotationB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return (typeHash * 31 + sessionIdHash) * 31 + versionHash
    }

    override fun toString(): String {
        val type = this.type
        val sessionId = this.sessionId
        val version = this.version
        val builder = StringBuilder(89)
        val absoluteGravity = Gravity.getAbsoluteGravity(0, 0)
        val firstSeed = (113 - (ViewConfiguration.getTapTimeout() shr 16)).toByte()
        val firstPart = arrayOfNulls<Any>(1)
        decodeString("", 18 - absoluteGravity, firstSeed, firstPart)
        val withType = builder.append((firstPart[0] as String).intern()).append(type)
        val windowTouchSlop = ViewConfiguration.getWindowTouchSlop()
        val secondSeed = ((Process.myTid() shr 22) + 64).toByte()
        val secondPart = arrayOfNulls<Any>(1)
        decodeString("", (windowTouchSlop shr 8) + 12, secondSeed, secondPart)
        val withSessionId = withType.append((secondPart[0] as String).intern()).append(sessionId)
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val thirdSeed = ((ViewConfiguration.getScrollBarSize() shr 8) + 74).toByte()
        val thirdPart = arrayOfNulls<Any>(1)
        decodeString(
            "",
            11 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
            thirdSeed,
            thirdPart
        )
        val withVersion = withSessionId.append((thirdPart[0] as String).intern()).append(version)
        val scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration()
        val fourthSeed = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 40).toByte()
        val fourthPart = arrayOfNulls<Any>(1)
        decodeString("", (scrollBarFadeDuration shr 16) + 1, fourthSeed, fourthPart)
        val result = withVersion.append((fourthPart[0] as String).intern()).toString()
        rotationA = (rotationB + 71) % 128
        return result
    }

    fun copy(
        type: String = this.type,
        sessionId: String = this.sessionId,
        version: String = this.version,
    ): GoogleWallet {
        val wallet = GoogleWallet(type, sessionId, version)
        rotationB = (rotationA + 79) % 128
        return wallet
    }

    operator fun component3(): String {
        val next = rotationB + 99
        var counter = next % 128
        rotationA = counter
        if (next % 2 != 0) {
            throw ArithmeticException()
        }
        val version = this.version
        counter += 107
        rotationB = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return version
    }

    operator fun component2(): String {
        var counter = rotationA
        val next = counter + 17
        rotationB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        val sessionId = this.sessionId
        counter += 63
        rotationB = counter % 128
        return sessionId
    }

    operator fun component1(): String {
        val next = rotationB + 125
        rotationA = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException()
        }
        return type
    }

    companion object {
        private var cipherTable: ByteArray? = null
        private var cipherSeed = 0
        private var stateA = 0
        private var stateB = 1
        private var rotationA = 0
        private var rotationB = 1
        private var alphabet: CharArray? = CharArray(0)
        private var marker: Char = '\uc6c8'
        init {
            cipherTable = ByteArray(0)
            cipherSeed = 174
        }

        // Decodes an encoded string by pairwise table substitution and stores the result in out[0].
        private fun decodeString(source: String?, offset: Int, seed: Byte, out: Array<Any?>) {
            val guard = stateA + 17
            stateB = guard % 128
            if (guard % 2 == 0) {
                throw NullPointerException()
            }
            val chars = source?.toCharArray()
            val working = CipherState()
            var currentAlphabet = alphabet
            try {
                if (currentAlphabet != null) {
                    val mapped = CharArray(currentAlphabet.size)
                    for (index in mapped.indices) {
                        stateB = (stateA + 25) % 128
                        var charMethod: Any? = ReflectionCache.methods.get(-1986408386)
                        if (charMethod == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val classIndex = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 970
                            val classKey = (Color.argb(0, 0, 0, 0) + 11920).toChar()
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            val owner = ReflectionCache.resolveClass(
                                classIndex,
                                classKey,
                                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 21
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildKey(9, 0, 0, name)
                            charMethod = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType!!)
                            ReflectionCache.methods.put(-1986408386, charMethod)
                        }
                        mapped[index] = (charMethod as Method).invoke(null, currentAlphabet[index].code) as Char
                    }
                    currentAlphabet = mapped
                }
                var markerMethod: Any? = ReflectionCache.methods.get(-1986408386)
                if (markerMethod == null) {
                    val classIndex = 970 - TextUtils.lastIndexOf("", '0')
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val owner = ReflectionCache.resolveClass(
                        classIndex,
                        ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 11920).toChar(),
                        -16777196 - Color.rgb(0, 0, 0)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    buildKey(9, 0, 0, name)
                    markerMethod = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType!!)
                    ReflectionCache.methods.put(-1986408386, markerMethod)
                }
                val gridSize = ((markerMethod as Method).invoke(null, marker.code) as Char).code
                val processed = CharArray(offset)
                val base: Int
                if (offset % 2 != 0) {
                    base = offset - 1
                    processed[base] = (chars!![base].code - seed).toChar()
                } else {
                    base = offset
                }
                if (base > 1) {
                    working.index = 0
                    while (working.index < base) {
                        val step = stateA + 123
                        stateB = step % 128
                        if (step % 2 == 0) {
                            working.firstChar = chars!![working.index]
                            working.secondChar = chars[working.index - 1]
                        } else {
                            working.firstChar = chars!![working.index]
                            working.secondChar = chars[working.index + 1]
                        }
                        if (working.firstChar == working.secondChar) {
                            processed[working.index] = (working.firstChar.code - seed).toChar()
                            processed[working.index + 1] = (working.secondChar.code - seed).toChar()
                        } else {
                            var probeMethod: Any? = ReflectionCache.methods.get(-1028887384)
                            if (probeMethod == null) {
                                val classIndex = TextUtils.indexOf("", '0') + 589
                                val classKey = (11361 - AndroidCharacter.getMirror('0').code).toChar()
                                val elapsedCpuTime = Process.getElapsedCpuTime()
                                val owner = ReflectionCache.resolveClass(
                                    classIndex,
                                    classKey,
                                    18 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                                ) as Class<*>
                                val nameStart = (cipherTable!![3] - 1).toByte()
                                val nameEnd = (nameStart - 5).toByte()
                                val name = arrayOfNulls<Any>(1)
                                buildKey(nameStart.toShort(), nameEnd.toShort(), nameEnd.toShort(), name)
                                probeMethod = owner.getMethod(
                                    name[0] as String,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType!!,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType!!,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType!!,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType!!,
                                    Any::class.java
                                )
                                ReflectionCache.methods.put(-1028887384, probeMethod)
                            }
                            val probe = (probeMethod as Method).invoke(
                                null,
                                working, working, gridSize,
                                working, working, gridSize,
                                working, working, gridSize,
                                working, working, gridSize,
                                working
                            ) as Int
                            if (probe == working.secondColumn) {
                                var cellMethod: Any? = ReflectionCache.methods.get(2091712000)
                                if (cellMethod == null) {
                                    val classIndex = 494 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val owner = ReflectionCache.resolveClass(
                                        classIndex,
                                        (-1 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar(),
                                        TextUtils.indexOf("", "", 0, 0) + 19
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    buildKey(0, 0, 0, name)
                                    cellMethod = owner.getMethod(
                                        name[0] as String,
                                        Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!,
                                        Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!,
                                        Any::class.java, Int::class.javaPrimitiveType!!, Any::class.java
                                    )
                                    ReflectionCache.methods.put(2091712000, cellMethod)
                                }
                                val cell = (cellMethod as Method).invoke(
                                    null,
                                    working, working, gridSize, gridSize,
                                    working, working, gridSize, gridSize,
                                    working, gridSize, working
                                ) as Int
                                val secondRow = working.secondRow
                                val secondColumn = working.secondColumn
                                processed[working.index] = currentAlphabet!![cell]
                                processed[working.index + 1] = currentAlphabet[secondRow * gridSize + secondColumn]
                            } else if (working.firstRow == working.secondRow) {
                                stateA = (stateB + 125) % 128
                                working.firstColumn = (working.firstColumn + gridSize - 1) % gridSize
                                working.secondColumn = (working.secondColumn + gridSize - 1) % gridSize
                                processed[working.index] = currentAlphabet!![working.firstRow * gridSize + working.firstColumn]
                                processed[working.index + 1] = currentAlphabet[working.secondRow * gridSize + working.secondColumn]
                            } else {
                                processed[working.index] = currentAlphabet!![working.firstRow * gridSize + working.secondColumn]
                                processed[working.index + 1] = currentAlphabet[working.secondRow * gridSize + working.firstColumn]
                            }
                        }
                        working.index += 2
                    }
                }
                for (index in processed.indices) {
                    val value = processed[index]
                    processed[index] = (value.code xor 13722).toChar()
                }
                out[0] = String(processed)
            } catch (error: Throwable) {
                throw error.cause ?: error
            }
        }

        // Builds a method name from the byte table and stores it in out[0].
        private fun buildKey(
            keyLength: Short,
            tickLead: Short,
            cursorLead: Short,
            out: Array<Any?>
        ) {
            var rotationBase = 121 - keyLength
            var cursor = 3 - (tickLead * 3)
            val keySize = 1 - (cursorLead.toInt() shl 1)
            val key = ByteArray(keySize)
            var fillIndex = if (cipherTable == null) {
                rotationBase -= cursor
                0
            } else {
                0
            }
            while (true) {
                val nextIndex = fillIndex + 1
                key[fillIndex] = rotationBase.toByte()
                if (nextIndex == keySize) {
                    break
                }
                cursor += 1
                rotationBase -= cipherTable!![cursor]
                fillIndex = nextIndex
            }
            out[0] = key.toString(Charsets.ISO_8859_1)
        }

        // Invokes a reflectively resolved static method and returns its long result.
        @JvmStatic
        fun callLongMethod(opcode: Int, arg0: Any?, arg1: Any?): Long {
            try {
                var method: Any? = ReflectionCache.methods.get(-271155651)
                if (method == null) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val owner = ReflectionCache.resolveClass(
                        952 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        20 - View.resolveSize(0, 0)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    buildKey(55, 0, 0, name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java)
                    ReflectionCache.methods.put(-271155651, method)
                }
                return (method as Method).invoke(null, opcode, arg0, arg1) as Long
            } catch (invocationError: Throwable) {
                throw invocationError.cause ?: invocationError
            }
        }
    }
}
