/*
 * Sends reader status and open-result messages to connected wearable nodes and keeps them flowing
 * node by node. Every outgoing message is appended to a history list and handed to a MessageQueue
 * kept per node id. It then triggers an asynchronous connected-node query. When that query
 * returns, each node whose queue check returns false and that has no send in flight gets one
 * message from its queue. The send callback clears the in-flight flag, returns the message to the
 * queue and re-queries if the check is still false, so queues drain one round-trip at a time. Log
 * texts are rebuilt at run time by the companion's decoders, which call methods looked up by
 * reflection and cached.
 */
package core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.assaabloy.lorvotor.android.extensions.wear.MessageQueue
import com.assaabloy.lorvotor.android.extensions.wear.MessagingApi
import com.assaabloy.lorvotor.android.extensions.wear.WearMessage
import com.assaabloy.lorvotor.android.extensions.wear.WearMessageSender
import com.google.android.gms.wearable.Node
import com.selbevia.origo.logger.OrigoLogger
import com.fennevio.mobileaccess.common.wear.WearTriggerOpenStatus
import java.lang.reflect.Method
import org.slf4j.Logger

/**
 * The tabs app's message sender to the watch: the reader manager (WearManager) sends through it, and
 * it keeps a queue per watch. The sender's constructor connects it to the messaging API.
 */
