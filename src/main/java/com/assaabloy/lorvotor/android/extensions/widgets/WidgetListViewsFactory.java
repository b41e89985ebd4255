/*
 * Supplies the rows of the reader list widget from the bookmarked readers. onCreate and
 * onDataSetChanged rebuild mReaders from ReaderBookmarkManager, and getCount and getViewAt read
 * from it. Each row gets a fill-in intent with the reader's address, which the host merges into
 * the list's template intent set in LorvoTorListWidgetProvider.
 */
package com.assaabloy.lorvotor.android.extensions.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.reader.ReaderBookmarkManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the factory that will provide data for {@link WidgetListService} about all
 * the collection widget items.
 */
public class WidgetListViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(WidgetListViewsFactory.class);

    /**
     * List of bookmarked readers
     */
    private List<WidgetReaderInfo> mReaders;
    private Context mContext;

    /**
     * The intent is not kept; all rows come from the bookmarks.
     */
    public WidgetListViewsFactory(Context context, Intent intent) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        updateReaderList();
    }

    /**
     * Replaces the list with a new one on every call, and a null result from the manager leaves it
     * empty. A blank or null custom name falls back to the real name: a name of "" with a real
     * name of "Door A" shows "Door A".
     */
    private List<WidgetReaderInfo> updateReaderList() {
        mReaders = new ArrayList<>();

        List<ReaderBookmarkManager.ReaderInfo> readerData = ReaderBookmarkManager.getAllBookmarkedReaders(mContext);
        if (readerData != null) {
            for (ReaderBookmarkManager.ReaderInfo readerInfo : readerData) {
                mReaders.add(new WidgetReaderInfo(TextUtils.isEmpty(readerInfo.getName()) ? readerInfo.getRealName() : readerInfo.getName(), readerInfo.getAddress()));
            }
        }
        return mReaders;
    }

    @Override
    public void onDataSetChanged() {
        updateReaderList();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // Returns 0 before onCreate has built the list.
        return mReaders != null ? mReaders.size() : 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {

        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.widget_reader_list_item);
        // The position must lie within 0 to getCount() - 1.
        rv.setTextViewText(R.id.name_line, mReaders.get(position).name);
        rv.setTextViewText(R.id.addr_line, mReaders.get(position).address);

        // Set the click intent so that we know which reader was clicked.
        Intent fillInIntent = new Intent();
        Bundle extras = new Bundle();
        // A tap merges this extra into the template broadcast, so the open request names the
        // clicked reader.
        extras.putString("KEY_EXTRA_OPEN_SPECIFIC_READER", mReaders.get(position).address);

        fillInIntent.putExtras(extras);
        rv.setOnClickFillInIntent(R.id.container, fillInIntent);

        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; hasStableIds returns false, so ids are not kept across
        // data changes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Holds the display name and address shown in one row.
     */
    public static class WidgetReaderInfo {
        public String name;
        public String address;

        public WidgetReaderInfo(String name, String address) {
            this.name = name;
            this.address = address;
        }
    }
}
