/*
 * Forwards each command to the wrapped CommandHandler, suspending until that handler returns.
 */
package o

class CommandRunner(
    private val delegate: CommandHandler
) {

    suspend fun execute(command: Command) {
        delegate.handle(command)
    }
}
