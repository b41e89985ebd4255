/*
 * Runs Bluetooth LE advertising for a connection controller. Starting arms a delayed timer and
 * then starts one advertisement for each opening type in the configuration read from callbacks,
 * keeping each AdvertiseCallback in pendingCallbacks. Stopping cancels the timer, stops every kept
 * callback, and then calls notifySessionEnd and reset on the base class. Advertise results come
 * back through AdvertiseListener: success goes through dispatch to handleStarted, and failure goes
 * through process to release. The timer result reaches deliver, which sends it through dispatch's
 * other branch. Log messages and reflected method names are built at runtime by decode helpers
 * that write their result into a one-element out array.
 */
package com.assaabloy.mobilekeys.api.ble.advertising

import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.ParcelUuid
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.api.ble.BleSupportHelper
import com.assaabloy.mobilekeys.api.ble.connection.BleConnectionController
import com.assaabloy.mobilekeys.api.ble.connection.BleSettings
import com.assaabloy.mobilekeys.api.ble.connection.BluetoothModeSettings
import com.assaabloy.mobilekeys.api.ble.connection.SessionEventListener
import com.assaabloy.mobilekeys.api.ble.session.task.advertising.AdvertisingConfig
import com.assaabloy.mobilekeys.api.ble.util.AdvertisementErrorCodeUtils
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.DelayedCallback
import com.assaabloy.mobilekeys.api.internal.looper.ResultCallback
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.assaabloy.seos.access.internal.util.HexUtils
import com.assaabloy.mobilekeys.common.tools.StringUtils
import com.cipher.cursor.CharCursor
import com.cipher.cursor.IndexCursor
import com.cipher.cursor.PairCursor
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * Acts as the ResultCallback for its own DelayedCallback, so a timer result comes back into
 * deliver on this instance.
 */
public final class BleAdvertiser(context: Context, scheduler: Scheduler, settings: BleSettings, events: BluetoothModeSettings, cacheSettings: SessionEventListener) : BleConnectionController(scheduler, context, settings, events, cacheSettings), ResultCallback<Any> {
  /**
   * Filled lazily by getAdvertiser and reused after that. It stays null until the first start or
   * stop needs it.
   */
  private var advertiser: BluetoothLeAdvertiser? = null
  
  /**
   * Timer with a period of timeoutMillis, which the companion init sets to 10 minutes (600000 ms).
   * The companion's init runs before this field initialiser, so the value is already set here.
   */
  private val retryHelper: DelayedCallback<Any> = DelayedCallback(scheduler, this, timeoutMillis)
  
  /**
   * Only read by stopOtherCallbacks. In the code shown it keeps its empty initial value, so that
   * loop does no work.
   */
  private var otherCallbacks: List<AdvertiseCallback> = emptyList()
  
  /**
   * Holds the callbacks from the most recent startAdvertising call. Each new start replaces the
   * list, so stopAdvertising only reaches the advertisements from the latest start.
   */
  private var pendingCallbacks: List<AdvertiseCallback> = emptyList()
  
  /**
   * Works as the stop path, despite its name. It cancels the timer first, then stops the kept
   * advertisements and the other callbacks, and then returns true.
   */
  public override val isAdapterEnabled: Boolean get() {
    flowParity = (flowIndex + 63) % 128
    val retry = retryHelper
    // Clearing pending and removing the timer from the scheduler keeps a timer result from
    // arriving after advertising has been stopped.
    retry.pending = false
    retry.scheduler.remove(retry)
    // Stops the pending advertisements before stopOtherCallbacks, so the base class gets
    // notifySessionEnd before reset.
    stopAdvertising()
    stopOtherCallbacks()
    flowParity = (flowIndex + 85) % 128
    return true
  }
  
  /**
   * Works as the start path, despite its name. It arms the timer and then starts advertising.
   */
  public override val hasBlePermission: Boolean get() {
    flowIndex = (flowParity + 21) % 128
    val retry = retryHelper
    val delay = retry.delay
    // Clears the previous result and marks the timer pending before it is posted, so a result from
    // an earlier run is not kept into this one.
    retry.result = null
    retry.pending = true
    retry.scheduler.postDelayed(retry, delay)
    // The timer is posted before the advertisements start, so it runs even when every start
    // request fails.
    startAdvertising()
    callbacks
    val step = flowIndex + 45
    flowParity = step % 128
    if (step % 2 == 0) {
      throw NullPointerException()
    }
    return true
  }
  
  /**
   * Reports whether BLE is enabled for the context returned by currentContext.
   */
  public override val isScanning: Boolean get() {
    flowParity = (flowIndex + 39) % 128
    val bleEnabled = BleSupportHelper.isBleEnabled(currentContext())
    val step = flowParity + 99
    flowIndex = step % 128
    if (step % 2 != 0) {
      throw ArithmeticException()
    }
    return bleEnabled
  }
  
