/*
 * Runs caller-supplied actions on coroutines. All work uses one dispatcher, which is IO when the
 * public constructor is used. Each of three scopes has its own SupervisorJob, and all three share
 * one exception handler that logs failures. execute launches every call on its own. launchAction
 * and executeDelayed each keep at most one active job and ignore calls made while that job is
 * still running. The handler finds its logger and the method it needs by reflection, and keeps
 * both in ReflectionCache under fixed integer keys, so later failures skip the lookup.
 */
package com.assaabloy.mobilekeys.api.analytics.tasks

import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.strings.cipher.CipherState
import java.lang.reflect.Method
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The private constructor takes the dispatcher as a parameter, so outside callers always get
 * Dispatchers.IO through the no-arg constructor.
 */
internal open class CoroutineTaskRunner private constructor(dispatcher: CoroutineDispatcher) : TaskScheduler {
		constructor() : this(Dispatchers.IO)
	
	/**
	 * Holds the latest executeDelayed job, so a new request can check whether one is still
	 * pending.
	 */
	private var timedJob: Job? = null
	/**
	 * Holds the latest launchAction job for the same single-active check.
	 */
	private var actionJob: Job? = null
	
	/**
	 * This must be declared above the scopes, because properties are initialised in declaration
	 * order and the scopes read it when they are built.
	 */
	private val exceptionHandler: CoroutineExceptionHandler = TaskExceptionHandler(this)

	/**
	 * It registers under CoroutineExceptionHandler.Key, so each scope that carries it sends
	 * uncaught coroutine failures here.
	 */
	class TaskExceptionHandler(private val owner: CoroutineTaskRunner) : CoroutineExceptionHandler,
			AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
				override fun handleException(context: CoroutineContext, exception: Throwable) {
				val logger = try {
					// Looks up the cached Method first and only resolves and stores it on a miss.
					var loggerMethod = ReflectionCache.methods.get(-1993214679)
					if (loggerMethod == null) {
						loggerMethod = (ReflectionCache.loadClass(43 - (KeyEvent.getMaxKeyCode() shr 16),
								View.MeasureSpec.getMode(0).toChar(), TextUtils.getOffsetAfter("", 0) + 759) as Class<*>)
								.getMethod("", Class::class.java)
						ReflectionCache.methods.put(-1993214679, loggerMethod)
					}
					(loggerMethod as Method).invoke(null, CoroutineTaskRunner::class.java) as Log4KeysLogger
				} catch (e: Throwable) {
					// Rethrows the cause when there is one, so a failure inside the reflected call
					// surfaces as itself and not as its wrapper.
					throw e.cause ?: e
				}
				logger.error(decode("", TextUtils.getOffsetAfter("", 0) + 1).intern(), exception)
	}

		companion object {
			private const val KEY_SEED = -481687399292861865L
			private var nameBytes: ByteArray? = byteArrayOf()

			// Decodes an encrypted string; the first four chars of the buffer only seed the mixing and are not returned.
			private fun decode(encoded: String?, seed: Int): String {
				val state = CipherState()
				val buffer = CipherState.prepare(KEY_SEED xor 0xb77352733ff461b0uL.toLong(), encoded?.toCharArray(), seed)
				state.position = 4
				while (state.position < buffer.size) {
					state.offset = state.position - 4
					val position = state.position
					// XORs each character with one of the first four characters in turn, picked by
					// position % 4, before mixing it with its output offset and KEY_SEED.
					val mixed = (buffer[state.position].code xor buffer[state.position % 4].code).toLong()
					val offset = state.offset.toLong()
					try {
						var mixMethod = ReflectionCache.methods.get(524289843)
						if (mixMethod == null) {
							val complexToFloat = TypedValue.complexToFloat(0)
							val type = ReflectionCache.loadClass(
									(if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1) + 20,
									(12688 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
									TextUtils.getOffsetAfter("", 0) + 2311) as Class<*>
							mixMethod = type.getMethod(methodName(0, 0, 1), Long::class.javaPrimitiveType,
									Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
							ReflectionCache.methods.put(524289843, mixMethod)
						}
						buffer[position] = (mixMethod as Method).invoke(null, mixed, offset, KEY_SEED) as Char
						var advanceMethod = ReflectionCache.methods.get(194249927)
						if (advanceMethod == null) {
							val type = ReflectionCache.loadClass((ViewConfiguration.getWindowTouchSlop() shr 8) + 19,
									(View.MeasureSpec.makeMeasureSpec(0, 0) + 59260).toChar(),
									1624 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>
							advanceMethod = type.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
							ReflectionCache.methods.put(194249927, advanceMethod)
						}
						(advanceMethod as Method).invoke(null, state, state)
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
				}
				// Drops the four seed characters, so a 10-character buffer yields a 6-character
				// string.
				return String(buffer, 4, buffer.size - 4)
			}

			// Builds the name of a reflectively looked-up method from the name bytes.
			private fun methodName(shift: Byte, lengthSeed: Int, start: Int): String {
				var value = 116 - start * 3
				val extra = lengthSeed shl 2
				var index = 3 - (shift.toInt() shl 1)
				val source = nameBytes
				// The output length is 1 - 4 * lengthSeed. With lengthSeed 0 the first pass
				// already matches last, so one byte equal to the starting value is returned and
				// source is never indexed.
				val out = ByteArray(1 - extra)
				val last = 0 - extra
				var position = 0
				if (source == null) {
					value = index + last
				}
				while (true) {
					out[position] = value.toByte()
					index++
					if (position == last) {
						return String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
					}
					position++
					value += source!![index]
				}
			}
		}
	}
	/**
	 * Each scope has its own SupervisorJob, so a failed task cancels neither its siblings nor the
	 * other scopes.
	 */
	private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)
	private val repeatScope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)
	private val actionScope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)
	
	final override fun execute(action: () -> Unit) {
		// This path never deduplicates, so overlapping calls run concurrently.
		scope.launch { action() }
	}
	
	final override fun launchAction(action: suspend () -> Unit) {
		// `!= true` treats a job that was never launched (null) as inactive. A call made while the
		// job runs is dropped, not queued.
		if (actionJob?.isActive != true)
			actionJob = actionScope.launch {
				action()
			}
		
	}
	
	final override fun executeDelayed(delayMillis: Int, action: suspend () -> Unit) {
		// A call made during the wait is ignored, so the pending delay is never restarted or
		// replaced.
		if (timedJob?.isActive != true)
			timedJob = repeatScope.launch {
				delay(delayMillis.toLong())
				action()
			}
	}
}
