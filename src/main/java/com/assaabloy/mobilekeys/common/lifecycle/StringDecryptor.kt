/*
 * Offers small static helpers: a membership test, a class's simple name, a one-element iterable
 * and a null-or-empty check. It also has a private routine that turns a data string and two key
 * strings into text, finding each per-character step by reflection through ReflectionCache. The
 * helpers and the routine update shared counters that stay in 0..127, and several paths throw
 * NullPointerException when a counter sum is odd, so results depend on earlier calls.
 * getClassSimpleName calls decryptString only for a null simple name, and decryptString calls
 * decodeName to build method names from keyBytes.
 */
package com.assaabloy.mobilekeys.common.lifecycle

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.support.cipher.CharCursor
import java.lang.reflect.Method
import java.util.Collections

object StringDecryptor {

	/**
	 * decodeName reads per-byte increments from this array, and its size is the name base for one
	 * reflective lookup.
	 */
	private var keyBytes: ByteArray? = byteArrayOf()

	private val keyOffset = 39

	/**
	 * Every update of these counters takes the result modulo 128, and decryptString's final parity
	 * check reads counterB.
	 */
	private var counterA = 0

	private var counterB = 1

	/**
	 * Shared by the public helpers; the parity of indexB + 19 and indexB + 7 decides whether a
	 * call throws.
	 */
	private var indexA = 0

	private var indexB = 1

	/**
	 * Each key is XORed with a fixed 64-bit mask and folded into every output char in
	 * decryptString.
	 */
	private var charKey = '\uc22b'

	private var intKey = -1205157333

	private var longKey = 6543213640021856481L

	@JvmStatic
	fun <T> containsElement(element: T, vararg elements: T): Boolean {
		// Uses equals to test element against each vararg, so no varargs gives false; indexA
		// changes before and after the test.
		indexA = (indexB + 37) % 128
		return elements.contains(element).also {
			indexA = (indexB + 121) % 128
		}
	}

