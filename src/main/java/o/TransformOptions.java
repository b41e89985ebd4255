/*
 * Holds three public option fields, starting as null, null and -1.
 */
package o;

public final class TransformOptions implements Options {
    public SuspendLambda suspendLambda = null;
    public ProtectedData protectedData = null;
    public int priority = -1;
}