class WearTriggerHandler(
    private val context: Context,
    private val wearClient: MessagingApi) : WearMessageSender(context, wearClient) {

    /**
     * History of every message passed to send, in order. Nothing in this class removes entries.
     * findPendingMessage scans it both for resends and to seed queues for nodes seen later.
     */
    private val messages = mutableListOf<WearMessage>()
    /**
     * One MessageQueue per node id. Each queue is created by ensureNode or registerNode and seeded
     * with the last pending message at that moment. Entries are never removed in this class, which
     * the !! in onMessageSent depends on.
     */
    private val notifiers = mutableMapOf<String, MessageQueue>()
    /**
     * Node ids with a sendMessage call whose callback has not yet run. add returning false is what
     * stops a second overlapping send to the same node.
     */
    private val sending = mutableSetOf<String>()

    /**
     * The logger name is produced by decodeString, with a length computed from a platform call,
     * once per instance at construction.
     */
    private val logger: Logger =
        OrigoLogger.getLoggerFactory().getLogger(decodeString(29 - android.os.Process.getGidForName(""), intArrayOf()).intern())

    /**
     * The nearby path carries true as the second WearMessage argument, and is used both with and
     * without an int value.
     */
    private val nearbyPath = "/china-reader-nearby"
    /**
     * Distinct from sending nearbyPath with 0: the watch receives a different path for "no longer
     * nearby" than for sendReaderNearby(false).
     */
    private val noLongerNearbyPath = "/china-reader-no-longer-nearby"

    /**
     * The two open-reply paths are sent with false as the second WearMessage argument.
     */
    private val openSuccessPath = "/china-reader-open-reply-success"

    private val openFailPath = "/china-reader-open-reply-fail"

    /**
     * Reacts to any broadcast the same way, ignoring the intent's action and extras: log, then
     * resend the latest pending message.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            logger.debug(
                decodeReceiverChars(
                    charArrayOf(),
                    charArrayOf(),
                    (9735 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                    -1 - android.os.Process.getGidForName(""),
                    charArrayOf()
                ).intern()
            )
            resendPendingMessage()
        }
    }

    /**
     * Sends the int 1, the same message the overridden sendReaderNearby(true) produces.
     */
    fun sendReaderNearby() {
        send(WearMessage(nearbyPath, true, 1))
    }

    fun sendOpenSuccess() {
        send(WearMessage(openSuccessPath, false))
    }

    /**
     * Only the enum ordinal travels to the watch, so reordering WearTriggerOpenStatus constants
     * changes the numbers the other side sees.
     */
    fun sendOpenFailure(status: WearTriggerOpenStatus) {
        send(WearMessage(openFailPath, false, status.ordinal))
    }

    fun sendReaderNoLongerNearby() {
        send(WearMessage(noLongerNearbyPath, true))
    }

    /**
     * Encodes the flag as 1 or 0 in the int field of a nearby-path message.
     */
    override fun sendReaderNearby(isNearby: Boolean) {
        send(WearMessage(nearbyPath, true, if (isNearby) 1 else 0))
    }

    /**
     * The base-class entry points below delegate to the local senders, so both call styles append
     * to the same history and queues.
     */
    override fun sendNoReaderNearby() = sendReaderNoLongerNearby()

    override fun sendSessionSucceeded() = sendOpenSuccess()

    /**
     * Same path and ordinal encoding as sendOpenFailure, but takes the status enum from the
     * com.assaabloy package.
     */
    override fun sendSessionFailed(code: com.assaabloy.lorvotor.android.common.wear.WearTriggerOpenStatus) {
        send(WearMessage(openFailPath, false, code.ordinal))
    }

    /**
     * Reporting state means repeating the last pending message, or the no-longer-nearby message
     * when there is none.
     */
    override fun sendState() = resendPendingMessage()

    override fun shutdown() = stop()

    /**
     * A connection event only re-queries nodes, which is what flushes messages queued while no
     * node was reachable.
     */
    override fun connected() = requestConnectedNodes()

    /**
     * Unregisters the receiver before the base shutdown. After that, a later broadcast through
     * LocalBroadcastManager no longer starts a resend through a shut-down sender.
     */
    fun stop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        super.shutdown()
    }

    // Sends the last pending message again, or reports that the reader is gone.
    fun resendPendingMessage() {
        // The fallback goes through send like any other message. It is therefore appended to the
        // history and queued for every known node.
        val message = findPendingMessage(messages)
        if (message != null) {
            send(message)
            return
        }
        sendReaderNoLongerNearby()
    }

    /**
     * Order of steps: log, record in history, hand to every node's queue, then query nodes.
     * Delivery itself happens later, in the query callback.
     */
    private fun send(message: WearMessage) {
        logger.debug(
            decodeString(TextUtils.lastIndexOf("", '0') + 33, intArrayOf()).intern(),
            notifiers.size,
            message
        )
        // Added before the queues are updated, so a queue created afterwards by ensureNode can
        // still pick this message up through findPendingMessage.
        messages.add(message)
        for (state in notifiers.values) {
            // Passes each known node's queue and the message, including nodes that are not
            // connected right now. The identity hash of the queue object is the last argument.
            MessageQueue.dispatch(arrayOf<Any?>(state, message), 2100725954, -2100725952, System.identityHashCode(state))
        }

        // No message is sent here. Sending waits for the connected-node list in onConnectedNodes.
        requestConnectedNodes()
    }

    private fun requestConnectedNodes() {
        logger.debug(
            decodeChars(
                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                charArrayOf(),
                (ViewConfiguration.getScrollBarSize() shr 8) + 491576031,
                charArrayOf(),
                charArrayOf()
            ).intern()
        )
        // A failed task or a null result is dropped without logging or retry. Nothing further
        // happens until another call triggers a new query.
        wearClient.getConnectedNodes(context) { task ->
            if (task.isSuccessful && task.result != null) {
                // Unchecked cast of the task result to a list of Node.
                onConnectedNodes(task.result as List<Node>)
            }
        }
    }

    /**
     * Runs once per successful node query and walks every connected node.
     */
    private fun onConnectedNodes(nodes: List<Node>) {
        logger.info(
            decodeString(Color.argb(0, 0, 0, 0) + 26, intArrayOf()).intern(),
            nodes.size
        )
        for (node in nodes) {
            // Creates a queue for a node seen for the first time, so state below is non-null for
            // every node in the list.
            ensureNode(node.id)
            val state = notifiers[node.id]
            // A false result from this check is what allows a send to the node. A true result, or
            // a missing queue, falls through to the logging branch below.
            if (state != null && !(MessageQueue.dispatch(arrayOf<Any?>(state), -416029216, 416029216,
                    System.identityHashCode(state)) as Boolean)) {
                // If a send to this node is already in flight, the node is skipped. Its callback
                // will request nodes again when needed.
                if (!sending.add(node.id)) {
                    continue
                }
                // Takes the message to deliver from this node's queue through another dispatch,
                // cast to WearMessage.
                val message = MessageQueue.dispatch(arrayOf<Any?>(state), -162203845, 162203848,
                    System.identityHashCode(state)) as WearMessage
                logger.debug(
                    decodeString(TextUtils.indexOf("", "", 0, 0) + 39, intArrayOf()).intern(),
                    node.id,
                    message
                )
                // The node id is removed from sending before onMessageSent runs. That way a
                // re-query started there can send this node its next message.
                wearClient.sendMessage(context, node.id, message) { task ->
                    sending.remove(node.id)
                    onMessageSent(node, message, task.isSuccessful)
                }
                // Skips the "not sent" logging for nodes that were just sent to.
                continue
            }
            val nodeId = node.id
            // The reason logged differs by whether the node has a queue. After ensureNode, the
            // first branch is the one taken.
            val reason = if (state != null) {
                decodeString((ViewConfiguration.getDoubleTapTimeout() shr 16) + 5, intArrayOf()).intern()
            } else {
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                decodeChars(
                    (52199 - elapsedCpuTime.compareTo(0L)).toChar(),
                    charArrayOf(),
                    -1 - TextUtils.indexOf("", '0', 0),
                    charArrayOf(),
                    charArrayOf()
                ).intern()
            }
            logger.debug(
                decodeChars(
                    (53089 - TextUtils.indexOf("", '0')).toChar(),
                    charArrayOf(),
                    AndroidCharacter.getMirror('0').code + 898632624,
                    charArrayOf(),
                    charArrayOf()
                ).intern(),
                nodeId,
                reason
            )
        }
    }

    /**
     * Completion handler for one sendMessage call, and the point where per-node draining continues
     * or stops.
     */
    private fun onMessageSent(node: Node, message: WearMessage, successful: Boolean) {
        val nodeId = node.id
        if (successful) {
            logger.debug(
                decodeString(41 - (ViewConfiguration.getDoubleTapTimeout() shr 16), intArrayOf()).intern(),
                nodeId,
                message
            )
            // Safe only because notifiers entries are added before sending and never removed here.
            val state = notifiers[nodeId]!!
            // Hands the delivered message back to the node's queue through dispatch.
            MessageQueue.dispatch(arrayOf<Any?>(state, message), 1932279759, -1932279758, System.identityHashCode(state))
            // The same check as in onConnectedNodes. While it stays false, each success starts
            // another node query, sending one message per round-trip.
            if (!(MessageQueue.dispatch(arrayOf<Any?>(state), -416029216, 416029216,
                    System.identityHashCode(state)) as Boolean)) {
                requestConnectedNodes()
            }
        } else {
            // Feeds only the log text computation below.
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            // A failed send is only logged. The message is not handed back and no query is made,
            // so this node gets nothing more until another send, connected or registerNode call
            // queries nodes.
            logger.warn(
                decodeChars(
                    (-1 - MotionEvent.axisFromString("")).toChar(),
                    charArrayOf(),
                    -384272217 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                    charArrayOf(),
                    charArrayOf()
                ).intern(),
                nodeId,
                message
            )
        }
    }

    /**
     * Unlike registerNode, this does not query nodes, because it is called from inside the
     * node-query callback.
     */
    private fun ensureNode(nodeId: String) {
        if (!notifiers.containsKey(nodeId)) {
            notifiers.put(nodeId, MessageQueue(findPendingMessage(messages)))
        }
    }

    /**
     * Registering an id that already has a queue does nothing. A new id gets a seeded queue and
     * triggers a query so it can be sent to.
     */
    override fun registerNode(nodeId: String) {
        if (!notifiers.containsKey(nodeId)) {
            notifiers[nodeId] = MessageQueue(findPendingMessage(messages))
            requestConnectedNodes()
        }
    }

    companion object {
        /**
         * Byte table read by decodeMethodName starting at index offset * 2 + 4.
         */
        private val methodNameBytes = byteArrayOf()
        private val methodNameSeed = 246
        /**
         * Passed twice through a reflected Int-to-Int method in decodeString to build the round
         * keys, so it must hold at least 18 entries.
         */
        private val cipherKey = intArrayOf()
        private val charKeyInt = -1732200243
        private val charKeyChar = '\u7680'
        /**
         * The long, int and char keys are each XORed with the same constant inside decodeChars
         * before use.
         */
        private val charKeyLong = 4734554362772289152L

        private val receiverMethodNameBytes = byteArrayOf()
        private val receiverKeyInt = -1294895488
        private val receiverKeyChar = '\u4306'
        /**
         * Counterpart masks used only by decodeReceiverChars.
         */
        private val receiverKeyLong = 4734554362772289152L

        // Returns the last message that is still pending delivery.
        private fun findPendingMessage(messages: List<WearMessage>): WearMessage? {
            // Keeps overwriting pending with each match, so the last match in the list wins. For
            // example, with [A matches, B not, C matches, D not] the result is C. An empty list or
            // no match gives null.
            var pending: WearMessage? = null
            for (message in messages) {
                if (WearMessage.dispatch(arrayOf<Any?>(message), -2008931230, 2008931230,
                        System.identityHashCode(message)) as Boolean) {
                    pending = message
                }
            }
            return pending
        }

        // Decodes an encrypted string stored as 32-bit blocks.
        private fun decodeString(length: Int, data: IntArray): String {
            // Treats data as pairs of ints. Each pair is split into four 16-bit chars forming a
            // left and right 32-bit half, put through 16 rounds and written back as four chars.
            // out therefore holds data.size * 2 chars, of which the first length are returned.
            val state = BlockCipherState()
            val block = CharArray(4)
            val out = CharArray(data.size * 2)
            var keys = cipherKey
            val transformedKeys = IntArray(keys.size)
            // Each key entry is mapped through a static method found by reflection. The Method is
            // cached under a fixed id, so class loading and name decoding happen only on the first
            // call.
            for (i in keys.indices) {
                transformedKeys[i] = try {
                    var method = ReflectionCache.methods.get(-1578171319)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            Color.blue(0),
                            Color.red(0) + 21,
                            View.resolveSize(0, 0).toChar()
                        ) as Class<*>
                        method = cls.getMethod(
                            decodeMethodName((methodNameSeed and 0xf).toByte(), 0, 0),
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-1578171319, method)
                    }
                    (method as Method).invoke(null, keys[i]) as Int
                } catch (e: Throwable) {
                    // Reflection wraps the target's exception, so the cause is rethrown when
                    // present, letting the real error reach the caller.
                    throw e.cause ?: e
                }
            }
            keys = transformedKeys
            val roundKeys = IntArray(keys.size)
            // A second pass over the same cipherKey. Its mapped values become the round keys,
            // copied for keys.size entries.
            var source = cipherKey
            val transformedSource = IntArray(source.size)
            for (i in source.indices) {
                transformedSource[i] = try {
                    var method = ReflectionCache.methods.get(-1578171319)
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val cls = ReflectionCache.loadClass(
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1,
                            21 - View.combineMeasuredStates(0, 0),
                            (TextUtils.indexOf("", '0') + 1).toChar()
                        ) as Class<*>
                        method = cls.getMethod(
                            decodeMethodName((methodNameSeed and 0xf).toByte(), 0, 0),
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-1578171319, method)
                    }
                    (method as Method).invoke(null, source[i]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            source = transformedSource
            System.arraycopy(source, 0, roundKeys, 0, keys.size)
            state.index = 0
            // The loop body never advances state.index itself. Progress depends on the reflected
            // call at the end of each block, which receives state.
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // Called before the rounds and again after the block, so every block starts from
                // the same key order.
                BlockCipherState.reverseKeys(roundKeys)
                // Each round XORs the left half with a round key, scrambles it, combines the
                // result through a reflected four-argument call, and then swaps halves.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val scrambled = BlockCipherState.scramble(state.left)
                    val next = try {
                        var method = ReflectionCache.methods.get(-1574711466)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                ViewConfiguration.getKeyRepeatTimeout() shr 16,
                                21 - KeyEvent.getDeadChar(0, 0),
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                            ) as Class<*>
                            method = cls.getMethod(
                                decodeMethodName(9, 0, 0),
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods.put(-1574711466, method)
                        }
                        (method as Method).invoke(null, state, scrambled, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // The final swap undoes the last round's swap, then keys 16 and 17 are XORed into
                // the halves.
                val left = state.left
                state.left = state.right
                state.right = left
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // ushr keeps the high 16 bits unsigned when splitting each half back into two
                // chars.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipherState.reverseKeys(roundKeys)
                // Block output position is index * 2. For example, the pair at data index 2 fills
                // out[4] to out[7], matching two chars per input int.
                out[state.index * 2] = block[0]
                out[state.index * 2 + 1] = block[1]
                out[state.index * 2 + 2] = block[2]
                out[state.index * 2 + 3] = block[3]
                try {
                    var method = ReflectionCache.methods.get(82453162)
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val cls = ReflectionCache.loadClass(
                            21 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            (ViewConfiguration.getScrollBarSize() shr 8) + 11,
                            (5398 - zoomControlsTimeout.compareTo(0L)).toChar()
                        ) as Class<*>
                        method = cls.getMethod(decodeMethodName(8, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(82453162, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Chars beyond length are dropped, so length must not exceed data.size * 2.
            return String(out, 0, length)
        }

        // Decodes an encrypted string stored as characters.
        private fun decodeChars(seed: Char, key: CharArray, offset: Int, table: CharArray, data: CharArray): String {
            // Works on copies so the caller's key and table arrays are not changed. The seed is
            // XORed into key char 0 and the offset is added to table char 2, so key needs at least
            // 1 entry and table at least 3.
            val state = CharCipherState()
            val keyCopy = CharArray(key.size)
            val tableCopy = CharArray(table.size)
            System.arraycopy(key, 0, keyCopy, 0, key.size)
            System.arraycopy(table, 0, tableCopy, 0, table.size)
            keyCopy[0] = (keyCopy[0].code xor seed.code).toChar()
            tableCopy[2] = (tableCopy[2].code + offset).toChar()
            val out = CharArray(data.size)
            state.index = 0
            // Per output char: two reflected calls derive indices from state, a third updates
            // state from a key product and table char, and a fourth mixes a char back into the
            // table. state.value becomes the new key char.
            while (state.index < data.size) {
                val first = try {
                    var method = ReflectionCache.methods.get(1708447923)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0, 0) + 22,
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 11,
                            (5396 - TextUtils.indexOf("", '0', 0)).toChar()
                        ) as Class<*>
                        method = cls.getMethod(decodeMethodName(1, 0, 0), Any::class.java)
                        ReflectionCache.methods.put(1708447923, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val second = try {
                    var method = ReflectionCache.methods.get(613471942)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionType(0L),
                            21 - TextUtils.getOffsetBefore("", 0),
                            TextUtils.getOffsetBefore("", 0).toChar()
                        ) as Class<*>
                        method = cls.getMethod(decodeMethodName(0, 0, 0), Any::class.java)
                        ReflectionCache.methods.put(613471942, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Cycles through the first four key chars. For example, index 5 uses keyCopy[1].
                val keyProduct = keyCopy[state.index % 4].code * 32718
                val firstChar = tableCopy[first]
                try {
                    var method = ReflectionCache.methods.get(1701789096)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                            View.MeasureSpec.getMode(0) + 21,
                            (TextUtils.indexOf("", '0', 0) + 1).toChar()
                        ) as Class<*>
                        method = cls.getMethod(
                            decodeMethodName((methodNameSeed and 0xb).toByte(), 0, 0),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(1701789096, method)
                    }
                    (method as Method).invoke(null, state, keyProduct, firstChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondProduct = keyCopy[second].code * 32718
                val secondChar = tableCopy[first]
                val mixed = try {
                    var method = ReflectionCache.methods.get(-958712711)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            ImageFormat.getBitsPerPixel(0) + 1,
                            21 - Color.argb(0, 0, 0, 0),
                            (KeyEvent.getMaxKeyCode() shr 16).toChar()
                        ) as Class<*>
                        method = cls.getMethod(
                            decodeMethodName(3, 0, 0),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-958712711, method)
                    }
                    (method as Method).invoke(null, secondProduct, secondChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                tableCopy[second] = mixed
                keyCopy[second] = state.value
                // The final toInt().toChar() keeps only the low 16 bits. Higher bits of the long
                // and int mask terms do not affect the output char.
                out[state.index] = (keyCopy[second].code.toLong()
                        xor data[state.index].code.toLong()
                        xor (charKeyLong xor 0x41b4841bb2d17680L)
                        xor (charKeyInt.toLong() xor 0x41b4841bb2d17680L).toInt().toLong()
                        xor (charKeyChar.code.toLong() xor 0x41b4841bb2d17680L).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.index++
            }
            return String(out)
        }

        // Decodes the name of a reflectively called method.
        private fun decodeMethodName(seed: Byte, length: Short, offset: Int): String {
            // Produces length * 2 + 1 bytes. The first byte is seed + 109, and each following byte
            // subtracts the next table byte. Every call here passes length 0, so size is 1 and the
            // result is a single char without reading methodNameBytes.
            val size = length * 2 + 1
            val source = methodNameBytes
            var value = seed + 109
            var index = offset * 2 + 4
            val bytes = ByteArray(size)
            var position = 0
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == size) {
                    // This String constructor sets each char's high byte from the second argument.
                    // With 0, each char is the byte's unsigned value, 0 to 255.
                    return java.lang.String(bytes, 0).toString()
                }
                value += -source[index]
                index++
                position = next
            }
        }

        // Decodes an encrypted string used by the broadcast receiver.
        private fun decodeReceiverChars(table: CharArray, key: CharArray, seed: Char, offset: Int, data: CharArray): String {
            // Same steps as decodeChars, but with the receiver masks and decodeReceiverMethodName,
            // and with table as the first parameter instead of the fourth.
            val state = CharCipherState()
            val keyCopy = CharArray(key.size)
            val tableCopy = CharArray(table.size)
            System.arraycopy(key, 0, keyCopy, 0, key.size)
            System.arraycopy(table, 0, tableCopy, 0, table.size)
            keyCopy[0] = (keyCopy[0].code xor seed.code).toChar()
            tableCopy[2] = (tableCopy[2].code + offset).toChar()
            val out = CharArray(data.size)
            state.index = 0
            while (state.index < data.size) {
                val first = try {
                    var method = ReflectionCache.methods.get(1708447923)
                    if (method == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val cls = ReflectionCache.loadClass(
                            (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 21,
                            11 - (ViewConfiguration.getEdgeSlop() shr 16),
                            (5398 - zoomControlsTimeout.compareTo(0L)).toChar()
                        ) as Class<*>
                        // Uses the same cache ids as decodeChars. Whichever decoder runs first
                        // stores the Method, and the other reuses it without loading a class or
                        // decoding a name.
                        method = cls.getMethod(decodeReceiverMethodName(0, 0, 2), Any::class.java)
                        ReflectionCache.methods.put(1708447923, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val second = try {
                    var method = ReflectionCache.methods.get(613471942)
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val cls = ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0) + 1,
                            21 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            (globalActionKeyTimeout.compareTo(0L) - 1).toChar()
                        ) as Class<*>
                        method = cls.getMethod(decodeReceiverMethodName(0, 0, 3), Any::class.java)
                        ReflectionCache.methods.put(613471942, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val keyProduct = keyCopy[state.index % 4].code * 32718
                val firstChar = tableCopy[first]
                try {
                    var method = ReflectionCache.methods.get(1701789096)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            ViewConfiguration.getJumpTapTimeout() shr 16,
                            21 - TextUtils.indexOf("", ""),
                            KeyEvent.normalizeMetaState(0).toChar()
                        ) as Class<*>
                        method = cls.getMethod(
                            decodeReceiverMethodName(0, 0, 1),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(1701789096, method)
                    }
                    (method as Method).invoke(null, state, keyProduct, firstChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondProduct = keyCopy[second].code * 32718
                val secondChar = tableCopy[first]
                val mixed = try {
                    var method = ReflectionCache.methods.get(-958712711)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            ViewConfiguration.getLongPressTimeout() shr 16,
                            TextUtils.indexOf("", "", 0) + 21,
                            View.resolveSize(0, 0).toChar()
                        ) as Class<*>
                        method = cls.getMethod(
                            decodeReceiverMethodName(0, 0, 0),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-958712711, method)
                    }
                    (method as Method).invoke(null, secondProduct, secondChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                tableCopy[second] = mixed
                keyCopy[second] = state.value
                // Only the low 16 bits of this XOR survive the conversion to Char.
                out[state.index] = (keyCopy[second].code.toLong()
                        xor data[state.index].code.toLong()
                        xor (receiverKeyLong xor 0x41b4841bb2d17680L)
                        xor (receiverKeyInt.toLong() xor 0x41b4841bb2d17680L).toInt().toLong()
                        xor (receiverKeyChar.code.toLong() xor 0x41b4841bb2d17680L).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.index++
            }
            return String(out)
        }

        // Decodes the name of a method called reflectively by the broadcast receiver.
        private fun decodeReceiverMethodName(indexSeed: Byte, lengthSeed: Byte, valueSeed: Byte): String {
            // The first byte is 112 - valueSeed, and each later byte adds the next table byte.
            // Every call here passes lengthSeed 0, so one byte is written and the table is never
            // read.
            var value = 112 - valueSeed
            val source = receiverMethodNameBytes
            var index = indexSeed * 2 + 4
            val last = lengthSeed * 2
            val bytes = ByteArray(last + 1)
            var position = -1
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(bytes, 0).toString()
                }
                val next = source[index]
                index++
                value = next + value
            }
        }
    }
}
