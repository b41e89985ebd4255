package o;

import android.os.SystemClock;
import android.telephony.CellInfo;

import java.util.Iterator;
import java.util.List;

// Collects all visible cells and reschedules itself while the sensor is running.
final class CellInfoPoller implements Runnable {
    private QuickAccessWalletCardBuilder builder;

    CellInfoPoller(QuickAccessWalletCardBuilder quickAccessWalletCardBuilder) {
        this.builder = quickAccessWalletCardBuilder;
    }

    @Override
    public final void run() {
        // Without coarse location permission it returns before reposting, so polling stops until
        // the sensor is started again.
        if (ViewGroupOverlayApi14.checkSelfPermission(this.builder.context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        QuickAccessWalletCardBuilder quickAccessWalletCardBuilder = this.builder;
        KeyMaterialSerializer keyDataKeyMaterialTypeKeyMaterialTypeVerifier = quickAccessWalletCardBuilder.cellInfoHolder;
        if (keyDataKeyMaterialTypeKeyMaterialTypeVerifier != null) {
            List<CellInfo> allCellInfo = quickAccessWalletCardBuilder.telephonyManager.getAllCellInfo();
            // A null cell list skips delivery, but polling continues.
            if (allCellInfo != null) {
                Iterator<CellInfo> it = allCellInfo.iterator();
                while (it.hasNext()) {
                    keyDataKeyMaterialTypeKeyMaterialTypeVerifier.entries.add(new CellInfoSnapshot(it.next()));
                }
                if (keyDataKeyMaterialTypeKeyMaterialTypeVerifier.entries.size() > 0) {
                    QuickAccessWalletCardBuilder.deliverCellInfo(quickAccessWalletCardBuilder);
                }
            }
        }
        // Each run posts a fresh poller, so polling repeats every postDelayMillis only while the
        // state is 2.
        if (this.builder.sensorState == 2) {
            QuickAccessWalletCardBuilder quickAccessWalletCardBuilder2 = this.builder;
            QuickAccessWalletCardBuilder.handler.postAtTime(new CellInfoPoller(quickAccessWalletCardBuilder2), quickAccessWalletCardBuilder2, SystemClock.uptimeMillis() + this.builder.postDelayMillis);
        }
    }
}
