/*
 * Holds an id and three strings, with equality and hashing over all four fields. getName goes
 * through the companion's dispatch, which ignores its numeric arguments and reads the name back
 * from the instance passed in args[0]. toString places the fields between five string pieces that
 * decrypt builds at call time. Each piece comes from a char loop that calls two methods found by
 * reflection and cached in ReflectionCache.methods, and decodeName supplies the names of those
 * methods.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.math.sign

public class ConnectionState(
	private val id: Int,
	private val name: String,
	private val label: String,
	private val tag: String
) {
	fun getId(): Int {
		return id
	}

	fun getName(): String {
		// Passes itself as args[0]. The three numeric arguments do not affect the result, so this
		// returns the name field.
		return dispatch(arrayOf(this), 113844529, -113844529, System.identityHashCode(this)) as String
	}

	fun getLabel(): String {
		return label
	}

	fun getTag(): String {
		return tag
	}

	public override fun toString(): String {
		val elapsedCpuTime = Process.getElapsedCpuTime()
		val prefixOut = arrayOfNulls<Any>(1)
		// The offset is the sign of CPU time minus 1, which is 0 once the process has used any CPU
		// time. The decoded piece is read back from prefixOut[0].
		decrypt(elapsedCpuTime.sign - 1, charArrayOf(), prefixOut)
		val builder = StringBuilder((prefixOut[0] as String).intern()).append(id)

		val nameOut = arrayOfNulls<Any>(1)
		// Thread priority lies in -20..19, so priority + 20 falls in 0..39, and shifting right by
		// 6 gives 0.
		decrypt((Process.getThreadPriority(0) + 20) shr 6, charArrayOf(), nameOut)
		builder.append((nameOut[0] as String).intern()).append(name)

		val labelOut = arrayOfNulls<Any>(1)
		decrypt(Gravity.getAbsoluteGravity(0, 0), charArrayOf(), labelOut)
		builder.append((labelOut[0] as String).intern()).append(label)

		val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
		val tagOut = arrayOfNulls<Any>(1)
		decrypt(1 - elapsedRealtimeNanos.sign, charArrayOf(), tagOut)
		builder.append((tagOut[0] as String).intern()).append(tag)

		val suffixOut = arrayOfNulls<Any>(1)
		decrypt(View.resolveSizeAndState(0, 0, 0), charArrayOf(), suffixOut)
		return builder.append((suffixOut[0] as String).intern()).toString()
	}

	override fun hashCode(): Int {
		// Combines the same four fields that equals compares with the usual multiplier of 31, so
		// equal objects get equal hashes.
		var result = id.hashCode() 
		result = result * 31 + name.hashCode() 
		result = result * 31 + label.hashCode() 
		result = result * 31 + tag.hashCode() 
		return result 
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is ConnectionState) {
			return false
		}
		if (id != other.id) {
			return false
		}
		if (name != other.name) {
			return false
		}
		if (label != other.label) {
			return false
		}
		if (tag != other.tag) {
			return false
		}
		return true
	}

	companion object {
		private val NAME_TABLE = byteArrayOf()
		private const val CIPHER_KEY = 4012159286702100489L

		@JvmStatic
		fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, identityHash: Int): Any? {
			return nameOf(args)
		}

		private fun nameOf(args: Array<Any?>): Any? {
			val state = args[0] as ConnectionState
			return state.name
		}

		// Decrypts the encoded characters into out[0]; each cipher step is resolved reflectively.
		private fun decrypt(offset: Int, chars: CharArray, out: Array<Any?>) {
			val state = DecodeState()
			val decoded = DecodeState.decodeChars(CIPHER_KEY xor 0x3b32830517ec9b9bL, chars, offset)
			// Output starts at index 4 because the first four decoded chars act as a repeating
			// key: the char at position i is XORed with decoded[i % 4].
			state.index = 4
			// Nothing in this loop body changes state.index directly, so the loop ends only if the
			// second reflective call advances it.
			while (state.index < decoded.size) {
				state.previous = (state.index - 4).toChar()
				val position = state.index
				val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
				val previous = state.previous.code.toLong()
				val key = CIPHER_KEY
				val charValue: Char
				try {
					val args = arrayOf<Any?>(mixed, previous, key)
					// The method is looked up once and cached under a fixed key, so later calls
					// skip class loading and name decoding.
					var method = ReflectionCache.methods[692344195]
					if (method == null) {
						val elapsedRealtime = SystemClock.elapsedRealtime()
						val cls = ReflectionCache.loadClass(
							elapsedRealtime.sign - 1,
							(ViewConfiguration.getDoubleTapTimeout() shr 16) + 21,
							Color.alpha(0).toChar()
						) as Class<*>
						val zero: Byte = 0
						val methodNameOut = arrayOfNulls<Any>(1)
						decodeName(zero, zero.toShort(), (zero - 1).toByte().toInt(), methodNameOut)
						method = cls.getMethod(
							methodNameOut[0] as String,
							Long::class.javaPrimitiveType,
							Long::class.javaPrimitiveType,
							Long::class.javaPrimitiveType
						)
						ReflectionCache.methods.put(692344195, method)
					}
					charValue = (method as Method).invoke(null, *args) as Char
				} catch (e: Throwable) {
					// Method.invoke wraps a thrown exception in InvocationTargetException, so the
					// cause is rethrown to expose the underlying error.
					throw e.cause ?: e
				}
				decoded[position] = charValue
				try {
					val args = arrayOf<Any?>(state, state)
					var method = ReflectionCache.methods[506099884]
					if (method == null) {
						val cls = ReflectionCache.loadClass(
							Process.getGidForName("") + 22,
							KeyEvent.getDeadChar(0, 0) + 11,
							(5397 - TextUtils.getCapsMode("", 0, 0)).toChar()
						) as Class<*>
						val zero: Byte = 0
						val one = (zero + 1).toByte()
						val methodNameOut = arrayOfNulls<Any>(1)
						decodeName(zero, one.toShort(), (-one).toByte().toInt(), methodNameOut)
						method = cls.getMethod(methodNameOut[0] as String, Any::class.java, Any::class.java)
						ReflectionCache.methods.put(506099884, method)
					}
					(method as Method).invoke(null, *args)
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
			}
			// Leaves out the four key chars, and the remaining decoded chars form the result.
			out[0] = String(decoded, 4, decoded.size - 4)
		}

		// Rebuilds a short name from NAME_TABLE into out[0].
		private fun decodeName(b: Byte, s: Short, i: Int, out: Array<Any?>) {
			// With b = 0 the length is 1, so the loop stores value = 120 - s once and returns
			// before reading NAME_TABLE. For example, s = 1 gives a single char with code 119.
			var value = 120 - s
			val length = 1 - b * 2
			val table = NAME_TABLE
			var position = i + 4
			val bytes = ByteArray(length)
			var index = 0
			while (true) {
				val next = index + 1
				bytes[index] = value.toByte()
				position++
				if (next == length) {
					// Each byte becomes one char with a zero high byte.
					out[0] = String(CharArray(length) { (bytes[it].toInt() and 0xFF).toChar() })
					return
				}
				value = -table[position] + value
				index = next
			}
		}
	}

}
