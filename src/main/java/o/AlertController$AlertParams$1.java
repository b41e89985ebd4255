/*
 * Handles clicks in a multi-choice dialog list. After the ListView has toggled the row, it copies
 * the row's checked state into params.checkedItems when that array exists. It then reports the
 * dialog, the position and the new state to multiChoiceItemListener, which must be non-null.
 */
package o;

import android.view.View;
import android.widget.AdapterView;

final class AlertController$AlertParams$1 implements AdapterView.OnItemClickListener {
    final AlertController.AlertParams params;
    final AlertController.RecycleListView listView;
    final AlertController controller;

    AlertController$AlertParams$1(AlertController.AlertParams params, AlertController.RecycleListView listView, AlertController controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (this.params.checkedItems != null) {
            // checkedItems is indexed by list position, so it must have at least as many entries
            // as the list has rows.
            this.params.checkedItems[position] = this.listView.isItemChecked(position);
        }
        this.params.multiChoiceItemListener.onClick(this.controller.dialog, position, this.listView.isItemChecked(position));
    }
}
