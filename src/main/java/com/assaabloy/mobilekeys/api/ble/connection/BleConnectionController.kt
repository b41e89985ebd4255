/*
 * Runs a Bluetooth LE connection check on a Scheduler. connect re-posts the connect task;
 * ConnectTask looks at adapter state and permission, and either records the result or re-posts
 * itself with a delay; StopTask clears the connected flag. The flag is written through the
 * companion helper updateConnected and read by isConnected under the instance lock. Log messages
 * and reflected member names are built at run time by companion decoders, which run 16-round
 * passes over char pairs or 32-bit blocks and call helpers looked up through ReflectionCache. The
 * companion counters branchSeed and branchState are shared by every instance and both tasks, and
 * are stepped modulo 128 in nearly every method, so the order of calls decides which parity branch
 * each method takes.
 */
package com.assaabloy.mobilekeys.api.ble.connection

import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.api.ble.BleSupportHelper
import com.assaabloy.mobilekeys.api.ble.connection.BluetoothModeSettings
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.cipher.runtime.BlockCipherState
import com.cipher.runtime.CharPairCursor
import java.lang.reflect.Method

/**
 * Subclasses supply isAdapterEnabled, hasBlePermission and isScanning, which the tasks query. The
 * constructor values stay private and are reached through the companion helpers contextOf and
 * modeSettingsOf and through the callbacks getter.
 */
