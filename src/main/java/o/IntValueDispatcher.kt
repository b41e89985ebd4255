/*
 * Suspends while an integer is passed to an IntValueHandler, returning once its handle call
 * finishes.
 */
package o

public class IntValueDispatcher internal constructor(private val source: IntValueHandler) {
    /**
     * Hands [setter] to [source].
     */
    public suspend fun dispatch(setter: Int) {
        source.handle(setter)
    }
}
