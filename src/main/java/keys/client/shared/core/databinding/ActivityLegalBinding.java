/*
 * Holds the legal screen's views as final fields set once in the constructor, so an activity reads
 * the inner layout and the nav host container from one object and shows getRoot as its content
 * view.
 */
package keys.client.shared.core.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * Views of the legal screen (layout activity_legal).
 */
public final class ActivityLegalBinding {
    public final ConstraintLayout constraintLayout;
    public final FragmentContainerView legalNavHostFragmentMain;
    private final ConstraintLayout rootView;

    public ActivityLegalBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, FragmentContainerView legalNavHostFragmentMain) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.legalNavHostFragmentMain = legalNavHostFragmentMain;
    }

    /**
     * Returns the rootView argument; it stays private so the outer layout is reached only through
     * this method.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
