package app.lorvotor.android.core.presentation.mobileid;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.assaabloy.lorvotor.android.presentation.mobileiddetails.MobileIdDetailsActivity;

/**
 * The details screen's edit button: asks for a new nickname and saves it for the shown mobile id.
 */
public final class EditClickListener implements View.OnClickListener {
    private final MobileIdDetailsActivity activity;
    private final MobileIdExtras extras;

    public EditClickListener(MobileIdDetailsActivity activity, MobileIdExtras extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void onClick(View view) {
        // Without extras there is no mobile id to store the nickname under
        if (extras == null) {
            return;
        }
        EditText input = new EditText(activity);
        input.setText(activity.binding.txtNickNameValue.getText());
        new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.saveDetailValue(input.getText().toString(), extras))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
