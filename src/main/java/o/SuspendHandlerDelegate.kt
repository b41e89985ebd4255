/*
 * Forwards each input to the wrapped SuspendHandler, suspending until it returns.
 */
package o

class SuspendHandlerDelegate(private val handler: SuspendHandler) {

    suspend fun handle(input: HandlerInput) {
        handler.handle(input)
    }
}
