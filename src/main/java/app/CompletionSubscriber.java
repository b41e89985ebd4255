/*
 * Callbacks for a stream's subscription, completion and failure.
 */
package app;

public interface CompletionSubscriber {
    void onComplete();

    void onError(Throwable error);

    void onSubscribe(StreamSubscription subscription);
}
