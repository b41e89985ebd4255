/*
 * Mutable holder implementing setIconPadding: status starts at 4 and is volatile, index and
 * priority start at -1, and the SuspendLambda fields start unset.
 */
package o;

public final class DeviceProperties implements setIconPadding {
    public volatile int status = 4;
    int index = -1;
    public SuspendLambda[] entries = null;
    public SuspendLambda[] pending = null;
    SuspendLambda head = null;
    public int priority = -1;
}
