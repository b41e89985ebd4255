/*
 * Reads an XML settings document through SAX and builds one HexInputStream from it. parse creates
 * a reader with external entities turned off, installs a fresh handler, and returns whatever
 * hexStream that handler built, or null. Inside the handler, a matching start tag sets active and
 * creates the object, characters collects text, and endElement trims the text. It then routes the
 * text either to handleEndTag or, while skipping is set, through dispatchPair to handleDispatch.
 * Tag names are compared with strings rebuilt at run time by the companion's decoders, which write
 * into one-slot arrays and share counters advanced modulo 128 whose parity picks some branches.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selbevia.origo.logger.OrigoLogger
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.XMLReader
import org.xml.sax.helpers.DefaultHandler

/**
 * SAX content handler that holds the state for one document; parse creates one instance per
 * document, so the flags and buffer below start fresh for each parse.
 */
class XmlSettingsHandler : DefaultHandler() {
    /**
     * Settings object under construction, null until the matching start tag is seen. parse returns
     * it as the result, so a document without that tag yields null. Once assigned it is never set
     * back to null, which the !! uses in handleEndTag and handleDispatch rely on.
     */
    private var hexStream: HexInputStream? = null
    /**
     * Text of the current element, replaced on every start tag. An element's end therefore sees
     * only text received since the latest start tag, which for an element with children includes
     * its last child's text.
     */
    private var textBuffer: StringBuilder? = null
    /**
     * Set when the matching start tag creates hexStream. handleEndTag can reset it, after which
     * start tags are matched against the opening name again and end tags are ignored.
     */
    private var active: Boolean = false
    /**
     * While true, end tags are routed to dispatchPair instead of handleEndTag; checkStartTag sets
     * it and handleDispatch clears it when its first decoded name ends.
     */
    private var skipping: Boolean = false
    /**
     * Assigned once in init from a name produced by decodeRotated; used only for logging values
     * that fail to convert.
     */
    private val logger: Logger

    init {
        // The logger name is rebuilt by decodeRotated and interned before the factory lookup, so
        // it comes from the same decoder as the tag names.
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val out: Array<Any?> = arrayOfNulls(1)
        decodeRotated(intArrayOf(), byteArrayOf(), true, out)
        logger = loggerFactory.getLogger((out[0] as String).intern())
    }

