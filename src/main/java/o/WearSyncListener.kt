/*
 * Connects a host messaging interface to the Wearable data layer. connect registers this object as
 * a capability listener and a message listener, and shutdown removes both. Node queries and
 * outgoing messages go to the Wearable node and message clients, and each node in a capability
 * change is logged and passed by id to the stored MessagingApiListener. The logger name,
 * capability URI and log format are rebuilt at runtime by decodeString, which finds helper methods
 * by reflection and caches them in ReflectionLoader.methodCache. The companion counters are shared
 * by all instances and change on most calls.
 */
package o

import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.assaabloy.lorvotor.android.extensions.wear.MessagingApi
import com.assaabloy.lorvotor.android.extensions.wear.MessagingApiListener
import com.assaabloy.lorvotor.android.extensions.wear.WearMessage
import com.selbevia.origo.logger.OrigoLogger
import java.lang.reflect.Method
import org.slf4j.ILoggerFactory
import org.slf4j.Logger

/**
 * One object serves as the incoming listener for both Wearable clients and as the MessagingApi the
 * host calls into, so connect and shutdown must register and remove the same instance.
 */
class WearSyncListener : MessageClient.OnMessageReceivedListener, CapabilityClient.OnCapabilityChangedListener, MessagingApi {
    companion object {
        /**
         * Byte table read by decodeName. Each entry is added to a running value to build the next
         * byte of a method name.
         */
        private val nameTable: ByteArray = byteArrayOf()
        private val nameSeed: Int = 82
        /**
         * Counters for decodeString. Each update is reduced modulo 128, so each value stays
         * between 0 and 127.
         */
        private var decodeFlowEven: Int = 0
        private var decodeFlowOdd: Int = 1
        /**
         * Counters for the instance methods. Like the decode counters, they stay in 0..127 and are
         * shared across all instances.
         */
        private var flowEven: Int = 0
        private var flowOdd: Int = 1
        /**
         * Passed as the second int argument to the reflected character-mapping method for every
         * character.
         */
        private var decodeKey: Int = 620402199

        @JvmStatic
        fun dispatchMessage(args: Array<Any?>, code: Int, inverseCode: Int, identity: Int): Any? {
            return handleMessage(args)
        }

        // Incoming messages are accepted without further handling.
        private fun handleMessage(args: Array<Any?>): Any? {
            // The caller must put the listener at index 0 and the MessageEvent at index 1, or
            // these casts throw ClassCastException.
            val owner = args[0] as WearSyncListener
            val event = args[1] as MessageEvent
            // Worked case: with flowOdd at 1, entry is 112, flowEven becomes 112, parity is 0 and
            // the method returns null.
            val entry = flowOdd + 111
            flowEven = entry % 128
            val parity = entry % 2
            if (parity != 0) {
                throw NullPointerException()
            }
            val exit = flowEven + 15
            flowOdd = exit % 128
            return null
        }

        // Decodes an encoded string and stores the result in out[0].
        private fun decodeString(reverse: Boolean, offset: Int, length: Int, rotation: Int, chars: CharArray, out: Array<Any?>) {
            // The cursor holds the loop index, the current character and the rotation shift. It is
            // handed to the reflected step method, which works on it directly.
            val cursor = DecodeCursor()
            var decoded = CharArray(length)
            cursor.index = 0
            val start = decodeFlowOdd + 27
            decodeFlowEven = start % 128
            while (cursor.index < length) {
                val step = decodeFlowEven + 83
                decodeFlowOdd = step % 128
                cursor.current = chars[cursor.index]
                // Each input character is first moved up by offset before the reflected mapping
                // runs on it.
                decoded[cursor.index] = (offset + cursor.current.code).toChar()
                val position = cursor.index
                val value = decoded[position]
                val key = decodeKey
                val mapped: Char = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = value.code
                    // The method is looked up once under a fixed key. After that, every character
                    // and every later call reuses the cached Method.
                    var cached = ReflectionLoader.methodCache.get(980763438)
                    if (cached == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val target = ReflectionLoader.loadClass(22
                                - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                TextUtils.getTrimmedLength("") + 11, (View.MeasureSpec.getMode(0) + 5397).toChar()) as Class<*>
                        val seedByte: Byte = -1
                        val nextByte = (seedByte + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seedByte.toInt(), nextByte.toInt(), nextByte, name)
                        cached = target.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionLoader.methodCache.put(980763438, cached)
                    }
                    (cached as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps errors in InvocationTargetException, so rethrowing the
                    // cause passes the original exception up to the caller.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                decoded[position] = mapped
                try {
                    // Nothing else in this loop changes cursor.index, so the loop ends only if
                    // this reflected call advances it.
                    val args = arrayOf<Any?>(cursor, cursor)
                    // This key is also used in the reverse loop, so whichever path runs first
                    // loads and stores the method for both.
                    var cached = ReflectionLoader.methodCache.get(-953366518)
                    if (cached == null) {
                        val target = ReflectionLoader.loadClass(View.resolveSizeAndState(0, 0, 0),
                                21 - TextUtils.getOffsetBefore("", 0),
                                (ViewConfiguration.getTouchSlop() shr 8).toChar()) as Class<*>
                        val seedByte: Byte = -1
                        val nextByte = (seedByte + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seedByte.toInt(), nextByte.toInt(), (nextByte + 1).toByte(), name)
                        cached = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionLoader.methodCache.put(-953366518, cached)
                    }
                    (cached as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val tail = decodeFlowEven + 21
                decodeFlowOdd = tail % 128
            }
            // Rotates left by rotation. For example, length 5 with shift 2 turns "abcde" into
            // "cdeab". A shift larger than length makes arraycopy throw IndexOutOfBoundsException.
            if (rotation > 0) {
                cursor.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - cursor.shift, cursor.shift)
                System.arraycopy(copy, cursor.shift, decoded, 0, length - cursor.shift)
            }
            // Writes the characters in reverse order, so "abc" becomes "cba". Here too, only the
            // reflected step call moves cursor.index forward.
            if (reverse) {
                val step = decodeFlowEven + 9
                decodeFlowOdd = step % 128
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = decoded[length - cursor.index - 1]
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var cached = ReflectionLoader.methodCache.get(-953366518)
                        if (cached == null) {
                            val target = ReflectionLoader.loadClass(ViewConfiguration.getScrollBarFadeDuration()
                                    shr 16, 21 - View.resolveSize(0, 0),
                                    (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()) as Class<*>
                            val seedByte: Byte = -1
                            val nextByte = (seedByte + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seedByte.toInt(), nextByte.toInt(), (nextByte + 1).toByte(), name)
                            cached = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionLoader.methodCache.put(-953366518, cached)
                        }
                        (cached as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                decoded = reversed
            }
            // The result goes back through out because the method returns Unit.
            out[0] = String(decoded)
        }

        // Builds a short reflective method name from the name table.
        private fun decodeName(start: Int, length: Int, seed: Byte, out: Array<Any?>) {
            // The first byte comes from seed alone: seed 0 gives 121 and seed 1 gives 65. Later
            // bytes add table entries starting after index start + 4.
            var current = 121 - seed * 56
            var position = start + 4
            // The output holds length * 4 + 1 bytes. With length 0, the callers' case, one byte is
            // written and the method returns before reading the table.
            val last = length * 4
            val table = nameTable
            val bytes = ByteArray(last + 1)
            var index = -1
            if (table == null) {
                current = position + last
            }
            while (true) {
                position++
                index++
                bytes[index] = current.toByte()
                if (index == last) {
                    // This String constructor uses a high byte of 0, so each byte becomes the char
                    // with its unsigned value.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // For lengths above zero, the table must have entries up to start + 4 + length *
                // 4, or this read throws ArrayIndexOutOfBoundsException.
                current += table[position]
            }
        }
    }

    /**
     * Set by connect and read by onCapabilityChanged. While it is null, capability changes are
     * only logged.
     */
    private var nodeListener: MessagingApiListener? = null
    private val logger: Logger

    init {
        // The logger is created once per instance, under a name decoded here with reversal and a
        // rotation based on the device's max volume sign.
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val offset = (ViewConfiguration.getTapTimeout() shr 16) + 124
        val length = 35 - (ViewConfiguration.getTapTimeout() shr 16)
        val maxVolume = AudioTrack.getMaxVolume()
        val rotation = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1
        val chars = charArrayOf()
        val result = arrayOfNulls<Any>(1)
        decodeString(true, offset, length, rotation, chars, result)
        logger = loggerFactory.getLogger((result[0] as String).intern())
    }

    /**
     * The listener is stored before registration, so capability callbacks that arrive right after
     * addListener can already reach it.
     */
    override fun connect(context: Context?, listener: MessagingApiListener?) {
        val entry = flowOdd + 71
        flowEven = entry % 128
        this.nodeListener = listener
        // A null context fails here with NullPointerException, before any listener is added.
        val capabilityClient = Wearable.getCapabilityClient(context!!)
        val capabilityListener = this as CapabilityClient.OnCapabilityChangedListener
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val offset = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 117
        val length = Process.getGidForName("") + 8
        val rotation = Process.getGidForName("") + 6
        val chars = charArrayOf()
        val result = arrayOfNulls<Any>(1)
        decodeString(false, offset, length, rotation, chars, result)
        // Capability changes are watched for a URI decoded at each call. The result arrives
        // through onCapabilityChanged.
        capabilityClient.addListener(capabilityListener, Uri.parse((result[0] as String).intern()), 1)
        // This registration is what routes incoming messages to onMessageReceived.
        Wearable.getMessageClient(context).addListener(this as MessageClient.OnMessageReceivedListener)
        val exit = flowOdd + 67
        flowEven = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Removes the two listeners that connect added. nodeListener keeps its last value.
     */
    override fun shutdown(context: Context?) {
        val entry = flowOdd + 125
        flowEven = entry % 128
        if (entry % 2 != 0) {
            Wearable.getCapabilityClient(context!!).removeListener(this)
            Wearable.getMessageClient(context).removeListener(this)
            throw NullPointerException()
        }
        Wearable.getCapabilityClient(context!!).removeListener(this)
        Wearable.getMessageClient(context).removeListener(this)
    }

    /**
     * The node list arrives asynchronously. The caller's listener is attached to the task and gets
     * the result or failure.
     */
    override fun getConnectedNodes(context: Context?, listener: OnCompleteListener<List<Node>>?) {
        val entry = flowEven + 9
        flowOdd = entry % 128
        val connectedNodes: Task<List<Node>> = Wearable.getNodeClient(context!!).getConnectedNodes()
        connectedNodes.addOnCompleteListener(listener!!)
        val exit = flowOdd + 11
        flowEven = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * The message path and payload come from the WearMessage. The task's Integer result is the
     * request id that the Wearable MessageClient assigns.
     */
    override fun sendMessage(context: Context?, nodeId: String?, message: WearMessage?, listener: OnCompleteListener<Int>?) {
        val entry = flowEven + 69
        flowOdd = entry % 128
        if (entry % 2 != 0) {
            val messageClient = Wearable.getMessageClient(context!!)
            val task: Task<Int> = messageClient.sendMessage(nodeId!!, message!!.path(), message.content())
            task.addOnCompleteListener(listener!!)
            val exit = flowOdd + 41
            flowEven = exit % 128
            if (exit % 2 != 0) {
                throw NullPointerException()
            }
            return
        }
        val messageClient = Wearable.getMessageClient(context!!)
        val task: Task<Int> = messageClient.sendMessage(nodeId!!, message!!.path(), message.content())
        task.addOnCompleteListener(listener!!)
        throw NullPointerException()
    }

    /**
     * Each node in the changed capability is logged with its toString, and its id is passed on for
     * registration.
     */
    override fun onCapabilityChanged(info: CapabilityInfo) {
        val entry = flowEven + 107
        flowOdd = entry % 128
        val iterator: Iterator<Node>
        if (entry % 2 == 0) {
            iterator = info.getNodes().iterator()
            94 / 0
        } else {
            iterator = info.getNodes().iterator()
        }
        val next = flowEven + 35
        flowOdd = next % 128
        while (iterator.hasNext()) {
            val step = flowEven + 89
            flowOdd = step % 128
            val node = iterator.next()
            val logger = this.logger
            val offset = 131 - (ViewConfiguration.getScrollBarSize() shr 8)
            val length = TextUtils.indexOf("", '0', 0, 0) + 23
            val maxVolume = AudioTrack.getMaxVolume()
            val rotation = 9 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
            val chars = charArrayOf()
            val result = arrayOfNulls<Any>(1)
            // The log format string is decoded again for every node. Only the reflected helper
            // lookups are cached between iterations.
            decodeString(true, offset, length, rotation, chars, result)
            logger.info((result[0] as String).intern(), node.toString())
            val listener = nodeListener
            // Without a connected listener, nodes are still logged but not registered.
            if (listener != null) {
                listener.registerNode(node.getId())
            }
        }
    }

    override fun onMessageReceived(event: MessageEvent) {
        // The listener and the event travel in one array. The two code values are negatives of
        // each other, and the identity hash of this object goes along with them.
        dispatchMessage(arrayOf<Any?>(this, event), -1523770636, 1523770636, System.identityHashCode(this))
    }
}
