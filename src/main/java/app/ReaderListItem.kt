package app

/**
 * One row of the reader picker's list: a section title, or a reader, selected when it is one of the
 * readers seen online.
 */
sealed class ReaderListItem {
    data class Title(val title: String) : ReaderListItem()

    data class Reader(val isSelected: Boolean, val reader: ReaderInfo) : ReaderListItem()
}