    @Throws(SAXException::class)
    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        // Starting a fresh buffer here means text that arrived before a child element is dropped
        // when the child starts.
        this.textBuffer = StringBuilder()
        // Inside the settings section the only start-tag work is checking for the nested section,
        // after which the method returns early.
        if (this.active) {
            val n: Int = sequenceA + 123
            sequenceB = n % 128
            this.checkStartTag(qName)
            val n2: Int = sequenceA + 37
            sequenceB = n2 % 128
            if (n2 % 2 == 0) {
                val n3: Int = 38 / 0
            }
            return
        }
        // Outside the section a start tag can open it, but not while the nested-section flag is
        // still set.
        if (!this.skipping) {
            val out: Array<Any?> = arrayOfNulls(1)
            // The offset passed to decodeString is 127 plus a platform timeout shifted right by 16
            // bits, so the timeout only changes it if the timeout reaches 65536.
            decodeString(byteArrayOf(), null, (ViewConfiguration.getDoubleTapTimeout() shr 16) + 127, null, out)
            if (qName == (out[0] as String).intern()) {
                // Matching the opening name creates a new HexInputStream. If the section opens
                // again after active was cleared, the new object replaces the earlier result.
                this.active = true
                this.hexStream = HexInputStream()
            }
        }
        val n4: Int = sequenceB + 11
        sequenceA = n4 % 128
        if (n4 % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Called only while active: a start tag equal to the decoded name can set skipping, switching
     * later end tags to dispatchPair.
     */
    private fun checkStartTag(str: String) {
        val n: Int = sequenceA + 77
        sequenceB = n % 128
        if (!this.skipping) {
            // PointF.length(0, 0) is the length of a zero vector, 0, so the sign test yields 0 and
            // offset evaluates to 127.
            val length: Float = PointF.length(0.0f, 0.0f)
            val offset: Int = 127 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
            val out: Array<Any?> = arrayOfNulls(1)
            decodeString(byteArrayOf(), null, offset, null, out)
            if (str == (out[0] as String).intern()) {
                val n2: Int = sequenceB + 119
                sequenceA = n2 % 128
                this.skipping = (n2 % 2 == 0)
            }
        }
    }

    @Throws(SAXException::class)
    override fun endElement(uri: String, localName: String, qName: String) {
        // End tags outside the settings section carry nothing to store and are ignored.
        if (!this.active) {
            return
        }
        val str: String = this.textBuffer.toString()
        // n and n3 are the inclusive bounds of the kept text. n3 starts at the last index, so an
        // empty buffer gives n3 = -1, the loop is skipped and the result is empty.
        var n3: Int = str.length - 1
        val n4: Int = sequenceB + 63
        sequenceA = n4 % 128
        var n: Int = 0
        var n2: Int = 0
        // Trims characters <= ' ' from both ends of the collected text
        while (n <= n3) {
            val n5: Int = sequenceA + 69
            sequenceB = n5 % 128
            val b: Boolean
            // n2 selects the end under test. A value of 0 means the front, where a blank advances
            // n; any other value means the back, where a blank lowers n3 and the first non-blank
            // ends the loop. For " ab " the front scan moves n to 1, the back scan moves n3 to 2,
            // and the kept text is "ab". For text of only blanks the front scan moves n past n3
            // and the result is empty.
            if (str[if (n2 == 0) n else n3] <= ' ') {
                val n6: Int = sequenceA + 59
                sequenceB = n6 % 128
                b = true
            } else {
                b = false
            }
            if (n2 == 0) {
                val n7: Int = sequenceA + 93
                var n8: Int = n7 % 128
                sequenceB = n8
                if (n7 % 2 == 0) {
                    throw NullPointerException()
                }
                if (!b) {
                    n8 += 43
                    sequenceA = n8 % 128
                    n2 = if (n8 % 2 != 0) 0 else 1
                    continue
                }
                ++n
                continue
            }
            if (!b) {
                break
            }
            --n3
        }
        // subSequence takes an exclusive end, hence n3 + 1.
        val str2: String = str.subSequence(n, n3 + 1).toString()
        // Inside the nested section the name and value go through dispatchPair; otherwise
        // handleEndTag matches the tag against the main setting names.
        if (!this.skipping) {
            this.handleEndTag(qName, str2)
        } else {
            this.dispatchPair(qName, str2)
        }
    }

    /**
     * Maps one setting element to a HexInputStream call. The tag's hash picks a case, and an exact
     * comparison with the decoded name then confirms it. A different tag with a colliding hash
     * therefore stores nothing, and tags matching no case store nothing either.
     */
    private fun handleEndTag(tag: String, str: String) {
        when (tag.hashCode()) {
            -1274318186 -> {
                val out: Array<Any?> = arrayOfNulls(1)
                // TextUtils.lastIndexOf on an empty string finds nothing and gives -1, so the
                // offset here is 126 + 1 = 127.
                decodeString(byteArrayOf(), null, 126 - TextUtils.lastIndexOf("", '0', 0), null, out)
                if (tag == (out[0] as String).intern()) {
                    try {
                        // Passes the raw trimmed text. An IllegalArgumentException from the
                        // conversion is logged with the text placed between a decoded prefix and
                        // suffix, and parsing continues.
                        this.hexStream!!.registerServiceInfoCallback(str)
                        return
                    } catch (e: IllegalArgumentException) {
                        val prefix: Array<Any?> = arrayOfNulls(1)
                        decodeString(byteArrayOf(), null, 127 - (ViewConfiguration.getWindowTouchSlop() shr 8), null, prefix)
                        val prefixText: String = (prefix[0] as String).intern()
                        val suffix: Array<Any?> = arrayOfNulls(1)
                        decodeString(byteArrayOf(), null, (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 127, null, suffix)
                        this.logger.error(prefixText + str + (suffix[0] as String).intern())
                    }
                }
            }
            573222397 -> {
                val out: Array<Any?> = arrayOfNulls(1)
                decodeString(byteArrayOf(), null, (ViewConfiguration.getFadingEdgeLength() shr 16) + 127, null, out)
                // This tag's end updates active, the flag that gates the other start and end
                // callbacks, so it marks the end of the settings section.
                if (tag == (out[0] as String).intern()) {
                    val n: Int = sequenceB + 61
                    sequenceA = n % 128
                    this.active = (n % 2 != 0)
                    return
                }
            }
            3327403 -> {
                val out: Array<Any?> = arrayOfNulls(1)
                decodeRotated(intArrayOf(), byteArrayOf(), true, out)
                if (tag == (out[0] as String).intern()) {
                    try {
                        val stream: HexInputStream? = this.hexStream
                        val args: Array<Any?> = arrayOf(stream, str)
                        // Goes through the static overload with the stream and text packed into an
                        // array; the three integer arguments are fixed values plus the stream's
                        // identity hash.
                        HexInputStream.registerServiceInfoCallback(args, -934213037, 934213038,
                                System.identityHashCode(stream!!))
                        return
                    } catch (e: IllegalArgumentException) {
                        val prefix: Array<Any?> = arrayOfNulls(1)
                        decodeString(byteArrayOf(), null, TextUtils.indexOf("", "", 0, 0) + 127, null, prefix)
                        val prefixText: String = (prefix[0] as String).intern()
                        val suffix: Array<Any?> = arrayOfNulls(1)
                        decodeString(byteArrayOf(), null, (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 127, null, suffix)
                        this.logger.error(prefixText + str + (suffix[0] as String).intern())
                        return
                    }
                }
            }
            -807049122 -> {
                val out: Array<Any?> = arrayOfNulls(1)
                decodeRotated(intArrayOf(), byteArrayOf(), false, out)
                if (tag == (out[0] as String).intern()) {
                    try {
                        val hexVal: HexInputStream? = this.hexStream
                        // A null hexStream skips the update rather than throwing; the same guard
                        // appears in the last case.
                        if (hexVal != null) {
                            val n: Int = sequenceB + 5
                            sequenceA = n % 128
                            // The text is first turned into a Boolean by isBooleanText before
                            // being stored.
                            hexVal.setIconSize(isBooleanText(str))
                            val n2: Int = sequenceB + 65
                            sequenceA = n2 % 128
                            if (n2 % 2 != 0) {
                                throw NullPointerException()
                            }
                            return
                        }
                    } catch (e: IllegalArgumentException) {
                        // The log prefix and suffix offsets come from the sign of a platform
                        // value: a positive timeout gives 128 - 1 = 127, and a positive maximum
                        // volume gives 1 + 126 = 127.
                        val timeout: Long = ViewConfiguration.getGlobalActionKeyTimeout()
                        val prefix: Array<Any?> = arrayOfNulls(1)
                        decodeString(byteArrayOf(), null,
                                128 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1), null, prefix)
                        val prefixText: String = (prefix[0] as String).intern()
                        val maxVolume: Float = AudioTrack.getMaxVolume()
                        val suffix: Array<Any?> = arrayOfNulls(1)
                        decodeString(byteArrayOf(), null,
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 126, null, suffix)
                        this.logger.error(prefixText + str + (suffix[0] as String).intern())
                        return
                    }
                }
            }
            -979860936 -> {
                val out: Array<Any?> = arrayOfNulls(1)
                decodeString(byteArrayOf(), null, (ViewConfiguration.getWindowTouchSlop() shr 8) + 127, null, out)
                if (tag == (out[0] as String).intern()) {
                    val n7: Int = sequenceA + 43
                    sequenceB = n7 % 128
                    if (n7 % 2 == 0) {
                        throw NullPointerException()
                    }
                    try {
                        val hexVal: HexInputStream? = this.hexStream
                        if (hexVal != null) {
                            // Same Boolean conversion as the icon-size case, but the result goes
                            // to the Boolean overload of registerServiceInfoCallback.
                            hexVal.registerServiceInfoCallback(isBooleanText(str))
                            return
                        }
                    } catch (e: IllegalArgumentException) {
                        val prefix: Array<Any?> = arrayOfNulls(1)
                        decodeString(byteArrayOf(), null, (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 127, null, prefix)
                        val prefixText: String = (prefix[0] as String).intern()
                        val suffix: Array<Any?> = arrayOfNulls(1)
                        decodeString(byteArrayOf(), null, View.MeasureSpec.makeMeasureSpec(0, 0) + 127, null, suffix)
                        this.logger.error(prefixText + str + (suffix[0] as String).intern())
                        return
                    }
                }
            }
            else -> {
                // Tags not handled by any case above reach here and store nothing.
                val n8: Int = sequenceB + 13
                sequenceA = n8 % 128
                if (n8 % 2 != 0) {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Turns element text into a Boolean. When neither setMaxEms check against the two decoded
     * strings succeeds, the result is true. If either check succeeds, toBoolean decides, which
     * gives true only for "true" in any letter case, so "yes" or "1" give false.
     */
    private fun isBooleanText(str: String): Boolean {
        val sequence: CharSequence = str
        val out: Array<Any?> = arrayOfNulls(1)
        decodeRotated(intArrayOf(), byteArrayOf(), false, out)
        if (!sequence.setMaxEms((out[0] as String).intern())) {
            val n: Int = sequenceB + 67
            sequenceA = n % 128
            val out2: Array<Any?> = arrayOfNulls(1)
            // Unlike the first lookup, this one passes a flags array, so each character of the
            // slice goes through the per-character transform in decodeRotated.
            decodeRotated(intArrayOf(), byteArrayOf(1, 1, 1, 1, 1), true, out2)
            if (!sequence.setMaxEms((out2[0] as String).intern())) {
                val n2: Int = sequenceA + 71
                sequenceB = n2 % 128
                return true
            }
        }
        return str.toBoolean()
    }

    @Throws(SAXException::class)
    override fun characters(ch: CharArray, start: Int, length: Int) {
        val n: Int = sequenceB + 37
        sequenceA = n % 128
        if (n % 2 == 0) {
            this.textBuffer!!.append(ch, start, length)
            val n2: Int = sequenceA + 117
            sequenceB = n2 % 128
            if (n2 % 2 == 0) {
                throw NullPointerException()
            }
            return
        }
        this.textBuffer!!.append(ch, start, length)
        throw NullPointerException()
    }

    /**
     * Packs this handler with the element name and trimmed text; dispatch ignores its three
     * integer arguments and forwards the array to handleDispatch.
     */
    private fun dispatchPair(name: String, value: String) {
        dispatch(arrayOf(this, name, value), -843483146, 843483146, System.identityHashCode(this))
    }

    /**
     * Shared decoding state and helpers. Every instance and every parse share these counters and
     * tables, so the order of decoding across handlers affects which parity branches run.
     */
    companion object StringDecoder {
        /**
         * Byte table that buildLookupName walks to build reflective method names.
         */
        private val keyBytes: ByteArray = byteArrayOf()
        private val keySeed: Int = 88
        /**
         * decodeCounterA and decodeCounterB are advanced modulo 128 by the decoders, and sequenceA
         * and sequenceB by the handler callbacks; their parity picks between alternative branches.
         */
        private var decodeCounterA: Int = 0
        private var decodeCounterB: Int = 1
        private var sequenceA: Int = 0
        private var sequenceB: Int = 1
        /**
         * Character tables read by decodeString and decodeRotated. initStatics replaces them
         * before any decode, since the companion initializer calls it first.
         */
        private var cipherChars: CharArray? = null
        /**
         * Mode flags for decodeString; initStatics sets both true, and the forward branch is
         * checked first, so that branch is the one taken.
         */
        private var useReverse: Boolean = false
        private var lookupChars: CharArray? = null
        private var useForward: Boolean = false
        /**
         * Input to the reflective transform that yields the shift subtracted from each character
         * in decodeString.
         */
        private var keyOffset: Int = 0

        /**
         * Byte table walked by decodeName, the name builder used by decryptChars.
         */
        private val nameBytes: ByteArray = byteArrayOf()
        private val keyLength: Int = 85
        private var parseCounterA: Int = 0
        private var parseCounterB: Int = 1
        /**
         * seedA and seedB are parse's parity counters; seedC, seedD and seedE are mixed into every
         * output character of decryptChars.
         */
        private var seedA: Int = 0
        private var seedB: Int = 1
        private var seedC: Int = -1294895488
        private var seedD: Char = '\u72c9'
        private var seedE: Long = 4734554362772289152L

        init {
            // initStatics must run before any decoder. This initializer runs when the class is
            // first used, before the first handler is constructed.
            initStatics()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            View.MeasureSpec.getMode(0)
            Color.red(0)
            TextUtils.getOffsetBefore("", 0)
            val n: Int = sequenceB + 49
            sequenceA = n % 128
        }

        @JvmStatic
        internal fun initStatics() {
            keyOffset = -1707888415
            useReverse = true
            useForward = true
            cipherChars = charArrayOf()
            lookupChars = charArrayOf()
        }

        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            return handleDispatch(args)
        }

        /**
         * Handles end tags inside the nested section. Element zero of the array must be the
         * handler and elements one and two the name and text, matching dispatchPair's order; a
         * wrong type fails the casts with ClassCastException.
         */
        private fun handleDispatch(objs: Array<Any?>): Any? {
            val handler = objs[0] as XmlSettingsHandler
            val name = objs[1] as String
            val value = objs[2] as String
            val n: Int = sequenceB + 45
            sequenceA = n % 128
            val scrollFriction: Float = ViewConfiguration.getScrollFriction()
            val out1: Array<Any?> = arrayOfNulls(1)
            // For a positive scroll friction the sign test gives 1 and the offset is 127.
            decodeString(byteArrayOf(), null,
                    128 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1), null, out1)
            if (name == (out1[0] as String).intern()) {
                val n2: Int = sequenceB + 73
                sequenceA = n2 % 128
                // The first decoded name ends the nested section, so later end tags go back to
                // handleEndTag.
                handler.skipping = false
                return null
            }
            val out2: Array<Any?> = arrayOfNulls(1)
            decodeRotated(intArrayOf(), byteArrayOf(), true, out2)
            if (name == (out2[0] as String).intern()) {
                val n3: Int = sequenceA + 21
                sequenceB = n3 % 128
                // An empty value is skipped and nothing is stored.
                if (value.isNotEmpty()) {
                    try {
                        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", so
                        // "#FF0000" gives 0xFFFF0000. Text it rejects raises
                        // IllegalArgumentException, which is logged, and the value is dropped.
                        handler.hexStream!!.setMaxEms(Color.parseColor(value))
                        return null
                    } catch (e: IllegalArgumentException) {
                        val prefix: Array<Any?> = arrayOfNulls(1)
                        decodeString(byteArrayOf(), null, 127 - KeyEvent.getDeadChar(0, 0), null, prefix)
                        val prefixText: String = (prefix[0] as String).intern()
                        val suffix: Array<Any?> = arrayOfNulls(1)
                        decodeString(byteArrayOf(), null, View.MeasureSpec.makeMeasureSpec(0, 0) + 127, null, suffix)
                        handler.logger.error(prefixText + value + (suffix[0] as String).intern())
                    }
                }
            }
            // Names matching neither decoded string fall through and store nothing.
            val n4: Int = sequenceA + 21
            sequenceB = n4 % 128
            return null
        }

        @Throws(IOException::class)
        fun parse(stream: InputStream): HexInputStream? {
            val result: HexInputStream?
            try {
                val xmlReader: XMLReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader()
                // Turning off external general and parameter entities keeps the parser from
                // fetching resources named in a DOCTYPE while reading the stream.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false)
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                // A new handler per call keeps the flags and buffer of one document out of the
                // next, though the companion counters are still shared.
                val handler = XmlSettingsHandler()
                xmlReader.setContentHandler(handler)
                xmlReader.parse(InputSource(stream))
                result = handler.hexStream
            } catch (e: SAXException) {
                val s: String? = e.message
                val out: Array<Any?> = arrayOfNulls(1)
                // The message is a decoded prefix followed by the parser's own message, which may
                // be null and then appears as the text null; the original exception stays as the
                // cause.
                decryptChars(charArrayOf(), charArrayOf(),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        -802533357 + TextUtils.lastIndexOf("", '0'), charArrayOf(), out)
                throw IOException((out[0] as String).intern() + s, e)
            } catch (e2: ParserConfigurationException) {
                val s2: String? = e2.message
                val out2: Array<Any?> = arrayOfNulls(1)
                decryptChars(charArrayOf(), charArrayOf(),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                        -802533358 + (ViewConfiguration.getKeyRepeatTimeout() shr 16), charArrayOf(), out2)
                throw IOException((out2[0] as String).intern() + s2, e2)
            }
            val n2: Int = seedA + 83
            seedB = n2 % 128
            if (n2 % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }

        // Decodes a string from the cipher table into out[0]
        private fun decodeString(bytes: ByteArray?, indices: IntArray?, n: Int, charData: CharArray?, out: Array<Any?>) {
            // The result goes into out[0] because the method returns nothing; callers pass
            // one-slot arrays and cast the slot to String.
            val cursor = DecodeCursor()
            // When cipherChars is set, every character is first passed through a reflective
            // one-int transform. The transformed copy is used as the lookup table below, and
            // cipherChars itself is left unchanged.
            var chars: CharArray? = cipherChars
            if (chars != null) {
                val length: Int = chars.size
                val chars2 = CharArray(length)
                var n3: Int = 0
                while (n3 < length) {
                    val n5: Int = decodeCounterA + 113
                    decodeCounterB = n5 % 128
                    if (n5 % 2 == 0) {
                        val c: Char = chars[n3]
                        val value: Char = try {
                            val args: Array<Any?> = arrayOf(c.code)
                            // The Method is looked up in Swipe1 under a fixed key and stored there
                            // after the first getMethod, so later characters skip the reflective
                            // lookup. Ed25519KeyFormat's result, built from three small numbers,
                            // is cast to the class that declares it.
                            var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(-1578707557)
                            if (method == null) {
                                val n6: Int = ViewConfiguration.getMinimumFlingVelocity() shr 16
                                val n7: Int = (ViewConfiguration.getFadingEdgeLength() shr 16) + 21
                                val degrees: Double = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(n6, n7,
                                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()) as Class<*>
                                val b: Byte = 0
                                val name: Array<Any?> = arrayOfNulls(1)
                                buildLookupName(b.toInt(), b.toShort(), b.toShort(), name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ExhaustedPrivateKeyException.Swipe1.put(-1578707557, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Exceptions from invoke are unwrapped, so callers see the transform's
                            // own exception rather than the reflective wrapper.
                            throw e.cause ?: e
                        }
                        chars2[n3] = value
                        continue
                    }
                    val c: Char = chars[n3]
                    val value: Char = try {
                        val args: Array<Any?> = arrayOf(c.code)
                        var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(-1578707557)
                        if (method == null) {
                            val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    -1 - android.os.Process.getGidForName(""),
                                    21 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    TextUtils.indexOf("", "").toChar()) as Class<*>
                            val b: Byte = 0
                            val name: Array<Any?> = arrayOfNulls(1)
                            buildLookupName(b.toInt(), b.toShort(), b.toShort(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.Swipe1.put(-1578707557, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    chars2[n3] = value
                    ++n3
                }
                chars = chars2
            }
            val offsetKey: Int = keyOffset
            // shift is obtained once per call from keyOffset through another cached reflective
            // transform, and is then subtracted from, or used to shift, each output character.
            val shift: Int = try {
                val args: Array<Any?> = arrayOf(offsetKey)
                var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(-1645542101)
                if (method == null) {
                    val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(21 - Color.alpha(0),
                            11 - View.resolveSizeAndState(0, 0, 0),
                            (5396 - TextUtils.indexOf("", '0')).toChar()) as Class<*>
                    val b: Byte = keyBytes.size.toByte()
                    val b1: Byte = (b - 4).toByte()
                    val name: Array<Any?> = arrayOfNulls(1)
                    buildLookupName(b.toInt(), b1.toShort(), b1.toShort(), name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ExhaustedPrivateKeyException.Swipe1.put(-1645542101, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The forward branch leaves only through its return, so the reverse and index branches
            // below run only when useForward is false.
            if (useForward) {
                // Output length equals bytes.size. The loop body never increments cursor.index
                // itself, so progress relies on the reflective call that receives the cursor.
                cursor.length = bytes!!.size
                val chars3 = CharArray(cursor.length)
                cursor.index = 0
                while (true) {
                    if (cursor.index >= cursor.length) {
                        val s = String(chars3)
                        val n11: Int = decodeCounterA + 29
                        decodeCounterB = n11 % 128
                        if (n11 % 2 == 0) {
                            throw NullPointerException()
                        }
                        out[0] = s
                        return
                    }
                    val n12: Int = decodeCounterB + 61
                    decodeCounterA = n12 % 128
                    if (n12 % 2 != 0) {
                        chars3[cursor.index] = (chars!![bytes[cursor.length % cursor.index] % n].code ushr shift).toChar()
                        try {
                            val args: Array<Any?> = arrayOf(cursor, cursor)
                            var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(-405646549)
                            if (method == null) {
                                val fraction: Float = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                        if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1,
                                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 21,
                                        KeyEvent.keyCodeFromString("").toChar()) as Class<*>
                                val b: Byte = 1
                                val b1: Byte = (b - 1).toByte()
                                val name: Array<Any?> = arrayOfNulls(1)
                                buildLookupName(b.toInt(), b1.toShort(), b1.toShort(), name)
                                method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                ExhaustedPrivateKeyException.Swipe1.put(-405646549, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        continue
                    }
                    // Bytes are read from the end: position i uses bytes[length - 1 - i] plus n as
                    // a table index and subtracts shift from that character's code. For example,
                    // an entry of 3 with n = 127 reads table position 130.
                    chars3[cursor.index] = (chars!![bytes[cursor.length - 1 - cursor.index] + n].code - shift).toChar()
                    try {
                        val args: Array<Any?> = arrayOf(cursor, cursor)
                        var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(-405646549)
                        if (method == null) {
                            val zoomTimeout: Long = ViewConfiguration.getZoomControlsTimeout()
                            val complexFloat: Float = TypedValue.complexToFloat(0)
                            val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) - 1,
                                    (if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1) + 21,
                                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()) as Class<*>
                            val b: Byte = 1
                            val b1: Byte = (b - 1).toByte()
                            val name: Array<Any?> = arrayOfNulls(1)
                            buildLookupName(b.toInt(), b1.toShort(), b1.toShort(), name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ExhaustedPrivateKeyException.Swipe1.put(-405646549, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Reverse mode reads charData backwards, subtracting n from each code to get the table
            // position; for example, a code of 130 with n = 127 reads position 3.
            if (useReverse) {
                cursor.length = charData!!.size
                val chars4 = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val n15: Int = decodeCounterA + 35
                    decodeCounterB = n15 % 128
                    chars4[cursor.index] = (chars!![charData[cursor.length - 1 - cursor.index].code - n].code - shift).toChar()
                    try {
                        val args: Array<Any?> = arrayOf(cursor, cursor)
                        var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(-405646549)
                        if (method == null) {
                            val alpha: Int = Color.alpha(0)
                            val n16: Int = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 21
                            val actionTimeout: Long = ViewConfiguration.getGlobalActionKeyTimeout()
                            val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(alpha, n16,
                                    (1 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)).toChar()) as Class<*>
                            val b: Byte = 1
                            val b1: Byte = (b - 1).toByte()
                            val name: Array<Any?> = arrayOfNulls(1)
                            buildLookupName(b.toInt(), b1.toShort(), b1.toShort(), name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ExhaustedPrivateKeyException.Swipe1.put(-405646549, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val n17: Int = decodeCounterA + 65
                    decodeCounterB = n17 % 128
                }
                out[0] = String(chars4)
                return
            }
            // Index mode works like reverse mode but takes integer positions from indices, and it
            // is the only branch whose loop advances the cursor directly.
            cursor.length = indices!!.size
            val chars5 = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                chars5[cursor.index] = (chars!![indices[cursor.length - 1 - cursor.index] - n].code - shift).toChar()
                cursor.index++
                val n21: Int = decodeCounterB + 63
                decodeCounterA = n21 % 128
            }
            val s = String(chars5)
            val n22: Int = decodeCounterA + 29
            decodeCounterB = n22 % 128
            out[0] = s
        }

        // Decodes a slice of the lookup table into out[0], optionally masked, rotated, mirrored and shifted
        private fun decodeRotated(settings: IntArray, flags: ByteArray?, mirror: Boolean, out: Array<Any?>) {
            // settings holds four numbers: the start and length of the slice taken from the table,
            // an amount subtracted from each character, and a rotation count. Reading them up
            // front needs at least four entries.
            val cloudMessagingReceiver = CloudMessagingReceiver()
            val n: Int = settings[0]
            val n2: Int = settings[1]
            val n3: Int = settings[2]
            val n4: Int = settings[3]
            // As in decodeString, a set lookupChars is first remapped character by character
            // through a cached reflective transform.
            var chars: CharArray? = lookupChars
            if (chars != null) {
                val length: Int = chars.size
                val chars2 = CharArray(length)
                for (i in 0 until length) {
                    val c: Char = chars[i]
                    val value: Char = try {
                        val args: Array<Any?> = arrayOf(c.code)
                        var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(-1578528811)
                        if (method == null) {
                            val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    ViewConfiguration.getTouchSlop() shr 8,
                                    (ViewConfiguration.getScrollBarSize() shr 8) + 21,
                                    (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()) as Class<*>
                            val b: Byte = 0
                            val name: Array<Any?> = arrayOfNulls(1)
                            buildLookupName(6, b.toShort(), b.toShort(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.Swipe1.put(-1578528811, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    chars2[i] = value
                }
                val n15: Int = decodeCounterB + 125
                decodeCounterA = n15 % 128
                chars = chars2
            }
            var chars3 = CharArray(n2)
            // The slice is chars[n until n + n2]; System.arraycopy throws if it runs past the end
            // of the table.
            System.arraycopy(chars, n, chars3, 0, n2)
            // With flags, each character goes through one of two reflective two-int transforms,
            // chosen by whether its flag byte is 1. Each also receives the previous output
            // character as its second argument, starting from code 0, so each output depends on
            // the one before.
            if (flags != null) {
                val chars2 = CharArray(n2)
                cloudMessagingReceiver.registerServiceInfoCallback = 0
                var c: Char = '\u0000'
                while (cloudMessagingReceiver.registerServiceInfoCallback < n2) {
                    if (flags[cloudMessagingReceiver.registerServiceInfoCallback] == 1.toByte()) {
                        val position: Int = cloudMessagingReceiver.registerServiceInfoCallback
                        val c1: Char = chars3[cloudMessagingReceiver.registerServiceInfoCallback]
                        val value: Char = try {
                            val args: Array<Any?> = arrayOfNulls(2)
                            args[1] = c.code
                            args[0] = c1.code
                            var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(553110111)
                            if (method == null) {
                                val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                        21 - View.MeasureSpec.getSize(0),
                                        Drawable.resolveOpacity(0, 0) + 11,
                                        (5397 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()) as Class<*>
                                val b: Byte = 0
                                val name: Array<Any?> = arrayOfNulls(1)
                                buildLookupName(9, b.toShort(), b.toShort(), name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ExhaustedPrivateKeyException.Swipe1.put(553110111, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        chars2[position] = value
                    } else {
                        val position: Int = cloudMessagingReceiver.registerServiceInfoCallback
                        val c1: Char = chars3[cloudMessagingReceiver.registerServiceInfoCallback]
                        val value: Char = try {
                            val args: Array<Any?> = arrayOfNulls(2)
                            args[1] = c.code
                            args[0] = c1.code
                            var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(1440613792)
                            if (method == null) {
                                val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                        20 - android.os.Process.getGidForName(""),
                                        11 - KeyEvent.normalizeMetaState(0),
                                        (5397 - View.getDefaultSize(0, 0)).toChar()) as Class<*>
                                val b: Byte = 0
                                val name: Array<Any?> = arrayOfNulls(1)
                                buildLookupName(10, b.toShort(), b.toShort(), name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ExhaustedPrivateKeyException.Swipe1.put(1440613792, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        chars2[position] = value
                    }
                    // c carries this output into the next step; the index is advanced by the
                    // reflective call that receives cloudMessagingReceiver, not by the loop.
                    c = chars2[cloudMessagingReceiver.registerServiceInfoCallback]
                    try {
                        val args: Array<Any?> = arrayOf(cloudMessagingReceiver, cloudMessagingReceiver)
                        var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(323526561)
                        if (method == null) {
                            val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(21 - Color.alpha(0),
                                    11 - TextUtils.getCapsMode("", 0, 0),
                                    (5397 - TextUtils.getTrimmedLength("")).toChar()) as Class<*>
                            val b: Byte = 0
                            val name: Array<Any?> = arrayOfNulls(1)
                            buildLookupName(11, b.toShort(), b.toShort(), name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ExhaustedPrivateKeyException.Swipe1.put(323526561, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars3 = chars2
            }
            // Rotation: the else branch moves the first n4 characters to the end, so "abcde" with
            // n4 = 2 becomes "cdeab".
            if (n4 > 0) {
                val n16: Int = decodeCounterA + 1
                decodeCounterB = n16 % 128
                if (n16 % 2 == 0) {
                    val chars4 = CharArray(n2)
                    System.arraycopy(chars3, 0, chars4, 1, n2)
                    System.arraycopy(chars4, 0, chars3, n2 * n4, n4)
                    System.arraycopy(chars4, n4, chars3, 0, n2 - n4)
                } else {
                    val chars4 = CharArray(n2)
                    System.arraycopy(chars3, 0, chars4, 0, n2)
                    val n17: Int = n2 - n4
                    System.arraycopy(chars4, 0, chars3, n17, n4)
                    System.arraycopy(chars4, n4, chars3, 0, n17)
                }
            }
            // Mirroring reverses the slice, so "cdeab" becomes "baedc".
            if (mirror) {
                val n65: Int = decodeCounterA + 93
                decodeCounterB = n65 % 128
                val chars2 = CharArray(n2)
                cloudMessagingReceiver.registerServiceInfoCallback = 0
                val n67: Int = decodeCounterB + 37
                decodeCounterA = n67 % 128
                while (cloudMessagingReceiver.registerServiceInfoCallback < n2) {
                    chars2[cloudMessagingReceiver.registerServiceInfoCallback] =
                            chars3[n2 - cloudMessagingReceiver.registerServiceInfoCallback - 1]
                    cloudMessagingReceiver.registerServiceInfoCallback++
                }
                chars3 = chars2
            }
            // When settings[2] is positive, its value is subtracted from every character code, so
            // 'd' (100) with 3 becomes 'a' (97).
            if (n3 > 0) {
                val n69: Int = decodeCounterA + 41
                decodeCounterB = n69 % 128
                var n70: Int = 0
                while (true) {
                    cloudMessagingReceiver.registerServiceInfoCallback = n70
                    if (cloudMessagingReceiver.registerServiceInfoCallback >= n2) {
                        break
                    }
                    chars3[cloudMessagingReceiver.registerServiceInfoCallback] =
                            (chars3[cloudMessagingReceiver.registerServiceInfoCallback].code - settings[2]).toChar()
                    n70 = cloudMessagingReceiver.registerServiceInfoCallback + 1
                }
            }
            // The steps run in a fixed order, flags transform, rotation, mirror and subtraction,
            // before the slice becomes the result.
            out[0] = String(chars3)
        }

        // Builds a reflective method name into out[0]
        private fun buildLookupName(n: Int, s: Short, s2: Short, out: Array<Any?>) {
            // Produces a method name for the reflective lookups. The output has 1 - 3 * s2 bytes;
            // the first is n + 97, and each later byte subtracts the next keyBytes entry, read
            // from index s * 4 + 4 onward, from the running value. When s2 is 0 the name is a
            // single byte set by n alone.
            val bytes: ByteArray? = keyBytes
            val n3: Int = s2 * 3
            var n4: Int = s * 4 + 4
            var n5: Int = n + 97
            val bytes2 = ByteArray(1 - n3)
            val n6: Int = 0 - n3
            var n7: Int = -1
            if (bytes == null) {
                val n8: Int = n4
                n4++
                n5 = n6 + -n8
            }
            while (true) {
                n7++
                bytes2[n7] = n5.toByte()
                if (n7 == n6) {
                    // java.lang.String(bytes, 0) uses 0 as the high byte, so each byte becomes one
                    // character with a code from 0 to 255.
                    out[0] = java.lang.String(bytes2, 0)
                    return
                }
                // Each further byte subtracts the next keyBytes entry from the running value, so
                // the table's values set the name's later characters.
                val b: Byte = bytes!![n4]
                n4++
                n5 += -b
            }
        }

        // Builds a reflective method name for the parser's decoder into out[0]
        private fun decodeName(n: Int, n2: Int, b: Byte, out: Array<Any?>) {
            // Same scheme as buildLookupName, but over nameBytes. The output has 1 - 3 * n bytes,
            // the first is 112 - b, and later bytes subtract successive nameBytes entries read
            // from 4 - 2 * n2. decryptChars passes n = 0 with b of 2, 3, 1 and 0, so each of its
            // four lookups gets a distinct one-byte name.
            val n3: Int = n * 3
            var n4: Int = 112 - b
            val bytes: ByteArray? = nameBytes
            var n5: Int = 4 - n2 * 2
            val bytes2 = ByteArray(1 - n3)
            val n6: Int = 0 - n3
            var n7: Int
            if (bytes == null) {
                val n8: Int = n5
                n7 = 0
                n5++
                n4 = n6 + -n8
            } else {
                n7 = 0
            }
            while (true) {
                bytes2[n7] = n4.toByte()
                if (n7 == n6) {
                    out[0] = java.lang.String(bytes2, 0)
                    return
                }
                n7++
                val b1: Byte = bytes!![n5]
                n5++
                n4 += -b1
            }
        }

        // Decodes the parser's error message prefix into out[0]
        private fun decryptChars(cs: CharArray, cs2: CharArray, c: Char, i: Int, cs3: CharArray, out: Array<Any?>) {
            // Builds the error-message prefix. cs2 and cs are copied first, so only the copies
            // change. The first key char is then XORed with c, and the third char of the second
            // table has i added. Output length equals cs3.size.
            val cursor = KeyStreamCursor()
            val length: Int = cs2.size
            val cs4 = CharArray(length)
            val length1: Int = cs.size
            val cs5 = CharArray(length1)
            System.arraycopy(cs2, 0, cs4, 0, length)
            System.arraycopy(cs, 0, cs5, 0, length1)
            cs4[0] = (cs4[0].code xor c.code).toChar()
            cs5[2] = (cs5[2].code + i.toChar().code).toChar()
            val length2: Int = cs3.size
            val cs6 = CharArray(length2)
            cursor.index = 0
            val n3: Int = parseCounterA + 21
            parseCounterB = n3 % 128
            // Each step asks the cursor for two indices through reflective calls, n into cs5 and
            // n2 into both tables. It then updates the cursor from cs4[index % 4] * 32718 and
            // cs5[n].
            while (cursor.index < length2) {
                val n: Int = try {
                    val args: Array<Any?> = arrayOf(cursor)
                    var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(1708447923)
                    if (method == null) {
                        val fraction: Float = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val n5: Int = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 21
                        val n6: Int = Color.alpha(0) + 11
                        val maxVolume: Float = AudioTrack.getMaxVolume()
                        val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(n5, n6,
                                (5398 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val name: Array<Any?> = arrayOfNulls(1)
                        decodeName(b.toInt(), b1.toInt(), (b1 + 2).toByte(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java)
                        ExhaustedPrivateKeyException.Swipe1.put(1708447923, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val n2: Int = try {
                    val args: Array<Any?> = arrayOf(cursor)
                    var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(613471942)
                    if (method == null) {
                        val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                -1 - TextUtils.lastIndexOf("", '0'),
                                21 - (ViewConfiguration.getTouchSlop() shr 8),
                                KeyEvent.getDeadChar(0, 0).toChar()) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val name: Array<Any?> = arrayOfNulls(1)
                        decodeName(b.toInt(), b1.toInt(), (b1 + 3).toByte(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java)
                        ExhaustedPrivateKeyException.Swipe1.put(613471942, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val n4: Int = cs4[cursor.index % 4].code * 32718
                val c1: Char = cs5[n]
                try {
                    val args: Array<Any?> = arrayOfNulls(3)
                    args[2] = c1.code
                    args[1] = n4
                    args[0] = cursor
                    var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(1701789096)
                    if (method == null) {
                        val metaState: Int = KeyEvent.normalizeMetaState(0)
                        val n5: Int = 21 - (ViewConfiguration.getTapTimeout() shr 16)
                        val packedPosition: Long = ExpandableListView.getPackedPositionForChild(0, 0)
                        val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(metaState, n5,
                                ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1).toChar()) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val name: Array<Any?> = arrayOfNulls(1)
                        decodeName(b.toInt(), b1.toInt(), (b1 + 1).toByte(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ExhaustedPrivateKeyException.Swipe1.put(1701789096, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The transform of cs4[n2] * 32718 and cs5[n] is written back to cs5[n2], and the
                // cursor's value replaces cs4[n2]. The tables therefore change as the loop runs,
                // and each output depends on all earlier steps.
                val n5: Int = cs4[n2].code * 32718
                val c2: Char = cs5[n]
                val value: Char = try {
                    val args: Array<Any?> = arrayOfNulls(2)
                    args[1] = c2.code
                    args[0] = n5
                    var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(-958712711)
                    if (method == null) {
                        val complexFloat: Float = TypedValue.complexToFloat(0)
                        val cls = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1,
                                KeyEvent.getDeadChar(0, 0) + 21,
                                (ViewConfiguration.getTapTimeout() shr 16).toChar()) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val name: Array<Any?> = arrayOfNulls(1)
                        decodeName(b.toInt(), b1.toInt(), b1, name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ExhaustedPrivateKeyException.Swipe1.put(-958712711, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                cs5[n2] = value
                cs4[n2] = cursor.value
                val position: Int = cursor.index
                val c3: Char = cs3[cursor.index]
                // The output char is cs4[n2] XOR the input char XOR terms derived from seedE,
                // seedC and seedD; the final toInt().toChar() keeps only the low 16 bits.
                cs6[position] = ((cs4[n2].code xor c3.code).toLong()
                        xor (seedE xor 0x41b4841bb2d17680L)
                        xor (seedC.toLong() xor 0x41b4841bb2d17680L).toInt().toLong()
                        xor (seedD.code.toLong() xor 0x41b4841bb2d17680L).toInt().toChar().code.toLong()).toInt().toChar()
                // Unlike the reflective index queries, the output position advances here, one
                // output char per input char.
                cursor.index++
                val n6: Int = parseCounterA + 117
                parseCounterB = n6 % 128
            }
            val s = String(cs6)
            val n7: Int = parseCounterA + 101
            parseCounterB = n7 % 128
            out[0] = s
        }
    }
}
