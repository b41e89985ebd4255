/*
 * Startup step that keeps the Quick Settings unlock tile component enabled exactly when the cached
 * JalbeBex flag reports complete. It does this only on Android N and later. It reads both states
 * from the startup context, toggles the component only when they disagree, and returns passed in
 * every case.
 */
package com.assaabloy.lorvotor.android.startup;

import android.os.Build;

import com.assaabloy.lorvotor.android.extensions.widgets.UnlockTileService;
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnlockTileSubtask implements StartupSubtask {

    private static final Logger LOGGER = LoggerFactory.getLogger(UnlockTileSubtask.class);

    @Override
    public SubtaskResult execute(StartupContext ctx) {

        // Quick Settings tile services exist only from API 24 (N), so on older versions the
        // component is never touched.
        final boolean isQuickSettingsApiSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

        if (isQuickSettingsApiSupported) {
            final boolean registered = ctx.lorvoTorService().isCachedJalbeBexComplete();
            final boolean isTileEnabled = AndroidComponentUtil.isComponentEnabled(ctx.androidContext(), UnlockTileService.class);

            // Only a mismatch causes a write. When the tile state already matches the flag,
            // nothing is toggled or logged.
            if (!isTileEnabled && registered) {
                AndroidComponentUtil.toggleComponent(ctx.androidContext(), UnlockTileService.class, true);
                LOGGER.debug("Enabling Quick Settings tile");
            } else if (isTileEnabled && !registered) {
                if (isQuickSettingsApiSupported) {
                    AndroidComponentUtil.toggleComponent(ctx.androidContext(), UnlockTileService.class, false);
                    LOGGER.debug("Disabling Quick Settings tile");
                }
            }
        }

        return SubtaskResult.passed();
    }

}
