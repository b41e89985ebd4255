package com.assaabloy.lorvotor.android.extensions.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.presentation.splash.SplashActivity;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of App Widget functionality.
 */
public class LorvoTorListWidgetProvider extends AppWidgetProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(LorvoTorListWidgetProvider.class);

    /**
     * Update callback broadcast message triggered on a new instance added to screen and/or widget update request.
     *
     * @param context          context received by broadcast receiver method
     * @param appWidgetManager App Widget manager instance
     * @param appWidgetIds     IDs of widgets to update.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The given ids are only checked for null; every instance of this widget is refreshed.
        if (appWidgetIds == null) {
            return;
        }
        updateWidgetViews(context);
    }

    /**
     * Call update of Mobile Key List widget view elements
     *
     * @param context context to start update under
     */
    public static void updateWidgetViews(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // Build the widget views shared by all widget instances
        RemoteViews rv = buildWidgetViews(context);
        ComponentName widgetComponent = new ComponentName(context, LorvoTorListWidgetProvider.class);
        int[] appWidetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(widgetComponent);

        for (int widgetId : appWidetIds) {
            // Makes each instance's list call WidgetListViewsFactory.onDataSetChanged, which
            // reloads the bookmarked readers.
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.reader_list);
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(widgetComponent, rv);
    }

    /**
     * Prepare widget RemoteViews instance from related xml and assign its elements
     *
     * @param context context which RemoteViews object is created for
     * @return updated RemoteViews view tree instance
     */
    public static RemoteViews buildWidgetViews(Context context) {

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_list);

        Intent serviceIntent = new Intent(context, WidgetListService.class);
        // The intent's own URI is stored as its data. Intent.filterEquals ignores extras, so the
        // data is what tells this adapter intent apart from other intents for the same service.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setRemoteAdapter(R.id.reader_list, serviceIntent);

        // Each row's fill-in intent from WidgetListViewsFactory.getViewAt is merged into this
        // broadcast and adds the address of the tapped reader.
        rv.setPendingIntentTemplate(R.id.reader_list,
                PendingIntent.getBroadcast(context, 0,
                        ContactlessService.getBroadCastIntent(context,
                                OrigoOpenRequestedBy.WIDGET, null),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        // Set application open action
        Intent appIntent = new Intent(context, SplashActivity.class);
        PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.app_button, appPendingIntent);

        // Set nearest reader open action
        rv.setOnClickPendingIntent(R.id.unlock_button,
                PendingIntent.getBroadcast(context, 2,
                        ContactlessService.getBroadCastIntent(context,
                                OrigoOpenRequestedBy.WIDGET, null),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return rv;
    }
}
