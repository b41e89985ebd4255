/*
 * Checks that ContactlessRestrictions.refresh copies the app's managed-configuration restrictions
 * into SdkSettings, keeping boolean entries only. The restrictions are fed through the shadow
 * RestrictionsManager, so refresh has to read them from that system service for the test to pass.
 */
package app.mobile.access.android.feature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.keys.sdk.core.settings.SdkSettings;
import app.mobile.access.android.feature.restriction.ContactlessRestrictions;

@RunWith(RobolectricTestRunner.class)
public class ContactlessRulesTest {

    /** Boolean restrictions of the managed configuration become SDK settings; other values are left out. */
    @Test
    public void restrictionsRefreshSetsBooleanSettings() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("contactless_allowed", true);
        // A string value under "label" is the entry that must be left out.
        restrictions.putString("label", "x");
        Shadows.shadowOf((RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(restrictions);

        ContactlessRestrictions.refresh(context);

        assertTrue(SdkSettings.INSTANCE.getBoolean("contactless_allowed", false));
        // Reading "label" returns the false default, showing the string entry was not stored as a
        // setting.
        assertFalse(SdkSettings.INSTANCE.getBoolean("label", false));
    }
}
