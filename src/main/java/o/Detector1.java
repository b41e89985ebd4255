/*
 * Contract of Kotlin-style suspending operations on getCommandType values: each takes a
 * Continuation and returns Object, and setIconSize() exposes the list as a writeBoolNoTag.
 */
package o;

import java.util.List;

import kotlin.Unit;

public interface Detector1 {
    Object Ed25519KeyFormat(getCommandType command, kotlin.coroutines.Continuation<? super Unit> continuation);

    Object setIconSize(kotlin.coroutines.Continuation<? super Unit> continuation);

    writeBoolNoTag<List<getCommandType>> setIconSize();

    Object setMaxEms(kotlin.coroutines.Continuation<? super Unit> continuation);
}
