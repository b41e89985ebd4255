/*
 * Immutable, serializable pair of two values with structural equality, null-tolerant hashing and
 * text of the form "(first, second)".
 */
package o

import java.io.Serializable

class ValuePair<out A, out B>(
    @JvmField val first: A,
    @JvmField val second: B): Serializable {
    
    override fun toString(): String {
        return "($first, $second)"
    }
    
    override fun hashCode(): Int {
        // Null parts count as 0; hashes 3 and 4 give 3 * 31 + 4 = 97.
        return (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValuePair<*, *>) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }
}
