/*
 * Finds a position among an IntKeyedArray's sorted keys by binary search, and turns a miss into
 * the point where the key would be inserted.
 */
package core

private fun binarySearch(array: IntArray, value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midValue = array[mid]
        if (midValue < value) {
            low = mid + 1
            continue
        }
        if (midValue <= value) {
            return mid
        }
        high = mid - 1
    }
    return -low - 1
}

// Returns the index of the first key greater than id
fun findIndex(parent: IntKeyedArray, id: Int): Int {
    val position = binarySearch(parent.keys, id + 1, 0, (parent.values as Array<*>).size)
    // For keys 2,5,9 and id 5, the search for 6 misses with -3, and inv gives 2.
    return if (position < 0) position.inv() else position
}
