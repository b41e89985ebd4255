/*
 * Filters a key-to-state map down to keys whose state is non-null and neither disabled nor hidden,
 * then keeps those the predicate accepts, in the map's iteration order.
 */
package app

object KeySelector {
    /**
     * Returns the keys whose state is present, neither disabled nor hidden, and accepted by [cause].
     */
    @JvmStatic
    fun selectKeys(map: Map<String, KeyState?>, cause: UnaryFunction<in String, Boolean>): List<String> {
        // LinkedHashMap keeps the source order, so {a: ok, b: null, c: ok} with a predicate
        // accepting only c yields [c].
        val allValue = LinkedHashMap<String, KeyState>()
        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            val value = element.value
            if (value != null && !value.isDisabled && !value.isHidden) {
                allValue[element.key] = element.value!!
            }
        }
        val allKey = allValue.keys
        val destination = ArrayList<String>()
        for (element in allKey) {
            // Only keys that passed the state checks reach the predicate; an empty map gives an
            // empty list.
            if (cause.invoke(element)) {
                destination.add(element)
            }
        }
        return destination
    }
}
