package o

/** One row of the demo menu: its shown title and the key that picks its action. */
data class MenuEntry(val title: String, val key: String)
