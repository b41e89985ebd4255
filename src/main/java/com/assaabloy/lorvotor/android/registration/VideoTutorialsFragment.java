/*
 * Shows the tutorial menu. Each tutorial button replaces the content frame with a demonstration
 * fragment and adds a back-stack entry, so Back returns to this menu. Build.hid() chooses video or
 * animation fragments and decides whether the smartwatch button is shown. The firstPersonalize
 * flag comes through create's arguments, is read in onCreate, and controls only whether the skip
 * button is visible. The skip button clears the first-personalization preference, starts the
 * startup intent and finishes the hosting activity.
 */
package com.assaabloy.lorvotor.android.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.Build;
import com.assaabloy.lorvotor.android.DrawerBaseActivity;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.StartupIntentFactory;
import com.assaabloy.lorvotor.android.about.videotutorial.MotionDemonstrationAnimationFragment;
import com.assaabloy.lorvotor.android.about.videotutorial.MotionDemonstrationVideoFragment;
import com.assaabloy.lorvotor.android.about.videotutorial.SmartwatchDemonstrationVideoFragment;
import com.assaabloy.lorvotor.android.about.videotutorial.TapDemonstrationAnimationFragment;
import com.assaabloy.lorvotor.android.about.videotutorial.TapDemonstrationVideoFragment;

public class VideoTutorialsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * This key is separate from PersonalizationFragment.FIRST_PERSONALIZE; only create and
     * onCreate here use it.
     */
    private static final String FIRST_PERSONALIZE = "firstPersonalize";

    private boolean firstPersonalize;

    public static VideoTutorialsFragment create(boolean firstPersonalize) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FIRST_PERSONALIZE, firstPersonalize);
        VideoTutorialsFragment videoTutorialsFragment = new VideoTutorialsFragment();
        videoTutorialsFragment.setArguments(bundle);
        return videoTutorialsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the flag stays false and the skip button keeps its layout visibility.
        if (arguments != null) {
            firstPersonalize = arguments.getBoolean(FIRST_PERSONALIZE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_tutorials, container, false);

        Button tutorialButton = (Button) view.findViewById(R.id.tap_tutorial_button);
        tutorialButton.setOnClickListener(this);

        Button twistandgoButton = (Button) view.findViewById(R.id.twistandgo_tutorial_button);
        twistandgoButton.setOnClickListener(this);

        Button skipButton = (Button) view.findViewById(R.id.skip_video_tutorials_button);
        skipButton.setOnClickListener(this);

        TextView descriptionView = (TextView) view.findViewById(R.id.video_tutorial);
        descriptionView.setText(getString(R.string.videotutorials_description, getString(R.string.app_name)));
        descriptionView.setTextSize(20.0F);

        // The smartwatch button is made visible and given a listener only when Build.hid() is
        // true; otherwise taps on it never reach onClick.
        if (Build.hid()) {
            Button smartwatchTutorialButton = (Button) view.findViewById(R.id.smartwatch_tutorial_button);
            smartwatchTutorialButton.setVisibility(View.VISIBLE);
            smartwatchTutorialButton.setOnClickListener(this);
        }

        if (firstPersonalize) {
            skipButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Delegates to DrawerBaseActivity, which builds the intent that hosts this screen with the
     * given flag.
     */
    public static Intent getActivityIntent(Context mContext, boolean firstPersonalize) {
        return DrawerBaseActivity.getTutorialsViewIntent(mContext, firstPersonalize);
    }

    public void onClick(View view) {
        // Stays null for the skip branch, so that branch runs no fragment transaction.
        BaseFragment fragment = null;

        if (view.getId() == R.id.tap_tutorial_button) {
            fragment = getTapDemonstrationFragment();

        } else if (view.getId() == R.id.twistandgo_tutorial_button) {
            fragment = getMotionDemonstrationFragment();

        } else if (view.getId() == R.id.smartwatch_tutorial_button) {
            fragment = getSmartwatchDemonstrationFragment();

        } else if (view.getId() == R.id.skip_video_tutorials_button) {
            // The preference is cleared before the startup intent is built. The hosting activity
            // is then finished, so it is removed rather than left under the new one.
            lorvoTorPreferences().setIsFirstPersonalization(false);
            Intent intent = StartupIntentFactory.launchApplication(getContext());
            startActivity(intent);
            getDrawerBaseActivity().finish();
        }

        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            String tag = fragment.createTag();
            // The same tag names the back-stack entry and the added fragment, so Back pops the
            // demonstration and returns to this menu.
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.replace(R.id.content_frame, fragment, tag);
            fragmentTransaction.commit();
        }
    }

    private BaseFragment getSmartwatchDemonstrationFragment() {
        return new SmartwatchDemonstrationVideoFragment();
    }

    private BaseFragment getMotionDemonstrationFragment() {
        // With Build.hid() a video demonstration is used; otherwise an animation. The same choice
        // is made for the tap demonstration below.
        return Build.hid() ? new MotionDemonstrationVideoFragment() : new MotionDemonstrationAnimationFragment();
    }

    private BaseFragment getTapDemonstrationFragment() {
        return Build.hid() ? new TapDemonstrationVideoFragment() : new TapDemonstrationAnimationFragment();
    }

    @Override
    public Integer getMenuItem(boolean isRegistrationCompleted) {
        return R.id.nav_item_video_tutorials;
    }


    @Override
    public String createTag() {
        return generateFragmentTag();
    }

    public static String generateFragmentTag() {
        return VideoTutorialsFragment.class.getName();
    }

    @Override
    public int getTitleResourceId() {
        return R.string.video_tutorials_title;
    }


    @Override
    public boolean shouldDisplayLogo() {
        return false;
    }
}