  /**
   * Returns the cached advertiser. On the first call it is taken from the Bluetooth adapter, which
   * requires bluetoothManager to be non-null.
   */
  private fun getAdvertiser(): BluetoothLeAdvertiser? {
    val step = flowIndex + 89
    flowParity = step % 128
    if (step % 2 == 0) {
      throw ArithmeticException()
    }
    if (advertiser == null) {
      val bluetoothLeAdvertiser = bluetoothManager!!.adapter.bluetoothLeAdvertiser
      // The adapter returns no advertiser, for example when Bluetooth is off. In that case the
      // method throws IllegalStateException with a decoded message and caches nothing, so the next
      // call tries the adapter again.
      if (bluetoothLeAdvertiser == null) {
        val opacity = Drawable.resolveOpacity(0, 0)
        val out = arrayOfNulls<Any>(1)
        decodeString(opacity + 127, null, null, "", out)
        throw IllegalStateException((out[0] as String).intern())
      }
      advertiser = bluetoothLeAdvertiser
      flowIndex = (flowParity + 27) % 128
    }
    return advertiser
  }
  
  /**
   * Maps each entry of openingTypes to one advertisement. Each advertisement gets its own
   * settings, service UUID and AdvertiseListener, and the listeners become the new
   * pendingCallbacks.
   */
  private fun startAdvertising() {
    // The configuration is read once, so every advertisement in this call uses the same snapshot.
    val config = callbacks
    pendingCallbacks = config.openingTypes().map { index ->
      val advertiseSettings = AdvertiseSettings.Builder().setAdvertiseMode(config.advertiseMode()).setConnectable(true).setTxPowerLevel(config.txPowerLevel()).build()
      // The service UUID is derived from the configuration data and the current opening-type
      // entry, so each advertisement carries a distinct UUID as long as the entries differ.
      val uuid = AdvertisingConfig.deriveUuid(config.data(), index)
      // The device name is included only when deviceName is non-empty. The TX power level is
      // always included.
      val builder = AdvertiseData.Builder().setIncludeDeviceName(!StringUtils.isEmpty(config.deviceName())).setIncludeTxPowerLevel(true).addServiceUuid(ParcelUuid(uuid))
      val callback = AdvertiseListener(this)
      // The manufacturer payload depends only on paddingFields and openingType, not on the current
      // entry, so it is the same for every advertisement in one call.
      val manufacturerData = AdvertisingConfig.encodeOpeningTypes(config.paddingFields(), config.openingType())
      builder.addManufacturerData(config.manufacturerId(), manufacturerData)
      val data = builder.build()
      val alpha = Color.alpha(0)
      val out = arrayOfNulls<Any>(1)
      decodePairs("", alpha + 54, out)
      // Logs the UUID and the manufacturer payload as hex before the start request is made.
      logger.debug((out[0] as String).intern(), uuid.toString(), HexUtils.toHex(manufacturerData))
      // Each start request uses a fresh listener, and stopAdvertising later needs that same object
      // to stop this advertisement.
      getAdvertiser()!!.startAdvertising(advertiseSettings, data, callback)
      flowIndex = (flowParity + 21) % 128
      // The listener is the lambda's result, so it is the object stored in pendingCallbacks.
      callback
    }
    val step = flowIndex + 101
    flowParity = step % 128
    if (step % 2 == 0) {
      throw NullPointerException()
    }
  }
  
  /**
   * Stops each advertisement in pendingCallbacks and then ends the session through the base class.
   * The list itself is not cleared.
   */
  private fun stopAdvertising() {
    val group = ExpandableListView.getPackedPositionGroup(0L)
    val out = arrayOfNulls<Any>(1)
    decodePairs("", group + 22, out)
    logger.debug((out[0] as String).intern())
    val iterator = pendingCallbacks.iterator()
    flowIndex = (flowParity + 111) % 128
    while (iterator.hasNext()) {
      val step = flowParity + 9
      flowIndex = step % 128
      if (step % 2 != 0) {
        iterator.next()
        getAdvertiser()
        throw NullPointerException()
      }
      val callback = iterator.next()
      // Uses the safe call, so a missing advertiser skips the stop instead of failing. Note that
      // getAdvertiser throws when the adapter has no advertiser.
      getAdvertiser()?.stopAdvertising(callback)
    }
    // Reached even when the list is empty, so the session end is still reported.
    super.notifySessionEnd()
  }
  
  /**
   * Stops each callback in otherCallbacks that it can reach through the advertiser, then calls
   * reset on the base class.
   */
  private fun stopOtherCallbacks() {
    val indexOf = TextUtils.indexOf("", '0', 0, 0)
    val out = arrayOfNulls<Any>(1)
    decodePairs("", indexOf + 23, out)
    logger.debug((out[0] as String).intern())
    val iterator = otherCallbacks.iterator()
    flowIndex = (flowParity + 115) % 128
    while (iterator.hasNext()) {
      val callback = iterator.next()
      val current = getAdvertiser()
      if (current != null) {
        val step = flowParity + 63
        flowIndex = step % 128
        if (step % 2 != 0) {
          current.stopAdvertising(callback)
          throw ArithmeticException()
        }
        current.stopAdvertising(callback)
      }
    }
    // Runs after the loop and regardless of how many callbacks there were.
    super.reset()
    val step = flowParity + 101
    flowIndex = step % 128
    if (step % 2 != 0) {
      throw ArithmeticException()
    }
  }
  
