/*
 * Routes payloads to the receivers registered for their exact runtime class and delivers them on
 * the main looper of the context passed to getInstance. post checks, under the subscribers lock,
 * that the payload's class has an entry, wraps the payload and sends it to the handler.
 * handleMessage passes the wrapper through dispatch and deliverFromArgs to deliverEvent, which
 * copies the receiver set under the lock and calls onEvent outside it. register and unregister are
 * static and edit the shared map, so they work before any instance exists. Log texts are built at
 * run time by decodeString, and the logger and helper methods are looked up by reflection and kept
 * in ReflectionCache under fixed integer keys.
 */
package com.assaabloy.mobilekeys.api.internal.events

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.lorvotor.api.EventReceiver
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.decoder.state.CharState
import java.lang.reflect.Method

/**
 * The constructor is private, so the single instance comes only from getInstance.
 */
class EventBus private constructor(context: Context){
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread called
     * post.
     */
    private val handler = object : Handler(context.mainLooper) {
        override fun handleMessage(msg: Message)
        {
            // post is the only sender of messages to this private handler, so msg.obj is always an
            // EventWrapper; the returned value is deliverEvent's Boolean.
            val p = dispatch(arrayOf<Any?>(msg.obj as EventWrapper), -98921267, 98921267, System.currentTimeMillis().toInt()) as Boolean
            // False means no receiver got the event, and the message then falls through to the
            // default Handler handling.
            if (!p)
            {
                super.handleMessage(msg)
            }
        }
    }
    /**
     * Carries the payload to the main thread inside Message.obj.
     */
    private class EventWrapper
    {
        var payload : Any? = null
    }

    /**
     * When no entry exists for the payload's exact class, the payload is dropped and no message is
     * sent. Subclasses do not match a receiver registered for a superclass, because the lookup key
     * is payload.javaClass. The receivers are looked up again at delivery, so changes made in
     * between decide who is called.
     */
    public fun post(payload : Any)
    {
        synchronized(subscribers) {
            val subscribersOfType = subscribers[payload.javaClass]
            if ( subscribersOfType != null )
            {
                var e = EventWrapper()
                e.payload = payload
                val m = handler.obtainMessage(EVENT_ON_MAIN_THREAD,e)
                handler.sendMessage(m)
            }
        }
    }

