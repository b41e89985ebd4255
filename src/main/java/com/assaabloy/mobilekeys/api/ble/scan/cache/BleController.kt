/*
 * Runs a repeating BLE scan loop on a Scheduler and reports scan start, stop and results to a
 * FeatureHandler. Bluetooth state events come in through a BluetoothStateChangeReceiver that the
 * controller owns: enabling posts the ScanStarter task and disabling cancels it and posts the
 * ScanStopper task. ScanStarter calls the subclass start hook, records the result in the shared
 * running flag, and either reports a started scan or reposts itself. ScanStopper calls the
 * subclass stop hook, clears running and reports the stop. Most methods also advance companion
 * counters modulo 128, and log text and reflected methods are built at run time and cached by
 * integer key in ReflectionCache.
 */
package com.assaabloy.mobilekeys.api.ble.scan.cache

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.api.ble.BleSupportHelper
import com.assaabloy.lorvotor.api.ble.BluetoothStateChangeReceiver
import com.assaabloy.mobilekeys.api.ble.session.scan.cache.events.BleModeListener
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.decoding.state.CharCursor
import com.decoding.state.DecodeCursor
import com.decoding.state.DecodeState
import java.lang.reflect.Method

/**
 * Base for concrete scanners, which supply the five abstract hooks and the two BleModeListener
 * callbacks. The constructor builds the state receiver but does not register it, so startReceiver
 * must be called before Bluetooth state changes reach onBluetoothEnabled or onBluetoothDisabled.
 */
