package o;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Binding of the reader picker's screen: the reader list, the list's container, the empty view and
 * the close button.
 */
public final class onUserSignOut {
    private final View root;
    public final RecyclerView registerServiceInfoCallback;
    public final View createTranslationAppearAnimator;
    public final EmptyView setIconSize;
    public final View setMaxEms;

    private onUserSignOut(View root, RecyclerView list, View listContainer, EmptyView empty, View close) {
        this.root = root;
        this.registerServiceInfoCallback = list;
        this.createTranslationAppearAnimator = listContainer;
        this.setIconSize = empty;
        this.setMaxEms = close;
    }

    public static onUserSignOut inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_device_list, null, false);
        return new onUserSignOut(root, root.findViewById(R.id.device_list_recycler),
                root.findViewById(R.id.device_list_container),
                new EmptyView(root.findViewById(R.id.device_list_empty)),
                root.findViewById(R.id.device_list_close));
    }

    /** The root view of the screen. */
    public View setMaxEms() {
        return root;
    }

    /** The included empty-list view. */
    public static final class EmptyView {
        private final View root;

        EmptyView(View root) {
            this.root = root;
        }

        public View setIconSize() {
            return root;
        }
    }
}