abstract class BleConnectionController(
		private val scheduler: Scheduler,
		private val context: Context,
		private val connectionSettings: BleSettings,
		private val modeSettings: BluetoothModeSettings,
		private val session: SessionEventListener
) {

	/**
	 * Written only by updateConnected: ConnectTask sets it to hasBlePermission and StopTask sets
	 * it to false. It starts false, so isConnected reports false until a task has run.
	 */
	private var connected = false
	/**
	 * Built once per controller and reused, so every post and remove on the scheduler refers to
	 * the same Runnable object.
	 */
	private val connectTask: Runnable = ConnectTask(this)
	private val stopTask: Runnable = StopTask(this)

	// Removes the pending tasks, then schedules the connect task right away.
	fun connect() {
		// Right after class init (branchSeed 0, branchState 121) this sets branchSeed to 46.
		// shutdown runs before disconnect, so if shutdown throws, disconnect is never reached and
		// the zero-delay post does not happen.
		branchSeed = (branchState + 53) % 128
		shutdown()
		disconnect()
		branchState = (branchSeed + 105) % 128
	}

	/**
	 * Despite its name, this only logs a debug line and posts connectTask at once through
	 * scheduleTask(0). It does not change the connected flag.
	 */
	fun disconnect() {
		branchState = (branchSeed + 57) % 128
		val log = logger
		val lastIndexOf = TextUtils.lastIndexOf("", '0', 0)
		val decoded = arrayOfNulls<Any>(1)
		// decodeString cuts its output to the length argument, which here is derived from the
		// TextUtils result.
		decodeString("", lastIndexOf + 7, decoded)
		log.debug((decoded[0] as String).intern())
		// scheduleTask runs before the final counter step, so the task is already queued even when
		// the odd-step branch then throws ArithmeticException.
		scheduleTask(0L)
		val step = branchState + 103
		branchSeed = step % 128
		if (step % 2 != 0) {
			throw ArithmeticException()
		}
	}

	/**
	 * Logs a message and then calls unregisterTasks. The two branches differ only in how the
	 * message length is computed, and the parity of branchSeed + 119 picks the branch.
	 */
	fun shutdown() {
		val step = branchSeed + 119
		branchState = step % 128
		val log: Log4KeysLogger
		val message: Any?
		if (step % 2 == 0) {
			log = logger
			ViewConfiguration.getZoomControlsTimeout()
			val decoded = arrayOfNulls<Any>(1)
			decodeString("", 0, decoded)
			message = decoded[0]
		} else {
			log = logger
			val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
			val decoded = arrayOfNulls<Any>(1)
			decodeString("",
					(if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 6, decoded)
			message = decoded[0]
		}
		log.debug((message as String).intern())
		unregisterTasks() // Will unregister all tasks
		val next = branchState + 43
		branchSeed = next % 128
		// An odd step throws NullPointerException after the tasks were already changed, so connect
		// stops here and never reaches disconnect.
		if (next % 2 != 0) {
			throw NullPointerException()
		}
	}

	/**
	 * Posts connectTask to run now and removes any pending stopTask from the scheduler.
	 */
	private fun unregisterTasks() {
		branchState = (branchSeed + 63) % 128
		scheduler.post(connectTask)
		scheduler.remove(stopTask)
		branchState = (branchSeed + 53) % 128
	}

	/**
	 * Posts connectTask after delay milliseconds. Both branches post before any throw, so the task
	 * is queued even when the method ends with NullPointerException. Right after init (branchState
	 * 121), step is 220 (even) and branchSeed becomes 92; next is then 103 (odd), so the method
	 * returns normally.
	 */
	fun scheduleTask(delay: Long) {
		val step = branchState + 99
		branchSeed = step % 128
		if (step % 2 != 0) {
			scheduler.postDelayed(connectTask, delay)
			throw NullPointerException()
		}
		scheduler.postDelayed(connectTask, delay)
		val next = branchSeed + 11
		branchState = next % 128
		if (next % 2 == 0) {
			throw NullPointerException()
		}
	}

	/**
	 * Each read decodes the service name again and asks the context for it. The nullable cast lets
	 * a null service through, but a service of another type would throw ClassCastException.
	 */
	protected val bluetoothManager: BluetoothManager?
		get() {
			branchState = (branchSeed + 43) % 128
			val appContext = context
			val maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize()
			val decoded = arrayOfNulls<Any>(1)
			// The top byte of the drawing cache size is added to 9 to form the decoded length.
			decodeString("", (maximumDrawingCacheSize shr 24) + 9, decoded)
			val systemService = appContext.getSystemService((decoded[0] as String).intern()) as BluetoothManager?
			branchState = (branchSeed + 111) % 128
			return systemService
		}

	/**
	 * Right after init (branchState 121), step is 208, which is even. The flag is returned and
	 * branchSeed ends at 18. An odd step throws NullPointerException before the flag is read.
	 */
	@Synchronized
	fun isConnected(): Boolean {
		val state = branchState
		val step = state + 87
		branchSeed = step % 128
		if (step % 2 != 0) {
			throw NullPointerException()
		}
		val result = connected
		branchSeed = (state + 25) % 128
		return result
	}

	/**
	 * Forwards to the listener. Apart from that, it only steps the counters.
	 */
	fun notifySessionStart() {
		branchState = (branchSeed + 47) % 128
		session.onSessionStart()
		branchSeed = (branchState + 83) % 128
	}

	/**
	 * The listener is called in both branches. On an odd step, NullPointerException is thrown only
	 * after onSessionEnd has already run.
	 */
	fun notifySessionEnd() {
		val step = branchState + 15
		branchSeed = step % 128
		if (step % 2 != 0) {
			session.onSessionEnd()
			throw NullPointerException()
		}
		session.onSessionEnd()
	}

	/**
	 * Returns the BleSettings passed in as connectionSettings. ConnectTask reads retryIntervalMs
	 * from it.
	 */
	protected val callbacks: BleSettings
		get() {
			val next = (branchState + 45) % 128
			branchSeed = next
			val settings = connectionSettings
			branchState = (next + 29) % 128
			return settings
		}

	fun currentContext(): Context {
		// The two tokens sum to 1, which dispatch sends to getContextFrom, so this returns this
		// controller's context.
		return dispatch(arrayOf<Any?>(this), 1874221517, -1874221516, System.identityHashCode(this)) as Context
	}

	protected abstract val isAdapterEnabled: Boolean

	protected abstract val hasBlePermission: Boolean

	protected abstract val isScanning: Boolean

	fun reset() {
		// The tokens sum to 0, which dispatch sends to onStop, so reset ends in session.onRelease.
		dispatch(arrayOf<Any?>(this), 1889007885, -1889007885, System.identityHashCode(this))
	}

	fun release() {
		// The tokens sum to 2, which dispatch sends to onStart, so release ends in
		// session.onReset.
		dispatch(arrayOf<Any?>(this), -1038325367, 1038325369, System.identityHashCode(this))
	}

	/**
	 * Bound to the controller that created it and run by the scheduler. Each run either records a
	 * result or re-posts itself through scheduleTask.
	 */
	private class ConnectTask(private val controller: BleConnectionController) : Runnable {

		override fun run() {
			// Adapter enabled: log, store hasBlePermission as the connected flag, and stop. This
			// path does not reschedule, so nothing else is tried until connect or disconnect posts
			// the task again.
			if (controller.isAdapterEnabled) {
				runState = (runSeed + 63) % 128
				val log = currentLogger()
				val blocks = intArrayOf()
				val packedPositionChild = ExpandableListView.getPackedPositionChild(0L)
				val decoded = arrayOfNulls<Any>(1)
				decodeBlocks(blocks, 22 - packedPositionChild, decoded)
				log.debug((decoded[0] as String).intern())
				updateConnected(controller, controller.hasBlePermission)
				return
			}

			// Adapter off and the helper reports no permission for the configured Bluetooth mode:
			// log a warning and retry after a fixed 10000 ms.
			if (!BleSupportHelper.hasBlePermission(contextOf(controller), modeSettingsOf(controller).bluetoothMode())) {
				val step = runSeed + 115
				runState = step % 128
				val log: Log4KeysLogger
				val message: Any?
				if (step % 2 == 0) {
					log = currentLogger()
					val blocks = intArrayOf()
					val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
					val decoded = arrayOfNulls<Any>(1)
					decodeBlocks(blocks,
							40 ushr (if (globalActionKeyTimeout < 1L) -1 else if (globalActionKeyTimeout == 1L) 0 else 1),
							decoded)
					message = decoded[0]
				} else {
					log = currentLogger()
					val blocks = intArrayOf()
					val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
					val decoded = arrayOfNulls<Any>(1)
					decodeBlocks(blocks,
							(if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 49,
							decoded)
					message = decoded[0]
				}
				log.warn((message as String).intern())
				// The getter is read only for its counter steps, and its value is discarded.
				controller.callbacks
				controller.scheduleTask(10000L) // Retry after this time
				return
			}

			// Adapter off but permission present: log at trace level and retry after the interval
			// from settings.
			val log = currentLogger()
			val blocks = intArrayOf()
			val alpha = Color.alpha(0)
			val decoded = arrayOfNulls<Any>(1)
			decodeBlocks(blocks, alpha + 53, decoded)
			log.trace((decoded[0] as String).intern())
			controller.scheduleTask(controller.callbacks.retryIntervalMs())
		}

		companion object {
			/**
			 * Each nested companion has its own copies of these counters and keys, separate from
			 * the outer companion's. So runSeed and runState here never touch branchSeed or
			 * branchState.
			 */
			private var nameKeyBytes: ByteArray? = null
			private var nameKeySeed = 0
			private var decodeSeed = 0
			private var decodeState = 0
			private var runSeed = 0
			private var runState = 0
			private var blockKey: IntArray? = null

			init {
				initNameKey()
				decodeSeed = 0
				decodeState = 1
				runSeed = 0
				runState = 1
				blockKey = intArrayOf()
			}

			// Decrypts the given 32-bit blocks with the transformed key schedule and stores the text in out[0].
			private fun decodeBlocks(blocks: IntArray, length: Int, out: Array<Any?>) {
				// blocks holds pairs of ints, and each pair yields four chars, so decoded has room
				// for two chars per int. blocks must have an even size, or the read of
				// blocks[index + 1] runs past the end.
				val state = BlockCipherState()
				val words = CharArray(4)
				val decoded = CharArray(blocks.size shl 1)
				var sourceKey = blockKey
				// Id under which the int-to-int key word method is cached. All four lookup sites
				// below share it, so whichever site runs first fills the cache and the others
				// reuse that entry.
				val keyWordMethodId: Int = 1223551491
				// Each key word goes through the reflected method to build the working key. A null
				// blockKey skips this step and then fails at sourceKey!! below.
				if (sourceKey != null) {
					val size = sourceKey.size
					val transformed = IntArray(size)
					var index = 0
					while (index < size) {
						val step = decodeState + 67
						decodeSeed = step % 128
						if (step % 2 != 0) {
							val word = sourceKey[index]
							val value = try {
								val keyArgs = arrayOf<Any?>(word)
								var keyMethod = ReflectionCache.methodCache.get(keyWordMethodId)
								if (keyMethod == null) {
									val cipherClass = ReflectionCache.loadClass(17
											- TextUtils.indexOf("", '0'), View.MeasureSpec.getSize(0).toChar(),
											KeyEvent.getModifierMetaStateMask().toByte() + 1122) as Class<*>
									val first = nameKeyBytes!![0]
									val negated = (-first).toByte()
									val name = arrayOfNulls<Any>(1)
									decodeName(negated, (negated + 1).toByte().toInt(), first, name)
									keyMethod = cipherClass.getMethod(name[0] as String, Int::class.javaPrimitiveType)
									ReflectionCache.methodCache.put(keyWordMethodId, keyMethod)
								}
								(keyMethod as Method).invoke(null, *keyArgs) as Int
							} catch (error: Throwable) {
								// Method.invoke wraps exceptions from the target in
								// InvocationTargetException. Rethrowing the cause passes the
								// original exception up to the caller.
								throw error.cause ?: error
							}
							transformed[index] = value
							index = 0
							continue
						}
						val word = sourceKey[index]
						val value = try {
							val keyArgs = arrayOf<Any?>(word)
							var keyMethod = ReflectionCache.methodCache.get(keyWordMethodId)
							if (keyMethod == null) {
								val classLength = TextUtils.lastIndexOf("", '0') + 19
								val elapsedRealtime = SystemClock.elapsedRealtime()
								val maxVolume = AudioTrack.getMaxVolume()
								val cipherClass = ReflectionCache.loadClass(classLength,
										(1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
										(if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 1120) as Class<*>
								val first = nameKeyBytes!![0]
								val negated = (-first).toByte()
								val name = arrayOfNulls<Any>(1)
								decodeName(negated, (negated + 1).toByte().toInt(), first, name)
								keyMethod = cipherClass.getMethod(name[0] as String, Int::class.javaPrimitiveType)
								ReflectionCache.methodCache.put(keyWordMethodId, keyMethod)
							}
							(keyMethod as Method).invoke(null, *keyArgs) as Int
						} catch (error: Throwable) {
							throw error.cause ?: error
						}
						transformed[index] = value
						index++
					}
					sourceKey = transformed
				}
				// roundKeys takes the transformed key's length. It needs at least 18 entries,
				// because the code reads roundKeys[16] and roundKeys[17] after the rounds.
				val keyLength = sourceKey!!.size
				val roundKeys = IntArray(keyLength)
				// The key is transformed a second time from blockKey. This second copy, not
				// sourceKey, fills roundKeys, so its length must match keyLength for the
				// arraycopy.
				var copiedKey = blockKey
				if (copiedKey != null) {
					val size = copiedKey.size
					val transformed = IntArray(size)
					var index = 0
					while (index < size) {
						val step = decodeState + 11
						decodeSeed = step % 128
						// The odd branch writes the word but leaves index unchanged. The same
						// position is transformed again once decodeState, stepped below, changes
						// the parity.
						if (step % 2 != 0) {
							val word = copiedKey[index]
							val value = try {
								val keyArgs = arrayOf<Any?>(word)
								var keyMethod = ReflectionCache.methodCache.get(keyWordMethodId)
								if (keyMethod == null) {
									val classLength = TextUtils.indexOf("", '0', 0) + 19
									val classKey = (-1 - TextUtils.indexOf("", '0', 0)).toChar()
									val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
									val cipherClass = ReflectionCache.loadClass(classLength, classKey,
											(if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 1120) as Class<*>
									val first = nameKeyBytes!![0]
									val negated = (-first).toByte()
									val name = arrayOfNulls<Any>(1)
									decodeName(negated, (negated + 1).toByte().toInt(), first, name)
									keyMethod = cipherClass.getMethod(name[0] as String, Int::class.javaPrimitiveType)
									ReflectionCache.methodCache.put(keyWordMethodId, keyMethod)
								}
								(keyMethod as Method).invoke(null, *keyArgs) as Int
							} catch (error: Throwable) {
								throw error.cause ?: error
							}
							transformed[index] = value
						} else {
							val word = copiedKey[index]
							val value = try {
								val keyArgs = arrayOf<Any?>(word)
								var keyMethod = ReflectionCache.methodCache.get(keyWordMethodId)
								if (keyMethod == null) {
									val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
									val cipherClass = ReflectionCache.loadClass(19
											- (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
											(-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
											KeyEvent.keyCodeFromString("") + 1121) as Class<*>
									val first = nameKeyBytes!![0]
									val negated = (-first).toByte()
									val name = arrayOfNulls<Any>(1)
									decodeName(negated, (negated + 1).toByte().toInt(), first, name)
									keyMethod = cipherClass.getMethod(name[0] as String, Int::class.javaPrimitiveType)
									ReflectionCache.methodCache.put(keyWordMethodId, keyMethod)
								}
								(keyMethod as Method).invoke(null, *keyArgs) as Int
							} catch (error: Throwable) {
								throw error.cause ?: error
							}
							transformed[index] = value
							index++
						}
						decodeState = (decodeSeed + 17) % 128
					}
					copiedKey = transformed
				}
				System.arraycopy(copiedKey, 0, roundKeys, 0, keyLength)
				state.index = 0
				while (state.index < blocks.size) {
					decodeState = (decodeSeed + 11) % 128
					// Splits each int into high and low 16-bit chars and joins them again, so left
					// and right equal the two ints of the block.
					words[0] = (blocks[state.index] shr 16).toChar()
					words[1] = blocks[state.index].toChar()
					words[2] = (blocks[state.index + 1] shr 16).toChar()
					words[3] = blocks[state.index + 1].toChar()
					state.left = (words[0].code shl 16) + words[1].code
					state.right = (words[2].code shl 16) + words[3].code
					// Applied once before this block's rounds and once after them, so every block
					// meets the same number of calls.
					BlockCipherState.reverseKeySchedule(roundKeys)
					// Each round mixes left with roundKeys[round]. The reflected method combines
					// roundFunction(left) with the state to form the new right half, and the old
					// right half moves to left.
					for (round in 0 until 16) {
						decodeSeed = (decodeState + 49) % 128
						state.left = state.left xor roundKeys[round]
						val mixed = BlockCipherState.roundFunction(state.left)
						val result = try {
							val roundArgs = arrayOfNulls<Any>(4)
							roundArgs[3] = state
							roundArgs[2] = state
							roundArgs[1] = mixed
							roundArgs[0] = state
							var roundMethod = ReflectionCache.methodCache.get(717545156)
							if (roundMethod == null) {
								val minVolume = AudioTrack.getMinVolume()
								roundMethod = (ReflectionCache.loadClass(55
										- (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1),
										(ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
										View.combineMeasuredStates(0, 0) + 587) as Class<*>)
										.getMethod("", Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
								ReflectionCache.methodCache.put(717545156, roundMethod)
							}
							(roundMethod as Method).invoke(null, *roundArgs) as Int
						} catch (error: Throwable) {
							throw error.cause ?: error
						}
						state.left = state.right
						state.right = result
					}
					// After 16 rounds the halves are swapped back and whitened with the last two
					// key words: roundKeys[16] goes into right and roundKeys[17] into left.
					val swapped = state.left
					state.left = state.right
					state.right = swapped
					state.right = state.right xor roundKeys[16]
					state.left = state.left xor roundKeys[17]
					// ushr takes the high halves without sign extension, so negative ints still
					// give chars in the range 0 to 65535.
					words[0] = (state.left ushr 16).toChar()
					words[1] = state.left.toChar()
					words[2] = (state.right ushr 16).toChar()
					words[3] = state.right.toChar()
					BlockCipherState.reverseKeySchedule(roundKeys)
					// The block at int index i lands at chars 2i to 2i+3, which is why state.index
					// must advance by two ints per block.
					decoded[state.index shl 1] = words[0]
					decoded[(state.index shl 1) + 1] = words[1]
					decoded[(state.index shl 1) + 2] = words[2]
					decoded[(state.index shl 1) + 3] = words[3]
					try {
						// The reflected advance call gets the state twice and is the only code
						// that moves state.index. The loop ends only when this call pushes the
						// index to blocks.size or beyond.
						val advanceArgs = arrayOf<Any?>(state, state)
						var advanceMethod = ReflectionCache.methodCache.get(-1920348443)
						if (advanceMethod == null) {
							val classLength = 19 - KeyEvent.getDeadChar(0, 0)
							val classKey = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 39339).toChar()
							val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
							val cipherClass = ReflectionCache.loadClass(classLength, classKey,
									1698 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)) as Class<*>
							val negated = (-nameKeyBytes!![0]).toByte()
							val next = (negated + 1).toByte()
							val name = arrayOfNulls<Any>(1)
							decodeName(negated, next.toInt(), next, name)
							advanceMethod = cipherClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
							ReflectionCache.methodCache.put(-1920348443, advanceMethod)
						}
						(advanceMethod as Method).invoke(null, *advanceArgs)
					} catch (error: Throwable) {
						throw error.cause ?: error
					}
				}
				// length drops trailing chars and must not exceed blocks.size * 2.
				out[0] = String(decoded, 0, length)
			}

			/**
			 * Called from init, before any decodeName call reads the table.
			 */
			internal fun initNameKey() {
				nameKeyBytes = byteArrayOf()
				nameKeySeed = 100
			}

			/**
			 * Builds an ISO-8859-1 string of 1 - 4*count bytes, so count must be 0 or negative.
			 * The first byte is 105 - 3*seed. Each later byte subtracts the next table entry, and
			 * the first entry read is at start + 5. With count 0 a single byte is written and the
			 * method returns before the table is read.
			 */
			private fun decodeName(start: Byte, count: Int, seed: Byte, out: Array<Any?>) {
				var position = start + 4
				val keyBytes = nameKeyBytes
				var value = 105 - seed * 3
				val size = 1 - (count shl 2)
				val result = ByteArray(size)
				var index: Int
				if (keyBytes == null) {
					index = 0
					// When the table is null, the first byte comes from position minus that seed
					// value instead.
					value = position + -value
				} else {
					index = 0
				}
				while (true) {
					position++
					val nextIndex = index + 1
					result[index] = value.toByte()
					if (nextIndex == size) {
						out[0] = String(result, Charsets.ISO_8859_1)
						return
					}
					val delta = keyBytes!![position]
					index = nextIndex
					value += -delta
				}
			}
		}
	}

	/**
	 * Clears the connected flag every time it runs. The isScanning read and the parity check only
	 * decide whether an error is logged first.
	 */
	private class StopTask(private val controller: BleConnectionController) : Runnable {

		override fun run() {
			val step = runState + 99
			runSeed = step % 128
			val parity = step % 2
			// The try covers both the isScanning getter and the odd-step throw. An exception from
			// either is logged at error level, and the flag is still cleared afterwards.
			try {
				controller.isScanning
				if (parity != 0) {
					throw NullPointerException()
				}
			} catch (exception: Exception) {
				val log = currentLogger()
				val offsetBefore = TextUtils.getOffsetBefore("", 0)
				val decoded = arrayOfNulls<Any>(1)
				decodeString("",
						offsetBefore + 32, decoded)
				log.error((decoded[0] as String).intern(), exception)
			}
			updateConnected(controller, false)
		}

		companion object {
			private var nameKeyBytes: ByteArray? = null
			private var nameKeySeed = 0
			private var decodeSeed = 0
			private var decodeState = 0
			private var runSeed = 0
			private var runState = 0
			/**
			 * This task's own key chars, used by its copy of decodeString in place of the outer
			 * companion's keys.
			 */
			private var secondKeyLow = '\u0000'
			private var secondKeyHigh = '\u0000'
			private var firstKeyHigh = '\u0000'
			private var firstKeyLow = '\u0000'

			init {
				initNameKey()
				decodeSeed = 0
				decodeState = 1
				runSeed = 0
				runState = 1
				secondKeyLow = '\u15e1'
				secondKeyHigh = '\u44e1'
				firstKeyHigh = '\u38eb'
				firstKeyLow = '\u053f'
			}

			// Decrypts the encoded character pairs in 16 rounds and stores the first length chars in out[0].
			private fun decodeString(encoded: String?, length: Int, out: Array<Any?>) {
				decodeState = (decodeSeed + 83) % 128
				// A null input fails this cast instead of producing an empty result.
				val chars = (if (encoded != null) encoded.toCharArray() else encoded) as CharArray
				val cursor = CharPairCursor()
				val decoded = CharArray(chars.size)
				cursor.index = 0
				val pair = CharArray(2)
				// Works on two chars at a time, so encoded must have even length. Only the
				// reflected advance call below moves cursor.index and so ends the loop.
				while (cursor.index < chars.size) {
					pair[0] = chars[cursor.index]
					pair[1] = chars[cursor.index + 1]
					// sum starts at 58224 and drops by 40503 each round with no 16-bit wrap: 17721
					// after one round and -22782 after two.
					var sum = 58224
					var round = 0
					while (round < 16) {
						decodeState = (decodeSeed + 71) % 128
						val high = pair[1]
						val low = pair[0]
						// Only the low 16 bits of KEY_MASK survive toChar, so the key char is
						// firstKeyHigh XORed with the mask's low 16 bits.
						val firstKey = (firstKeyHigh.code.toLong() xor KEY_MASK).toInt().toChar()
						val firstLow = firstKeyLow
						val mixedHigh = try {
							val roundArgs = arrayOfNulls<Any>(4)
							roundArgs[3] = firstLow.code
							roundArgs[2] = low.code ushr 5
							// Half-round input: (low shl 4 plus the key) XOR (low plus sum),
							// passed with low ushr 5 and the low key char. The reflected method
							// combines these with high and returns the new high char.
							roundArgs[1] = ((low.code shl 4) + firstKey.code) xor (low.code + sum)
							roundArgs[0] = high.code
							var roundMethod = ReflectionCache.methodCache.get(-101114578)
							if (roundMethod == null) {
								val cipherClass = ReflectionCache.loadClass(20
										- View.resolveSizeAndState(0, 0, 0),
										(54226 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
										(ViewConfiguration.getLongPressTimeout() shr 16) + 2076) as Class<*>
								val name = arrayOfNulls<Any>(1)
								decodeName(0, 1.toByte(), 0.toShort(), name)
								roundMethod = cipherClass.getMethod(name[0] as String, Int::class.javaPrimitiveType,
										Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
								ReflectionCache.methodCache.put(-101114578, roundMethod)
							}
							(roundMethod as Method).invoke(null, *roundArgs) as Char
						} catch (error: Throwable) {
							throw error.cause ?: error
						}
						// The new high half feeds the second half-round, which produces the new
						// low half from left and the second key pair.
						pair[1] = mixedHigh
						val left = pair[0]
						val secondKey = (secondKeyHigh.code.toLong() xor KEY_MASK).toInt().toChar()
						val secondLow = secondKeyLow
						val mixedLow = try {
							val roundArgs = arrayOfNulls<Any>(4)
							roundArgs[3] = secondLow.code
							roundArgs[2] = mixedHigh.code ushr 5
							roundArgs[1] = ((mixedHigh.code shl 4) + secondKey.code) xor (mixedHigh.code + sum)
							roundArgs[0] = left.code
							var roundMethod = ReflectionCache.methodCache.get(-101114578)
							if (roundMethod == null) {
								val cipherClass = ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatDelay()
										shr 16) + 20, (View.MeasureSpec.getSize(0) + 54227).toChar(),
										2076 - TextUtils.getOffsetBefore("", 0)) as Class<*>
								val name = arrayOfNulls<Any>(1)
								decodeName(0, 1.toByte(), 0.toShort(), name)
								roundMethod = cipherClass.getMethod(name[0] as String, Int::class.javaPrimitiveType,
										Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
								ReflectionCache.methodCache.put(-101114578, roundMethod)
							}
							(roundMethod as Method).invoke(null, *roundArgs) as Char
						} catch (error: Throwable) {
							throw error.cause ?: error
						}
						pair[0] = mixedLow
						sum -= 40503
						round++
					}
					decoded[cursor.index] = pair[0]
					decoded[cursor.index + 1] = pair[1]
					try {
						val advanceArgs = arrayOf<Any?>(cursor, cursor)
						var advanceMethod = ReflectionCache.methodCache.get(1321191496)
						if (advanceMethod == null) {
							val classLength = 18 - android.os.Process.getGidForName("")
							val classKey = (63286 - KeyEvent.normalizeMetaState(0)).toChar()
							val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
							val cipherClass = ReflectionCache.loadClass(classLength, classKey,
									2136 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)) as Class<*>
							val name = arrayOfNulls<Any>(1)
							decodeName(0, 0.toByte(), 0.toShort(), name)
							advanceMethod = cipherClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
							ReflectionCache.methodCache.put(1321191496, advanceMethod)
						}
						(advanceMethod as Method).invoke(null, *advanceArgs)
					} catch (error: Throwable) {
						throw error.cause ?: error
					}
				}
				out[0] = String(decoded, 0, length)
			}

			internal fun initNameKey() {
				nameKeyBytes = byteArrayOf()
				nameKeySeed = 24
			}

			/**
			 * Builds count + 1 bytes, where count is 4*start. The first byte is 98 + 2*seed, and
			 * each later byte adds the next table entry, starting at position 4 - 4*shift. With
			 * start 0 one byte is written and the table is never read.
			 */
			private fun decodeName(start: Int, seed: Byte, shift: Short, out: Array<Any?>) {
				val count = start shl 2
				var value = (seed.toInt() shl 1) + 98
				val keyBytes = nameKeyBytes
				var position = 4 - (shift.toInt() shl 2)
				val result = ByteArray(count + 1)
				var index = -1
				if (keyBytes == null) {
					value = position++ + count
				}
				while (true) {
					index++
					result[index] = value.toByte()
					if (index == count) {
						out[0] = String(result, Charsets.ISO_8859_1)
						return
					}
					val delta = keyBytes!![position]
					position++
					value += delta
				}
			}
		}
	}

	/**
	 * Holds the state shared by all instances: counters, cipher keys, the logger, and the helpers
	 * the tasks call.
	 */
	companion object {

		// 0x9ed78108e16b784d as a signed long
		private const val KEY_MASK = -0x61287ef71e9487b3L

		private var nameKeyBytes: ByteArray? = null
		private var nameKeySeed = 0
		private var secondKeyHigh = '\u0000'
		private var secondKeyLow = '\u0000'
		private var firstKeyHigh = '\u0000'
		private var firstKeyLow = '\u0000'
		private var decodeSeed = 0
		private var decodeState = 0

		// Opaque counters advanced on most calls; some parities throw.
		private var branchSeed = 0
		private var branchState = 0

		/**
		 * Built once in init through a reflected factory that takes this class. currentLogger
		 * returns it, and disconnect and shutdown read it directly.
		 */
		private val logger: Log4KeysLogger

		init {
			// Fills the tables used by decodeName and decodeString before any other step of this
			// companion runs.
			initNameKey()
			decodeSeed = 0
			decodeState = 1
			branchSeed = 0
			branchState = 1
			initCipherKeys()
			logger = try {
				val factoryArgs = arrayOf<Any?>(BleConnectionController::class.java)
				var factoryMethod = ReflectionCache.methodCache.get(-1993214679)
				if (factoryMethod == null) {
					val classLength = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 43
					val classKey = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
					val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
					factoryMethod = (ReflectionCache.loadClass(classLength, classKey,
							(if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 758) as Class<*>)
							.getMethod("", Class::class.java)
					ReflectionCache.methodCache.put(-1993214679, factoryMethod)
				}
				(factoryMethod as Method).invoke(null, *factoryArgs) as Log4KeysLogger
			} catch (error: Throwable) {
				// A failure here escapes from class init, so the class cannot be used at all.
				throw error.cause ?: error
			}
			// With branchSeed 0, step is 121 (odd), so init finishes and leaves branchState at
			// 121.
			val step = branchSeed + 121
			branchState = step % 128
			if (step % 2 == 0) {
				throw ArithmeticException()
			}
		}

		// Picks the handler from a mixed arithmetic expression over the three keys.
		@JvmStatic
		fun dispatch(args: Array<Any?>, lookupToken: Int, selectTokenCache: Int, lookupSelectTokenIndirection: Int): Any? {
			// The whole expression reduces to lookupToken + selectTokenCache, because the AND and
			// OR terms cancel for any third argument. So a sum of 1 selects getContextFrom, 2
			// selects onStart, and any other sum selects onStop. The identity hash never changes
			// which handler runs.
			val both = (lookupToken.inv() or selectTokenCache.inv()).inv()
			val either = lookupToken or selectTokenCache
			val selector = lookupToken * -755 + selectTokenCache * -755 + both * 1512 +
					((either or lookupSelectTokenIndirection).inv() or both) * -756 +
					(lookupSelectTokenIndirection.inv() or either) * 756
			return if (selector != 1) (if (selector != 2) onStop(args) else onStart(args)) else getContextFrom(args)
		}

		/**
		 * Writes the flag without taking the controller's lock and returns the value it wrote.
		 */
		private fun updateConnected(controller: BleConnectionController, value: Boolean): Boolean {
			val seed = branchSeed
			branchState = (seed + 99) % 128
			controller.connected = value
			branchState = (seed + 53) % 128
			return value
		}

		private fun modeSettingsOf(controller: BleConnectionController): BluetoothModeSettings {
			// Both counter writes come from the seed read once on entry, so the first write is
			// overwritten without being read here.
			val seed = branchSeed
			branchState = (seed + 59) % 128
			val settings = controller.modeSettings
			branchState = (seed + 29) % 128
			return settings
		}

		private fun contextOf(controller: BleConnectionController): Context {
			val state = (branchSeed + 13) % 128
			branchState = state
			val controllerContext = controller.context
			branchSeed = (state + 7) % 128
			return controllerContext
		}

		/**
		 * ConnectTask and StopTask get their logger here. If branchSeed + 111 is even, the method
		 * throws ArithmeticException instead of returning the logger.
		 */
		private fun currentLogger(): Log4KeysLogger {
			val step = branchSeed + 111
			branchState = step % 128
			if (step % 2 == 0) {
				throw ArithmeticException()
			}
			return logger
		}

		// Decrypts the encoded character pairs in 16 rounds and stores the first length chars in out[0].
		private fun decodeString(encoded: String?, length: Int, out: Array<Any?>) {
			// Same pair pass as StopTask's copy, but it uses this companion's key chars and a
			// parity guard: an even decodeSeed + 59 throws before any work is done.
			val step = decodeSeed + 59
			decodeState = step % 128
			if (step % 2 == 0) {
				throw ArithmeticException()
			}
			val chars = (if (encoded != null) {
				val result = encoded.toCharArray()
				// decodeSeed moves only for non-null input, so the parity seen by the next call
				// depends on whether this input was null.
				decodeSeed = (decodeState + 19) % 128
				result
			} else {
				encoded
			}) as CharArray
			val cursor = CharPairCursor()
			val decoded = CharArray(chars.size)
			cursor.index = 0
			val pair = CharArray(2)
			while (cursor.index < chars.size) {
				pair[0] = chars[cursor.index]
				pair[1] = chars[cursor.index + 1]
				var sum = 58224
				var round = 0
				while (round < 16) {
					decodeState = (decodeSeed + 93) % 128
					val high = pair[1]
					val low = pair[0]
					val firstKey = (firstKeyHigh.code.toLong() xor KEY_MASK).toInt().toChar()
					val firstLow = firstKeyLow
					val mixedHigh = try {
						val roundArgs = arrayOfNulls<Any>(4)
						roundArgs[3] = firstLow.code
						roundArgs[2] = low.code ushr 5
						roundArgs[1] = ((low.code shl 4) + firstKey.code) xor (low.code + sum)
						roundArgs[0] = high.code
						var roundMethod = ReflectionCache.methodCache.get(-101114578)
						if (roundMethod == null) {
							val complexToFloat = TypedValue.complexToFloat(0)
							val cipherClass = ReflectionCache.loadClass(20
									- (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1),
									(54227 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
									ImageFormat.getBitsPerPixel(0) + 2077) as Class<*>
							val name = arrayOfNulls<Any>(1)
							decodeName(0, 1.toByte(), 0.toByte(), name)
							roundMethod = cipherClass.getMethod(name[0] as String, Int::class.javaPrimitiveType,
									Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
							ReflectionCache.methodCache.put(-101114578, roundMethod)
						}
						(roundMethod as Method).invoke(null, *roundArgs) as Char
					} catch (error: Throwable) {
						throw error.cause ?: error
					}
					pair[1] = mixedHigh
					val left = pair[0]
					val secondKey = (secondKeyHigh.code.toLong() xor KEY_MASK).toInt().toChar()
					val secondLow = secondKeyLow
					val mixedLow = try {
						val roundArgs = arrayOfNulls<Any>(4)
						roundArgs[3] = secondLow.code
						roundArgs[2] = mixedHigh.code ushr 5
						roundArgs[1] = ((mixedHigh.code shl 4) + secondKey.code) xor (mixedHigh.code + sum)
						roundArgs[0] = left.code
						var roundMethod = ReflectionCache.methodCache.get(-101114578)
						if (roundMethod == null) {
							val cipherClass = ReflectionCache.loadClass(20
									- (ViewConfiguration.getPressedStateDuration() shr 16),
									(54227 - TextUtils.indexOf("", "", 0, 0)).toChar(),
									2076 - TextUtils.indexOf("", "", 0, 0)) as Class<*>
							val name = arrayOfNulls<Any>(1)
							decodeName(0, 1.toByte(), 0.toByte(), name)
							roundMethod = cipherClass.getMethod(name[0] as String, Int::class.javaPrimitiveType,
									Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
							ReflectionCache.methodCache.put(-101114578, roundMethod)
						}
						(roundMethod as Method).invoke(null, *roundArgs) as Char
					} catch (error: Throwable) {
						throw error.cause ?: error
					}
					pair[0] = mixedLow
					sum -= 40503
					round++
				}
				decoded[cursor.index] = pair[0]
				decoded[cursor.index + 1] = pair[1]
				try {
					val advanceArgs = arrayOf<Any?>(cursor, cursor)
					var advanceMethod = ReflectionCache.methodCache.get(1321191496)
					if (advanceMethod == null) {
						val classLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 19
						val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
						val cipherClass = ReflectionCache.loadClass(classLength,
								((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
										+ 63285).toChar(), 2136 - KeyEvent.getDeadChar(0, 0)) as Class<*>
						val name = arrayOfNulls<Any>(1)
						decodeName(0, 0.toByte(), 0.toByte(), name)
						advanceMethod = cipherClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
						ReflectionCache.methodCache.put(1321191496, advanceMethod)
					}
					(advanceMethod as Method).invoke(null, *advanceArgs)
				} catch (error: Throwable) {
					throw error.cause ?: error
				}
			}
			out[0] = String(decoded, 0, length)
		}

		/**
		 * Reached from release. session.onReset is called in both branches, and when branchSeed +
		 * 97 is even, NullPointerException is thrown afterwards.
		 */
		private fun onStart(args: Array<Any?>): Any? {
			val controller = args[0] as BleConnectionController
			val step = branchSeed + 97
			branchState = step % 128
			if (step % 2 == 0) {
				controller.session.onReset()
				throw NullPointerException()
			}
			controller.session.onReset()
			return null
		}

		/**
		 * Reached from reset and from any token sum other than 1 or 2. It calls session.onRelease
		 * and then throws ArithmeticException if branchState + 27 is odd.
		 */
		private fun onStop(args: Array<Any?>): Any? {
			val controller = args[0] as BleConnectionController
			val step = branchState + 27
			branchSeed = step % 128
			if (step % 2 != 0) {
				controller.session.onRelease()
				throw ArithmeticException()
			}
			controller.session.onRelease()
			return null
		}

		/**
		 * Both checks use the same seed, at +65 and +95. Those differ by 30, so they always share
		 * parity: once the first check passes, the second cannot throw. With seed 0, both sums (65
		 * and 95) are odd and the context is returned.
		 */
		private fun getContextFrom(args: Array<Any?>): Any? {
			val controller = args[0] as BleConnectionController
			var seed = branchSeed
			val step = seed + 65
			branchState = step % 128
			val controllerContext = controller.context
			if (step % 2 == 0) {
				throw ArithmeticException()
			}
			seed += 95
			branchState = seed % 128
			if (seed % 2 == 0) {
				throw ArithmeticException()
			}
			return controllerContext
		}

		/**
		 * The high chars are XORed with KEY_MASK before use, while the low chars are passed to the
		 * round method unchanged.
		 */
		internal fun initCipherKeys() {
			secondKeyLow = '\u18b7'
			secondKeyHigh = '\ud49b'
			firstKeyHigh = '\u394b'
			firstKeyLow = '\uddbc'
		}

		internal fun initNameKey() {
			nameKeyBytes = byteArrayOf()
			nameKeySeed = 122
		}

		/**
		 * result has 1 - 2*start bytes, so start must be 0 or negative. With start 0 one byte, 98
		 * + 2*seed, is written and returned without reading nameKeyBytes.
		 */
		private fun decodeName(start: Int, seed: Byte, shift: Byte, out: Array<Any?>) {
			val count = start shl 1
			var position = 3 - (shift.toInt() shl 2)
			var value = (seed.toInt() shl 1) + 98
			val keyBytes = nameKeyBytes
			val result = ByteArray(1 - count)
			var index = -1
			if (keyBytes == null) {
				value += position
				index = -1
			}
			while (true) {
				index++
				position++
				result[index] = value.toByte()
				if (index == 0 - count) {
					out[0] = String(result, Charsets.ISO_8859_1)
					return
				}
				// Each later byte adds the next table entry. The first entry read is at 4 -
				// 4*shift, because position is incremented before use.
				value += keyBytes!![position]
			}
		}
	}
}
