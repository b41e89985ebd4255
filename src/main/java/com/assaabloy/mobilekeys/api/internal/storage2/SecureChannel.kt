/*
 * Keeps a StorageBuffer's bytes encrypted with a CtsCipher until passthrough is turned on, after
 * which reads and writes go straight to the base buffer. createChannel reads a capacity from a
 * payload header, builds the channel and hands it to ApduCommand.dispatch. connect then runs three
 * checks, installs the cipher, writes the SecretData blocks and may switch to passthrough; each
 * check yields a result array that is reused while its timestamp is fresh. write stores raw bytes
 * and then transform encrypts them in place, while read goes through dispatch4 to decryptBlock,
 * which decrypts into the caller's buffer. All instances share the companion's step counters, name
 * tables, key constant and logger.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.support.strings.DecoderState

import java.lang.reflect.Method
import java.util.Arrays

import app.ApduCommand
import core.StorageBuffer

/**
 * Storage buffer that passes its contents through a [CtsCipher] unless passthrough is turned on.
 */
open class SecureChannel private constructor(capacity: Short) : StorageBuffer(capacity) {
    /**
     * Cipher used by transform and decryptBlock whenever passthrough is off. It stays null until
     * connect assigns it, so those paths need connect to have run first or the !! dereference
     * throws.
     */
    private var cipher: CtsCipher? = null
    /**
     * Once true, transform, write and read all defer to StorageBuffer without any cipher work.
     * Only connect sets it, after writing the SecretData payload, and no method of this class sets
     * it back to false.
     */
    private var passthrough = false

    /**
     * Sets [newCipher], writes the blocks held by [data] and, if [data] has data, writes it and turns on passthrough.
     */
    @JvmName("connect")
    internal fun connect(data: SecretData, newCipher: CtsCipher) {
        // stepIndex and stepBase are companion counters shared by every instance and kept in
        // 0..127 by the modulo. connect updates them between stages, and later branches choose a
        // path by the parity of a step derived from them.
        stepIndex = (stepBase + 33) % 128
        val zero = 0
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val capsMode = TextUtils.getCapsMode("", 0, 0)
        val degrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val one = 1
        val clockClassOut = arrayOfNulls<Any>(1)
        // Resolves the class of the clock that timestamps cached stage results. decodeString
        // writes the name into clockClassOut[0], which is read back right after the call.
        decodeString(22 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1), 1 - capsMode,
                "",
                (if (degrees1 > 0.0) 1 else if (degrees1 == 0.0) 0 else -1) + 275, true, clockClassOut)
        // Interning gives the decoded name a canonical String instance. Both clock names are
        // reused by every freshness test and timestamp write below, so each is decoded only once
        // per connect call.
        val clockClassName = (clockClassOut[0] as String).intern()
        val myTid = android.os.Process.myTid()
        val blue = Color.blue(0)
        val touchSlop = ViewConfiguration.getTouchSlop()
        val clockMethodOut = arrayOfNulls<Any>(1)
        // Same decoding for the static no-argument method on the clock class. Its Long result is
        // the time that stored stamps are compared against and that new stamps record.
        decodeString((myTid shr 22) + 15, 4 - blue,
                "",
                279 - (touchSlop shr 8), true, clockMethodOut)
        val clockMethodName = (clockMethodOut[0] as String).intern()
        stepIndex = (stepBase + 101) % 128
        // Local snapshot of the companion table that decodeNameA also reads. Its size feeds the
        // name seed for the first stage's stamp field and for the third stage's compute method.
        val tableA = encodedTableA

