/*
 * Declares creation of SuspendLambda instances by integer key, in two variants, plus a count.
 */
package o;

import kotlin.coroutines.jvm.internal.SuspendLambda;
public interface LambdaFactory {
    SuspendLambda createLambda(final int key);

    SuspendLambda createAlternateLambda(final int key);

    int size();
}
