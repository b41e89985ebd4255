/*
 * Supplies DemoVideoFragment with a video bundled in the app package, plus the title, menu item
 * and action bar settings of the smartwatch tutorial screen.
 */
package com.assaabloy.lorvotor.android.about.videotutorial;

import com.assaabloy.lorvotor.android.R;

public class SmartwatchDemonstrationVideoFragment extends DemoVideoFragment {

    @Override
    public String getVideoPath() {
        // android.resource URI built from this app's package name and a fixed numeric resource
        // part; it needs the fragment attached, since getActivity is dereferenced.
        return "android.resource://" + getActivity().getPackageName() + "/2131689474";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer getMenuItem(boolean asSubMenuItem) {
        return R.id.nav_item_video_tutorials;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.video_tutorial_smartwatch_title;
    }

    @Override
    public boolean shouldDisplayHomeAsUp() {
        return true;
    }

    @Override
    public boolean shouldDisplayLogo() {
        return false;
    }
}
