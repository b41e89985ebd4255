/*
 * Runs the dispatcher's receiver on its payload when executed.
 */
package o

class DispatchRunnable(val dispatcher: Dispatcher) : Runnable {

    override fun run() {
        val dispatcher = this.dispatcher
        dispatcher.receiver.accept(dispatcher.payload)
    }
}
