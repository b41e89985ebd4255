package o;

import android.app.ActivityThread;

import com.assaabloy.lorvotor.api.ble.BleSupportHelper;
import com.assaabloy.lorvotor.api.hce.NfcSupportHelper;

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

    /** The reader picker lists devices when the phone can present keys over NFC (HCE) or Bluetooth LE (MCE). */
    static boolean isDeviceListEnabled() {
        return isHceSupported() || isMceSupported();
    }

    /** The phone emulates a card to NFC readers (host card emulation). */
    static boolean isHceSupported() {
        return NfcSupportHelper.supportsNfc(ActivityThread.currentApplication());
    }

    /** The phone presents keys to Bluetooth LE readers, the readers that carry a PSN. */
    static boolean isMceSupported() {
        return BleSupportHelper.hardwareSupportsBle(ActivityThread.currentApplication());
    }
}
