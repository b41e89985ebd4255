/*
 * Declares a store of Command items; add and reset take a Kotlin Continuation and so suspend,
 * while getAll exposes the list as an ItemStream.
 */
package o;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CommandStore {
    Object add(Command humanReadableDisplayProps, Continuation<? super Unit> continuation);

    ItemStream<List<Command>> getAll();

    Object reset(Continuation<? super Unit> continuation);
}
