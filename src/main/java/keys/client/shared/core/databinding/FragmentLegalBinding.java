/*
 * Holds the legal list's views as final fields assigned once in the constructor. A fragment reads
 * its back button, title text and category list from this one object instead of looking each up,
 * and uses getRoot as the view it shows.
 */
package keys.client.shared.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the legal list (layout fragment_legal).
 */
public final class FragmentLegalBinding {
    public final ConstraintLayout constraintLayout;
    public final ImageView imgBackLegal;
    public final RecyclerView legalCategoriesContainer;
    private final ConstraintLayout rootView;
    public final TextView txtLegal;

    public FragmentLegalBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, ImageView imgBackLegal, RecyclerView legalCategoriesContainer, TextView txtLegal) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.imgBackLegal = imgBackLegal;
        this.legalCategoriesContainer = legalCategoriesContainer;
        this.txtLegal = txtLegal;
    }

    /**
     * Returns the rootView argument, not the constraintLayout field; the two come from separate
     * constructor arguments.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
