/*
 * Binds the demo menu page's close button and recycler from an already inflated view, and getRoot
 * returns that same view. A missing view throws a NullPointerException that names its resource id.
 */
package o;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the demo menu page (layout screen).
 */
public final class MenuScreenBinding {
    public final ImageView closeButton;
    public final RecyclerView recycler;
    private final View rootView;

    private MenuScreenBinding(View rootView, ImageView closeButton, RecyclerView recycler) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recycler = recycler;
    }

    public View getRoot() {
        return rootView;
    }

    public static MenuScreenBinding bind(View view) {
        // id tracks the lookup in progress, so the error names the close button when it is absent
        // and otherwise the recycler.
        int id = R.id.menuCloseButton;
        ImageView closeButton = view.findViewById(id);
        if (closeButton != null) {
            id = R.id.menuRecycler;
            RecyclerView recycler = view.findViewById(id);
            if (recycler != null) {
                return new MenuScreenBinding(view, closeButton, recycler);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
