/*
 * Supplies the rows of the access-mode list and turns a row click into a stored preference. setup
 * builds the option list for the running Android version and creates the adapter, which reads the
 * current choice from LorvoTorPreferences once, at construction. getView binds each row through
 * populateListItem, which checks the radio button of the selected value and installs a click
 * handler. That handler updates the preference, notifies the listener and redraws the list so only
 * one radio button stays checked.
 */
package com.assaabloy.lorvotor.android.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.util.AndroidVersionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the currently selected access mode and writes a new choice to LorvoTorPreferences when a
 * row is clicked.
 */
public class AllowMobileAccessWhenListViewAdapter extends ArrayAdapter<AllowMobileAccessWhen> {
    private static final Logger LOGGER = LoggerFactory.getLogger(AllowMobileAccessWhenListFragment.class);

    private final LayoutInflater inflater;
    private final LorvoTorPreferences lorvoTorPreferences;

    /**
     * Value whose radio button is checked; it starts as the stored preference and is replaced on
     * every row click.
     */
    private AllowMobileAccessWhen selected;
    private List<AllowMobileAccessWhen> list;
    private AllowMobileAccessWhenClickedListener listener;

    public interface AllowMobileAccessWhenClickedListener {
        void onAllowMobileAccessWhenClicked();
        void onAllowMobileAccessWhenChosen();
    }

    public static ListAdapter setup(Context context, LayoutInflater inflater, AllowMobileAccessWhenClickedListener listener) {
        // populate the list of access options
        List<AllowMobileAccessWhen> accessWhenList = new ArrayList<>();
        // Starts from every enum constant and then drops the one that does not apply to this
        // platform: SCREEN_ON is removed on Lollipop or newer, ALWAYS on older devices.
        Collections.addAll(accessWhenList, AllowMobileAccessWhen.values());

        if (AndroidVersionHelper.isDeviceLollipopOrNewer()) {
            // On Lollipop or newer, do not allow the "While Screen is On" option
            accessWhenList.remove(AllowMobileAccessWhen.SCREEN_ON);
        } else {
            accessWhenList.remove(AllowMobileAccessWhen.ALWAYS);
        }

        return new AllowMobileAccessWhenListViewAdapter(context, listener, inflater, accessWhenList);
    }

    private AllowMobileAccessWhenListViewAdapter(Context context, AllowMobileAccessWhenClickedListener listener, LayoutInflater inflater, List<AllowMobileAccessWhen> list){
        super(context, R.layout.allow_mobile_access_when_listview_item, list);
        this.listener = listener;
        this.inflater = inflater;
        this.list = list;
        this.lorvoTorPreferences = ((LorvoTorApplication) context.getApplicationContext()).getPreferences();
        this.selected = lorvoTorPreferences.getAllowMobileAccessWhen();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AllowMobileAccessWhen when = list.get(position);

        LinearLayoutCompat ll;
        if (convertView == null) {
            ll = (LinearLayoutCompat) inflater.inflate(R.layout.allow_mobile_access_when_listview_item, null);
            // The tag is rewritten on every bind, not only on inflation, because recycled rows are
            // reused for other positions and the click handler reads the row's value from the tag.
            ll.setTag(when);
        } else if (convertView instanceof LinearLayoutCompat){
            ll = (LinearLayoutCompat)convertView;
            ll.setTag(when);
        }else{
            // The row layout must have a LinearLayoutCompat root; any other recycled view type is
            // rejected.
            String error = "View is not a LinearLayout";
            throw new IllegalStateException(error);
        }

        populateListItem(ll, when);

        return ll;
    }

    private void populateListItem(LinearLayoutCompat ll, final AllowMobileAccessWhen when) {
        TextView labelTextView = ll.findViewById(R.id.allow_mobile_access_when_label);
        TextView descriptionTextView = ll.findViewById(R.id.allow_mobile_access_when_description);
        RadioButton radioButton = ll.findViewById(R.id.allow_mobile_access_when_radioButton);

        labelTextView.setText(when.getTitle(getContext().getResources()));
        descriptionTextView.setText(when.getDescription(getContext().getResources()));
        radioButton.setChecked(when.equals(selected));

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllowMobileAccessWhen tag = ((AllowMobileAccessWhen)view.getTag());

                // The preference write and the listener call happen only when the choice actually
                // changes; clicking the already selected row just redraws.
                if(!selected.equals(tag)) {
                    LOGGER.debug("Allow Mobile Access When is now: " + tag.name());

                    lorvoTorPreferences.setAllowMobileAccessWhen(tag);
                    listener.onAllowMobileAccessWhenClicked();
                }

                selected = tag;
                // Redraws all rows so the previously checked radio button is cleared and the new
                // one is checked.
                notifyDataSetInvalidated();
            }
        });
    }
}
