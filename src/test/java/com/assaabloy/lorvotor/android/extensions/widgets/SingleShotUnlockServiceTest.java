package com.assaabloy.lorvotor.android.extensions.widgets;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.assaabloy.lorvotor.android.LorvoTorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The single-shot opening starts only on the widget's request; any other request is consumed and dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class SingleShotUnlockServiceTest {

    @Test
    public void aRequestNotFromTheWidgetIsConsumedWithoutOpening() {
        SingleShotUnlockService service = Robolectric.buildService(SingleShotUnlockService.class).create().get();
        Intent request = new Intent().putExtra(SingleShotUnlockService.ARG_OPEN_NEAREST_FROM_WIDGET, false);

        // Returns at once: no wait for a reader connection and no scan is started.
        service.onHandleIntent(request);

        assertFalse(request.hasExtra(SingleShotUnlockService.ARG_OPEN_NEAREST_FROM_WIDGET));
    }
}