    companion object  {
        private const val EVENT_ON_MAIN_THREAD = 0

        @JvmStatic
        private var stringData: ByteArray? = null

        @JvmStatic
        private var stringSeed = 0

        /**
         * Created lazily by getInstance and read and written only while holding lock.
         */
        private var instance: EventBus? = null

        @JvmStatic
        private var seedValue = 0

        @JvmStatic
        private var stepA = 0

        @JvmStatic
        private var stepB = 0

        @JvmStatic
        private var stateA = 0

        @JvmStatic
        private  var stateB = 0

        private val logger: Log4KeysLogger
        private val lock: Any
        /**
         * Maps an event class to its receivers; every read and write happens inside
         * synchronized(subscribers), and a class whose set becomes empty is removed.
         */
        private val  subscribers: MutableMap<Class<*>, MutableSet<EventReceiver>>

        /**
         * initStringData and initSeed run first because the logger and later log texts are
         * produced through decodeString and decodeName, which read stringData, stringSeed and
         * seedValue.
         */
        init {
            stringSeed = 0
            initStringData()
            stepA = 0
            stepB = 1
            stateA = 0
            stateB = 1
            initSeed()
            // the logger factory is resolved reflectively
            logger = try {
                // The method is resolved once and cached under its key, so later class loads reuse
                // it.
                var method = ReflectionCache.methodCache.get(-1993214679)
                if (method == null) {
                    val classLength = 43 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    method = (ReflectionCache.loadClass(classLength,
                        ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar(),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 759) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.methodCache.put(-1993214679, method)
                }
                (method as Method).invoke(null, EventBus::class.java) as Log4KeysLogger
            } catch (t: Throwable) {
                // Unwraps the reflective wrapper exception so the underlying error surfaces; any
                // throw here fails companion initialization, and the class then cannot be used at
                // all.
                throw t.cause ?: t
            }
            // lock is created only after the logger, and getInstance depends on it.
            lock = Any()
            subscribers = HashMap()
            stateB = (stateA + 1) % 128
        }

        @JvmStatic
        fun getInstance(context: Context) : EventBus
        {
            // Lazy singleton under lock; applicationContext keeps the bus from holding an
            // Activity, and later calls ignore their context argument.
            return synchronized(lock) {
                if ( EventBus.instance == null )
                {
                    EventBus.instance =  EventBus(context.applicationContext)
                }
                EventBus.instance!!
            }
        }

        /**
         * A receiver may register for several classes; registering the same receiver twice for one
         * class keeps one entry because the set is a HashSet.
         */
        @JvmStatic
        fun register(receiver: EventReceiver, eventClass:Class<*>)
        {
            synchronized(subscribers) {
                val pressedStateDuration = ViewConfiguration.getPressedStateDuration()
                val rgb = Color.rgb(0, 0, 0)
                val emptyIndex = TextUtils.indexOf("", "")
                val outRef = arrayOfNulls<Any>(1)
                decodeString((pressedStateDuration shr 16) + 22, rgb + 16777221,
                    "",
                    293 - emptyIndex, true, outRef)
                logger.debug((outRef[0] as String).intern(), receiver)
                // The first registration for a class creates its set.
                var subscribersOfType = subscribers[eventClass]
                if ( subscribersOfType == null )
                {
                    subscribersOfType = HashSet()
                    subscribers[eventClass] = subscribersOfType
                }
                subscribersOfType!!.add(receiver)
            }
        }

        /**
         * Does nothing when the receiver was not registered for that class.
         */
        @JvmStatic
        fun unregister(receiver: EventReceiver, eventClass:Class<*>)
        {
            synchronized(subscribers) {
                val threadPriority = android.os.Process.getThreadPriority(0)
                val lastIndex = TextUtils.lastIndexOf("", '0')
                val jumpTapTimeout = ViewConfiguration.getJumpTapTimeout()
                val outRef = arrayOfNulls<Any>(1)
                decodeString(24 - ((threadPriority + 20) shr 6), 18 - lastIndex,
                    "",
                    294 - (jumpTapTimeout shr 16), true, outRef)
                logger.debug((outRef[0] as String).intern(), receiver)
                val subscribersOfType = subscribers[eventClass]
                if ( subscribersOfType != null )
                {
                    subscribersOfType.remove(receiver)
                    // Removing the empty set means post afterwards finds no entry and sends no
                    // message.
                    if ( subscribersOfType.isEmpty())
                    {
                        subscribers.remove(eventClass)
                    }
                }
            }
        }

        /**
         * args[0] must be the EventWrapper; the call forwards args to deliverFromArgs and returns
         * its Boolean.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, token: Int, inverseToken: Int, time: Int): Any?
        {
            return deliverFromArgs(args)
        }

        @JvmStatic
        private fun deliverFromArgs(os: Array<out Any?>): Boolean {
            var e = os[0] as EventWrapper
            // stateB is 1, as init leaves it and no shown code changes it, so step is 74, even,
            // and the result of deliverEvent is returned.
            val step = stateB + 73
            stateA = step % 128
            var ret =  deliverEvent(e)
            if (step % 2 != 0)
                throw ArithmeticException()
            stateA =  (stateB+109)%128
            return ret
        }

        /**
         * Returns true only when at least one receiver's onEvent ran. A receiver that throws stops
         * the loop, and the exception leaves handleMessage on the main thread.
         */
        private fun deliverEvent(e: EventWrapper) : Boolean
        {
            var result = false
            var rcvrs: List<EventReceiver> = emptyList()
            synchronized(subscribers) {
                val subscribersOfType = subscribers[e.payload!!.javaClass]
                if (subscribersOfType != null && !subscribersOfType.isEmpty()) {
                    // The copy lets onEvent register or unregister without changing the set being
                    // iterated, and receivers run without the subscribers lock held.
                    rcvrs = ArrayList(subscribersOfType)
                    val minVolume = AudioTrack.getMinVolume()
                    val keyCode = KeyEvent.keyCodeFromString("")
                    val red = Color.red(0)
                    val outRef = arrayOfNulls<Any>(1)
                    decodeString(35 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), 30 - keyCode,
                        "",
                        red + 289, true, outRef)
                    // The last argument is the number of event classes in the map, not the number
                    // of receivers.
                    logger.trace((outRef[0] as String).intern(), e.payload!!.javaClass.simpleName, subscribers.size)
                }
            }
            for (rcvr in rcvrs) {
                rcvr.onEvent(e.payload!!)
                result = true
            }
            return result
        }

        //region String decoding
        private fun decodeString(
            length: Int,
            shift: Int,
            input: String,
            seed: Int,
            reverse: Boolean,
            outRef: Array<Any?>
        ) {
            stepB = (stepA + 67) % 128
            val inputChars = input.toCharArray()
            val state = CharState()
            // length sets the output size and the loop count, so input must hold at least length
            // characters.
            var result = CharArray(length)
            state.index = 0
            stepA = (stepB + 1) % 128
            // Each character gets seed added, is passed with seedValue to a reflectively resolved
            // method, and the result replaces it; state.index is changed only by the second
            // reflective call on state, so that call is what moves the loop forward.
            while (state.index < length) {
                state.current = inputChars[state.index]
                result[state.index] = (seed + state.current.code).toChar()
                val position = state.index
                val encoded = result[position]
                val key = seedValue
                val decoded = try {
                    var method = ReflectionCache.methodCache.get(95367814)
                    if (method == null) {
                        val classLength = 19 - TextUtils.indexOf("", "", 0, 0)
                        val classKey = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 17367).toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val decoderClass = ReflectionCache.loadClass(classLength, classKey,
                            2019 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)) as Class<*>
                        val nameRef = arrayOfNulls<Any>(1)
                        decodeName(0, 0.toShort(), 0.toByte(), nameRef)
                        method = decoderClass.getMethod(nameRef[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(95367814, method)
                    }
                    (method as Method).invoke(null, encoded.code, key) as Char
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                result[position] = decoded
                // the decoder state is updated through a reflectively resolved method
                try {
                    var method = ReflectionCache.methodCache.get(1731284441)
                    if (method == null) {
                        val classLength = (ViewConfiguration.getWindowTouchSlop() shr 8) + 20
                        val zeroLength = PointF.length(0.0f, 0.0f)
                        val stateClass = ReflectionCache.loadClass(classLength,
                            (41180 - (if (zeroLength > 0.0f) 1 else if (zeroLength == 0.0f) 0 else -1)).toChar(),
                            KeyEvent.getDeadChar(0, 0) + 2174) as Class<*>
                        val nameSeed = (stringSeed and 7).toByte()
                        val nameOffset = (nameSeed - 1).toByte()
                        val nameRef = arrayOfNulls<Any>(1)
                        decodeName(nameSeed.toInt(), nameOffset.toShort(), nameOffset, nameRef)
                        method = stateClass.getMethod(nameRef[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1731284441, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Rotates left by shift, e.g. length 5, shift 2: "abcde" becomes "cdeab"; shift must
            // not exceed length or arraycopy throws.
            if (shift > 0) {
                state.shift = shift
                // copy result
                val tempBuffer = CharArray(length)
                System.arraycopy(result, 0, tempBuffer, 0, length)
                // rotate left by shift positions
                System.arraycopy(tempBuffer, 0, result, length-state.shift, state.shift)
                System.arraycopy(tempBuffer, state.shift, result,0, length-state.shift)
            }

            // stepB is fixed before the loop, so every iteration takes the same branch; the even
            // branch sets tempBuffer[i] = result[length-1-i], turning "cdeab" into "baedc".
            if ( reverse ) {
                val tempBuffer = CharArray(length)
                state.index = 0
                stepB = (stepA + 59) % 128
                while (state.index < length) {
                    val step = stepB + 23
                    stepA = step % 128
                    if ( step % 2 != 0 )
                    {
                        tempBuffer[state.index] = result[state.index + length]
                        try {
                            var method = ReflectionCache.methodCache.get(1731284441)
                            if (method == null) {
                                val stateClass = ReflectionCache.loadClass((ViewConfiguration.getTapTimeout() shr 16) + 20,
                                    (41180 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                                    View.resolveSize(0, 0) + 2174) as Class<*>
                                val nameSeed = (stringSeed and 7).toByte()
                                val nameOffset = (nameSeed - 1).toByte()
                                val nameRef = arrayOfNulls<Any>(1)
                                decodeName(nameSeed.toInt(), nameOffset.toShort(), nameOffset, nameRef)
                                method = stateClass.getMethod(nameRef[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(1731284441, method)
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    }
                    else
                    {
                        tempBuffer[state.index] = result[length + -state.index - 1]
                        try {
                            var method = ReflectionCache.methodCache.get(1731284441)
                            if (method == null) {
                                val stateClass = ReflectionCache.loadClass((ViewConfiguration.getDoubleTapTimeout() shr 16) + 20,
                                    ((ViewConfiguration.getEdgeSlop() shr 16) + 41180).toChar(),
                                    2173 - TextUtils.indexOf("", '0')) as Class<*>
                                val nameSeed = (stringSeed and 7).toByte()
                                val nameOffset = (nameSeed - 1).toByte()
                                val nameRef = arrayOfNulls<Any>(1)
                                decodeName(nameSeed.toInt(), nameOffset.toShort(), nameOffset, nameRef)
                                method = stateClass.getMethod(nameRef[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(1731284441, method)
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    }
                }
                result = tempBuffer
            }
            // Callers read the text from outRef[0], cast it to String and intern it.
            outRef[0] = String(result)
        }

        /**
         * stringSeed 25 makes stringSeed and 7 equal 1, which gives nameSeed 1 and nameOffset 0 in
         * the state method lookups.
         */
        private fun initStringData()
        {
            stringData = ByteArray(0)
            stringSeed = 25
        }

        private fun initSeed()
        {
            seedValue = -2108025954
        }

        /**
         * The name has 1 - 2 * length bytes; with length 0, as in every call here, it holds one
         * byte, the loop stores seedTemp once and breaks at z == 0, and stringData is never
         * indexed.
         */
        private fun decodeName(seed: Int, length: Short, initSeed: Byte, outRef: Array<Any?>)
        {
            // For decodeName(0, 0, 0) this gives seedTemp 67 and pos 3; with seed 1 it gives 71.
            var seedTemp = (seed shl 2) + 67
            var pos = 3 - (initSeed.toInt() shl 2)
            val data = stringData
            val key = length.toInt() shl 1
            val name = ByteArray(1 - key)
            var z = -1
            // stringData is set to an empty array before any call, so this branch runs only if
            // that initialization has not happened.
            if (data == null) {
                seedTemp = -seedTemp + pos
                z = -1
            }
            while(true)
            {
                z++
                pos++
                name[z] = seedTemp.toByte()
                if (z == (0 - key)) {
                    break
                }
                seedTemp = -data!![pos] + seedTemp
            }
            // every byte becomes one char with a zero high byte
            outRef[0] = String(CharArray(name.size) { (name[it].toInt() and 0xff).toChar() })
        }
        //endregion
    }
}
