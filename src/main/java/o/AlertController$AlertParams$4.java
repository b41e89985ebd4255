package o;

import android.view.View;
import android.widget.AdapterView;

final class AlertController$AlertParams$4 implements AdapterView.OnItemClickListener {
    final AlertController.AlertParams params;
    final AlertController controller;

    AlertController$AlertParams$4(AlertController.AlertParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item listener runs first. The dialog is then dismissed only when closeOnClick is
        // true.
        this.params.itemClickListener.onClick(this.controller.dialog, position);
        if (this.params.closeOnClick) {
            this.controller.dialog.dismiss();
        }
    }
}
