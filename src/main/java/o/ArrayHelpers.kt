/*
 * Kotlin extension helpers on arrays, each also callable as a Java static through @JvmStatic on
 * the companion. They cover bounds-checked lookup, a linear search that accepts null, taking the
 * only element of a CharArray, filtering into a caller-supplied collection, converting to a list,
 * and joining elements into an Appendable. No helper keeps or shares state, so they can be called
 * in any order.
 */
package o

import java.util.Collections
import kotlin.text.createTranslationAppearAnimator

public open class ArrayHelpers : BaseSelectCommand() {

  /**
   * The iterator reads the wrapped array directly, so element writes made to that array while
   * iterating are seen.
   */
  public class ArrayIterable(private val array: Array<Any?>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = array.iterator()
  }

  public companion object {

    @JvmStatic
    public fun <T> Array<out T>.getOrNullAt(n: Int): T? {
      // The check n <= size - 1 is the same as n < size, so any index on an empty array gives null
      // instead of throwing.
      return if (n >= 0 && n <= size - 1) {
        this[n]
      } else null
    }

    @JvmStatic
    public fun <T> Array<out T>.indexOfValue(value: T?): Int {
      // A null value matches only null slots; otherwise equality is tested against each slot in
      // order, so the first match wins and -1 means no match.
      if (value == null) {
        var n = 0
        val length: Int = size
        while (n < length) {
          if (this[n] == null) {
            return n
          }
          n += 1
        }
      } else {
        var n2 = 0
        val length2: Int = size
        while (n2 < length2) {
          if (value == this[n2]) {
            return n2
          }
          n2 += 1
        }
      }
      return -1
    }

    @JvmStatic
    public fun CharArray.singleChar(): Char {
      // Succeeds only for exactly one element; empty and longer arrays throw different exceptions.
      when (this.size) {
        0 -> throw NoSuchElementException("Array is empty.")
        1 -> return this[0]
        else -> throw IllegalArgumentException("Array has more than one element.")
      }
    }

    @JvmStatic
    public fun <C : MutableCollection<in T>, T> Array<out T>.copyNonNullTo(array: C): C {
      for (element in this) {
        if (element != null) {
          array.add(element)
        }
      }
      return array
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    public fun <T> Array<out T>.toListOf(): List<T> {
      val n = this.size
      // An empty array returns the shared ListHolder.INSTANCE, one element gives an immutable
      // singleton list, and anything longer gives a new ArrayList copy.
      return when (n) {
        0 -> ListHolder.INSTANCE as List<T>
        1 -> Collections.singletonList(this[0])
        else -> ArrayList<T>(ArrayCollection(this, false))
      }
    }

    @JvmStatic
    public fun <T, A : Appendable> Array<out T>.joinArrayTo(
      arrayTo: A,
      separator: CharSequence,
      prefix: CharSequence,
      postfix: CharSequence,
      limit: Int,
      truncated: CharSequence,
      transform: ValueMapper<in T, out CharSequence>?
    ): A {
      arrayTo.append(prefix)
      var i = 0
      // For a, b, c with limit 2 and separator ", ", i reaches 3, the separator is appended, then
      // the loop breaks, so the result is "a, b, " followed by truncated.
      for (element in this) {
        ++i
        if (i > 1) arrayTo.append(separator)
        if (limit < 0 || i <= limit) {
          arrayTo.createTranslationAppearAnimator(element, transform)
        } else break
      }
      // A negative limit means no truncation.
      if (limit >= 0 && i > limit) arrayTo.append(truncated)
      arrayTo.append(postfix)
      return arrayTo
    }
  }
}
