/*
 * Array adapter for multi-choice dialog rows that restores checked flags from params.checkedItems
 * each time a row view is built. The rows' text goes into android.R.id.text1.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

final class AlertController$AlertParams$3 extends ArrayAdapter<CharSequence> {
    final AlertController.AlertParams params;
    final AlertController.RecycleListView listView;

    AlertController$AlertParams$3(AlertController.AlertParams params, Context context, int resource, CharSequence[] objects, AlertController.RecycleListView listView) {
        super(context, resource, android.R.id.text1, objects);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // This only ever sets rows to checked. A false entry or a null array leaves the ListView's
        // current state unchanged, so unchecking relies on the list's own state.
        if (this.params.checkedItems != null && this.params.checkedItems[position]) {
            this.listView.setItemChecked(position, true);
        }
        return view;
    }
}
