package o;

/**
 * State queries and lifecycle calls; matches compares with another instance.
 */
public interface DeviceCapabilities {
    boolean isFinished();

    void start();

    boolean isActive();

    boolean isEnabled();

    boolean isIdle();

    boolean matches(DeviceCapabilities other);

    void refresh();

    void reset();
}
