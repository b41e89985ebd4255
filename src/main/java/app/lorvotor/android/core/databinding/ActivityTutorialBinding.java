/*
 * Finds the tutorial screen's close button, indicator row and card list in an inflated layout and
 * keeps them with the root view. The constructor is private, so bind is the only way to get an
 * instance; inflate builds the layout without a parent and hands it to bind.
 */
package app.lorvotor.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the tutorial screen (layout activity_tutorial).
 */
public final class ActivityTutorialBinding {
    public final ImageView btnClose;
    public final LinearLayout indicatorsContainer;
    private final ConstraintLayout rootView;
    public final RecyclerView tutorialCardContainer;

    private ActivityTutorialBinding(ConstraintLayout rootView, ImageView btnClose, LinearLayout indicatorsContainer, RecyclerView tutorialCardContainer) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.indicatorsContainer = indicatorsContainer;
        this.tutorialCardContainer = tutorialCardContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityTutorialBinding inflate(LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_tutorial, null, false));
    }

    public static ActivityTutorialBinding bind(View view) {
        // id always holds the last id looked up, so the exception names the first required view
        // that is missing. Lookups stop at that view.
        int id = R.id.btnClose;
        ImageView btnClose = view.findViewById(id);
        if (btnClose != null) {
            id = R.id.indicatorsContainer;
            LinearLayout indicatorsContainer = view.findViewById(id);
            if (indicatorsContainer != null) {
                id = R.id.tutorialCardContainer;
                RecyclerView tutorialCardContainer = view.findViewById(id);
                if (tutorialCardContainer != null) {
                    // The cast throws ClassCastException if the given view itself is not a
                    // ConstraintLayout.
                    return new ActivityTutorialBinding((ConstraintLayout) view, btnClose, indicatorsContainer, tutorialCardContainer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
