package com.assaabloy.lorvotor.android.extensions.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * This {@link RemoteViewsService} shows a collection (list) of widget items.
 */
public class WidgetListService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each call builds a new factory bound to the application context.
        return new WidgetListViewsFactory(this.getApplicationContext(), intent);
    }
}
