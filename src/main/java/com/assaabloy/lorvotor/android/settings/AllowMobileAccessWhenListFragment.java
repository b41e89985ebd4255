/*
 * Builds the settings screen that lists the access-mode choices. It inflates the layout and puts a
 * single-choice list backed by AllowMobileAccessWhenListViewAdapter into it. It then fills in the
 * header title and a footer disclaimer whose wording depends on whether the device runs Lollipop
 * or newer.
 */
package com.assaabloy.lorvotor.android.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.util.AndroidVersionHelper;

public class AllowMobileAccessWhenListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.allow_mobile_access_when_view, container, false);

        ListView listView = view.findViewById(R.id.list);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The hosting activity must implement AllowMobileAccessWhenClickedListener, otherwise this
        // cast throws ClassCastException when the view is created.
        listView.setAdapter(AllowMobileAccessWhenListViewAdapter.setup(getContext(), inflater, (AllowMobileAccessWhenListViewAdapter.AllowMobileAccessWhenClickedListener)getActivity()));

        TextView disclaimerText = view.findViewById(R.id.disclaimer_text);
        if (AndroidVersionHelper.isDeviceLollipopOrNewer()) {
            disclaimerText.setText(R.string.allow_mobile_access_when_footer_disclaimer);
        } else {
            disclaimerText.setText(R.string.allow_mobile_access_when_footer_disclaimer_pre_lollipop);
        }

        TextView title = view.findViewById(R.id.header_title);
        title.setText(R.string.allow_mobile_access_when_preference_title);

        return view;
    }
}
