/*
 * Holds the settings tab's views as final fields assigned once in the constructor: the menu list,
 * a progress bar, the title text and a guideline. A fragment reads them from this one object
 * instead of looking each up, and shows getRoot as its view.
 */
package keys.client.shared.core.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the settings tab (layout fragment_settings).
 */
public final class FragmentSettingsBinding {
    public final ConstraintLayout constraintLayout;
    /**
     * Exposed like the other views, though a guideline only positions other views in the layout.
     */
    public final Guideline guideline2;
    public final RecyclerView listSettings;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;
    public final TextView txtSettings;

    public FragmentSettingsBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, Guideline guideline2,
                                   RecyclerView listSettings, ProgressBar progressBar, TextView txtSettings) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.guideline2 = guideline2;
        this.listSettings = listSettings;
        this.progressBar = progressBar;
        this.txtSettings = txtSettings;
    }

    /**
     * Returns the rootView argument; it stays private so the outer layout is reached only through
     * this method.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
