/*
 * Connects an Android Filter to a cursor-backed client. performFiltering runs on Filter's worker
 * thread, asks the client for a query cursor and packs it with its row count into FilterResults.
 * publishResults runs on the UI thread and hands that cursor back to the client.
 */
package o;

import android.database.Cursor;
import android.widget.Filter;

final class CursorQueryFilter extends Filter {
    private CursorSource mClient;

    interface CursorSource {
        CharSequence convertToString(Cursor cursor);

        Cursor getCursor();

        Cursor runQuery(CharSequence charSequence);

        void setCursor(Cursor cursor);
    }

    CursorQueryFilter(CursorSource cursorSource) {
        this.mClient = cursorSource;
    }

    public final CharSequence convertResultToString(Object obj) {
        return this.mClient.convertToString((Cursor) obj);
    }

    protected final FilterResults performFiltering(CharSequence charSequence) {
        Cursor runQuery = this.mClient.runQuery(charSequence);
        FilterResults filterResults = new FilterResults();
        if (runQuery != null) {
            filterResults.count = runQuery.getCount();
            filterResults.values = runQuery;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        Cursor cursor = this.mClient.getCursor();
        // Only a non-null cursor that differs from the current one is passed on, so a null query
        // result leaves the shown cursor unchanged.
        if (!(filterResults.values == null || filterResults.values == cursor)) {
            this.mClient.setCursor((Cursor) filterResults.values);
        }
    }
}
