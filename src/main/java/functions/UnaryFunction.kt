package functions

/**
 * A function of one argument.
 */
fun interface UnaryFunction<T, R> {
    operator fun invoke(value: T): R
}
