/*
 * Inflates the reader picker's layout and finds its views once, so the screen reaches them as
 * fields. The empty-list part is wrapped in EmptyView, which keeps that part's root. The
 * constructor is private, so inflate is the only way to build one.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Binding of the reader picker's screen: the reader list, the list's container, the empty view and
 * the close button.
 */
public final class ActivityDeviceListBinding {
    private final View root;
    public final RecyclerView deviceListRecycler;
    public final View deviceListContainer;
    public final EmptyView deviceListEmpty;
    public final View deviceListClose;

    private ActivityDeviceListBinding(View root, RecyclerView list, View listContainer, EmptyView empty, View close) {
        this.root = root;
        this.deviceListRecycler = list;
        this.deviceListContainer = listContainer;
        this.deviceListEmpty = empty;
        this.deviceListClose = close;
    }

    public static ActivityDeviceListBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params from a container; the caller
        // attaches it, for example as the activity's content.
        View root = inflater.inflate(R.layout.activity_device_list, null, false);
        // None of the lookups is checked. A missing id leaves that field null, or gives EmptyView
        // a null root, and the fault shows only when the field is used.
        return new ActivityDeviceListBinding(root, root.findViewById(R.id.device_list_recycler),
                root.findViewById(R.id.device_list_container),
                new EmptyView(root.findViewById(R.id.device_list_empty)),
                root.findViewById(R.id.device_list_close));
    }

    /** The root view of the screen. */
    public View getRoot() {
        // Returns the inflated layout's root; it is the view to set as content.
        return root;
    }

    /** The included empty-list view. */
    public static final class EmptyView {
        private final View root;

        EmptyView(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }
    }
}
