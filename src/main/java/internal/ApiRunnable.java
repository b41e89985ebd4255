/*
 * Wraps a callback object so that running it calls a static ApiClient accessor, passing the
 * callback's enclosing instance.
 */
package internal;

public final class ApiRunnable implements Runnable {
    private ApiClient$1 callback;

    public ApiRunnable(ApiClient$1 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApiClient.access$4200(this.callback.this$0);
    }
}
