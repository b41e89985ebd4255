package o;

/**
 * The on-site wake-up monitor's hold on its background-scan settings (config).
 */
public final class ReceiverController {
    public final ScanController config;

    public ReceiverController(ScanController config) {
        this.config = config;
    }

    /** Brings the scan restart interval back to its lower bound. */
    public void reset() {
        config.reset();
    }
}
