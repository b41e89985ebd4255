package app.mobile.access.android.feature.reader.trigger

/**
 * Hears when readers come into range of the burst scan and when none is left.
 */
interface ReadersInRangeListener {
    fun onReadersInRange()

    fun onNoReadersInRange()
}