  /**
   * Timer result entry point. The key pair sums to 0, which is not 1, so dispatch takes its timer
   * branch.
   */
  override fun deliver(result: Any?) {
    dispatch(arrayOf(this, result), -908955438, 908955438, System.identityHashCode(this))
  }
  
  // Reports the outcome of each advertising request back to the owning advertiser.
  public class AdvertiseListener(private val owner: BleAdvertiser) : AdvertiseCallback() {
    /**
     * Both parity branches do the same work: they notify the owner that advertising started, then
     * log a decoded message.
     */
    override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
      val step = listenerParity + 93
      listenerIndex = step % 128
      val logger: Log4KeysLogger
      val message: Any?
      if (step % 2 != 0) {
        // The key pair sums to 1, so dispatch calls handleStarted, which runs notifySessionStart
        // on the owner. The noise argument does not affect which branch is taken.
        BleAdvertiser.dispatch(arrayOf(owner), -376062971, 376062972, System.currentTimeMillis().toInt())
        logger = BleAdvertiser.currentLogger()
        val key = ExpandableListView.getPackedPositionType(0L).toChar()
        val shift = 146252613 / TextUtils.indexOf("", '\u007f', 1)
        val out = arrayOfNulls<Any>(1)
        decodeMessage(key, shift, "", "", "", out)
        message = out[0]
      } else {
        BleAdvertiser.dispatch(arrayOf(owner), -376062971, 376062972, System.currentTimeMillis().toInt())
        logger = BleAdvertiser.currentLogger()
        val key = ExpandableListView.getPackedPositionType(0L).toChar()
        val indexOf = TextUtils.indexOf("", '0', 0)
        val out = arrayOfNulls<Any>(1)
        decodeMessage(key, 146252613 - indexOf, "", "", "", out)
        message = out[0]
      }
      // The decoded message is interned before logging, matching the other log calls.
      logger.debug((message as String).intern())
    }
    
