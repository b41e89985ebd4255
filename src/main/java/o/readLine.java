/*
 * Decodes from a ParcelFileDescriptor by wrapping it, together with two settings read from the
 * loader, and handing it to the shared receiveOnNoWaiterSuspend loader.
 */
package o;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class readLine implements BitmapDecoder {
    private final receiveOnNoWaiterSuspend loader;

    @Override
    public final MacKeyTemplates registerServiceInfoCallback(Object obj, int i, int i2, OptionsMap options) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
        receiveOnNoWaiterSuspend suspend = this.loader;
        // The loader's own setViewTopMarginAndGravity and setIconSize values configure the
        // wrapper, and the static receiveOnNoWaiterSuspend.registerServiceInfoCallback value is
        // passed last.
        return suspend.registerServiceInfoCallback(new valueOf.Ed25519KeyFormat(parcelFileDescriptor, suspend.setViewTopMarginAndGravity, suspend.setIconSize), i, i2, options, receiveOnNoWaiterSuspend.registerServiceInfoCallback);
    }

    @Override
    public final boolean setIconSize(Object obj, OptionsMap options) throws IOException {
        boolean z;
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
        if ("".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
            z = true;
        } else {
            z = false;
        }
        // Rejects descriptors larger than 536870912 bytes (512 MiB) when the manufacturer matches
        // either listed string. Every input is rejected when
        // receiveOnNoWaiterSuspend.Ed25519KeyFormat() is false.
        if ((z && parcelFileDescriptor.getStatSize() > 536870912) || !receiveOnNoWaiterSuspend.Ed25519KeyFormat()) {
            return false;
        }
        return true;
    }

    public readLine(receiveOnNoWaiterSuspend suspend) {
        this.loader = suspend;
    }
}