	@JvmStatic
	fun getClassSimpleName(obj: Any): String {
		// With indexB = 0, i = 19 is odd and the call throws before reading the name; with indexB
		// = 1, i = 20 passes.
		val i = indexB + 19
		indexA = i % 128
		if (i % 2 != 0) {
			throw NullPointerException()
		}
		var simpleName: String? = obj.javaClass.simpleName
		if (simpleName == null) {
			// Seed and shift come from framework calls on fixed arguments, so they are the same on
			// every call.
			val seed = (39682 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
			val complexToFloat = TypedValue.complexToFloat(0)
			val result = arrayOfNulls<Any>(1)
			decryptString(seed,
				2088645279 + (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
				"", "", "", result)
			simpleName = (result[0] as String).intern()
		}
		// indexB moves only on the path that returns.
		indexB = (indexA + 51) % 128
		return simpleName
	}

	@JvmStatic
	fun <T> singletonIterable(element: T): Iterable<T> {
		val i = indexB + 7
		indexA = i % 128
		val list: Iterable<T> = Collections.singletonList(element)
		// The list is built first, but an odd i (indexB = 0 gives 7) throws instead of returning
		// it; indexB = 1 gives 8 and returns.
		if (i % 2 != 0) {
			throw NullPointerException()
		}
		return list
	}

	@JvmStatic
	fun isNullOrEmpty(charSequence: CharSequence?): Boolean {
		// Null and length 0 both give true; only a non-empty sequence updates both counters.
		if (charSequence != null) {
			indexA = (indexB + 89) % 128
			if (charSequence.length != 0) {
				indexB = (indexA + 97) % 128
				return false
			}
		}
		return true
	}

	// Decodes the data chars with the two keys, using the cipher steps looked up by reflection, and stores the text in result[0].
	private fun decryptString(seed: Char, shift: Int, data: String, firstKey: String, secondKey: String, result: Array<Any?>) {
		val secondKeyChars = secondKey.toCharArray()
		counterB = (counterA + 55) % 128
		counterA = (counterB + 103) % 128
		val firstKeyChars = firstKey.toCharArray()
		val dataChars = data.toCharArray()
		val cursor = CharCursor()
		val firstState = CharArray(firstKeyChars.size)
		val secondState = CharArray(secondKeyChars.size)
		System.arraycopy(firstKeyChars, 0, firstState, 0, firstKeyChars.size)
		System.arraycopy(secondKeyChars, 0, secondState, 0, secondKeyChars.size)
		// The copies must have index 0 and index 2, so firstKey needs at least one char and
		// secondKey at least three.
		firstState[0] = (firstState[0].code xor seed.code).toChar()
		secondState[2] = (secondState[2].code + shift).toChar()

		val length = dataChars.size
		val decrypted = CharArray(length)
		// The long key keeps all 64 masked bits, while the int and char terms are cut to 32 and 16
		// bits before widening back.
		val mask = 0xad828cdab82ac22buL.toLong()

		cursor.position = 0
		// One output char per data char; cursor.position is the loop index and advances only after
		// that char is written.
		while (cursor.position < length) {
			counterA = (counterB + 21) % 128
			try {
				// Each reflective Method is resolved once under a fixed key in
				// ReflectionCache.cache, and later iterations and calls reuse it.
				var firstMethod = ReflectionCache.cache[1641904989]
				if (firstMethod == null) {
					val type = ReflectionCache.loadClass(26 - TextUtils.getOffsetBefore("", 0),
						TextUtils.getTrimmedLength("").toChar(),
						1597 - TextUtils.lastIndexOf("", '0', 0)) as Class<*>
					val name = arrayOfNulls<Any>(1)
					decodeName(-1, 0, 7, name)
					firstMethod = type.getMethod(name[0] as String, Any::class.java)
					ReflectionCache.cache[1641904989] = firstMethod
				}
				// This value indexes secondState, so it must be less than secondKey's length.
				val firstIndex = (firstMethod as Method).invoke(null, cursor) as Int

				var secondMethod = ReflectionCache.cache[-952959489]
				if (secondMethod == null) {
					val classId = 18 - ExpandableListView.getPackedPositionChild(0L)
					val elapsedRealtime = SystemClock.elapsedRealtime()
					val type = ReflectionCache.loadClass(classId,
						((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 39338).toChar(),
						(ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1698) as Class<*>
					val nameBase = keyBytes!!.size.toByte()
					val name = arrayOfNulls<Any>(1)
					decodeName(-1, 0, nameBase, name)
					secondMethod = type.getMethod(name[0] as String, Any::class.java)
					ReflectionCache.cache[-952959489] = secondMethod
				}
				val secondIndex = (secondMethod as Method).invoke(null, cursor) as Int

				// Indexing modulo 4 needs firstKey to hold at least min(4, data length) chars.
				val firstKeyChar = firstState[cursor.position % 4]
				val secondKeyChar = secondState[firstIndex]
				var stepMethod = ReflectionCache.cache[1115183693]
				if (stepMethod == null) {
					val classId = View.MeasureSpec.makeMeasureSpec(0, 0) + 17
					val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
					stepMethod = (ReflectionCache.loadClass(classId,
						(55332 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toChar(),
						Color.rgb(0, 0, 0) + 16778178) as Class<*>)
						.getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
					ReflectionCache.cache[1115183693] = stepMethod
				}
				(stepMethod as Method).invoke(null, cursor, firstKeyChar.code * 32718, secondKeyChar.code)

				val thirdKeyChar = firstState[secondIndex]
				val fourthKeyChar = secondState[firstIndex]
				var mixMethod = ReflectionCache.cache[1215030181]
				if (mixMethod == null) {
					val type = ReflectionCache.loadClass(18 - TextUtils.lastIndexOf("", '0'),
						(TextUtils.lastIndexOf("", '0') + 34939).toChar(),
						KeyEvent.getDeadChar(0, 0) + 2292) as Class<*>
					val name = arrayOfNulls<Any>(1)
					decodeName(-1, 0, 0, name)
					mixMethod = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
					ReflectionCache.cache[1215030181] = mixMethod
				}
				// The result is cast to Char, so the resolved method must return a char.
				val mixed = (mixMethod as Method).invoke(null, thirdKeyChar.code * 32718, fourthKeyChar.code) as Char

				// Both states change at secondIndex before the output is computed, so each char
				// depends on earlier steps; firstState[secondIndex] takes cursor.value, which then
				// enters the XOR.
				secondState[secondIndex] = mixed
				firstState[secondIndex] = cursor.value
				val position = cursor.position
				val dataChar = dataChars[cursor.position]
				// Output char = cursor.value XOR data char XOR the three masked keys, then
				// narrowed to 16 bits.
				decrypted[position] = (firstState[secondIndex].code.toLong()
					xor dataChar.code.toLong()
					xor (longKey xor mask)
					xor (intKey.toLong() xor mask).toInt().toLong()
					xor (charKey.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
				cursor.position++
			} catch (e: Throwable) {
				// Reflective calls wrap the real failure
				throw e.cause ?: e
			}
		}
		val text = String(decrypted)
		val step = counterB + 99
		counterA = step % 128
		// result[0] is set only when counterB + 99 is even: counterB = 1 gives 100 and stores the
		// text, counterB = 0 gives 99 and throws.
		if (step % 2 != 0) {
			throw NullPointerException()
		}
		result[0] = text
	}

	// Builds a method name from keyBytes and stores it in result[0].
	private fun decodeName(start: Int, lengthCode: Byte, base: Byte, result: Array<Any?>) {
		// length = lengthCode * 4 + 1, so lengthCode 0 gives a one-byte name equal to 119 - base
		// and never reads keyBytes.
		val length = (lengthCode.toInt() shl 2) + 1
		val source = keyBytes
		var index = start + 4
		var value = 119 - base
		val bytes = ByteArray(length)
		// A null keyBytes raises the starting value by length.
		if (source == null) {
			value += length
		}
		var written = 0
		// Each pass writes value and then adds the next source byte, starting at start + 5, so
		// byte k is 119 - base plus the sum of k source bytes.
		while (true) {
			val next = written + 1
			bytes[written] = value.toByte()
			index++
			if (next == length) {
				// Each byte maps to the char of the same low 8 bits
				result[0] = String(bytes, Charsets.ISO_8859_1)
				return
			}
			value += source!![index]
			written = next
		}
	}
}
