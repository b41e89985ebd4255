/*
 * Creates the quick widget through Robolectric's app widget manager shadow, clicks its unlock
 * button, and checks the action, target package and requester of the last broadcast.
 */
package com.assaabloy.lorvotor.android.extensions.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LorvoTorQuickWidgetProviderTest {

    /** The widget's button sends the app's open request, marked as asked by the widget and kept inside the app. */
    @Test
    public void unlockButtonSendsTheOpenRequest() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget lets the provider bind the widget_quick layout, so the view for the
        // returned id carries the provider's click intent.
        int id = widgets.createWidget(LorvoTorQuickWidgetProvider.class, R.layout.widget_quick);

        widgets.getViewFor(id).findViewById(R.id.unlock_button).performClick();
        // Runs the work queued by the click before the broadcasts are read.
        ShadowLooper.idleMainLooper();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent open = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName() + ".UNLOCK_EXTRA_OPEN_ACTION", open.getAction());
        // The package check shows the broadcast is addressed to this app alone.
        assertEquals(app.getPackageName(), open.getPackage());
        assertEquals("WIDGET", open.getStringExtra("KEY_EXTRA_OPEN_REQUESTED_BY"));
    }
}
