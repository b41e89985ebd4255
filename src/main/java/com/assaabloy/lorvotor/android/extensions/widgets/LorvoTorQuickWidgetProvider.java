/*
 * On each widget update, builds the quick widget layout for every widget id and wires its unlock
 * button to the broadcast from ContactlessService.getBroadCastIntent, tagged as requested by
 * WIDGET, then pushes the layout to the widget manager.
 */
package com.assaabloy.lorvotor.android.extensions.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;
import com.fennevio.lorvotor.android.v3.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LorvoTorQuickWidgetProvider extends AppWidgetProvider {

    public static final Logger logger = LoggerFactory.getLogger(LorvoTorQuickWidgetProvider.class);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // With no id array there is nothing to update.
        if (appWidgetIds == null) {
            return;
        }

        for (int appWidgetId : appWidgetIds) {
            RemoteViews widgetView = new RemoteViews(context.getPackageName(),
                    R.layout.widget_quick);
            // Request code 0 and an identical intent are used for every widget, so all of them
            // share one PendingIntent; FLAG_IMMUTABLE stops the sender's extras from being
            // altered.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, ContactlessService
                    .getBroadCastIntent(context, OrigoOpenRequestedBy.WIDGET, null),
                    PendingIntent.FLAG_IMMUTABLE);
            widgetView.setOnClickPendingIntent(R.id.unlock_button, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, widgetView);
        }
    }

}