        // Each stage reuses its stored result while the stored timestamp is recent, otherwise it recomputes it
        val firstCached = try {
            // The stamp lives in a static field of a class found through
            // ReflectionCache.loadClass, and the field name comes from decodeNameA, so both
            // lookups must resolve before the freshness test can run.
            val holderLength = 18 - (ViewConfiguration.getLongPressTimeout() shr 16)
            val maxVolume = AudioTrack.getMaxVolume()
            val holder = ReflectionCache.loadClass(holderLength,
                    (30886 - (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1)).toChar(),
                    1084 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>
            val stampNameOut = arrayOfNulls<Any>(1)
            decodeNameA(0, 0, tableA!!.size.toByte().toShort(), stampNameOut)
            val stamp = holder.getField(stampNameOut[0] as String).getLong(null)
            // A stamp of -1 counts as never stored. Otherwise the stored result is fresh while
            // stamp + 1860 is at least the current clock value: with a stamp of 10000, a clock of
            // 11500 reuses the result (11860 >= 11500), while a clock of 12000 forces a recompute.
            // The second and third stages use windows of 1978 and 2006.
            stamp != -1L && stamp + 1860L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                    .invoke(null) as Long)
        } catch (ex: Exception) {
            // Any reflective failure in the freshness test, such as a missing class, field or
            // method or a bad cast, surfaces as a plain RuntimeException that carries neither a
            // message nor a cause.
            throw RuntimeException()
        }
        val firstResult: Array<Any?>
        if (firstCached) {
            // Both parity branches below fetch the same stored field and run the same
            // key-and-decode pair. They differ only in how the lookup arguments are built and in
            // passing one rather than zero as the key method's second argument.
            val step = stepBase + 13
            stepIndex = step % 128
            val cachedResult: Any?
            if (step % 2 == 0) {
                val length = PointF.length(0.0F, 0.0F)
                val holder = ReflectionCache.loadClass(18 - (if (length > 0.0F) 1 else if (length == 0.0F) 0 else -1),
                        (30885 - TextUtils.getOffsetAfter("", 0)).toChar(),
                        TextUtils.indexOf("", '0') + 1085) as Class<*>
                val fieldOut = arrayOfNulls<Any>(1)
                decodeNameA(0, 0, 0, fieldOut)
                // Static field read with a null receiver. It holds the array that the recompute
                // branch stored under decodeNameA seed 0 for this stage.
                val stored = holder.getField(fieldOut[0] as String).get(null)
                cachedResult = try {
                    val keyArgs = arrayOfNulls<Any>(2)
                    keyArgs[1] = one
                    keyArgs[0] = -265289337
                    // ReflectionCache.cache maps an integer key to a resolved Method. The first
                    // use looks the method up and stores it, so later calls and later stages that
                    // share key 1913687046 skip the class and name lookups.
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val keyHolder = ReflectionCache.loadClass(17 - TextUtils.lastIndexOf("", '0'),
                                (30885 - TextUtils.getOffsetBefore("", 0)).toChar(),
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 1084) as Class<*>
                        val methodOut = arrayOfNulls<Any>(1)
                        decodeNameA(0, 0, 6, methodOut)
                        keyMethod = keyHolder.getMethod(methodOut[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    // The key method takes two ints and returns an Int. That Int becomes the
                    // second argument of the decode method, which is applied to the stored array.
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val decodeArgs = arrayOfNulls<Any>(2)
                    decodeArgs[1] = key
                    decodeArgs[0] = stored
                    var decodeMethod = ReflectionCache.cache.get(1737025874)
                    if (decodeMethod == null) {
                        val decodeLength = 19 - (ViewConfiguration.getScrollBarSize() shr 8)
                        val degrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        decodeMethod = (ReflectionCache.loadClass(decodeLength,
                                ((if (degrees2 > 0.0) 1 else if (degrees2 == 0.0) 0 else -1) + 61031).toChar(),
                                2596 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1))
                                as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, decodeMethod)
                    }
                    (decodeMethod as Method).invoke(null, *decodeArgs)
                } catch (ex: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException. Rethrowing the cause passes the target's own
                    // exception to the caller, and the wrapper itself is thrown when no cause is
                    // set.
                    throw ex.cause ?: ex
                }
            } else {
                val holderLength = (ViewConfiguration.getEdgeSlop() shr 16) + 18
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val holder = ReflectionCache.loadClass(holderLength,
                        ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                        + 30884).toChar(),
                        1085 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)) as Class<*>
                val fieldOut = arrayOfNulls<Any>(1)
                decodeNameA(0, 0, 0, fieldOut)
                val stored = holder.getField(fieldOut[0] as String).get(null)
                cachedResult = try {
                    val keyArgs = arrayOfNulls<Any>(2)
                    keyArgs[1] = zero
                    keyArgs[0] = -265289337
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val keyHolder = ReflectionCache.loadClass(18 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                (30885 - Color.argb(0, 0, 0, 0)).toChar(), Color.green(0) + 1084) as Class<*>
                        val methodOut = arrayOfNulls<Any>(1)
                        decodeNameA(0, 0, 6, methodOut)
                        keyMethod = keyHolder.getMethod(methodOut[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val decodeArgs = arrayOfNulls<Any>(2)
                    decodeArgs[1] = key
                    decodeArgs[0] = stored
                    var decodeMethod = ReflectionCache.cache.get(1737025874)
                    if (decodeMethod == null) {
                        val decodeLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 19
                        val decodeKey = (61031 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        decodeMethod = (ReflectionCache.loadClass(decodeLength, decodeKey,
                                2596 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1))
                                as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, decodeMethod)
                    }
                    (decodeMethod as Method).invoke(null, *decodeArgs)
                } catch (ex: Throwable) {
                    throw ex.cause ?: ex
                }
            }
            // Unchecked cast. The stored value must be an Array<Any?> laid out like the recompute
            // result, with IntArray entries at indices 0, 1 and 3 and a String at index 2, as read
            // below.
            firstResult = cachedResult as Array<Any?>
        } else {
            // Recompute path. It derives an Int from this instance through a reflectively resolved
            // static method and passes it with a constant to the stage method. It then stores the
            // result and a fresh timestamp, so the next call within the window can reuse the
            // result.
            val rgb = Color.rgb(0, 0, 0)
            val threadPriority = android.os.Process.getThreadPriority(0)
            val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
            val hashClassOut = arrayOfNulls<Any>(1)
            decodeString(rgb + 16777232, ((threadPriority + 20) shr 6) + 12,
                    "",
                    bitsPerPixel + 275, true, hashClassOut)
            val hashClass = Class.forName((hashClassOut[0] as String).intern())
            val capsMode1 = TextUtils.getCapsMode("", 0, 0)
            val edgeSlop = ViewConfiguration.getEdgeSlop()
            val lastIndexOf = TextUtils.lastIndexOf("", '0', 0)
            val hashMethodOut = arrayOfNulls<Any>(1)
            decodeString(16 - capsMode1, 4 - (edgeSlop shr 16),
                    "",
                    277 - lastIndexOf, false, hashMethodOut)
            // getMethod is called with a single Any parameter and invoke with a null receiver, so
            // the method is static. Its Int result depends on this channel object, which makes
            // each channel's computed result its own.
            val identity = hashClass.getMethod((hashMethodOut[0] as String).intern(), Any::class.java)
                    .invoke(null, this) as Int
            val computed = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = -265289337
                args[0] = identity
                var method = ReflectionCache.cache.get(-1493776569)
                if (method == null) {
                    val holder = ReflectionCache.loadClass((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 18,
                            ((KeyEvent.getMaxKeyCode() shr 16) + 30885).toChar(),
                            1084 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeNameA(0, 0, 5, methodOut)
                    method = holder.getMethod(methodOut[0] as String, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(-1493776569, method)
                }
                (method as Method).invoke(null, *args) as Array<Any?>
            } catch (ex: Throwable) {
                throw ex.cause ?: ex
            }
            val holderLength = 17 - TextUtils.indexOf("", '0')
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val resultHolder = ReflectionCache.loadClass(holderLength,
                    (30885 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1))
                    .toChar(),
                    1084 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)) as Class<*>
            val resultFieldOut = arrayOfNulls<Any>(1)
            decodeNameA(0, 0, 0, resultFieldOut)
            // The result is written before the timestamp. If reading the clock then fails, the
            // stored stamp keeps its old value, and the next freshness test decides from that
            // value.
            resultHolder.getField(resultFieldOut[0] as String).set(null, computed)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (ex: Exception) {
                throw RuntimeException()
            }
            val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
            val stampHolder = ReflectionCache.loadClass(18
                    - (if (complexToFraction > 0.0F) 1 else if (complexToFraction == 0.0F) 0 else -1),
                    ((ViewConfiguration.getTouchSlop() shr 8) + 30885).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 1084) as Class<*>
            val stampFieldOut = arrayOfNulls<Any>(1)
            decodeNameA(0, 0, tableA!!.size.toByte().toShort(), stampFieldOut)
            // Written under the same decodeNameA seed that the freshness test reads, so a connect
            // call within 1860 clock units reuses computed instead of calling the stage method
            // again.
            stampHolder.getField(stampFieldOut[0] as String).set(null, now)
            firstResult = computed
        }
        // Index 1 holds the expected value and index 0 the actual one, each as the first element
        // of an IntArray. The two must match for the stage to pass.
        val firstExpected = (firstResult[1] as IntArray)[0]
        val firstActual = (firstResult[0] as IntArray)[0]
        val firstKeyed: Array<Any?>
        if (firstActual == firstExpected) {
            val seed = (firstResult[3] as IntArray)[0]
            // Keys the stage result by passing its seed from index 3, together with zero, to the
            // shared key method. It then feeds the whole result array and that key to the decode
            // method; index 3 of the returned array later drives the block-position arithmetic.
            firstKeyed = try {
                val keyArgs = arrayOfNulls<Any>(2)
                keyArgs[1] = zero
                keyArgs[0] = seed
                var keyMethod = ReflectionCache.cache.get(1913687046)
                if (keyMethod == null) {
                    val keyHolder = ReflectionCache.loadClass(18 - (ViewConfiguration.getTapTimeout() shr 16),
                            (Drawable.resolveOpacity(0, 0) + 30885).toChar(),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 1085) as Class<*>
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeNameA(0, 0, 6, methodOut)
                    keyMethod = keyHolder.getMethod(methodOut[0] as String, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1913687046, keyMethod)
                }
                val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                val decodeArgs = arrayOfNulls<Any>(2)
                decodeArgs[1] = key
                decodeArgs[0] = firstResult
                var decodeMethod = ReflectionCache.cache.get(1737025874)
                if (decodeMethod == null) {
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val length = PointF.length(0.0F, 0.0F)
                    decodeMethod = (ReflectionCache.loadClass(20
                            - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                            ((if (length > 0.0F) 1 else if (length == 0.0F) 0 else -1) + 61031).toChar(),
                            2595 - TextUtils.indexOf("", "", 0, 0)) as Class<*>)
                            .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1737025874, decodeMethod)
                }
                (decodeMethod as Method).invoke(null, *decodeArgs) as Array<Any?>
            } catch (ex: Throwable) {
                throw ex.cause ?: ex
            }
        } else {
            ArrayList<String>().add(firstResult[2] as String)
            // Out-of-range index on mismatching check values
            val trap = IntArray(firstActual)
            val last = firstActual - 1
            trap[last] = 1
            Toast.makeText(null, trap[firstActual * last % 2 - 1], 1).show()
            // The seed comes from the same index as on the matching path, so both branches build
            // firstKeyed the same way.
            val seed = (firstResult[3] as IntArray)[0]
            firstKeyed = try {
                val keyArgs = arrayOfNulls<Any>(2)
                keyArgs[1] = zero
                keyArgs[0] = seed
                var keyMethod = ReflectionCache.cache.get(1913687046)
                if (keyMethod == null) {
                    val degrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val keyHolder = ReflectionCache.loadClass(18
                            - (if (degrees2 > 0.0) 1 else if (degrees2 == 0.0) 0 else -1),
                            (Color.alpha(0) + 30885).toChar(),
                            TextUtils.indexOf("", "", 0, 0) + 1084) as Class<*>
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeNameA(0, 0, 6, methodOut)
                    keyMethod = keyHolder.getMethod(methodOut[0] as String, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1913687046, keyMethod)
                }
                val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                val decodeArgs = arrayOfNulls<Any>(2)
                decodeArgs[1] = key
                decodeArgs[0] = firstResult
                var decodeMethod = ReflectionCache.cache.get(1737025874)
                if (decodeMethod == null) {
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    decodeMethod = (ReflectionCache.loadClass((if (packedPositionForChild < 0L) -1
                            else if (packedPositionForChild == 0L) 0 else 1) + 20,
                            (Color.red(0) + 61031).toChar(),
                            TextUtils.lastIndexOf("", '0', 0) + 2596) as Class<*>)
                            .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1737025874, decodeMethod)
                }
                (decodeMethod as Method).invoke(null, *decodeArgs) as Array<Any?>
            } catch (ex: Throwable) {
                throw ex.cause ?: ex
            }
        }

        // The second stage follows the same freshness rule with a 1978 window and its own stamp
        // field, named by decodeNameA seed 3.
        val secondCached = try {
            val holder = ReflectionCache.loadClass(18 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    (30885 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                    1084 - Color.alpha(0)) as Class<*>
            val stampNameOut = arrayOfNulls<Any>(1)
            decodeNameA(0, 0, 3, stampNameOut)
            val stamp = holder.getField(stampNameOut[0] as String).getLong(null)
            stamp != -1L && stamp + 1978L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                    .invoke(null) as Long)
        } catch (ex: Exception) {
            throw RuntimeException()
        }
        val secondResult: Array<Any?>
        if (secondCached) {
            val step = stepBase + 45
            stepIndex = step % 128
            if (step % 2 == 0) {
                val holder = ReflectionCache.loadClass(Color.green(0) + 18,
                        ((android.os.Process.myTid() shr 22) + 30885).toChar(),
                        1083 - android.os.Process.getGidForName("")) as Class<*>
                val fieldOut = arrayOfNulls<Any>(1)
                decodeNameA(0, 0, 5, fieldOut)
                // Reads the field named by decodeNameA seed 5, where the recompute path stores the
                // second stage's result.
                val stored = holder.getField(fieldOut[0] as String).get(null)
                secondResult = try {
                    val keyArgs = arrayOfNulls<Any>(2)
                    keyArgs[1] = one
                    // Each stage passes its own constant to the key method on its cached path. The
                    // recompute path passes that same constant as an argument of the stage method.
                    keyArgs[0] = -195642538
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val keyLength = 18 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val keyHolder = ReflectionCache.loadClass(keyLength,
                                ((if (packedPositionForGroup < 0L) -1
                                else if (packedPositionForGroup == 0L) 0 else 1) + 30885).toChar(),
                                ExpandableListView.getPackedPositionType(0L) + 1084) as Class<*>
                        val methodOut = arrayOfNulls<Any>(1)
                        decodeNameA(0, 0, 6, methodOut)
                        keyMethod = keyHolder.getMethod(methodOut[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val decodeArgs = arrayOfNulls<Any>(2)
                    decodeArgs[1] = key
                    decodeArgs[0] = stored
                    var decodeMethod = ReflectionCache.cache.get(1737025874)
                    if (decodeMethod == null) {
                        val decodeLength = 19 - (ViewConfiguration.getTouchSlop() shr 8)
                        val decodeKey = (61031 - View.combineMeasuredStates(0, 0)).toChar()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        decodeMethod = (ReflectionCache.loadClass(decodeLength, decodeKey,
                                2595 - (if (complexToFloat > 0.0F) 1 else if (complexToFloat == 0.0F) 0 else -1))
                                as Class<*>).getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, decodeMethod)
                    }
                    (decodeMethod as Method).invoke(null, *decodeArgs) as Array<Any?>
                } catch (ex: Throwable) {
                    throw ex.cause ?: ex
                }
            } else {
                val holderLength = KeyEvent.getDeadChar(0, 0) + 18
                val holderKey = (30885 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val holder = ReflectionCache.loadClass(holderLength, holderKey,
                        (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 1083)
                        as Class<*>
                val fieldOut = arrayOfNulls<Any>(1)
                decodeNameA(0, 0, 5, fieldOut)
                val stored = holder.getField(fieldOut[0] as String).get(null)
                secondResult = try {
                    val keyArgs = arrayOfNulls<Any>(2)
                    keyArgs[1] = zero
                    keyArgs[0] = -195642538
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val keyHolder = ReflectionCache.loadClass(Color.rgb(0, 0, 0) + 16777234,
                                (30885 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                                TextUtils.indexOf("", '0') + 1085) as Class<*>
                        val methodOut = arrayOfNulls<Any>(1)
                        decodeNameA(0, 0, 6, methodOut)
                        keyMethod = keyHolder.getMethod(methodOut[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                    val decodeArgs = arrayOfNulls<Any>(2)
                    decodeArgs[1] = key
                    decodeArgs[0] = stored
                    var decodeMethod = ReflectionCache.cache.get(1737025874)
                    if (decodeMethod == null) {
                        val decodeLength = 19 - ExpandableListView.getPackedPositionType(0L)
                        val decodeKey = (61031 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        decodeMethod = (ReflectionCache.loadClass(decodeLength, decodeKey,
                                (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1) + 2594) as Class<*>)
                                .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, decodeMethod)
                    }
                    (decodeMethod as Method).invoke(null, *decodeArgs) as Array<Any?>
                } catch (ex: Throwable) {
                    throw ex.cause ?: ex
                }
            }
        } else {
            // The second-stage recompute needs a Context. A class and a static no-argument method
            // are resolved from decoded names, and the Context they return, if any, is swapped for
            // its applicationContext before use.
            val maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity()
            val normalizeMetaState = KeyEvent.normalizeMetaState(0)
            val alpha = Color.alpha(0)
            val contextClassOut = arrayOfNulls<Any>(1)
            decodeString((maximumFlingVelocity shr 16) + 26, 18 - normalizeMetaState,
                    "",
                    275 - alpha, false, contextClassOut)
            val contextClass = Class.forName((contextClassOut[0] as String).intern())
            val longPressTimeout = ViewConfiguration.getLongPressTimeout()
            val touchSlop1 = ViewConfiguration.getTouchSlop()
            val resolveOpacity = Drawable.resolveOpacity(0, 0)
            val contextMethodOut = arrayOfNulls<Any>(1)
            decodeString(18 - (longPressTimeout shr 16), (touchSlop1 shr 8) + 2,
                    "",
                    282 - resolveOpacity, false, contextMethodOut)
            // The Context may be null; that case is carried through to the stage method rather
            // than rejected.
            var context = contextClass.getMethod((contextMethodOut[0] as String).intern()).invoke(null) as Context?
            if (context != null) {
                val step = stepBase + 19
                stepIndex = step % 128
                if (step % 2 == 0) {
                    context.applicationContext
                    throw NullPointerException()
                }
                context = context.applicationContext
            }
            val offsetAfter = TextUtils.getOffsetAfter("", 0)
            val resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
            val trimmedLength = TextUtils.getTrimmedLength("")
            val hashClassOut = arrayOfNulls<Any>(1)
            decodeString(offsetAfter + 16, resolveSizeAndState + 12,
                    "",
                    trimmedLength + 274, true, hashClassOut)
            val hashClass = Class.forName((hashClassOut[0] as String).intern())
            val longPressTimeout1 = ViewConfiguration.getLongPressTimeout()
            val indexOf = TextUtils.indexOf("", "")
            val lastIndexOf = TextUtils.lastIndexOf("", '0', 0)
            val hashMethodOut = arrayOfNulls<Any>(1)
            decodeString(16 - (longPressTimeout1 shr 16), 4 - indexOf,
                    "",
                    lastIndexOf + 279, false, hashMethodOut)
            // The same per-instance Int as in the first stage, resolved again because each stage
            // decodes its own names.
            val identity = hashClass.getMethod((hashMethodOut[0] as String).intern(), Any::class.java)
                    .invoke(null, this) as Int
            // Unlike the first stage, this stage method takes a Context, the instance Int and the
            // stage constant. It is resolved once and cached under 1186514967.
            secondResult = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = -195642538
                args[1] = identity
                args[0] = context
                var method = ReflectionCache.cache.get(1186514967)
                if (method == null) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val holder = ReflectionCache.loadClass(19
                            - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                            ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 30885).toChar(),
                            android.os.Process.getGidForName("") + 1085) as Class<*>
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeNameA(0, 0, 3, methodOut)
                    method = holder.getMethod(methodOut[0] as String, Context::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1186514967, method)
                }
                (method as Method).invoke(null, *args) as Array<Any?>
            } catch (ex: Throwable) {
                throw ex.cause ?: ex
            }
            // The result and timestamp are stored only when a Context was found. With a null
            // Context the freshly computed array is still used but nothing is cached, so the next
            // connect computes it again.
            if (context != null) {
                val step = stepBase + 113
                stepIndex = step % 128
                val stamp: Long
                val stampHolder: Class<*>
                val stampField: Any?
                if (step % 2 == 0) {
                    val resultHolder = ReflectionCache.loadClass(17 - ExpandableListView.getPackedPositionChild(0L),
                            (30885 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                            1084 - TextUtils.indexOf("", "", 0, 0)) as Class<*>
                    val resultFieldOut = arrayOfNulls<Any>(1)
                    decodeNameA(0, 0, 5, resultFieldOut)
                    resultHolder.getField(resultFieldOut[0] as String).set(null, secondResult)
                    stamp = try {
                        Class.forName(clockClassName).getDeclaredMethod(clockMethodName, *arrayOfNulls<Class<*>>(1))
                                .invoke(null, *arrayOfNulls<Any>(1)) as Long
                    } catch (ex: Exception) {
                        throw RuntimeException()
                    }
                    val holderLength = ExpandableListView.getPackedPositionGroup(0L) + 18
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    stampHolder = ReflectionCache.loadClass(holderLength,
                            (30886 - (if (elapsedRealtimeNanos < 0L) -1
                            else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
                            1084 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>
                    val stampFieldOut = arrayOfNulls<Any>(1)
                    decodeNameA(0, 0, 3, stampFieldOut)
                    stampField = stampFieldOut[0]
                } else {
                    val resultHolder = ReflectionCache.loadClass(18 - View.MeasureSpec.getMode(0),
                            (KeyEvent.keyCodeFromString("") + 30885).toChar(),
                            Color.green(0) + 1084) as Class<*>
                    val resultFieldOut = arrayOfNulls<Any>(1)
                    decodeNameA(0, 0, 5, resultFieldOut)
                    resultHolder.getField(resultFieldOut[0] as String).set(null, secondResult)
                    stamp = try {
                        Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                    } catch (ex: Exception) {
                        throw RuntimeException()
                    }
                    val holderLength = TextUtils.indexOf("", "") + 18
                    val uptimeMillis = SystemClock.uptimeMillis()
                    stampHolder = ReflectionCache.loadClass(holderLength,
                            (30886 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                            1083 - ImageFormat.getBitsPerPixel(0)) as Class<*>
                    val stampFieldOut = arrayOfNulls<Any>(1)
                    decodeNameA(0, 0, 3, stampFieldOut)
                    stampField = stampFieldOut[0]
                }
                // Both branches resolve the stamp field name with decodeNameA seed 3, the same
                // name that the second freshness test reads.
                stampHolder.getField(stampField as String).set(null, stamp)
            }
        }
        // A mismatch in this stage ends connect with a RuntimeException whose message is the
        // actual value. This happens before the cipher is assigned or any block is written.
        val secondExpected = (secondResult[1] as IntArray)[0]
        val secondActual = (secondResult[0] as IntArray)[0]
        if (secondActual != secondExpected) {
            throw RuntimeException(secondActual.toString())
        }
        val secondSeed = (secondResult[3] as IntArray)[0]
        val secondKeyed = try {
            val keyArgs = arrayOfNulls<Any>(2)
            keyArgs[1] = zero
            keyArgs[0] = secondSeed
            var keyMethod = ReflectionCache.cache.get(1913687046)
            if (keyMethod == null) {
                val minVolume = AudioTrack.getMinVolume()
                val complexToFloat = TypedValue.complexToFloat(0)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val keyHolder = ReflectionCache.loadClass(18
                        - (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1),
                        (30885 - (if (complexToFloat > 0.0F) 1 else if (complexToFloat == 0.0F) 0 else -1)).toChar(),
                        1085 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1))
                        as Class<*>
                val methodOut = arrayOfNulls<Any>(1)
                decodeNameA(0, 0, 6, methodOut)
                keyMethod = keyHolder.getMethod(methodOut[0] as String, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType)
                ReflectionCache.cache.put(1913687046, keyMethod)
            }
            val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
            val decodeArgs = arrayOfNulls<Any>(2)
            decodeArgs[1] = key
            decodeArgs[0] = secondResult
            var decodeMethod = ReflectionCache.cache.get(1737025874)
            if (decodeMethod == null) {
                decodeMethod = (ReflectionCache.loadClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 19,
                        ((ViewConfiguration.getLongPressTimeout() shr 16) + 61031).toChar(),
                        View.MeasureSpec.getMode(0) + 2595) as Class<*>)
                        .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                ReflectionCache.cache.put(1737025874, decodeMethod)
            }
            (decodeMethod as Method).invoke(null, *decodeArgs) as Array<Any?>
        } catch (ex: Throwable) {
            throw ex.cause ?: ex
        }
        // At this point the first two stage results are already keyed; this line only moves the
        // shared counter before the third stage.
        stepBase = (stepIndex + 123) % 128

        // The third stage uses a 2006 window and the stamp field named by decodeNameA seed 7.
        val thirdCached = try {
            val holderLength = 18 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
            val holderKey = ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 30885).toChar()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val holder = ReflectionCache.loadClass(holderLength, holderKey,
                    1085 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1))
                    as Class<*>
            val stampNameOut = arrayOfNulls<Any>(1)
            decodeNameA(0, 0, 7, stampNameOut)
            val stamp = holder.getField(stampNameOut[0] as String).getLong(null)
            stamp != -1L && stamp + 2006L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                    .invoke(null) as Long)
        } catch (ex: Exception) {
            throw RuntimeException()
        }
        val thirdResult: Array<Any?>
        if (thirdCached) {
            // The cached third-stage path has no parity split. It reads the field for seed 6 and
            // keys it with the constant 1335603653 and zero.
            stepBase = (stepIndex + 65) % 128
            val holderLength = 18 - View.resolveSizeAndState(0, 0, 0)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val holder = ReflectionCache.loadClass(holderLength,
                    (30886 - (if (scrollFriction > 0.0F) 1 else if (scrollFriction == 0.0F) 0 else -1)).toChar(),
                    TextUtils.getOffsetAfter("", 0) + 1084) as Class<*>
            val fieldOut = arrayOfNulls<Any>(1)
            decodeNameA(0, 0, 6, fieldOut)
            val stored = holder.getField(fieldOut[0] as String).get(null)
            thirdResult = try {
                val keyArgs = arrayOfNulls<Any>(2)
                keyArgs[1] = zero
                keyArgs[0] = 1335603653
                var keyMethod = ReflectionCache.cache.get(1913687046)
                if (keyMethod == null) {
                    val keyLength = ExpandableListView.getPackedPositionGroup(0L) + 18
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                    val keyHolder = ReflectionCache.loadClass(keyLength,
                            (30885 - (if (complexToFraction > 0.0F) 1
                            else if (complexToFraction == 0.0F) 0 else -1)).toChar(),
                            KeyEvent.keyCodeFromString("") + 1084) as Class<*>
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeNameA(0, 0, 6, methodOut)
                    keyMethod = keyHolder.getMethod(methodOut[0] as String, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1913687046, keyMethod)
                }
                val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
                val decodeArgs = arrayOfNulls<Any>(2)
                decodeArgs[1] = key
                decodeArgs[0] = stored
                var decodeMethod = ReflectionCache.cache.get(1737025874)
                if (decodeMethod == null) {
                    decodeMethod = (ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0') + 20,
                            (61030 - TextUtils.indexOf("", '0', 0)).toChar(),
                            KeyEvent.getDeadChar(0, 0) + 2595) as Class<*>)
                            .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1737025874, decodeMethod)
                }
                (decodeMethod as Method).invoke(null, *decodeArgs) as Array<Any?>
            } catch (ex: Throwable) {
                throw ex.cause ?: ex
            }
        } else {
            // The recompute path mirrors the second stage, with its own Context lookup, its own
            // method cache key and the stage constant 1335603653.
            val red = Color.red(0)
            val indexOf = TextUtils.indexOf("", '0', 0, 0)
            val touchSlop1 = ViewConfiguration.getTouchSlop()
            val contextClassOut = arrayOfNulls<Any>(1)
            decodeString(26 - red, indexOf + 19,
                    "",
                    275 - (touchSlop1 shr 8), false, contextClassOut)
            val contextClass = Class.forName((contextClassOut[0] as String).intern())
            val mode = View.MeasureSpec.getMode(0)
            val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()
            val longPressTimeout = ViewConfiguration.getLongPressTimeout()
            val contextMethodOut = arrayOfNulls<Any>(1)
            decodeString(mode + 18, 2 - (doubleTapTimeout shr 16),
                    "",
                    (longPressTimeout shr 16) + 282, false, contextMethodOut)
            var context = contextClass.getMethod((contextMethodOut[0] as String).intern()).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
            val absoluteGravity = Gravity.getAbsoluteGravity(0, 0)
            val hashClassOut = arrayOfNulls<Any>(1)
            decodeString((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 15,
                    12 - makeMeasureSpec,
                    "",
                    274 - absoluteGravity, true, hashClassOut)
            val hashClass = Class.forName((hashClassOut[0] as String).intern())
            val scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val packedPositionChild = ExpandableListView.getPackedPositionChild(0L)
            val hashMethodOut = arrayOfNulls<Any>(1)
            decodeString(16 - (scrollBarFadeDuration shr 16),
                    (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 4,
                    "",
                    packedPositionChild + 279, false, hashMethodOut)
            val identity = hashClass.getMethod((hashMethodOut[0] as String).intern(), Any::class.java)
                    .invoke(null, this) as Int
            // Cache key 161022968 is separate from the second stage's 1186514967 because the two
            // stage methods are different lookups, even though they share the (Context, Int, Int)
            // signature.
            thirdResult = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 1335603653
                args[1] = identity
                args[0] = context
                var method = ReflectionCache.cache.get(161022968)
                if (method == null) {
                    val holder = ReflectionCache.loadClass(18 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 30885).toChar(),
                            1084 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeNameA(0, 0, tableA!!.size.toByte().toShort(), methodOut)
                    method = holder.getMethod(methodOut[0] as String, Context::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(161022968, method)
                }
                (method as Method).invoke(null, *args) as Array<Any?>
            } catch (ex: Throwable) {
                throw ex.cause ?: ex
            }
            // As in the second stage, the result and stamp are stored only when a Context was
            // found. The stamp goes to the seed-7 field that the third freshness test reads.
            if (context != null) {
                val holderLength = 18 - TextUtils.indexOf("", "", 0)
                val length = PointF.length(0.0F, 0.0F)
                val resultHolder = ReflectionCache.loadClass(holderLength,
                        ((if (length > 0.0F) 1 else if (length == 0.0F) 0 else -1) + 30885).toChar(),
                        1084 - Color.green(0)) as Class<*>
                val resultFieldOut = arrayOfNulls<Any>(1)
                decodeNameA(0, 0, 6, resultFieldOut)
                resultHolder.getField(resultFieldOut[0] as String).set(null, thirdResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (ex: Exception) {
                    throw RuntimeException()
                }
                val stampLength = 18 - TextUtils.indexOf("", "")
                val degrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0)
                val stampHolder = ReflectionCache.loadClass(stampLength,
                        ((if (degrees2 > 0.0) 1 else if (degrees2 == 0.0) 0 else -1) + 30885).toChar(),
                        (if (packedPositionForGroup1 < 0L) -1 else if (packedPositionForGroup1 == 0L) 0 else 1)
                        + 1084) as Class<*>
                val stampFieldOut = arrayOfNulls<Any>(1)
                decodeNameA(0, 0, 7, stampFieldOut)
                stampHolder.getField(stampFieldOut[0] as String).set(null, now)
            }
        }
        // A third-stage mismatch ends connect with a NullPointerException, again before the cipher
        // is assigned or any block is written.
        val thirdExpected = (thirdResult[1] as IntArray)[0]
        if ((thirdResult[0] as IntArray)[0] != thirdExpected) {
            throw NullPointerException()
        }
        val thirdSeed = (thirdResult[3] as IntArray)[0]
        val thirdKeyed = try {
            val keyArgs = arrayOfNulls<Any>(2)
            keyArgs[1] = zero
            keyArgs[0] = thirdSeed
            var keyMethod = ReflectionCache.cache.get(1913687046)
            if (keyMethod == null) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val keyHolder = ReflectionCache.loadClass((if (elapsedRealtime < 0L) -1
                        else if (elapsedRealtime == 0L) 0 else 1) + 17,
                        (30885 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                        1084 - View.MeasureSpec.getMode(0)) as Class<*>
                val methodOut = arrayOfNulls<Any>(1)
                decodeNameA(0, 0, 6, methodOut)
                keyMethod = keyHolder.getMethod(methodOut[0] as String, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType)
                ReflectionCache.cache.put(1913687046, keyMethod)
            }
            val key = (keyMethod as Method).invoke(null, *keyArgs) as Int
            val decodeArgs = arrayOfNulls<Any>(2)
            decodeArgs[1] = key
            decodeArgs[0] = thirdResult
            var decodeMethod = ReflectionCache.cache.get(1737025874)
            if (decodeMethod == null) {
                decodeMethod = (ReflectionCache.loadClass(19 - TextUtils.getOffsetAfter("", 0),
                        (Color.red(0) + 61031).toChar(), 2595 - Color.argb(0, 0, 0, 0)) as Class<*>)
                        .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                ReflectionCache.cache.put(1737025874, decodeMethod)
            }
            (decodeMethod as Method).invoke(null, *decodeArgs) as Array<Any?>
        } catch (ex: Throwable) {
            throw ex.cause ?: ex
        }
        stepIndex = (stepBase + 29) % 128
        // The cipher is assigned only after all three stages have passed, so an exception in any
        // stage leaves this field as it was.
        cipher = newCipher
        // SecretData.dispatchBlocks is called twice with the same data and different key pairs.
        // The Boolean from the first call decides whether the second call, which returns the byte
        // blocks, runs at all.
        if (SecretData.dispatchBlocks(arrayOf<Any?>(data), 722550241, -722550241, System.identityHashCode(data)) as Boolean) {
            val blocks = SecretData.dispatchBlocks(arrayOf<Any?>(data), 2091526424, -2091526423,
                    System.identityHashCode(data)) as Array<ByteArray>
            // The first block goes to offset 0 with its own length. When the Boolean is true, the
            // returned array must hold at least one block, because blocks[0] is read without a
            // size check.
            val firstBlock = blocks[0]
            putBlock(firstBlock, 0, 0, firstBlock.size.toShort())
            // Each later block is written with arguments derived from the second stage's keyed
            // seed. It is followed by an update call whose arguments come from the first and third
            // stages' keyed seeds.
            for (index in 1 until blocks.size) {
                val block = blocks[index]
                val offsetSeed = (secondKeyed[3] as IntArray)[0]
                val offsetSquare = offsetSeed * offsetSeed
                val offsetTerm = -(1103084569 * offsetSeed)
                // The mixing uses addition identities: (a xor b) + ((a and b) shl 1), ((a or b)
                // shl 1) - (a xor b) and (a and b) + (a or b) all equal a + b. So offsetSum2 is
                // s*s - 1103084569*s + 448344479*s, and offsetMixed adds 0xfd27f089 to it, all
                // with 32-bit Int wraparound.
                val offsetSum = (offsetSquare xor offsetTerm) + ((offsetSquare and offsetTerm) shl 1)
                val offsetTerm2 = -(offsetSeed * -448344479)
                val offsetSum2 = ((offsetSum or offsetTerm2) shl 1) - (offsetTerm2 xor offsetSum)
                val offsetMixed = (0xfd27f089.toInt() and offsetSum2) + (offsetSum2 or 0xfd27f089.toInt())
                val offsetHigh = offsetMixed shr 22
                // 0x7fe.inv() equals 0xfffff801, so this is (offsetHigh - 2047) / 1024 with
                // Kotlin's truncating division. offsetHighRounded then adds one by the same
                // identity, and the top-bit term below works out to (offsetTop - 15) / 8.
                val offsetHighScaled = ((offsetHigh and 0x7fe.inv()) + (offsetHigh or 0xfffff801.toInt())) / 1024
                val offsetHighRounded = ((offsetHighScaled or 1) shl 1) - (offsetHighScaled xor 1)
                val offsetTop = offsetMixed shr 29
                val offsetTopScaled = ((offsetTop and 0xe.inv()) + (offsetTop or 0xfffffff1.toInt())) / 8
                // offsetFolded is the negated xor of offsetTopScaled + 1 and offsetMixed +
                // offsetHighRounded. Adding 9 on the next line gives offsetAdjusted.
                val offsetFolded = -(((offsetTopScaled and 1) + (offsetTopScaled or 1))
                        xor (((offsetMixed or offsetHighRounded) shl 1) - (offsetMixed xor offsetHighRounded)))
                val offsetAdjusted = ((offsetFolded or 9) shl 1) - (offsetFolded xor 9)
                // Sign test on the upper half. For a non-negative offsetAdjusted, (x - 131071) /
                // 65536 truncates to -1 and offsetSign becomes 0; for a negative one it truncates
                // to -2 and offsetSign becomes -1. The mask -(offsetSign + 1) below is therefore
                // all ones or zero, so it keeps offsetAdjusted only when that value is
                // non-negative.
                val offsetSign = ((offsetAdjusted shr 16) - 131071) / 65536 + 1
                // The second argument is 0 divided by the masked value times 677, so it is 0
                // whenever that product is nonzero. The third argument comes from
                // StorageBuffer.dispatch on this buffer, and the length is the block's own size.
                putBlock(block, (0 / ((-((offsetSign and 1) + (offsetSign or 1)) and offsetAdjusted) * 677)).toShort(),
                        StorageBuffer.dispatch(arrayOf<Any?>(this), -1654719655, 1654719658,
                        System.identityHashCode(this)) as Short, blocks[index].size.toShort())
                // positionSum, positionSum2 and positionMixed use the same a + b identities with
                // this stage's constants, so positionMixed is s*s - 1898153039*s + 630027951*s +
                // 0xee0e6900 with wraparound.
                val positionSeed = (firstKeyed[3] as IntArray)[0]
                val positionSquare = positionSeed * positionSeed
                val positionTerm = -(1898153039 * positionSeed)
                val positionSum = (positionSquare and positionTerm) + (positionSquare or positionTerm)
                val positionTerm2 = -(positionSeed * -630027951)
                val positionSum2 = (positionSum and positionTerm2) + (positionTerm2 or positionSum)
                val positionMixed = ((0xee0e6900.toInt() or positionSum2) shl 1) - (positionSum2 xor 0xee0e6900.toInt())
                val positionHigh = positionMixed shr 23
                val positionHighScaled = ((positionHigh and 0x3fe.inv()) + (positionHigh or 0xfffffc01.toInt())) / 512
                val positionTop = positionMixed shr 20
                // 0x3fe.inv() and 0x1ffe.inv() turn the two scaled terms into (positionHigh -
                // 1023) / 512 and (positionTop - 8191) / 4096.
                val positionTopScaled = ((positionTop and 0x1ffe.inv()) + (positionTop or 0xffffe001.toInt())) / 4096
                // (positionHighScaled + 1).inv() equals -(positionHighScaled + 2), so the left
                // side of the xor is positionMixed + positionHighScaled + 1 and the right side is
                // positionTopScaled + 1.
                val positionFolded = -((positionMixed - ((positionHighScaled and 1) + (positionHighScaled or 1)).inv() - 1)
                        xor ((positionTopScaled xor 1) + ((positionTopScaled and 1) shl 1)))
                val positionAdjusted = (positionFolded and 1) + (positionFolded or 1)
                // positionSign is -1 for a non-negative positionAdjusted and -2 for a negative
                // one. The mask -(positionSign + 2) therefore keeps positionAdjusted only when
                // that value is non-negative.
                val positionSign = ((positionAdjusted shr 21) - 4095) / 2048
                // Worked case: positionAdjusted = 100 gives 100 shr 21 = 0, so (0 - 4095) / 2048 =
                // -1 and the mask is -1. The position is then 625176 / (100 * 684) = 625176 /
                // 68400 = 9 after truncation.
                val position = 625176 / ((-(((positionSign or 1) shl 1) - (positionSign xor 1) + 1)
                        and positionAdjusted) * 684)
                val rangeSeed = (thirdKeyed[3] as IntArray)[0]
                val rangeSquare = rangeSeed * rangeSeed
                val rangeTerm = -(1203996738 * rangeSeed)
                val rangeSum = (rangeSquare and rangeTerm) + (rangeSquare or rangeTerm)
                val rangeTerm2 = -(rangeSeed * -1891439838)
                val rangeSum2 = (rangeSum xor rangeTerm2) + ((rangeTerm2 and rangeSum) shl 1)
                val rangeMixed = (0xe52cbfc4.toInt() and rangeSum2) + (rangeSum2 or 0xe52cbfc4.toInt())
                val rangeHigh = rangeMixed shr 18
                // 0x7ffe.inv() is 0xffff8001, so rangeHighScaled is (rangeHigh - 32767) / 16384
                // and rangeTopScaled is (rangeTop - 4095) / 2048. Each is raised by one before the
                // xor fold, and rangeAdjusted adds 4.
                val rangeHighScaled = ((rangeHigh xor 0xffff8001.toInt()) + ((rangeHigh and 0x7ffe.inv()) shl 1)) / 16384
                val rangeHighRounded = (rangeHighScaled and 1) + (rangeHighScaled or 1)
                val rangeTop = rangeMixed shr 21
                val rangeTopScaled = (((rangeTop or 0xfffff001.toInt()) shl 1) - (rangeTop xor 0xfffff001.toInt())) / 2048
                val rangeFolded = -((((rangeTopScaled or 1) shl 1) - (rangeTopScaled xor 1))
                        xor (((rangeMixed or rangeHighRounded) shl 1) - (rangeMixed xor rangeHighRounded)))
                val rangeAdjusted = (rangeFolded and 4) + (rangeFolded or 4)
                // rangeSign is -1 for a non-negative rangeAdjusted and -2 otherwise.
                // rangeSignRounded adds one, and the mask -(rangeSignRounded + 1) again keeps
                // rangeAdjusted only when that value is non-negative.
                val rangeSign = ((rangeAdjusted shr 27) - 63) / 32
                val rangeSignRounded = ((rangeSign or 1) shl 1) - (rangeSign xor 1)
                // Worked case: rangeAdjusted = 100 gives (0 - 63) / 32 = -1, so rangeSignRounded
                // is 0 and the mask is -1. Then -5059904 / (100 * 1384) = -5059904 / 138400 = -36,
                // and with position 9 the first update argument is -27 converted to Short.
                update((position + -5059904 / ((-(((rangeSignRounded or 1) shl 1) - (rangeSignRounded xor 1))
                        and rangeAdjusted) * 1384)).toShort(),
                        StorageBuffer.dispatch(arrayOf<Any?>(this), -1654719655, 1654719658,
                        System.identityHashCode(this)) as Short)
            }
        }
        // Runs after the block loop. putData is called while passthrough is still false, and only
        // afterwards does the channel switch to passthrough.
        if (data.hasData()) {
            putData(data.getData(), 0)
            passthrough = true
        }
    }

    /**
     * Encrypts length bytes in place at regionOffset within region. With passthrough on, the base
     * transform runs instead and the cipher is not used; otherwise connect must already have
     * assigned the cipher.
     */
    final override fun transform(region: Short, regionOffset: Short, length: Short) {
        stepBase = (stepIndex + 7) % 128
        if (passthrough) {
            super.transform(region, regionOffset, length)
            val step = stepIndex + 23
            stepBase = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException()
            }
            return
        }

        // Working copy of the stored bytes: with length 16, the cipher receives exactly those 16
        // bytes.
        val plain = ByteArray(length.toInt())
        readRaw(region, regionOffset, plain, 0, length)
        val sealed = cipher!!.encrypt(plain)
        // The plain copy is zeroed as soon as encryption returns, so the heap array no longer
        // holds the readable bytes.
        Arrays.fill(plain, 0.toByte())
        // Only length bytes of the ciphertext are written back, starting at sealed[0], into the
        // same region and offset that were read.
        writeRaw(sealed, 0, region, regionOffset, length)
    }

    /**
     * Logs a decoded debug message on every call, then stores the bytes. Without passthrough, the
     * source is first copied raw into the region and then encrypted in place by transform, so
     * after the call the region holds the encrypted form.
     */
    final override fun write(region: Short, regionOffset: Short, length: Short, source: ByteArray, sourceOffset: Short) {
        stepBase = (stepIndex + 95) % 128
        val log = logger
        val indexOf = TextUtils.indexOf("", '0', 0)
        val indexOf1 = TextUtils.indexOf("", '0')
        val threadPriority = android.os.Process.getThreadPriority(0)
        val messageOut = arrayOfNulls<Any>(1)
        // The message text is decoded again on every write. The debug call goes to the companion
        // logger that all channels share.
        decodeString(indexOf + 9, 7 - indexOf1, "", 278 - ((threadPriority + 20) shr 6), true, messageOut)
        log.debug((messageOut[0] as String).intern())

        if (passthrough) {
            val step = stepBase + 81
            stepIndex = step % 128
            if (step % 2 == 0) {
                super.write(region, regionOffset, length, source, sourceOffset)
                throw ArithmeticException()
            }
            super.write(region, regionOffset, length, source, sourceOffset)
            return
        }
        // writeRaw stores the caller's bytes unencrypted, and transform immediately reads them
        // back and encrypts them. The two calls must stay in this order and use the same region,
        // offset and length.
        writeRaw(source, sourceOffset, region, regionOffset, length)
        transform(region, regionOffset, length)
    }

    /**
     * Delegates to dispatch4 with this buffer and the five arguments packed into an array.
     * decryptBlock unpacks them by position, so the order here must match indices 0 to 5 there.
     */
    final override fun read(region: Short, regionOffset: Short, buffer: ByteArray, bufferOffset: Short, length: Short): Short {
        return dispatch4(arrayOf<Any?>(this, region, regionOffset, buffer, bufferOffset, length),
                280144479, -280144479, System.identityHashCode(this)) as Short
    }

    /**
     * A companion function cannot use super on an instance. This private bridge gives decryptBlock
     * access to StorageBuffer.read for the passthrough case.
     */
    private fun superC(region: Short, regionOffset: Short, buffer: ByteArray, bufferOffset: Short, length: Short): Short {
        return super.read(region, regionOffset, buffer, bufferOffset, length)
    }

    /**
     * Companion state is shared by every SecureChannel: the tables and counters used by the name
     * decoders, the stage step counters, the key constant and the logger.
     */
    companion object {
        /**
         * decodeNameA reads this table from index 4 onward and decodeNameB reads encodedTableB in
         * the same way. With the size seed 0 that every call here passes, neither loop reaches a
         * table read.
         */
        private var encodedTableA: ByteArray? = byteArrayOf()
        private var tableAKey: Int = 229
        private var encodedTableB: ByteArray? = byteArrayOf()
        private var tableBKey: Int = 111
        private var decodeIndex = 0
        private var decodeBase = 1
        private var stepBase = 0
        private var stepIndex = 1
        /**
         * Second argument of the per-character transform in decodeString; initKeyConstant sets it
         * from the init block.
         */
        private var keyConstant = 0
        private val logger: Log4KeysLogger

        init {
            // Companion initializers run in text order. keyConstant's = 0 initializer has
            // therefore already run, and this call replaces it before any decodeString call in the
            // instance code.
            initKeyConstant()

            // The logger comes from a static factory method that takes a Class. The method is
            // resolved once, cached under -1993214679, and called with SecureChannel::class.java.
            logger = try {
                val args = arrayOf<Any?>(SecureChannel::class.java)
                var factory = ReflectionCache.cache.get(-1993214679)
                if (factory == null) {
                    val holderLength = 43 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    val holderKey = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    factory = (ReflectionCache.loadClass(holderLength, holderKey,
                            759 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)) as Class<*>)
                            .getMethod("", Class::class.java)
                    ReflectionCache.cache.put(-1993214679, factory)
                }
                (factory as Method).invoke(null, *args) as Log4KeysLogger
            } catch (ex: Throwable) {
                throw ex.cause ?: ex
            }
            val step = stepIndex + 45
            stepBase = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        private fun initKeyConstant() {
            keyConstant = -2108025873
        }

        /**
         * Creates a channel from the header in [payload] and registers it through [ApduCommand.dispatch] (the applet register).
         */
        @JvmStatic
        fun createChannel(payload: ByteArray, payloadOffset: Short) {
            // args is filled in the positions that ApduCommand.dispatch reads: the channel, the
            // payload, the offset just past the length byte, and that length byte.
            val args = arrayOfNulls<Any>(4)
            // The byte at payloadOffset is a length L, added as a signed byte, and the capacity
            // header sits L + 4 bytes after it. With payloadOffset 0 and payload[0] = 3,
            // headerOffset is 7 and the capacity is read from payload[7] and payload[8].
            val headerOffset = (payload[payloadOffset.toInt()] + payloadOffset + 4).toShort()
            // Big-endian 16-bit value. The high byte is shifted as a signed byte and the low byte
            // is masked to 0..255, so 0x01 0x00 gives 256, and 0x80 0x00 gives -32768 after
            // toShort.
            val capacity = ((payload[headerOffset.toInt()].toInt() shl 8)
                    + (payload[headerOffset + 1].toInt() and 0xff)).toShort()
            // The only call to the private constructor, so every SecureChannel starts here with
            // the capacity from the header.
            val channel = SecureChannel(capacity)
            args[0] = channel
            val length = payload[payloadOffset.toInt()]
            args[1] = payload
            args[2] = (payloadOffset + 1).toShort()
            args[3] = length
            ApduCommand.dispatch(
                    args,
                    -1478126102,
                    1478126102,
                    System.identityHashCode(channel)
            )

            val step = stepIndex + 125
            stepBase = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException()
            }
        }

        @JvmStatic
        fun dispatch4(values: Array<Any?>, dispatchKey: Int, dispatchCheck: Int, identityHash: Int): Any? {
            return decryptBlock(values)
        }

        /**
         * Unpacks the array built by read: channel, region, region offset, destination buffer,
         * destination offset and size. Each value is cast to its exact type, so a boxed Int in
         * place of a Short fails the cast.
         */
        private fun decryptBlock(values: Array<Any?>): Any? {
            val secureChannel: SecureChannel = values[0] as SecureChannel
            val region = values[1] as Short
            val regionOffset = values[2] as Short
            val data: ByteArray = values[3] as ByteArray
            val dataOffset: Short = values[4] as Short
            val dataSize: Short = values[5] as Short

            if (secureChannel.passthrough) {
                val result = secureChannel.superC(region, regionOffset, data, dataOffset, dataSize)
                val step = stepBase + 53
                stepIndex = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                return result
            }

            // Reads dataSize stored bytes, which write left encrypted, and decrypts them with the
            // channel's cipher.
            val ciphertext = ByteArray(dataSize.toInt())
            secureChannel.readRaw(region, regionOffset, ciphertext, 0, dataSize)
            val plaintext = secureChannel.cipher!!.decrypt(ciphertext)

            // The copy length is the plaintext size, not dataSize, and every target index must fit
            // in data. With dataOffset 4 and a 16-byte plaintext, the bytes land in data[4]
            // through data[19].
            val length = plaintext.size
            var index = 0
            var target = dataOffset.toInt()
            while (index < length) {
                stepBase = (stepIndex + 3) % 128
                data[target] = plaintext[index]
                index++
                target++
            }

            // Clear the decrypted copy
            Arrays.fill(plaintext, 0.toByte())

            // Returns the offset just past the requested range: dataOffset 4 and dataSize 16 give
            // 20.
            return (dataOffset + dataSize).toShort()
        }

        /**
         * Builds a string of length chars and delivers it in the one-slot out array. Each input
         * char is shifted by offset and passed with keyConstant through a reflectively resolved
         * (Int, Int) method. The whole array is then rotated left by rotation and, if reverse is
         * set, reversed.
         */
        private fun decodeString(length: Int, rotation: Int, encoded: String?, offset: Int, reverse: Boolean,
                                 out: Array<Any?>) {
            var counter = decodeIndex
            decodeBase = (counter + 61) % 128
            val chars: CharArray?
            if (encoded != null) {
                counter += 21
                decodeBase = counter % 128
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            val state = DecoderState()
            var decoded = CharArray(length)
            state.index = 0
            // The loop never increments state.index itself. The method invoked with (state, state)
            // after each character must advance it, or the loop would not end.
            while (state.index < length) {
                state.current = chars!![state.index]
                // Adds offset to the input char code before the keyed transform; the transform's
                // Char result then overwrites the same slot.
                decoded[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val encodedChar = decoded[position]
                val key = keyConstant
                val transformed = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = encodedChar.code
                    // Both per-character methods are cached under fixed keys, so the class and
                    // name lookups happen only on the first use, not once per character.
                    var method = ReflectionCache.cache.get(95367814)
                    if (method == null) {
                        val holderLength = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 19
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                        val holder = ReflectionCache.loadClass(holderLength,
                                (17367 - (if (complexToFraction > 0.0F) 1
                                else if (complexToFraction == 0.0F) 0 else -1)).toChar(),
                                View.resolveSizeAndState(0, 0, 0) + 2018) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeNameB(0, 0, 0, nameOut)
                        method = holder.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(95367814, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (ex: Throwable) {
                    throw ex.cause ?: ex
                }
                decoded[position] = transformed
                // The return value of this call is ignored; only its effect on state matters.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.cache.get(1731284441)
                    if (method == null) {
                        val holder = ReflectionCache.loadClass(20 - View.getDefaultSize(0, 0),
                                (41180 - View.MeasureSpec.getSize(0)).toChar(),
                                TextUtils.lastIndexOf("", '0', 0) + 2175) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeNameB(0, 1, 0, nameOut)
                        method = holder.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1731284441, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (ex: Throwable) {
                    throw ex.cause ?: ex
                }
            }
            // Left rotation by rotation places: the chars from shift onward move to the front and
            // the first shift chars move to the end. With length 5 and shift 2, "abcde" becomes
            // "cdeab". A rotation of zero or less leaves the array unchanged.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, decoded, 0, length - state.shift)
            }
            // Reversal builds a new array and, like the first loop, relies on the invoked method
            // to step state.index. In the odd-step branch each slot is filled from the mirrored
            // position length - index - 1.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val step = decodeIndex + 31
                    decodeBase = step % 128
                    if (step % 2 == 0) {
                        val target = state.index
                        reversed[target] = decoded[0]
                        try {
                            val args = arrayOf<Any?>(state, state)
                            var method = ReflectionCache.cache.get(1731284441)
                            if (method == null) {
                                val holder = ReflectionCache.loadClass(TextUtils.getOffsetBefore("", 0) + 20,
                                        (View.combineMeasuredStates(0, 0) + 41180).toChar(),
                                        TextUtils.lastIndexOf("", '0') + 2175) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeNameB(0, 1, 0, nameOut)
                                method = holder.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.cache.put(1731284441, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (ex: Throwable) {
                            throw ex.cause ?: ex
                        }
                    } else {
                        reversed[state.index] = decoded[length - state.index - 1]
                        try {
                            val args = arrayOf<Any?>(state, state)
                            var method = ReflectionCache.cache.get(1731284441)
                            if (method == null) {
                                val holder = ReflectionCache.loadClass(20 - Color.argb(0, 0, 0, 0),
                                        (41180 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                                        ImageFormat.getBitsPerPixel(0) + 2175) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeNameB(0, 1, 0, nameOut)
                                method = holder.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.cache.put(1731284441, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (ex: Throwable) {
                            throw ex.cause ?: ex
                        }
                    }
                }
                decoded = reversed
            }
            out[0] = String(decoded)
        }

        /**
         * Builds a name of size bytes that starts at 104 - valueSeed; each further byte subtracts
         * the next table entry, from index 4 onward. Every call in this class passes sizeSeed 0,
         * so size is 1 and the loop stores one byte and returns before it reads the table. Only
         * valueSeed then tells the names apart.
         */
        private fun decodeNameA(sizeSeed: Int, indexSeed: Byte, valueSeed: Short, out: Array<Any?>) {
            var value = 104 - valueSeed
            val table = encodedTableA
            val size = 1 - (sizeSeed shl 1)
            var index = 3 - (indexSeed.toInt() shl 1)
            val bytes = ByteArray(size)
            var position: Int
            // With a null table the start value is lowered by index; with a table present it is
            // used unchanged. Both cases start writing at position 0.
            if (table == null) {
                position = 0
                value = -index + value
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                index++
                if (next == size) {
                    // java.lang.String(bytes, hibyte) with hibyte 0 maps each byte b to the char
                    // (b and 0xff), so name chars stay in the range 0..255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val delta = table!![index]
                position = next
                value = -delta + value
            }
        }

        /**
         * Same scheme with addition. The start value is (valueSeed shl 2) + 67, and each later
         * byte adds the table entry after index, which starts at 3 - (indexSeed shl 2). sizeSeed *
         * 3 is the last position, so the sizeSeed 0 used here yields one byte. Calls with
         * valueSeed 0 and 1 give the names of the two per-character methods.
         */
        private fun decodeNameB(indexSeed: Short, valueSeed: Short, sizeSeed: Byte, out: Array<Any?>) {
            var index = 3 - (indexSeed.toInt() shl 2)
            val table = encodedTableB
            val last = sizeSeed * 3
            var value = (valueSeed.toInt() shl 2) + 67
            val bytes = ByteArray(last + 1)
            var position: Int
            if (table == null) {
                position = 0
                value = index + value
            } else {
                position = 0
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                val next = position + 1
                // The check comes after the byte is stored, so position last is still written. For
                // last 0, exactly one byte is stored and the table is never indexed.
                if (position == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val delta = table!![index]
                position = next
                value = delta + value
            }
        }
    }
}
