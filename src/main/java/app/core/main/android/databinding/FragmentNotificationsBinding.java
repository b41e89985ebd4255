/*
 * Finds the notifications tab's views in an inflated layout: the noNotificationsGroup Group and
 * the RecyclerView of notifications. bind looks each view up in turn and throws naming the first
 * one missing; the root must be the layout's ConstraintLayout.
 */
package app.core.main.android.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the notifications tab (layout fragment_notifications).
 */
public final class FragmentNotificationsBinding {
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references together.
     */
    public final Group noNotificationsGroup;
    public final RecyclerView notificationsRecyclerView;
    private final ConstraintLayout rootView;

    private FragmentNotificationsBinding(ConstraintLayout rootView, Group noNotificationsGroup,
                                         RecyclerView notificationsRecyclerView) {
        this.rootView = rootView;
        this.noNotificationsGroup = noNotificationsGroup;
        this.notificationsRecyclerView = notificationsRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentNotificationsBinding bind(View view) {
        // id is updated before each lookup, so the exception names the view that was not found;
        // getResourceName gives the id's full resource name.
        int id = R.id.noNotificationsGroup;
        Group noNotificationsGroup = view.findViewById(id);
        if (noNotificationsGroup != null) {
            id = R.id.notificationsRecyclerView;
            RecyclerView notificationsRecyclerView = view.findViewById(id);
            if (notificationsRecyclerView != null) {
                // Casting view assumes it is the layout's root ConstraintLayout; any other type
                // throws ClassCastException.
                return new FragmentNotificationsBinding((ConstraintLayout) view, noNotificationsGroup,
                        notificationsRecyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
