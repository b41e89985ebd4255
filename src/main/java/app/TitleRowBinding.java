/*
 * Inflates a list's section title row and keeps its root view and title text, so an adapter can
 * set the title without looking it up again; inflate is the only way to build one, since the
 * constructor is private.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennevio.lorvotor.android.v3.R;

/** Binding of a section title row of the reader picker's list. */
public final class TitleRowBinding implements RowBinding {
    private final View root;
    public final TextView titleText;

    private TitleRowBinding(View root, TextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }

    public static TitleRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_device_list_title, parent, attachToParent);
        // If the layout has no view with this id, findViewById gives null and titleText is stored
        // as null; nothing here checks it.
        return new TitleRowBinding(root, root.findViewById(R.id.device_list_title_text));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
