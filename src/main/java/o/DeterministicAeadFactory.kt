/*
 * Provides plus, which returns a new insertion-ordered set with the given set's elements followed
 * by element, leaving the input set unchanged.
 */
package o

open class DeterministicAeadFactory : CollectionHelpers() {
    companion object {
        @JvmStatic
        fun <T> plus(set: Set<T>, element: T): Set<T> {
            val result = LinkedHashSet<T>(HashSizing.mapCapacity(set.size + 1))
            result.addAll(set)
            // If the element is already present, the set and its order stay the same.
            result.add(element)
            return result
        }
    }
}
