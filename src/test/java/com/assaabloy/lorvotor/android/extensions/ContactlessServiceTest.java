/*
 * Checks the broadcast intent that ContactlessService builds for an open request. The action is
 * the package name plus ".UNLOCK_EXTRA_OPEN_ACTION", and the intent is limited to the app's own
 * package. Its extras name the requester and, where one is given, the reader.
 */
package com.assaabloy.lorvotor.android.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The open request that the widgets, the tile and the watch send: kept in the app, naming its requester and, if any, the reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class ContactlessServiceTest {

    @Test
    public void theOpenRequestNamesItsRequesterAndReader() {
        LorvoTorApplication app = (LorvoTorApplication) RuntimeEnvironment.getApplication();

        // WEAR is stored as its enum name, and the reader address is passed through unchanged.
        Intent own = ContactlessService.getBroadCastIntent(app, OrigoOpenRequestedBy.WEAR, "AA:BB");

        assertEquals(app.getPackageName() + ".UNLOCK_EXTRA_OPEN_ACTION", own.getAction());
        assertEquals(app.getPackageName(), own.getPackage());
        assertEquals("WEAR", own.getStringExtra(ContactlessService.EXTRA_OPEN_REQUESTED_BY));
        assertEquals("AA:BB", own.getStringExtra(ContactlessService.EXTRA_SPECIFIC_READER));

        // An empty reader address leaves the reader extra out entirely instead of storing an empty
        // string.
        Intent nearest = ContactlessService.getBroadCastIntent(app, OrigoOpenRequestedBy.DEFAULT, "");
        assertFalse(nearest.hasExtra(ContactlessService.EXTRA_SPECIFIC_READER));
    }
}
