package o

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel
import com.selbevia.origo.logger.OrigoLogger
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import org.slf4j.ILoggerFactory
import org.slf4j.Logger

class NotificationMapper @Injected constructor(
    private val mobileKeyNotifier: MobileKeyNotifier,
    private val context: Context
) : BaseScopeOwner() {
    private var notifications: MutableList<Int> = ArrayList()
    private val logger: Logger

    @Injected
    lateinit var dispatcher: CoroutineDispatcher

    init {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val simpleName = NotificationMapper::class.simpleName
        val prefix = arrayOfNulls<Any>(1)
        decrypt(charArrayOf(), 13, 96, prefix)
        logger = loggerFactory.getLogger((prefix[0] as String).intern() + simpleName)
    }

    fun notificationStream(): DataStream<List<NotificationRecord>> {
        val tag = mobileKeyNotifier.notificationStream()
        return tag
    }

    fun unreadIds(): List<Int> {
        val ids: Iterable<Int> = notifications
        return CollectionHelpers.toList(CollectionHelpers.toMutableSet(ids))
    }

    fun markAllRead() {
        ScopeProvider.scopeOf(this).launch(dispatcher) {
            for (id in unreadIds()) {
                mobileKeyNotifier.markRead(id)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun mapNotifications(list: List<NotificationRecord>): List<NotificationItemModel> =
        dispatch(arrayOf<Any?>(this, list), 319633062, -319633060, System.identityHashCode(this)) as List<NotificationItemModel>

    private fun titleText(title: NotificationItemModel.Title): Int {
        val message = arrayOfNulls<Any>(1)
        decrypt(charArrayOf(), 17, 112.toByte(), message)
        logger.info((message[0] as String).intern(), title.name)
        return when (title) {
            NotificationItemModel.Title.ID_ISSUED -> 2132083093
            NotificationItemModel.Title.REVOKED -> 2132083097
            NotificationItemModel.Title.UPDATE -> 2132083100
            NotificationItemModel.Title.APP_UPDATE -> 2132083225
            else -> 2132083398
        }
    }

    companion object {
        private const val cipherKey = '\ubad5'
        private val cipherTable = charArrayOf()
        private val nameData = byteArrayOf()

        // The branch is selected by the sum of the two keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any {
            return when (first + second) {
                1 -> typeColorOf(args)
                2 -> mapRecords(args)
                else -> if (TextUtils.isEmpty(args[0] as String?)) View.GONE else View.VISIBLE
            }
        }

        private fun mapRecords(args: Array<Any?>): Any {
            val mapper = args[0] as NotificationMapper
            @Suppress("UNCHECKED_CAST")
            val records = args[1] as List<NotificationRecord>
            val result: MutableList<NotificationItemModel> = ArrayList()
            var lastDay = ""
            for (record in records) {
                val formatted: CharSequence = TimeFormatter.format(record.timestamp())
                val separator = arrayOfNulls<Any>(1)
                decrypt(charArrayOf('\u35c6'), 1, 15, separator)
                val day = formatted.split((separator[0] as String).intern())[0]
                if (day != lastDay) {
                    val header = TimeFormatter.headerText(day, mapper.context)
                    result.add(NotificationItemModel.Header(header))
                    lastDay = day
                }
                val typeColor = dispatch(arrayOf<Any?>(record.type()), 71392979, -71392978,
                    System.currentTimeMillis().toInt()) as Int
                val typeIcon = typeIcon(record.type())
                val readVisibility = readVisibility(record.readState())
                val titleText = mapper.titleText(NotificationRecord.dispatch(arrayOf<Any?>(record),
                    1839877893, -1839877892, System.identityHashCode(record)) as NotificationItemModel.Title)
                val secondaryText = secondaryText(record)
                val detailsVisibility = dispatch(arrayOf<Any?>(record.details()), -239385695, 239385695,
                    System.currentTimeMillis().toInt()) as Int
                val actionText = actionText(NotificationRecord.dispatch(arrayOf<Any?>(record),
                    -460246017, 460246017, System.identityHashCode(record)) as NotificationItemModel.MessageAction)
                val actionVisibility = actionVisibility(NotificationRecord.dispatch(arrayOf<Any?>(record),
                    -460246017, 460246017, System.identityHashCode(record)) as NotificationItemModel.MessageAction)
                val actionLayoutVisibility = actionLayoutVisibility(NotificationRecord.dispatch(arrayOf<Any?>(record),
                    -460246017, 460246017, System.identityHashCode(record)) as NotificationItemModel.MessageAction)
                if (record.readState() == 0) {
                    mapper.notifications.add(record.id())
                }
                val id = record.id()
                result.add(NotificationItemModel.Item(id, typeColor, typeIcon, readVisibility, titleText,
                    secondaryText, detailsVisibility, actionText, actionVisibility, actionLayoutVisibility))
            }
            return result
        }

        private fun actionText(action: NotificationItemModel.MessageAction): Int =
            when (action) {
                NotificationItemModel.MessageAction.UPDATE -> 2132082906
                NotificationItemModel.MessageAction.REVIEW -> 2132083307
                NotificationItemModel.MessageAction.VIEW -> 2132082969
                else -> 2132082909
            }

        private fun actionVisibility(action: NotificationItemModel.MessageAction): Int =
            when (action) {
                NotificationItemModel.MessageAction.NONE -> View.GONE
                else -> View.VISIBLE
            }

        private fun actionLayoutVisibility(action: NotificationItemModel.MessageAction): Int =
            when (action) {
                NotificationItemModel.MessageAction.NONE -> View.GONE
                else -> View.VISIBLE
            }

        private fun secondaryText(record: NotificationRecord): Int {
            val title = NotificationRecord.dispatch(arrayOf<Any?>(record), 1839877893, -1839877892,
                System.identityHashCode(record)) as NotificationItemModel.Title
            return when (title) {
                NotificationItemModel.Title.APP_UPDATE -> 2132083223
                else -> 2132082909
            }
        }

        private fun typeIcon(type: NotificationItemModel.MessageType): Int =
            when (type) {
                NotificationItemModel.MessageType.ALERT -> 2131230927
                NotificationItemModel.MessageType.WARNING -> 2131230943
                else -> 2131230927
            }

        private fun typeColorOf(args: Array<Any?>): Any {
            val type = args[0] as NotificationItemModel.MessageType
            return when (type) {
                NotificationItemModel.MessageType.ALERT -> 2131100485
                NotificationItemModel.MessageType.WARNING -> 2131100489
                else -> 2131099737
            }
        }

        private fun typeColor(type: NotificationItemModel.MessageType): Int =
            dispatch(arrayOf<Any?>(type), 71392979, -71392978, System.currentTimeMillis().toInt()) as Int

        private fun textVisibility(text: String?): Int =
            dispatch(arrayOf<Any?>(text), -239385695, 239385695, System.currentTimeMillis().toInt()) as Int

        private fun readVisibility(readState: Int): Int =
            if (readState == 0) View.VISIBLE else View.GONE

        // Pair-wise table cipher; the table lookups run through reflectively loaded helpers.
        private fun decrypt(data: CharArray, length: Int, key: Byte, out: Array<Any?>) {
            val state = CipherState()
            val table = CharArray(cipherTable.size)
            for (position in cipherTable.indices) {
                table[position] = substitute(cipherTable[position])
            }
            val tableWidth = substitute(cipherKey).code
            val result = CharArray(length)
            val pairedLength: Int
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (data[pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = data[state.index]
                    state.second = data[state.index + 1]
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - key).toChar()
                        result[state.index + 1] = (state.second.code - key).toChar()
                    } else {
                        val column = columnOf(state, tableWidth)
                        if (column == state.secondColumn) {
                            val firstPosition = shiftedPosition(state, tableWidth)
                            val secondPosition = state.secondRow * tableWidth + state.secondColumn
                            result[state.index] = table[firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + tableWidth - 1) % tableWidth
                            state.secondColumn = (state.secondColumn + tableWidth - 1) % tableWidth
                            val firstPosition = state.firstRow * tableWidth + state.firstColumn
                            val secondPosition = state.secondRow * tableWidth + state.secondColumn
                            result[state.index] = table[firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        } else {
                            val firstPosition = state.firstRow * tableWidth + state.secondColumn
                            val secondPosition = state.secondRow * tableWidth + state.firstColumn
                            result[state.index] = table[firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        }
                    }
                    state.index += 2
                }
            }
            for (position in 0 until length) {
                result[position] = (result[position].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        private fun substitute(value: Char): Char {
            try {
                var method = RuntimeClasses.methodCache.get(-1644916490)
                if (method == null) {
                    val type = RuntimeClasses.load(21, 11, 5397.toChar()) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName((-1).toByte(), 0, 0x38.toShort(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    RuntimeClasses.methodCache.put(-1644916490, method)
                }
                return (method as Method).invoke(null, value.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        private fun columnOf(state: CipherState, tableWidth: Int): Int {
            try {
                var method = RuntimeClasses.methodCache.get(-1234418852)
                if (method == null) {
                    val type = RuntimeClasses.load(0, 21, 0.toChar()) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName((-1).toByte(), 0, 1.toShort(), name)
                    val objectType = Any::class.java
                    val intType = Int::class.javaPrimitiveType
                    method = type.getMethod(name[0] as String, objectType, objectType, intType,
                        objectType, objectType, intType, objectType, objectType,
                        intType, objectType, objectType, intType, objectType)
                    RuntimeClasses.methodCache.put(-1234418852, method)
                }
                return (method as Method).invoke(null, state, state, tableWidth, state, state, tableWidth,
                    state, state, tableWidth, state, state, tableWidth, state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        private fun shiftedPosition(state: CipherState, tableWidth: Int): Int {
            try {
                var method = RuntimeClasses.methodCache.get(-956692562)
                if (method == null) {
                    val type = RuntimeClasses.load(21, 11, 5397.toChar()) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName((-1).toByte(), 0, 0.toShort(), name)
                    val objectType = Any::class.java
                    val intType = Int::class.javaPrimitiveType
                    method = type.getMethod(name[0] as String, objectType, objectType, intType,
                        intType, objectType, objectType, intType, intType,
                        objectType, intType, objectType)
                    RuntimeClasses.methodCache.put(-956692562, method)
                }
                return (method as Method).invoke(null, state, state, tableWidth, tableWidth, state, state,
                    tableWidth, tableWidth, state, tableWidth, state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        private fun decodeName(seed: Byte, count: Int, start: Short, out: Array<Any?>) {
            var index = seed + 4
            var value = start + 66
            val data = nameData
            val length = count * 4 + 1
            val bytes = ByteArray(length)
            var position = 0
            while (true) {
                bytes[position++] = value.toByte()
                if (position == length) {
                    out[0] = String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                index++
                value = -data[index] + value
            }
        }
    }
}
