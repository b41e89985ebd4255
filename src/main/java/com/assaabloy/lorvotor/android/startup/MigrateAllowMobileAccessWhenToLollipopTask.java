/*
 * One-way preference migration run on each start: on Lollipop or newer, a stored Allow Mobile
 * Access When value of SCREEN_ON is rewritten to ALWAYS. Once rewritten, the value no longer
 * matches, so later starts leave it untouched. The step always passes.
 */
package com.assaabloy.lorvotor.android.startup;

import android.os.Build;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.settings.AllowMobileAccessWhen;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.assaabloy.lorvotor.android.util.AndroidVersionHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MigrateAllowMobileAccessWhenToLollipopTask implements StartupSubtask {
    private final static Logger LOGGER = LoggerFactory.getLogger(MigrateAllowMobileAccessWhenToLollipopTask.class);

    @Override
    public SubtaskResult execute(StartupContext startupContext) {
        // Migration needed only if the preference was previously set.
        String allowMobileAccessWhenKey = startupContext.androidContext().getString(R.string.allow_mobile_access_when_key);
        // Checks the raw SharedPreferences for the key, so only an explicitly stored value is
        // migrated.
        if (startupContext.lorvoTorPreferences().preferences().contains(allowMobileAccessWhenKey)) {
            LorvoTorPreferences preferences = startupContext.lorvoTorPreferences();

            // On Lollipop or newer, SCREEN_ON is migrated to ALWAYS.
            if (AndroidVersionHelper.isDeviceLollipopOrNewer() && preferences.getAllowMobileAccessWhen() == AllowMobileAccessWhen.SCREEN_ON) {
                LOGGER.debug("Device SDK was: {} and Allow Mobile Access when was {}. We are migrating to {} instead.", Build.VERSION.SDK_INT, preferences.getAllowMobileAccessWhen().name(), AllowMobileAccessWhen.ALWAYS.name());
                // In StartupApplicationTask this runs right after
                // MigrateRestrictContactlessSettingsTask. On Lollipop or newer, an old
                // restricted-to-unlocked value of false therefore becomes SCREEN_ON there and then
                // ALWAYS here, in the same start.
                preferences.setAllowMobileAccessWhen(AllowMobileAccessWhen.ALWAYS);

                // Reads the value back after the write to log what preferences now return.
                LOGGER.debug("See, now its: {}",  preferences.getAllowMobileAccessWhen().name());
            }
        }

        return SubtaskResult.passed();
    }
}
