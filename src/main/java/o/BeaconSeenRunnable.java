/*
 * Wraps a listener so that running this task on any executor forwards it to
 * BeaconSeenNotifier.notifyBeaconsSeen.
 */
package o;

final class BeaconSeenRunnable implements java.lang.Runnable {
    private final BeaconSeenListener listener;

    public BeaconSeenRunnable(BeaconSeenListener beaconSeenListener) {
        this.listener = beaconSeenListener;
    }

    @Override
    public final void run() {
        BeaconSeenNotifier.notifyBeaconsSeen(this.listener);
    }
}
