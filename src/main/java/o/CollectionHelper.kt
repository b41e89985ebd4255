package o

/**
 * List helpers of the intro screen.
 */
object CollectionHelper {
    /** A fixed-size list view of [array]. */
    fun <T> asList(array: Array<out T>): List<T> = array.asList()
}
