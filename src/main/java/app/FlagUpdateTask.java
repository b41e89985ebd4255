/*
 * Runnable that passes a fixed boolean to the target's listener through onFlag when run; the
 * target and the value are both captured at construction.
 */
package app;

public final class FlagUpdateTask implements Runnable {
    private FlagOwner target;
    private boolean value;

    @Override // java.lang.Runnable
    public final void run() {
        this.target.listener.onFlag(this.value);
    }

    public FlagUpdateTask(FlagOwner inputListener, boolean b) {
        this.target = inputListener;
        this.value = b;
    }
}
