/*
 * Base for adapters that report an item count and whether their ids are stable. It holds an
 * observable for data-set observers, plus static defaults: no saved state, weight 1.0 and no empty
 * text.
 */
package o;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;

public abstract class AdapterBase {
    public final DataSetObservable observable = new DataSetObservable();
    DataSetObserver observer;

    public abstract boolean hasStableIds();

    public abstract int getItemCount();

    public static Parcelable getEmptyState() {
        return null;
    }

    public static float getDefaultWeight() {
        return 1.0f;
    }

    public static CharSequence getEmptyText() {
        return null;
    }
}
