/*
 * Cursor adapter for multi-choice dialog rows. The label comes from the labelColumn column and the
 * checked state from the checkedColumn column. Both column indices are resolved once in the
 * constructor and reused for every row. newView inflates the controller's multi-choice item
 * layout, and bindView fills it from the current cursor row.
 */
package o;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

final class AlertController$AlertParams$5 extends CursorAdapter {
    final AlertController.AlertParams params;
    private final int checkedColumnIndex;
    private final int labelColumnIndex;
    final AlertController.RecycleListView listView;
    final AlertController controller;

    AlertController$AlertParams$5(AlertController.AlertParams params, Context context, Cursor cursor, AlertController.RecycleListView listView, AlertController controller) {
        // The false flag turns off automatic requery. getCursor returns the cursor passed here,
        // and getColumnIndexOrThrow throws IllegalArgumentException if either named column is
        // missing.
        super(context, cursor, false);
        this.params = params;
        this.listView = listView;
        this.controller = controller;
        Cursor cursor2 = getCursor();
        this.labelColumnIndex = cursor2.getColumnIndexOrThrow(params.labelColumn);
        this.checkedColumnIndex = cursor2.getColumnIndexOrThrow(params.checkedColumn);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ((CheckedTextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(this.labelColumnIndex));
        // A row counts as checked only when the column's int value is exactly 1. For example, 0, 2
        // or -1 leave it unchecked. The row is addressed by the cursor's position.
        this.listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.checkedColumnIndex) == 1);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return this.params.inflater.inflate(this.controller.multiChoiceItemLayout, parent, false);
    }
}
