/*
 * Runs a looping tap demonstration from three view animations. The phone moves in over lockOff,
 * then lockOn replaces lockOff. Two seconds later the phone fades out and lockOn hides, and one
 * second after that the loop restarts. TapListener chains the steps from animation ends. The
 * delayed steps are runnables posted on views, so onPause can remove them. No resumed field is
 * kept; the listener asks the fragment's own isResumed.
 */
package com.assaabloy.lorvotor.android.about.videotutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.R;

public class TapDemonstrationAnimationFragment extends BaseFragment {

    private Animation movePhone;
    private Animation hidePhone;
    private Animation showOnLock;

    private ImageView phone;
    private View lockOn;
    private View lockOff;

    /**
     * Resets views and animations, then starts movePhone; posted from onResume and again one
     * second after hidePhone ends.
     */
    private final Runnable restartRunnable = new Runnable() {

        @Override
        public void run() {
            prepareViews();
            resetAnimations();
            phone.startAnimation(movePhone);
        }

    };

    /**
     * Starts the phone fade-out and hides lockOn at once; the end of hidePhone schedules the
     * restart.
     */
    private final Runnable fadeOutPhoneRunnable = new Runnable() {

        @Override
        public void run() {
            phone.startAnimation(hidePhone);
            lockOn.setVisibility(View.INVISIBLE);
        }

    };

    private final Animation.AnimationListener listener = new TapListener();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movePhone = AnimationUtils.loadAnimation(getActivity(), R.anim.move_phone);
        movePhone.setAnimationListener(listener);

        showOnLock = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_fast);
        showOnLock.setAnimationListener(listener);

        hidePhone = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_phone);
        hidePhone.setAnimationListener(listener);
    }

    /**
     * Rewinds each animation so the next loop replays it from its start.
     */
    private void resetAnimations() {
        movePhone.reset();
        hidePhone.reset();
        showOnLock.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        phone.post(restartRunnable);
    }

    @Override
    public void onPause() {
        // Clearing the running animation ends it, possibly through a posted callback that runs after
        // this; the listener ignores ends while the fragment is not resumed.
        phone.clearAnimation();
        phone.removeCallbacks(restartRunnable);
        // Removed from lockOn, the view it is posted on.
        lockOn.removeCallbacks(fadeOutPhoneRunnable);
        super.onPause();
    }

    /**
     * Start state of each loop: lockOff shown, phone and lockOn hidden.
     */
    private void prepareViews() {
        lockOff.setVisibility(View.VISIBLE);
        phone.setVisibility(View.INVISIBLE);
        lockOn.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.tap_demonstration_animation_fragment, container, false);

        phone = view.findViewById(R.id.phone);
        lockOn = view.findViewById(R.id.lock_on);
        lockOff = view.findViewById(R.id.lock_off);

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer getMenuItem(boolean asSubMenuItem) {
        return R.id.nav_item_video_tutorials;
    }

    /**
     * Chains the phone and lock animations of the demonstration.
     */
    private class TapListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // isResumed is already false during onPause, so ends triggered there stop the chain.
            if (!isResumed()) {
                return;
            }
            // When the phone arrives, lockOn replaces lockOff, and the fade-out waits two seconds.
            if (animation.equals(movePhone)) {
                lockOn.setVisibility(View.VISIBLE);
                lockOff.setVisibility(View.INVISIBLE);
                lockOn.postDelayed(fadeOutPhoneRunnable, 2000);
            } else if (animation.equals(hidePhone)) {
                // Hides the phone after its fade-out, then waits one second before restarting the
                // loop.
                phone.setVisibility(View.INVISIBLE);
                phone.postDelayed(restartRunnable, 1000);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    @Override
    public int getTitleResourceId() {
        return R.string.bluetooth_tap_title;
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