abstract class BleController(@JvmField protected val context: Context, @JvmField val hub: Scheduler,
		private val handler: FeatureHandler, @JvmField val settings: BleSettings) :
		BluetoothStateChangeReceiver.BluetoothStateChangedListener, BleModeListener {

	/**
	 * Set by ScanStarter to whatever invokeStartScan returned, and cleared by ScanStopper after
	 * stopScan, whether or not stopScan threw.
	 */
	private var running: Boolean = false
	/**
	 * Read by resetImpl: when false, reset posts an immediate scan attempt; when true, it only
	 * logs a warning.
	 */
	private var bleReady: Boolean = false
	/**
	 * Written only through setStopping and read back through isClearing; nothing in this class
	 * reads it otherwise.
	 */
	private var stopping: Boolean = false

	/** The settings under the name the scanner subclasses use. */
	protected val configuration: BleSettings
		get() = settings

	/** The scheduler under the name the scanner subclasses use. */
	protected val scheduler: Scheduler
		get() = hub

	/**
	 * The single start task instance, so that hub.remove(pollTask) in cancelTasks can find and
	 * drop every pending post made by scheduleTask.
	 */
	private var pollTask: Runnable = ScanStarter(this)

	/**
	 * Posted, never delayed, by cancelTasks.
	 */
	private var stopTask: Runnable = ScanStopper(this)

	private val stateReceiver: BluetoothStateChangeReceiver

	init {
		// Passes this controller as the listener, so state changes arrive at onBluetoothEnabled
		// and onBluetoothDisabled below.
		stateReceiver = BluetoothStateChangeReceiver(this, context)
	}

	/**
	 * Registers for Bluetooth state broadcasts; stop and shutdown unregister them again.
	 */
	fun startReceiver() {
		stateCounter = (stepCounter + 119) % 128
		stateReceiver.register()
		val i = stepCounter + 41
		stateCounter = i % 128
		if (i % 2 != 0) {
			throw NullPointerException()
		}
	}

	/**
	 * Asks for a fresh start attempt one second (1000 ms) from now through the shared poll task.
	 */
	fun restartScan() {
		val i = stateCounter + 57
		stepCounter = i % 128
		if (i % 2 == 0) {
			scheduleTask(1000L)
			throw NullPointerException()
		}
		scheduleTask(1000L)
		val i1 = stepCounter + 103
		stateCounter = i1 % 128
		if (i1 % 2 != 0) {
			throw NullPointerException()
		}
	}

	/**
	 * Removing pollTask before posting stopTask keeps a pending start from running after the stop
	 * and marking the scan running again.
	 */
	fun cancelTasks() {
		stateCounter = (stepCounter + 103) % 128
		hub.remove(pollTask)
		hub.post(stopTask)
		val i = stepCounter + 25
		stateCounter = i % 128
		if (i % 2 != 0) {
			throw ArithmeticException()
		}
	}

	/**
	 * While the scanner is being stopped, scan results are no longer taken in.
	 */
	fun setStopping(stopping: Boolean) {
		this.stopping = stopping
	}

	/**
	 * Returns the flag written by setStopping.
	 */
	fun isClearing(): Boolean = stopping

	/** Whether a scan has been started and not stopped since. */
	fun isScanRunning(): Boolean = running

	/** Hands a scan result to the feature handler. */
	fun notifyScanResult(advertisement: AdvertisementData) {
		registerFeature(advertisement)
	}

	/**
	 * Returns the same running flag as isScanRunning.
	 */
	fun isRunning(): Boolean {
		val step = stepCounter
		stateCounter = (step + 93) % 128
		val value = running
		stateCounter = (step + 13) % 128
		return value
	}

	/**
	 * Runs the subclass hook first, then unregisters the state receiver and calls stopScan
	 * directly; unlike stopTask, this path itself neither clears running nor calls onScanStopped.
	 */
	fun shutdown() {
		stepCounter = (stateCounter + 45) % 128
		onShutdown()
		stateReceiver.unRegister()
		stopScan()
		stepCounter = (stateCounter + 21) % 128
	}

	/**
	 * Returns the flag stored by setBleReady, which resetImpl uses to choose between rescheduling
	 * and warning.
	 */
	fun isBleReady(): Boolean {
		val i = stepCounter + 67
		var i1 = i % 128
		stateCounter = i1
		if (i % 2 != 0) {
			throw NullPointerException()
		}
		val ready = bleReady
		i1 += 19
		stepCounter = i1 % 128
		return ready
	}

	/**
	 * Stores the flag consulted by resetImpl.
	 */
	fun setBleReady(ready: Boolean) {
		val step = stepCounter
		stateCounter = (step + 119) % 128
		bleReady = ready
		val i = step + 33
		stateCounter = i % 128
		if (i % 2 != 0) {
			throw NullPointerException()
		}
	}

	/**
	 * Same order as shutdown but with the onStop hook; the running flag and the handler are left
	 * untouched here.
	 */
	fun stop() {
		stateCounter = (stepCounter + 105) % 128
		onStop()
		stateReceiver.unRegister()
		stopScan()
		val i = stepCounter + 105
		stateCounter = i % 128
		if (i % 2 != 0) {
			throw NullPointerException()
		}
	}

	/**
	 * Called directly by stop and shutdown and through ScanStopper; its Boolean result is ignored
	 * by every caller in this class.
	 */
	protected abstract fun stopScan(): Boolean

	protected abstract fun onShutdown()

	/**
	 * Gate checked by ScanStarter before each start attempt; when false, invokeStartScan is not
	 * called and running keeps its last value.
	 */
	protected abstract fun isScanAllowed(): Boolean

	protected abstract fun onStop()

	/**
	 * Its result becomes the running flag through updateRunning, so it should return true only
	 * when scanning has begun.
	 */
	protected abstract fun invokeStartScan(): Boolean

	/**
	 * Posts the shared pollTask after delay milliseconds; callers use 0, 1000 and 10000.
	 */
	protected fun scheduleTask(delay: Long) {
		val i = stepCounter + 21
		stateCounter = i % 128
		if (i % 2 != 0) {
			hub.postDelayed(pollTask, delay)
			throw NullPointerException()
		}
		hub.postDelayed(pollTask, delay)
	}

	/**
	 * Open so subclasses can replace the check; the default asks BleSupportHelper whether BLE is
	 * enabled for the controller's context.
	 */
	protected open fun checkBleEnabled(): Boolean {
		val i = stateCounter + 117
		stepCounter = i % 128
		if (i % 2 == 0) {
			BleSupportHelper.isBleEnabled(context)
			throw NullPointerException()
		}
		val bleEnabled = BleSupportHelper.isBleEnabled(context)
		stateCounter = (stepCounter + 65) % 128
		return bleEnabled
	}

	/**
	 * Routes through fetchAdapter with selector values that reach the branch asking the system
	 * BluetoothManager service for its adapter; the result may be null.
	 */
	protected fun getBluetoothAdapter(): BluetoothAdapter? {
		return fetchAdapter(arrayOf<Any?>(this), -689100113, 689100113, System.identityHashCode(this)) as BluetoothAdapter?
	}

	/**
	 * When the radio comes on, logs at debug level and posts a start attempt in one second.
	 */
	override fun onBluetoothEnabled() {
		val i = stateCounter + 89
		stepCounter = i % 128
		val log: Log4KeysLogger
		val decoded: Any?
		if (i % 2 == 0) {
			log = logger
			val trimmedLength = TextUtils.getTrimmedLength("")
			val out = arrayOfNulls<Any>(1)
			decodeString("", 114 ushr trimmedLength, out)
			decoded = out[0]
		} else {
			log = logger
			val trimmedLength = TextUtils.getTrimmedLength("")
			val out = arrayOfNulls<Any>(1)
			decodeString("", 17 - trimmedLength, out)
			decoded = out[0]
		}
		log.debug((decoded as String).intern())
		scheduleTask(1000L)
	}

	/**
	 * When the radio goes off, logs at info level and cancels pending starts while posting a stop.
	 */
	override fun onBluetoothDisabled() {
		val i = stateCounter + 9
		stepCounter = i % 128
		val log: Log4KeysLogger
		val decoded: Any?
		if (i % 2 == 0) {
			log = logger
			val resolveSizeAndState = View.resolveSizeAndState(0, 0, 1)
			val out = arrayOfNulls<Any>(1)
			decodeString("", resolveSizeAndState + 107, out)
			decoded = out[0]
		} else {
			log = logger
			val resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
			val out = arrayOfNulls<Any>(1)
			decodeString("", resolveSizeAndState + 18, out)
			decoded = out[0]
		}
		log.info((decoded as String).intern())
		cancelTasks()
	}

	/**
	 * From BleModeListener; each subclass decides what activation means for its scanner.
	 */
	abstract override fun onActivate()

	abstract override fun onDeactivate()

	/**
	 * Routes through fetchAdapter to resetImpl, which cancels pending work and may post an
	 * immediate restart.
	 */
	fun reset() {
		fetchAdapter(arrayOf<Any?>(this), -714519159, 714519160, System.identityHashCode(this))
	}

	/**
	 * Routes through fetchAdapter to registerFeatureImpl, which hands the advertisement to the
	 * feature handler; notifyScanResult reaches the same place.
	 */
	fun registerFeature(advertisement: AdvertisementData) {
		fetchAdapter(arrayOf<Any?>(this, advertisement), 60850706, -60850704, System.identityHashCode(this))
	}

	/**
	 * Start task posted by scheduleTask; it either reports a running scan or reposts itself with a
	 * delay that depends on why the scan is not running.
	 */
	private class ScanStarter(private val controller: BleController) : Runnable {

		/**
		 * Order is: try to start if allowed, report success if running, otherwise retry after 10 s
		 * when the BLE permission for the configured mode is missing, else after 1 s.
		 */
		override fun run() {
			runStep = (runCounter + 1) % 128
			if (controller.isScanAllowed()) {
				runStep = (runCounter + 23) % 128
				val logger = BleController.currentLogger()
				val s1 = (View.MeasureSpec.makeMeasureSpec(0, 0) - 117).toShort()
				val b1 = (TextUtils.indexOf("", '0') + 1).toByte()
				val offsetBefore = TextUtils.getOffsetBefore("", 0)
				val resolveSize = View.resolveSize(0, 0)
				val pressedStateDuration = ViewConfiguration.getPressedStateDuration()
				val out = arrayOfNulls<Any>(1)
				decodeString(s1, b1, -115677574 - offsetBefore, resolveSize - 17, 624884335 - (pressedStateDuration shr 16), out)
				logger.debug((out[0] as String).intern())
				val target = controller
				// Stores the start hook's result so the check just below sees the outcome of this
				// attempt.
				BleController.updateRunning(target, target.invokeStartScan())
			}
			// Also true when the scan was already running from an earlier attempt and
			// isScanAllowed now returned false, in which case onScanStarted is reported again.
			if (BleController.runningOf(controller)) {
				runStep = (runCounter + 53) % 128
				BleController.handlerOf(controller).onScanStarted()
				return
			}
			// The permission is checked against the mode returned by settings.bluetoothMode(), so
			// the same controller can need different permissions per mode.
			if (!BleSupportHelper.hasBlePermission(controller.context, controller.settings.bluetoothMode())) {
				runStep = (runCounter + 67) % 128
				val logger = BleController.currentLogger()
				val s1 = (41 - TextUtils.getTrimmedLength("")).toShort()
				val b1 = Color.red(0).toByte()
				val green = Color.green(0)
				val resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
				val blue = Color.blue(0)
				val out = arrayOfNulls<Any>(1)
				decodeString(s1, b1, -115677553 - green, resolveSizeAndState - 17, blue + 624884342, out)
				logger.warn((out[0] as String).intern())
				// A missing permission is unlikely to change quickly, so the retry waits ten
				// seconds instead of one.
				controller.scheduleTask(10000L)
				return
			}
			val logger = BleController.currentLogger()
			val s1 = (111 - MotionEvent.axisFromString("")).toShort()
			val b1 = (TextUtils.lastIndexOf("", '0') + 1).toByte()
			val lastIndexOf = TextUtils.lastIndexOf("", '0')
			val keyCodeFromString = KeyEvent.keyCodeFromString("")
			val resolveSize = View.resolveSize(0, 0)
			val out = arrayOfNulls<Any>(1)
			decodeString(s1, b1, lastIndexOf - 115677504, keyCodeFromString - 17, resolveSize + 624884352, out)
			logger.trace((out[0] as String).intern())
			// Any other failure to start, including isScanAllowed returning false, is retried
			// after one second.
			controller.scheduleTask(1000L)
		}

		/**
		 * Keys, tables and counters used only by this task's text and method-name builders; the
		 * init block sets them once when the class is first used.
		 */
		companion object {
			private var encodedBytes: ByteArray? = null
			private var encodedSeed = 0
			private var shortTable: ShortArray? = null
			private var decodeCounter = 0
			private var decodeStep = 0
			private var runCounter = 0
			private var runStep = 0
			private var stringKey = 0
			private var lengthKey = 0
			private var offsetKey = 0
			private var byteTable: ByteArray? = null

			init {
				initStringKeys()
				decodeCounter = 0
				decodeStep = 1
				runCounter = 0
				runStep = 1
				stringKey = -1392972010
				lengthKey = 1983507157
				offsetKey = 1893528387
				byteTable = byteArrayOf()
			}

			// Decodes an obfuscated string into out[0].
			private fun decodeString(s1: Short, b1: Byte, i1: Int, i2: Int, i3: Int, out: Array<Any?>) {
				val state = DecodeState()
				val builder = StringBuilder()
				val a1 = lengthKey
				var intValue = try {
					val args = arrayOfNulls<Any>(2)
					args[1] = a1
					args[0] = i2
					// Reflected methods are looked up by integer key in ReflectionCache and are
					// resolved and stored only on the first call, so later calls skip class
					// loading.
					var method: Any? = ReflectionCache.cache.get(-1345321603)
					if (method == null) {
						val elapsedRealtime = SystemClock.elapsedRealtime()
						val cls = ReflectionCache.loadClass((if (elapsedRealtime < 0L) -1
								else if (elapsedRealtime == 0L) 0 else 1) + 19, TextUtils.getTrimmedLength("").toChar(),
								(ViewConfiguration.getKeyRepeatDelay() shr 16) + 2331) as Class<*>
						val name = arrayOfNulls<Any>(1)
						decodeMethodName(0, 0.toByte(), 0, name)
						method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
						ReflectionCache.cache.put(-1345321603, method)
					}
					(method as Method).invoke(null, *args) as Int
				} catch (e: Throwable) {
					// Method.invoke wraps exceptions from the target in an
					// InvocationTargetException; rethrowing the cause lets callers see the
					// target's own exception.
					throw e.cause ?: e
				}
				val i4: Int
				// i4 records whether the count came from a table; it is added to the start index
				// below, shifting the first table read by one.
				if (intValue == -1) {
					i4 = 1
				} else {
					i4 = 0
				}
				if (i4 != 0) {
					val i5 = decodeStep + 75
					decodeCounter = i5 % 128
					if (i5 % 2 != 0) {
						throw ArithmeticException()
					}
					var table = byteTable
					// Builds a byte-by-byte converted copy of byteTable through a reflected call,
					// and only whether that copy exists decides which table supplies the count.
					if (table != null) {
						val length = table.size
						val bs = ByteArray(length)
						for (i6 in 0 until length) {
							val b2 = table[i6]
							val byteValue = try {
								val args = arrayOf<Any?>(b2.toInt())
								var method: Any? = ReflectionCache.cache.get(1934978213)
								if (method == null) {
									val i7 = TextUtils.indexOf("", '0', 0, 0) + 19
									val c2 = (android.os.Process.getGidForName("") + 1).toChar()
									val uptimeMillis = SystemClock.uptimeMillis()
									val cls = ReflectionCache.loadClass(i7, c2,
											(if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 1642) as Class<*>
									val name = arrayOfNulls<Any>(1)
									decodeMethodName(0, 2.toByte(), 0, name)
									method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
									ReflectionCache.cache.put(1934978213, method)
								}
								(method as Method).invoke(null, *args) as Byte
							} catch (e: Throwable) {
								throw e.cause ?: e
							}
							bs[i6] = byteValue
						}
						table = bs
					}
					if (table != null) {
						decodeStep = (decodeCounter + 107) % 128
						val source = byteTable
						val d1 = offsetKey
						val intValue1 = try {
							val args = arrayOfNulls<Any>(2)
							args[1] = d1
							args[0] = i1
							var method: Any? = ReflectionCache.cache.get(-1345321603)
							if (method == null) {
								val i6 = 19 - KeyEvent.getModifierMetaStateMask().toByte()
								val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
								val cls = ReflectionCache.loadClass(i6,
										((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar(),
										2331 - (ViewConfiguration.getWindowTouchSlop() shr 8)) as Class<*>
								val name = arrayOfNulls<Any>(1)
								decodeMethodName(0, 0.toByte(), 0, name)
								method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
								ReflectionCache.cache.put(-1345321603, method)
							}
							(method as Method).invoke(null, *args) as Int
						} catch (e: Throwable) {
							throw e.cause ?: e
						}
						intValue = ((source!![intValue1].toLong() xor 0xfb9601457639eac5uL.toLong()).toInt().toByte()
								+ (lengthKey.toLong() xor 0xfb9601457639eac5uL.toLong()).toInt()).toByte().toInt()
					} else {
						intValue = ((shortTable!![i1 + (offsetKey.toLong() xor 0xfb9601457639eac5uL.toLong()).toInt()].toLong()
								xor 0xfb9601457639eac5uL.toLong()).toInt().toShort()
								+ (lengthKey.toLong() xor 0xfb9601457639eac5uL.toLong()).toInt()).toShort().toInt()
					}
				}
				// intValue is now the number of characters to emit; the loop below runs while
				// state.count is below it, so a count of 1 yields only the first character.
				if (intValue > 0) {
					val i5 = decodeCounter + 97
					decodeStep = i5 % 128
					val i6: Int
					val i7: Int
					if (i5 % 2 == 0) {
						i6 = i1 % intValue % 2 * (offsetKey.toLong() xor 0xfb9601457639eac5uL.toLong()).toInt()
						if (i4 == 0) {
							i7 = 0
						} else {
							i7 = 1
						}
					} else {
						i6 = i1 + intValue - 2 + (offsetKey.toLong() xor 0xfb9601457639eac5uL.toLong()).toInt()
						if (i4 == 0) {
							i7 = 0
						} else {
							i7 = 1
						}
					}
					// Start position in the table, read backwards by the loop as state.index
					// decreases.
					state.index = i6 + i7
					val e2 = stringKey
					val result = try {
						val args = arrayOfNulls<Any>(4)
						args[3] = builder
						args[2] = e2
						args[1] = i3
						args[0] = state
						var method: Any? = ReflectionCache.cache.get(-1005781784)
						if (method == null) {
							val cls = ReflectionCache.loadClass(19 - KeyEvent.getDeadChar(0, 0),
									(30483 - Color.blue(0)).toChar(), 2155 - TextUtils.getOffsetAfter("", 0)) as Class<*>
							val name = arrayOfNulls<Any>(1)
							decodeMethodName(0, 1.toByte(), 0, name)
							method = cls.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
									Int::class.javaPrimitiveType, Any::class.java)
							ReflectionCache.cache.put(-1005781784, method)
						}
						(method as Method).invoke(null, *args)
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					(result as StringBuilder).append(state.current)
					state.previous = state.current
					var table = byteTable
					if (table != null) {
						val length = table.size
						val bs = ByteArray(length)
						var i8 = 0
						while (i8 < length) {
							bs[i8] = (table[i8].toLong() xor 0xfb9601457639eac5uL.toLong()).toInt().toByte()
							i8++
							decodeCounter = (decodeStep + 15) % 128
						}
						table = bs
					}
					// i8 selects the table for the loop: byteTable when it is non-null, otherwise
					// shortTable.
					val i8 = if (table != null) 1 else 0
					state.count = 1
					while (state.count < intValue) {
						if (i8 != 0) {
							val b2 = (byteTable!![state.index--].toLong() xor 0xfb9601457639eac5uL.toLong()).toInt().toByte()
							// Each character is the previous character's code plus the table value
							// shifted by s1 and xored with b1, so one wrong character changes all
							// that follow.
							state.current = (state.previous.code + ((b2 + s1).toByte().toInt() xor b1.toInt())).toChar()
						} else {
							val s2 = (shortTable!![state.index--].toLong() xor 0xfb9601457639eac5uL.toLong()).toInt().toShort()
							state.current = (state.previous.code + ((s2 + s1).toShort().toInt() xor b1.toInt())).toChar()
						}
						builder.append(state.current)
						state.previous = state.current
						state.count++
					}
				}
				// Written even when no character was produced, so callers always find a String in
				// out[0].
				out[0] = builder.toString()
			}

			/**
			 * Run first in the init block, before the other keys are set.
			 */
			private fun initStringKeys() {
				encodedBytes = byteArrayOf()
				encodedSeed = 99
			}

			// Builds a reflected method name into out[0].
			private fun decodeMethodName(i1: Int, b1: Byte, i2: Int, out: Array<Any?>) {
				val bs = encodedBytes
				var value = b1 + 107
				var index = 3 - (i2 shl 2)
				val last = i1 shl 1
				val buffer = ByteArray(last + 1)
				var pos: Int
				if (bs == null) {
					value += last
					pos = 0
				} else {
					pos = 0
				}
				while (true) {
					index++
					buffer[pos] = value.toByte()
					val next = pos + 1
					if (pos == last) {
						out[0] = String(buffer, Charsets.ISO_8859_1)
						return
					}
					value += bs!![index]
					pos = next
				}
			}
		}

	}

	/**
	 * Stop task posted by cancelTasks; it always ends by clearing running and telling the handler
	 * the scan stopped.
	 */
	private class ScanStopper(private val controller: BleController) : Runnable {

		/**
		 * A failure in stopScan is logged as an error and does not stop the state update and
		 * handler call that follow.
		 */
		override fun run() {
			val i = runStep + 79
			runCounter = i % 128
			val i1 = i % 2
			try {
				if (i1 == 0) {
					controller.stopScan()
				} else {
					controller.stopScan()
					throw NullPointerException()
				}
			} catch (e: Exception) {
				val logger = BleController.currentLogger()
				val c1 = Color.blue(0).toChar()
				val tapTimeout = ViewConfiguration.getTapTimeout()
				val out = arrayOfNulls<Any>(1)
				decodeString(c1, 1308106030 - (tapTimeout shr 16),
						"",
						"", "", out)
				logger.error((out[0] as String).intern(), e)
			}
			// Cleared after stopScan so a ScanStarter run that follows sees the scan as not
			// running.
			BleController.updateRunning(controller, false)
			BleController.handlerOf(controller).onScanStopped()
			runStep = (runCounter + 115) % 128
		}

		/**
		 * Separate keys and counters for this task's builders, set once in the init block.
		 */
		companion object {
			private var encodedBytes: ByteArray? = null
			private var encodedSeed = 0
			private var decodeCounter = 0
			private var decodeStep = 0
			private var runCounter = 0
			private var runStep = 0
			private var charKey: Char = '\u0000'
			private var intKey = 0
			private var longKey = 0L

			init {
				initStringKeys()
				decodeCounter = 0
				decodeStep = 1
				runCounter = 0
				runStep = 1
				charKey = '\uc22b'
				intKey = -1205157333
				longKey = 4742257387443353725L
			}

			// Decodes an obfuscated string into out[0].
			private fun decodeString(c1: Char, i: Int, s1: String?, s2: String?, s3: String?, out: Array<Any?>) {
				decodeStep = (decodeCounter + 61) % 128
				val cs = s3?.toCharArray()
				val chars: Any?
				if (s2 != null) {
					val i1 = decodeStep + 1
					decodeCounter = i1 % 128
					if (i1 % 2 != 0) {
						throw NullPointerException()
					}
					chars = s2.toCharArray()
				} else {
					chars = s2
				}
				val cs1 = chars as CharArray?
				val cs2 = s1?.toCharArray()
				val cursor = CharCursor()
				val length = cs1!!.size
				val cs3 = CharArray(length)
				val length1 = cs!!.size
				val cs4 = CharArray(length1)
				System.arraycopy(cs1, 0, cs3, 0, length)
				System.arraycopy(cs, 0, cs4, 0, length1)
				cs3[0] = (cs3[0].code xor c1.code).toChar()
				cs4[2] = (cs4[2].code + i.toChar().code).toChar()
				val length2 = cs2!!.size
				val cs5 = CharArray(length2)
				// The cursor drives the loop and is also passed to the reflected calls, which read
				// and change its fields.
				cursor.index = 0
				decodeCounter = (decodeStep + 97) % 128
				while (cursor.index < length2) {
					val intValue = try {
						val args = arrayOf<Any?>(cursor)
						var method: Any? = ReflectionCache.cache.get(1641904989)
						if (method == null) {
							val i1 = 26 - Drawable.resolveOpacity(0, 0)
							val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
							val cls = ReflectionCache.loadClass(i1,
									(if (convertQuartSecToDecDegrees > 0.0) 1
									else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar(),
									(ViewConfiguration.getPressedStateDuration() shr 16) + 1598) as Class<*>
							val name = arrayOfNulls<Any>(1)
							decodeMethodName(0.toByte(), 0.toByte(), 0, name)
							method = cls.getMethod(name[0] as String, Any::class.java)
							ReflectionCache.cache.put(1641904989, method)
						}
						(method as Method).invoke(null, *args) as Int
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					val intValue1 = try {
						val args = arrayOf<Any?>(cursor)
						var method: Any? = ReflectionCache.cache.get(-952959489)
						if (method == null) {
							val cls = ReflectionCache.loadClass(19 - KeyEvent.keyCodeFromString(""),
									((ViewConfiguration.getDoubleTapTimeout() shr 16) + 39339).toChar(),
									1698 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>
							val name = arrayOfNulls<Any>(1)
							decodeMethodName(0.toByte(), 0.toByte(), 3, name)
							method = cls.getMethod(name[0] as String, Any::class.java)
							ReflectionCache.cache.put(-952959489, method)
						}
						(method as Method).invoke(null, *args) as Int
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					// cursor.index % 4 wraps the read position, so only the first four entries of
					// the first working array are read here.
					val c2 = cs3[cursor.index % 4]
					val c3 = cs4[intValue]
					try {
						val args = arrayOfNulls<Any>(3)
						args[2] = c3.code
						args[1] = c2.code * 32718
						args[0] = cursor
						var method: Any? = ReflectionCache.cache.get(1115183693)
						if (method == null) {
							method = (ReflectionCache.loadClass(AndroidCharacter.getMirror('0').code - 31,
									(55332 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
									(ViewConfiguration.getTapTimeout() shr 16) + 962) as Class<*>)
									.getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
							ReflectionCache.cache.put(1115183693, method)
						}
						(method as Method).invoke(null, *args)
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					val c4 = cs3[intValue1]
					val c5 = cs4[intValue]
					val charValue = try {
						val args = arrayOfNulls<Any>(2)
						args[1] = c5.code
						args[0] = c4.code * 32718
						var method: Any? = ReflectionCache.cache.get(1215030181)
						if (method == null) {
							val cls = ReflectionCache.loadClass(18 - TextUtils.lastIndexOf("", '0', 0),
									(34938 - TextUtils.getOffsetBefore("", 0)).toChar(),
									TextUtils.lastIndexOf("", '0', 0, 0) + 2293) as Class<*>
							val name = arrayOfNulls<Any>(1)
							decodeMethodName(0.toByte(), 0.toByte(), 7, name)
							method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
							ReflectionCache.cache.put(1215030181, method)
						}
						(method as Method).invoke(null, *args) as Char
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					// Writes back into both working arrays, so each position's result depends on
					// every earlier position.
					cs4[intValue1] = charValue
					cs3[intValue1] = cursor.value
					val e2 = cursor.index
					val c6 = cs2[cursor.index]
					// Mixes the updated array entry with the matching s1 character and longKey;
					// intKey and charKey are folded in on the next line.
					val mixed = cs3[intValue1].code.toLong() xor c6.code.toLong() xor (longKey xor 0xad828cdab82ac22buL.toLong())
					cs5[e2] = ((intKey.toLong() xor 0xad828cdab82ac22buL.toLong()).toInt().toLong() xor mixed
							xor (charKey.code.toLong() xor 0xad828cdab82ac22buL.toLong()).toInt().toChar().code.toLong()).toInt().toChar()
					cursor.index++
					decodeStep = (decodeCounter + 117) % 128
				}
				// One output character per s1 character, built in cs5.
				out[0] = String(cs5)
			}

			private fun initStringKeys() {
				encodedBytes = byteArrayOf()
				encodedSeed = 80
			}

			// Builds a reflected method name into out[0].
			private fun decodeMethodName(b1: Byte, b2: Byte, i: Int, out: Array<Any?>) {
				var index = 4 - (b1.toInt() shl 2)
				val bs = encodedBytes
				val i2 = b2.toInt() shl 2
				val buffer = ByteArray(1 - i2)
				val last = 0 - i2
				var pos: Int
				var value: Int
				if (bs == null) {
					pos = 0
					value = index - last
					index++
				} else {
					pos = 0
					value = i + 112
				}
				while (true) {
					buffer[pos] = value.toByte()
					if (pos == last) {
						out[0] = String(buffer, Charsets.ISO_8859_1)
						return
					}
					pos++
					value -= bs!![index]
					index++
				}
			}
		}

	}

	/**
	 * State shared by all controllers: the logger, the cipher keys and the counters that most
	 * instance methods update.
	 */
	companion object {
		private var encodedBytes: ByteArray? = null
		private var encodedSeed = 0

		/**
		 * Set by initKeys; two are stored as given and two are xored with a constant before use in
		 * decodeString.
		 */
		private var cipherKey0: Char = '\u0000'
		private var cipherKey1: Char = '\u0000'
		private var cipherKey2: Char = '\u0000'
		private var cipherKey3: Char = '\u0000'

		private var decodeCounter = 0
		private var decodeStep = 0
		/**
		 * Updated modulo 128 by nearly every controller method, so their values depend on the
		 * whole call history of every instance.
		 */
		private var stateCounter = 0
		private var stepCounter = 0

		/**
		 * Created once per process by a reflected factory call given BleController's class, and
		 * shared by every instance and nested task.
		 */
		private val logger: Log4KeysLogger

		init {
			initStringKeys()
			decodeCounter = 0
			decodeStep = 1
			stateCounter = 0
			stepCounter = 1
			// Keys must be set before anything can call decodeString.
			initKeys()
			val instance = try {
				val args = arrayOf<Any?>(BleController::class.java)
				var method: Any? = ReflectionCache.cache.get(-1993214679)
				if (method == null) {
					method = (ReflectionCache.loadClass(ExpandableListView.getPackedPositionType(0L) + 43,
							TextUtils.getOffsetBefore("", 0).toChar(), View.MeasureSpec.getMode(0) + 759) as Class<*>)
							.getMethod("", Class::class.java)
					ReflectionCache.cache.put(-1993214679, method)
				}
				(method as Method).invoke(null, *args) as Log4KeysLogger
			} catch (e: Throwable) {
				throw e.cause ?: e
			}
			logger = instance
			stateCounter = (stepCounter + 43) % 128
		}

		// Dispatches to the implementation picked by the selector arguments.
		@JvmStatic
		fun fetchAdapter(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
			val i3 = i.inv()
			val i4 = i2.inv()
			val i5 = (i1.inv() or i2).inv()
			val i6 = i * -574 + i1 * -574 + ((i3 or i4).inv() or i5) * 1150 + ((i1 or i4).inv() or i5) * -575 +
					((i or i4).inv() or (i3 or i2).inv()) * 575
			val adapter: Any?
			if (i6 != 1) {
				if (i6 != 2) {
					val controller = os[0] as BleController
					val i7 = stateCounter + 39
					stepCounter = i7 % 128
					val context: Context
					val decoded: Any?
					if (i7 % 2 == 0) {
						context = controller.context
						val lastIndexOf = TextUtils.lastIndexOf("", 'h', 0)
						val out = arrayOfNulls<Any>(1)
						decodeString("", 31 ushr lastIndexOf, out)
						decoded = out[0]
					} else {
						context = controller.context
						val lastIndexOf = TextUtils.lastIndexOf("", '0', 0)
						val out = arrayOfNulls<Any>(1)
						decodeString("", 8 - lastIndexOf, out)
						decoded = out[0]
					}
					// The system service is cast to BluetoothManager, so a service of another type
					// would throw ClassCastException here.
					adapter = (context.getSystemService((decoded as String).intern()) as BluetoothManager).adapter
				} else {
					adapter = registerFeatureImpl(os)
				}
			} else {
				adapter = resetImpl(os)
			}
			return adapter
		}

		/**
		 * Gives the nested tasks the controller's handler.
		 */
		internal fun handlerOf(controller: BleController): FeatureHandler {
			val i = stateCounter + 3
			stepCounter = i % 128
			val featureHandler = controller.handler
			if (i % 2 == 0) {
				throw NullPointerException()
			}
			return featureHandler
		}

		/**
		 * Returns the value it stored, not the previous one.
		 */
		internal fun updateRunning(controller: BleController, running: Boolean): Boolean {
			val step = stepCounter
			stateCounter = (step + 87) % 128
			controller.running = running
			val i = step + 59
			stateCounter = i % 128
			if (i % 2 != 0) {
				throw NullPointerException()
			}
			return running
		}

		/**
		 * Read by ScanStarter right after its start attempt.
		 */
		internal fun runningOf(controller: BleController): Boolean {
			val state = stateCounter
			stepCounter = (state + 71) % 128
			val running = controller.running
			stepCounter = (state + 77) % 128
			return running
		}

		/**
		 * The nested tasks log through this shared logger.
		 */
		internal fun currentLogger(): Log4KeysLogger {
			val i = stepCounter + 113
			stateCounter = i % 128
			if (i % 2 != 0) {
				throw ArithmeticException()
			}
			return logger
		}

		/**
		 * Cancelling first drops any queued start and posts a stop, and only then may a new start
		 * be posted with no delay. Because stopTask and the new pollTask share one scheduler, they
		 * run in the order they were posted.
		 */
		private fun resetImpl(os: Array<Any?>): Any? {
			val controller = os[0] as BleController
			val i = stepCounter + 75
			stateCounter = i % 128
			if (i % 2 != 0) {
				controller.cancelTasks()
				val ready = controller.bleReady
				throw NullPointerException()
			}
			controller.cancelTasks()
			// When bleReady is true, no restart is posted and only a warning is logged.
			if (!controller.bleReady) {
				controller.scheduleTask(0L)
				stepCounter = (stateCounter + 69) % 128
				return null
			}
			val log = logger
			val indexOf = TextUtils.indexOf("", "", 0)
			val out = arrayOfNulls<Any>(1)
			decodeString("",
					42 - indexOf, out)
			log.warn((out[0] as String).intern())
			return null
		}

		/**
		 * Forwards the advertisement to the feature handler and returns null, as resetImpl does.
		 */
		private fun registerFeatureImpl(os: Array<Any?>): Any? {
			val controller = os[0] as BleController
			val advertisement = os[1] as AdvertisementData
			stateCounter = (stepCounter + 71) % 128
			controller.handler.registerFeature(advertisement)
			val i = stepCounter + 15
			stateCounter = i % 128
			if (i % 2 != 0) {
				throw NullPointerException()
			}
			return null
		}

		// Decodes an obfuscated string into out[0].
		private fun decodeString(s1: String, length: Int, out: Array<Any?>) {
			val cs = s1.toCharArray()
			val cursor = DecodeCursor()
			val result = CharArray(cs.size)
			cursor.position = 0
			val block = CharArray(2)
			while (cursor.position < cs.size) {
				decodeCounter = (decodeStep + 119) % 128
				block[0] = cs[cursor.position]
				block[1] = cs[cursor.position + 1]
				decodeCounter = (decodeStep + 113) % 128
				var sum = 58224
				var round = 0
				while (round < 16) {
					decodeCounter = (decodeStep + 123) % 128
					val c1 = block[1]
					val c2 = block[0]
					val c3 = (cipherKey0.code.toLong() xor 0x9ed78108e16b784duL.toLong()).toInt().toChar()
					val key2 = cipherKey2
					val charValue = try {
						val args = arrayOfNulls<Any>(4)
						args[3] = key2.code
						args[2] = c2.code ushr 5
						// The mixing input combines the other half shifted left by 4 plus a key
						// with that half plus the round sum, and passes that half shifted right by
						// 5 as a separate argument.
						args[1] = ((c2.code shl 4) + c3.code) xor (c2.code + sum)
						args[0] = c1.code
						var method: Any? = ReflectionCache.cache.get(-101114578)
						if (method == null) {
							val cls = ReflectionCache.loadClass(TextUtils.getTrimmedLength("") + 20,
									(View.MeasureSpec.getSize(0) + 54227).toChar(),
									View.combineMeasuredStates(0, 0) + 2076) as Class<*>
							val name = arrayOfNulls<Any>(1)
							decodeMethodName((-1).toByte(), 0, 0.toShort(), name)
							method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
									Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
							ReflectionCache.cache.put(-101114578, method)
						}
						(method as Method).invoke(null, *args) as Char
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					// The new second half feeds the mixing of the first half in the same round.
					block[1] = charValue
					val c4 = block[0]
					val c5 = (cipherKey1.code.toLong() xor 0x9ed78108e16b784duL.toLong()).toInt().toChar()
					val key3 = cipherKey3
					val charValue1 = try {
						val args = arrayOfNulls<Any>(4)
						args[3] = key3.code
						args[2] = charValue.code ushr 5
						args[1] = ((charValue.code shl 4) + c5.code) xor (charValue.code + sum)
						args[0] = c4.code
						var method: Any? = ReflectionCache.cache.get(-101114578)
						if (method == null) {
							val maxVolume = AudioTrack.getMaxVolume()
							val complexToFloat = TypedValue.complexToFloat(0)
							val cls = ReflectionCache.loadClass((if (maxVolume > 0.0f) 1
									else if (maxVolume == 0.0f) 0 else -1) + 19,
									((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
									+ 54227).toChar(), 2076 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>
							val name = arrayOfNulls<Any>(1)
							decodeMethodName((-1).toByte(), 0, 0.toShort(), name)
							method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
									Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
							ReflectionCache.cache.put(-101114578, method)
						}
						(method as Method).invoke(null, *args) as Char
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					block[0] = charValue1
					sum -= 40503
					round++
				}
				// Both halves are written after all 16 rounds, at the positions they were read
				// from.
				result[cursor.position] = block[0]
				result[cursor.position + 1] = block[1]
				// A reflected call given the cursor twice moves cursor.position on; without it the
				// while loop would not end.
				try {
					val args = arrayOf<Any?>(cursor, cursor)
					var method: Any? = ReflectionCache.cache.get(1321191496)
					if (method == null) {
						val cls = ReflectionCache.loadClass(19 - View.MeasureSpec.getMode(0),
								((ViewConfiguration.getScrollDefaultDelay() shr 16) + 63286).toChar(),
								(ViewConfiguration.getJumpTapTimeout() shr 16) + 2136) as Class<*>
						val name = arrayOfNulls<Any>(1)
						decodeMethodName((-1).toByte(), 1, 0.toShort(), name)
						method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
						ReflectionCache.cache.put(1321191496, method)
					}
					(method as Method).invoke(null, *args)
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
			}
			// Throws if length exceeds the number of characters produced.
			val text = String(result, 0, length)
			decodeCounter = (decodeStep + 23) % 128
			out[0] = text
		}

		// Builds a reflected method name into out[0].
		private fun decodeMethodName(b: Byte, i: Int, s: Short, os: Array<Any?>) {
			var value = 100 - (i shl 1)
			val bytes = encodedBytes
			val last = s.toInt() shl 1
			var index = b + 4
			val buffer = ByteArray(last + 1)
			var offset: Int
			if (bytes == null) {
				value += last
				offset = 0
			} else {
				offset = 0
			}
			while (true) {
				buffer[offset] = value.toByte()
				index++
				val next = offset + 1
				if (offset == last) {
					os[0] = String(buffer, Charsets.ISO_8859_1)
					return
				}
				value = bytes!![index] + value
				offset = next
			}
		}

		/**
		 * Run in the init block before initKeys and before the logger is created.
		 */
		private fun initStringKeys() {
			encodedBytes = byteArrayOf()
			encodedSeed = 239
		}

		/**
		 * These four values feed every decodeString call in this companion, so changing any of
		 * them changes all text built there.
		 */
		private fun initKeys() {
			cipherKey3 = '\u27e6'
			cipherKey1 = '\u7946'
			cipherKey0 = '\u022c'
			cipherKey2 = '\u8fc3'
		}

	}

}
