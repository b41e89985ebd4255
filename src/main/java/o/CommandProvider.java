/*
 * Declares an asynchronous source of commands: a suspending load step, a read of the loaded list
 * wrapped in CommandResult, and a suspending run of one command.
 */
package o;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CommandProvider {
    public Object loadAll(Continuation<? super Unit> continuation);

    public CommandResult<List<Command>> commands();

    Object run(Command command, Continuation<? super Unit> continuation);
}
