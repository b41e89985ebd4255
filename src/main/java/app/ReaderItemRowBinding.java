/*
 * Binds one reader row's four views: status icon, name, last-seen text and PSN icon. It exposes
 * the row through RowBinding.getRoot.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.lorvotor.android.v3.R;

/** Binding of a reader row of the reader picker's list: status icon, name, last seen, PSN icon. */
public final class ReaderItemRowBinding implements RowBinding {
    private final View root;
    public final ImageView statusIcon;
    public final TextView nameText;
    public final TextView lastSeenText;
    public final ImageView psnIcon;

    private ReaderItemRowBinding(View root, ImageView statusIcon, TextView nameText, TextView lastSeenText,
            ImageView psnIcon) {
        this.root = root;
        this.statusIcon = statusIcon;
        this.nameText = nameText;
        this.lastSeenText = lastSeenText;
        this.psnIcon = psnIcon;
    }

    public static ReaderItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns parent itself, so root and the lookups
        // below then refer to the parent, not the row.
        View root = inflater.inflate(R.layout.item_device_list_reader, parent, attachToParent);
        // Unlike ActivityEulaBinding.bind, the lookups are not checked here. An ID absent from the
        // layout leaves its field null.
        return new ReaderItemRowBinding(root, root.findViewById(R.id.device_list_status_icon),
                root.findViewById(R.id.device_list_reader_name), root.findViewById(R.id.device_list_last_seen),
                root.findViewById(R.id.device_list_psn_icon));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