    /**
     * Logs the readable error text for errorCode, then hands the owner to process, which calls
     * release.
     */
    override fun onStartFailure(errorCode: Int) {
      listenerParity = (listenerIndex + 79) % 128
      val logger = BleAdvertiser.currentLogger()
      val uptime = SystemClock.uptimeMillis()
      val key = ((if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 28364).toChar()
      val fadeDuration = ViewConfiguration.getScrollBarFadeDuration()
      val out = arrayOfNulls<Any>(1)
      decodeMessage(key, 1519044391 - (fadeDuration shr 16), "", "", "", out)
      logger.error((out[0] as String).intern(), AdvertisementErrorCodeUtils.asString(errorCode))
      // Runs once for every failed advertisement. When several opening types fail, release is
      // called once per failure.
      BleAdvertiser.process(owner)
      val step = listenerParity + 69
      listenerIndex = step % 128
      if (step % 2 != 0) {
        throw NullPointerException()
      }
    }
    
    public companion object {
      /**
       * Byte table that decodeName reads deltas from. initMethodNames sets it when the class is
       * loaded.
       */
      private var methodBytes: ByteArray? = null
      
      private var methodSeed: Int = 0
      
      private var cipherLow: Int = 0
      
      private var cipherHigh: Int = 0
      
      private var listenerIndex: Int = 0
      
      private var listenerParity: Int = 0
      
      /**
       * streamKey, streamSeed and streamMask are mixed into every character that decodeMessage
       * writes.
       */
      private var streamKey: Char = '\u0000'
      
      private var streamSeed: Int = 0
      
      private var streamMask: Long = 0L
      
      /**
       * Sets the name table and the key-stream values when the class is loaded, before any
       * callback method can decode a message.
       */
      init {
        initMethodNames()
        cipherLow = 0
        cipherHigh = 1
        listenerIndex = 0
        listenerParity = 1
        streamKey = '\uc22b'
        streamSeed = -1205157333
        streamMask = 7292385980555510432L
      }
      
      // Decodes an encrypted log message with a key stream; the result is written to out[0].
      private fun decodeMessage(key: Char, shift: Int, dataText: String?, keyText: String?, stateText: String?, out: Array<Any?>) {
        // Requires keyText, stateText and dataText to be non-null, because each one is
        // dereferenced with !! below. The method works on copies, so the caller's strings are not
        // changed.
        val step = cipherHigh + 93
        cipherLow = step % 128
        if (step % 2 != 0) {
          throw NullPointerException()
        }
        val state: CharArray?
        if (stateText != null) {
          state = stateText.toCharArray()
          cipherLow = (cipherHigh + 39) % 128
        } else {
          state = null
        }
        val keyChars: CharArray?
        if (keyText != null) {
          val keyStep = cipherHigh + 107
          cipherLow = keyStep % 128
          if (keyStep % 2 != 0) {
            throw NullPointerException()
          }
          keyChars = keyText.toCharArray()
        } else {
          keyChars = null
        }
        val data: CharArray?
        if (dataText != null) {
          val dataStep = cipherHigh + 55
          cipherLow = dataStep % 128
          if (dataStep % 2 != 0) {
            throw ArithmeticException()
          }
          data = dataText.toCharArray()
        } else {
          data = null
        }
        // The cursor carries the current position and a value. Reflected static methods update it
        // on each pass.
        val cursor = CharCursor()
        val keyLength = keyChars!!.size
        val keyCopy = CharArray(keyLength)
        val stateLength = state!!.size
        val stateCopy = CharArray(stateLength)
        System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
        System.arraycopy(state, 0, stateCopy, 0, stateLength)
        // Only the first key character and the third state character are changed by the arguments.
        // As a result, keyText needs at least one character and stateText needs at least three.
        keyCopy[0] = (keyCopy[0].code xor key.code).toChar()
        stateCopy[2] = (stateCopy[2].code + shift.toChar().code).toChar()
        val dataLength = data!!.size
        val decoded = CharArray(dataLength)
        cursor.index = 0
        // Produces one output character for each data character, in order.
        while (cursor.index < dataLength) {
          cipherHigh = (cipherLow + 7) % 128
          val stateIndex = try {
            // Each reflected method is looked up once and stored in ReflectionCache under a fixed
            // integer key. Later passes reuse it. When the invoked method throws, the cause is
            // rethrown, so callers see the original exception and not the reflection wrapper.
            var method = ReflectionCache.cache.get(1641904989)
            if (method == null) {
              val classIndex = 25 - ExpandableListView.getPackedPositionChild(0L)
              val elapsed = SystemClock.elapsedRealtime()
              val loaded = ReflectionCache.loadClass(classIndex, ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toChar(), 1598 - TextUtils.indexOf("", "", 0, 0)) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeName(0, 0, 0, name)
              method = loaded.getMethod(name[0] as String, Any::class.java)
              ReflectionCache.cache.put(1641904989, method)
            }
            (method as Method).invoke(null, cursor) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          val keyIndex = try {
            var method = ReflectionCache.cache.get(-952959489)
            if (method == null) {
              val loaded = ReflectionCache.loadClass(19 - TextUtils.indexOf("", ""), (Color.green(0) + 39339).toChar(), 1698 - (ViewConfiguration.getScrollDefaultDelay() shr 16)) as Class<*>
              val seed = methodBytes!![0]
              val name = arrayOfNulls<Any>(1)
              decodeName(0, 0, seed.toShort(), name)
              method = loaded.getMethod(name[0] as String, Any::class.java)
              ReflectionCache.cache.put(-952959489, method)
            }
            (method as Method).invoke(null, cursor) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // The key is indexed modulo 4, so only the first four key characters take part at this
          // step.
          val keyChar = keyCopy[cursor.index % 4]
          val stateChar = stateCopy[stateIndex]
          try {
            val args = arrayOfNulls<Any>(3)
            args[2] = stateChar.code
            args[1] = keyChar.code * 32718
            args[0] = cursor
            var method = ReflectionCache.cache.get(1115183693)
            if (method == null) {
              val classIndex = Process.getGidForName("") + 18
              val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
              val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
              method = (ReflectionCache.loadClass(classIndex, (55333 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)).toChar(), 962 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)) as Class<*>).getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
              ReflectionCache.cache.put(1115183693, method)
            }
            (method as Method).invoke(null, *args)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // The mixed character replaces one state entry, and the cursor's value replaces the key
          // entry at the same index. Because of this, later characters depend on earlier ones, and
          // the string must be decoded from the start.
          val mixKey = keyCopy[keyIndex]
          val mixState = stateCopy[stateIndex]
          val mixed = try {
            val args = arrayOfNulls<Any>(2)
            args[1] = mixState.code
            args[0] = mixKey.code * 32718
            var method = ReflectionCache.cache.get(1215030181)
            if (method == null) {
              val loaded = ReflectionCache.loadClass(18 - TextUtils.lastIndexOf("", '0', 0, 0), ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 34938).toChar(), 2292 - (ViewConfiguration.getKeyRepeatDelay() shr 16)) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeName(0, 0, 7, name)
              method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
              ReflectionCache.cache.put(1215030181, method)
            }
            (method as Method).invoke(null, *args) as Char
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          stateCopy[keyIndex] = mixed
          keyCopy[keyIndex] = cursor.value
          val position = cursor.index
          val dataChar = data[cursor.index]
          // The working key character is XORed with the data character. The three stream values
          // are then combined in: the XOR constant is applied to each one, and seedPart and
          // keyPart are first narrowed to Int and Char.
          val mixedValue = (keyCopy[keyIndex].code xor dataChar.code).toLong()
          val mask = streamMask
          val seedPart = (streamSeed.toLong() xor 0xad828cdab82ac22bUL.toLong()).toInt()
          val maskPart = mixedValue xor (mask xor 0xad828cdab82ac22bUL.toLong())
          val keyPart = (streamKey.code.toLong() xor 0xad828cdab82ac22bUL.toLong()).toInt().toChar()
          decoded[position] = (seedPart.toLong() xor maskPart xor keyPart.code.toLong()).toInt().toChar()
          cursor.index++
        }
        // The decoded string has the same length as dataText.
        out[0] = String(decoded)
      }
      
      /**
       * Fills the table and seed that decodeName uses. It is called from the companion init.
       */
      internal fun initMethodNames() {
        methodBytes = byteArrayOf()
        methodSeed = 181
      }
      
      // Rebuilds a reflected method name from methodBytes; the result is written to out[0].
      private fun decodeName(lengthSeed: Short, offsetSeed: Short, base: Short, out: Array<Any?>) {
        // The result holds 1 - 4 * lengthSeed bytes. Reading of deltas from methodBytes starts at
        // position 4 - 2 * offsetSeed.
        val scaled = lengthSeed.toInt() shl 2
        var position = 4 - (offsetSeed.toInt() shl 1)
        val data = methodBytes
        // The first byte is base + 112, and each later byte adds the next delta from methodBytes.
        // For example, base 7 with lengthSeed 0 yields the single byte 119.
        var value = base + 112
        val result = ByteArray(1 - scaled)
        val last = 0 - scaled
        var index: Int
        // When methodBytes is null, last is added to the start value and the read position moves
        // one forward.
        if (data == null) {
          index = 0
          value += last
          position++
        } else {
          index = 0
        }
        while (true) {
          result[index] = value.toByte()
          // With lengthSeed 0, last is 0, so the loop writes one byte and returns on its first
          // pass without reading methodBytes.
          if (index == last) {
            out[0] = String(result, Charsets.ISO_8859_1)
            return
          }
          // Deltas are read only for names longer than one byte. They are signed bytes, so a name
          // can step down as well as up.
          val delta = data!![position]
          index++
          value += delta
          position++
        }
      }
    }
  }
  
  public companion object {
    /**
     * Table of deltas that decodeMethodName reads. initNames sets it.
     */
    private var nameBytes: ByteArray? = null
    
    private var nameSeed: Int = 0
    
    /**
     * Lookup table for decodeString. Each output character is a table entry reached through the
     * input, minus a key.
     */
    private var decodeTable: CharArray? = null
    
    /**
     * byteMode is checked before charMode in decodeString, so when both are true the byte path is
     * the one used.
     */
    private var byteMode: Boolean = false
    
    private var charMode: Boolean = false
    
    /**
     * Input to a reflected call that produces the key subtracted from each character in
     * decodeString.
     */
    private var tableShift: Int = 0
    
    /**
     * The four round values are used by decodePairs: one key and one mix value for each half of a
     * pair.
     */
    private var secondRoundMix: Char = '\u0000'
    
    private var firstRoundMix: Char = '\u0000'
    
    private var firstRoundKey: Char = '\u0000'
    
    private var secondRoundKey: Char = '\u0000'
    
    /**
     * decodeLow and decodeHigh are mod-128 counters. The decode helpers update them as they run.
     */
    private var decodeLow: Int = 0
    
    private var decodeHigh: Int = 0
    
    // Mod-128 counters read by the parity checks in this class.
    private var flowIndex: Int = 0
    
    private var flowParity: Int = 0
    
    /**
     * Shared by the advertiser and by AdvertiseListener through currentLogger. It is created once,
     * when the class is loaded.
     */
    private val logger: Log4KeysLogger
    
    private val timeoutMillis: Long
    
    /**
     * Sets the name table, counters and keys before the logger is looked up, so the tables exist
     * before any method can decode a string.
     */
    init {
      initNames()
      decodeLow = 0
      decodeHigh = 1
      flowIndex = 0
      flowParity = 1
      initKeys()
      // The logger comes from a reflected static method that is given the companion class. The
      // Method is cached in ReflectionCache under a fixed key.
      logger = try {
        var loggerMethod = ReflectionCache.cache.get(-1993214679)
        if (loggerMethod == null) {
          val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
          loggerMethod = (ReflectionCache.loadClass(42 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1), (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(), 759 - TextUtils.getOffsetAfter("", 0)) as Class<*>).getMethod("", Class::class.java)
          ReflectionCache.cache.put(-1993214679, loggerMethod)
        }
        (loggerMethod as Method).invoke(null, BleAdvertiser.Companion::class.java) as Log4KeysLogger
      } catch (e: Throwable) {
        // An exception thrown by the logger factory is rethrown unwrapped, which makes class
        // initialisation fail.
        throw e.cause ?: e
      }
      // Ten minutes in milliseconds, 600000. The advertiser's retry timer uses this value.
      timeoutMillis = TimeUnit.MINUTES.toMillis(10L)
      flowParity = (flowIndex + 71) % 128
    }
    
    // Runs the timeout handling or the start notification, depending on the key pair.
    @JvmStatic
    public fun dispatch(args: Array<Any?>, selector: Int, check: Int, noise: Int): Any? {
      // The branch test works out to selector + check; the noise argument cancels out. Checking
      // all eight bit combinations gives, for example, 141 - 280 + 140 = 1 for selector bit 1,
      // check bit 0, noise bit 0. So -376062971 + 376062972 = 1 leads to handleStarted, and
      // -908955438 + 908955438 = 0 leads to the timer branch.
      val mixed = selector.inv() or check
      val noiseInverse = noise.inv()
      val result: Any?
      if (selector * 141 + check * -279 + (check or noise) * 140 + (mixed.inv() or (noiseInverse or check).inv()) * -280 +
          ((selector or check.inv()).inv() or (noiseInverse or selector).inv() or (mixed or noise).inv()) * 140 != 1) {
        // In the timer branch, args[0] must be a BleAdvertiser. args[1] holds the timer result,
        // and it is read but not used.
        val advertiser = args[0] as BleAdvertiser
        val timerResult = args[1]
        val step = flowIndex + 9
        flowParity = step % 128
        result = null
        if (step % 2 == 0) {
          val elapsed = SystemClock.elapsedRealtimeNanos()
          val out = arrayOfNulls<Any>(1)
          decodeString(86 shl (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1), null, null, "", out)
          logger.debug((out[0] as String).intern())
          // When the controller reports that it is not connected, the method returns null without
          // calling connect.
          if (!advertiser.isConnected()) {
            return result
          }
        } else {
          val elapsed = SystemClock.elapsedRealtimeNanos()
          val out = arrayOfNulls<Any>(1)
          decodeString((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 126, null, null, "", out)
          logger.debug((out[0] as String).intern())
          if (!advertiser.isConnected()) {
            return result
          }
        }
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val out = arrayOfNulls<Any>(1)
        decodeString((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 127, null, null, "", out)
        logger.debug((out[0] as String).intern())
        // Reached only when isConnected() returned true. connect is called after the message is
        // logged.
        advertiser.connect()
        flowParity = (flowIndex + 23) % 128
      } else {
        result = handleStarted(args)
      }
      return result
    }
    
    /**
     * Start branch. It tells the base class that a session started, and returns null.
     */
    private fun handleStarted(args: Array<Any?>): Any? {
      val advertiser = args[0] as BleAdvertiser
      val step = flowIndex + 5
      flowParity = step % 128
      advertiser.notifySessionStart()
      if (step % 2 == 0) {
        throw NullPointerException()
      }
      flowParity = (flowIndex + 11) % 128
      return null
    }
    
    /**
     * Called from AdvertiseListener.onStartFailure. It releases the advertiser's base-class
     * resources.
     */
    @JvmStatic
    public fun process(advertiser: BleAdvertiser) {
      flowIndex = (flowParity + 105) % 128
      advertiser.release()
      val step = flowIndex + 21
      flowParity = step % 128
      if (step % 2 == 0) {
        throw ArithmeticException()
      }
    }
    
    /**
     * Gives AdvertiseListener access to the shared logger, because that class has its own
     * companion and cannot read logger directly.
     */
    @JvmStatic
    public fun currentLogger(): Log4KeysLogger {
      var index = flowIndex
      val step = index + 109
      flowParity = step % 128
      if (step % 2 == 0) {
        throw NullPointerException()
      }
      val current = logger
      index += 63
      flowParity = index % 128
      if (index % 2 == 0) {
        throw NullPointerException()
      }
      return current
    }
    
    /**
     * Uses the same keys as onStartSuccess, so it runs handleStarted for the given advertiser.
     */
    @JvmStatic
    public fun notifyStarted(advertiser: BleAdvertiser) {
      dispatch(arrayOf(advertiser), -376062971, 376062972, System.currentTimeMillis().toInt())
    }
    
    // Decodes pairs of characters with 16 mixing rounds each; the result is written to out[0].
    private fun decodePairs(text: String?, length: Int, out: Array<Any?>) {
      // Decodes text two characters at a time. Each pair gets 16 rounds, and each round updates
      // the right half from the left and then the left from the new right. Finally, the result is
      // cut down to length characters.
      decodeLow = (decodeHigh + 85) % 128
      // text must be non-null because of the !! below. An even length is needed, because each pass
      // reads positions index and index + 1.
      val chars = text?.toCharArray()
      val cursor = PairCursor()
      val decoded = CharArray(chars!!.size)
      cursor.index = 0
      val pair = CharArray(2)
      while (cursor.index < chars.size) {
        pair[0] = chars[cursor.index]
        pair[1] = chars[cursor.index + 1]
        decodeHigh = (decodeLow + 37) % 128
        // Each pair restarts sum at 58224, and sum drops by 40503 after each round. After the
        // first round it is 17721, and after the second it is -22782.
        var sum = 58224
        var round = 0
        while (round < 16) {
          decodeLow = (decodeHigh + 119) % 128
          val right = pair[1]
          val left = pair[0]
          val firstKey = (firstRoundKey.code.toLong() xor 0x9ed78108e16b784dUL.toLong()).toInt().toChar()
          val firstMix = firstRoundMix
          val mixedRight = try {
            val args = arrayOfNulls<Any>(4)
            args[3] = firstMix.code
            args[2] = left.code ushr 5
            // The round input is (left shl 4) + key, XORed with left + sum. It is passed together
            // with left ushr 5 and the mix value to a cached reflected combiner.
            args[1] = ((left.code shl 4) + firstKey.code) xor (left.code + sum)
            args[0] = right.code
            var method = ReflectionCache.cache.get(-101114578)
            if (method == null) {
              val classIndex = TextUtils.lastIndexOf("", '0', 0, 0) + 21
              val elapsed = SystemClock.elapsedRealtimeNanos()
              val loaded = ReflectionCache.loadClass(classIndex, (54228 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)).toChar(), 2076 - TextUtils.indexOf("", "")) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeMethodName(0, 0, 3, name)
              method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
              ReflectionCache.cache.put(-101114578, method)
            }
            (method as Method).invoke(null, *args) as Char
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // The new right half is stored before the second half-round reads it, so the left update
          // uses the value just produced.
          pair[1] = mixedRight
          val leftChar = pair[0]
          val secondKey = (secondRoundKey.code.toLong() xor 0x9ed78108e16b784dUL.toLong()).toInt().toChar()
          val secondMix = secondRoundMix
          val mixedLeft = try {
            val args = arrayOfNulls<Any>(4)
            args[3] = secondMix.code
            args[2] = mixedRight.code ushr 5
            // Same combination as the first half-round, using the second key and mix value and the
            // new right half.
            args[1] = ((mixedRight.code shl 4) + secondKey.code) xor (mixedRight.code + sum)
            args[0] = leftChar.code
            var method = ReflectionCache.cache.get(-101114578)
            if (method == null) {
              val loaded = ReflectionCache.loadClass(20 - (ViewConfiguration.getTapTimeout() shr 16), (54226 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(), 2076 - Drawable.resolveOpacity(0, 0)) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeMethodName(0, 0, 3, name)
              method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
              ReflectionCache.cache.put(-101114578, method)
            }
            (method as Method).invoke(null, *args) as Char
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          pair[0] = mixedLeft
          sum -= 40503
          round++
        }
        // The pair goes back into the same two positions it came from, so the output keeps the
        // input's order.
        decoded[cursor.index] = pair[0]
        decoded[cursor.index + 1] = pair[1]
        // Advances the cursor through a cached reflected call. The cursor is passed in both
        // argument positions.
        try {
          var method = ReflectionCache.cache.get(1321191496)
          if (method == null) {
            val classIndex = 19 - Color.green(0)
            val distance = PointF.length(0.0f, 0.0f)
            val loaded = ReflectionCache.loadClass(classIndex, ((if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 63286).toChar(), 2136 - View.resolveSizeAndState(0, 0, 0)) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeMethodName(0, 0, 1, name)
            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
            ReflectionCache.cache.put(1321191496, method)
          }
          (method as Method).invoke(null, cursor, cursor)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      // Only the first length characters are returned. length must be no larger than the decoded
      // array.
      val result = String(decoded, 0, length)
      decodeLow = (decodeHigh + 57) % 128
      out[0] = result
    }
    
    // Decodes an encrypted string through the decode table; the result is written to out[0].
    private fun decodeString(offset: Int, codes: IntArray?, charText: String?, byteText: String?, out: Array<Any?>) {
      // byteText, charText and codes are alternative inputs. Which one is read depends on byteMode
      // and charMode.
      val bytes = byteText?.toByteArray(charset(""))
      val chars: CharArray?
      if (charText != null) {
        chars = charText.toCharArray()
        decodeHigh = (decodeLow + 71) % 128
      } else {
        chars = null
      }
      val cursor = IndexCursor()
      var table = decodeTable
      // When a table is set, each entry is first passed through a cached reflected method, and the
      // mapped copy is used instead. decodeTable itself is left unchanged.
      if (table != null) {
        val length = table.size
        val mapped = CharArray(length)
        for (position in 0 until length) {
          decodeHigh = (decodeLow + 69) % 128
          val code = table[position]
          mapped[position] = try {
            var method = ReflectionCache.cache.get(476874031)
            if (method == null) {
              method = (ReflectionCache.loadClass(16 - TextUtils.indexOf("", '0', 0, 0), (View.MeasureSpec.makeMeasureSpec(0, 0) + 39837).toChar(), KeyEvent.getDeadChar(0, 0) + 911) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
              ReflectionCache.cache.put(476874031, method)
            }
            (method as Method).invoke(null, code.code) as Char
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        }
        table = mapped
      }
      val shift = tableShift
      // The key is derived from tableShift once per call and subtracted from every output
      // character.
      val key = try {
        var method = ReflectionCache.cache.get(84440876)
        if (method == null) {
          val loaded = ReflectionCache.loadClass(View.resolveSize(0, 0) + 20, (-1 - ImageFormat.getBitsPerPixel(0)).toChar(), ImageFormat.getBitsPerPixel(0) + 2253) as Class<*>
          val name = arrayOfNulls<Any>(1)
          decodeMethodName(0, 0, 2, name)
          method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType)
          ReflectionCache.cache.put(84440876, method)
        }
        (method as Method).invoke(null, shift) as Int
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
      // Byte path: it reads the input bytes from last to first, so the output is the reverse of
      // the input order. Each output character is table[byte + offset] - key.
      if (byteMode) {
        cursor.length = bytes!!.size
        val decoded = CharArray(cursor.length)
        cursor.index = 0
        while (cursor.index < cursor.length) {
          decodeHigh = (decodeLow + 123) % 128
          decoded[cursor.index] = (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - key).toChar()
          try {
            var method = ReflectionCache.cache.get(-79246954)
            if (method == null) {
              val classIndex = (Process.myPid() shr 22) + 19
              val marker = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
              val minVolume = AudioTrack.getMinVolume()
              val loaded = ReflectionCache.loadClass(classIndex, marker, 2233 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeMethodName(0, 0, 0, name)
              method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
              ReflectionCache.cache.put(-79246954, method)
            }
            (method as Method).invoke(null, cursor, cursor)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        }
        out[0] = String(decoded)
        return
      }
      // Character path. Only reached when byteMode is false.
      if (charMode) {
        cursor.length = chars!!.size
        val decoded = CharArray(cursor.length)
        cursor.index = 0
        while (cursor.index < cursor.length) {
          val step = decodeLow + 81
          decodeHigh = step % 128
          if (step % 2 == 0) {
            decoded[cursor.index] = (table!![chars[(cursor.length shr 1) / cursor.index].code / offset].code / key).toChar()
            try {
              var method = ReflectionCache.cache.get(-79246954)
              if (method == null) {
                val classIndex = 19 - Drawable.resolveOpacity(0, 0)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val loaded = ReflectionCache.loadClass(classIndex, (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(), TextUtils.lastIndexOf("", '0', 0) + 2234) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(0, 0, 0, name)
                method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                ReflectionCache.cache.put(-79246954, method)
              }
              (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
          } else {
            // Reads the input characters from last to first. Each output character is table[char -
            // offset] - key.
            decoded[cursor.index] = (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - key).toChar()
            try {
              var method = ReflectionCache.cache.get(-79246954)
              if (method == null) {
                val elapsed = SystemClock.elapsedRealtimeNanos()
                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val loaded = ReflectionCache.loadClass(20 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1), (1 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)).toChar(), 2233 - TextUtils.getOffsetAfter("", 0)) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(0, 0, 0, name)
                method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                ReflectionCache.cache.put(-79246954, method)
              }
              (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
          }
        }
        out[0] = String(decoded)
        return
      }
      // Integer path, used when neither flag is set. Unlike the other paths, it advances the
      // cursor directly. Each output character is table[code - offset] - key, with the codes read
      // from last to first.
      cursor.length = codes!!.size
      val decoded = CharArray(cursor.length)
      cursor.index = 0
      while (cursor.index < cursor.length) {
        decoded[cursor.index] = (table!![codes[cursor.length - 1 - cursor.index] - offset].code - key).toChar()
        cursor.index++
      }
      out[0] = String(decoded)
    }
    
    /**
     * Sets both flags to true, which sends decodeString down the byte path. It also sets the
     * table, the shift and the four round values for decodePairs.
     */
    internal fun initKeys() {
      charMode = true
      byteMode = true
      decodeTable = charArrayOf()
      tableShift = -1530611742
      secondRoundMix = '\ubde1'
      secondRoundKey = '\u8abd'
      firstRoundKey = '\uc4db'
      firstRoundMix = '\u107d'
    }
    
    /**
     * Fills the table and seed used by decodeMethodName. It runs first in the companion init.
     */
    internal fun initNames() {
      nameBytes = byteArrayOf()
      nameSeed = 8
    }
    
    // Rebuilds a reflected method name from nameBytes; the result is written to out[0].
    private fun decodeMethodName(length: Int, offsetSeed: Byte, base: Int, out: Array<Any?>) {
      // The first byte is base + 97. The result has length * 3 + 1 bytes, and deltas are read
      // starting at position offsetSeed * 3 + 4.
      var value = base + 97
      val last = length * 3
      var position = offsetSeed * 3 + 4
      val data = nameBytes
      val result = ByteArray(last + 1)
      var index: Int
      // When nameBytes is null, the read position is added to the start value, and the position
      // then moves one forward.
      if (data == null) {
        index = 0
        value = position++ + value
      } else {
        index = 0
      }
      // With length 0 the loop writes one byte and returns at once. For example, base 3 gives the
      // single byte 100, and nameBytes is never read.
      while (true) {
        result[index] = value.toByte()
        if (index == last) {
          out[0] = String(result, Charsets.ISO_8859_1)
          return
        }
        index++
        val delta = data!![position]
        position++
        value += delta
      }
    }
  }
}
