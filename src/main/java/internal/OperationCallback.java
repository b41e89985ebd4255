/*
 * Reports how an Operation ended: it either completed or failed with a Throwable.
 */
package internal;

public interface OperationCallback {
    void onCompleted(Operation operation);

    void onFailed(Operation operation, Throwable error);
}
