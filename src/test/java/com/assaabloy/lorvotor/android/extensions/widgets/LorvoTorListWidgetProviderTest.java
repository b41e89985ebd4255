/*
 * Builds the list widget's remote views, inflates them into a plain FrameLayout, and clicks the
 * unlock button to check the broadcast it fires.
 */
package com.assaabloy.lorvotor.android.extensions.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LorvoTorListWidgetProviderTest {

    /** The list widget's unlock button asks for the nearest reader: the open request without a reader named. */
    @Test
    public void unlockButtonSendsTheOpenRequestForTheNearestReader() {
        Application app = RuntimeEnvironment.getApplication();
        // apply inflates the RemoteViews into real views, so the button's click intent can be
        // fired with performClick.
        View widget = LorvoTorListWidgetProvider.buildWidgetViews(app).apply(app, new FrameLayout(app));

        widget.findViewById(R.id.unlock_button).performClick();
        // Lets work queued by the click run before the sent broadcasts are read.
        ShadowLooper.idleMainLooper();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Takes the last broadcast, because others may have been sent earlier.
        Intent open = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName() + ".UNLOCK_EXTRA_OPEN_ACTION", open.getAction());
        assertEquals("WIDGET", open.getStringExtra("KEY_EXTRA_OPEN_REQUESTED_BY"));
        // Because there is no specific-reader extra, the request is for the nearest reader.
        assertEquals(false, open.hasExtra("KEY_EXTRA_OPEN_SPECIFIC_READER"));
    }
}
