/*
 * Lists the choices for when mobile access is allowed. Each has title and description string
 * resources, resolved on demand, and a flag for whether it needs background operation;
 * IN_FOREGROUND is the only one with that flag false.
 */
package com.assaabloy.lorvotor.android.settings;

import android.content.res.Resources;

import com.fennevio.lorvotor.android.v3.R;

// This enum defines options for the "Allow access when" setting
public enum AllowMobileAccessWhen {

    IN_FOREGROUND(
            R.string.allow_mobile_access_when_app_in_foreground_title,
            R.string.allow_mobile_access_when_app_in_foreground_description,
            false),

    SCREEN_UNLOCKED(
            R.string.allow_mobile_access_when_device_screen_is_unlocked_title,
            R.string.allow_mobile_access_when_device_screen_is_unlocked_description,
            true),

    SCREEN_ON(
            R.string.allow_mobile_access_when_device_screen_is_on_title,
            R.string.allow_mobile_access_when_device_screen_is_on_description,
            true),

    ALWAYS(
            R.string.allow_mobile_access_when_always_is_on_title,
            R.string.allow_mobile_access_when_always_is_on_description,
            true),
    ;

    private final int titleResource;
    private final int descriptionResource;
    /**
     * Values are stored by constant name in the preferences (setAllowMobileAccessWhen and
     * getAllowMobileAccessWhen), so renaming a constant makes valueOf throw for a value already
     * saved.
     */
    private final boolean isBackgroundMode;

    private AllowMobileAccessWhen(int titleResource, int descriptionResource, boolean isBackgroundMode) {
        this.titleResource = titleResource;
        this.descriptionResource = descriptionResource;
        this.isBackgroundMode = isBackgroundMode;
    }

    /**
     * Resolves the string through the Resources passed in on each call, so the text follows that
     * object's configuration.
     */
    public String getDescription(final Resources resources) {
        return resources.getString(descriptionResource);
    }

    public String getTitle(final Resources resources) {
        return resources.getString(titleResource);
    }

    public boolean isBackgroundMode() {
        return isBackgroundMode;
    }
}
