package app

import android.os.Parcel
import android.os.Parcelable

/**
 * One card's details, handed to the card details screen in its intent: the texts it shows, the
 * contact, mail and link it opens, its status, text colour, logo, alias key and the Base64 code
 * image with its visibility flag.
 */
class CardInfo(
    private val name: String?,
    private val subtitle: String?,
    private val description: String?,
    private val identifier: String?,
    private val info: String?,
    private val note: String?,
    private val remark: String?,
    private val footnote: String?,
    private val detail: String?,
    private val contact: String?,
    private val mail: String?,
    private val link: String?,
    private val status: String?,
    private val textColor: String?,
    private val logoUrl: String?,
    private val alias: String?,
    private val codeData: String?,
    private val codeVisible: Boolean?
) : Parcelable {

    fun name(): String? = name
    fun subtitle(): String? = subtitle
    fun description(): String? = description
    fun identifier(): String? = identifier
    fun info(): String? = info
    fun note(): String? = note
    fun remark(): String? = remark
    fun footnote(): String? = footnote
    fun contact(): String? = contact
    fun link(): String? = link
    fun status(): String? = status
    fun textColor(): String? = textColor
    fun logoUrl(): String? = logoUrl
    fun alias(): String? = alias
    fun codeData(): String? = codeData
    fun codeVisible(): Boolean? = codeVisible

    override fun writeToParcel(out: Parcel, flags: Int) {
        for (value in arrayOf(name, subtitle, description, identifier, info, note, remark, footnote, detail,
                contact, mail, link, status, textColor, logoUrl, alias, codeData)) {
            out.writeString(value)
        }
        out.writeValue(codeVisible)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** Selector of the detail text (the screen's detail row). */
        private const val DETAIL = -85683923

        /** Selector of the mail address (the screen's message button). */
        private const val MAIL = 733633514

        /** The value of the card in args[0] that first selects; the other ints are not read. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            val card = args[0] as CardInfo
            return when (first) {
                DETAIL -> card.detail
                MAIL -> card.mail
                else -> throw IllegalArgumentException("No value for selector $first")
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardInfo> {
            override fun createFromParcel(source: Parcel): CardInfo {
                val text = Array(17) { source.readString() }
                return CardInfo(text[0], text[1], text[2], text[3], text[4], text[5], text[6], text[7], text[8],
                    text[9], text[10], text[11], text[12], text[13], text[14], text[15], text[16],
                    source.readValue(Boolean::class.java.classLoader) as Boolean?)
            }

            override fun newArray(size: Int): Array<CardInfo?> = arrayOfNulls(size)
        }
    }
}
