/*
 * Runs a looping demonstration from view animations and two property animators. The phone image
 * rotates right then left, and a circle pulses out twice. The phone fades out while lockOff fades
 * in, and the circle pulses twice more. Then lockOn fades in, and two seconds later the phone
 * fades back in as lockOn fades out. One second after that the loop restarts. MotionListener and
 * MotionAnimatorListener chain the steps by matching which animation ended. The resumed flag is
 * shared state: onPause clears it and stops everything, and each end callback and delayed circle
 * start checks it, so nothing continues while paused.
 */
package com.assaabloy.lorvotor.android.about.videotutorial;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.R;

public class MotionDemonstrationAnimationFragment extends BaseFragment {

    /**
     * Duration in milliseconds set on fadeInPhone and fadeOutLock, replacing whatever their
     * resources define.
     */
    private static final int FADE_DURATION = 600;
    /**
     * Delay in milliseconds between resizing the circle and starting its animator.
     */
    private static final int CIRCLE_DELAYS = 30;

    private Animation rotate1;
    private Animation rotate2;
    private Animation hidePhone;
    private Animation showLocks;
    private Animation showOnLock;
    private Animation fadeOutLock;
    private Animation fadeInPhone;
    private Animator circleCommunicationPhone;
    private Animator circleCommunicationLock;

    private ImageView phone;
    private View lockOn;
    private View lockOff;
    private View circleCommunication;
    /**
     * Size the circle is reset to before each pulse, so every pulse starts from the same size
     * whatever the animator left behind.
     */
    private int communicationCircleStartSizeInPixels;
    /**
     * True only between onResume and onPause.
     */
    private boolean resumed;

    /**
     * Restarts the loop: views back to their start visibility, animations rewound, then rotate1
     * begins.
     */
    private final Runnable restartRunnable = new Runnable() {

        @Override
        public void run() {
            prepareViews();
            resetAnimations();
            phone.startAnimation(rotate1);
        }

    };

    /**
     * Final step of the loop; fadeInPhone's end schedules the restart one second later.
     */
    private final Runnable fadeInPhoneRunnable = new Runnable() {

        @Override
        public void run() {
            lockOff.setVisibility(View.INVISIBLE);
            phone.setVisibility(View.VISIBLE);
            phone.startAnimation(fadeInPhone);
            lockOn.startAnimation(fadeOutLock);
        }

    };

    private final Animation.AnimationListener listener = new MotionListener();
    private final Animator.AnimatorListener animatorListener = new MotionAnimatorListener();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view animations share one listener that tells them apart by identity, so showOnLock
        // and fadeInPhone are loaded as separate objects even though they use the same resource.
        rotate1 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_phone_right);
        rotate1.setAnimationListener(listener);

        rotate2 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_phone_left);
        rotate2.setAnimationListener(listener);

        showLocks = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_lock_off);
        showLocks.setAnimationListener(listener);

        showOnLock = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_fast);
        showOnLock.setAnimationListener(listener);

        hidePhone = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_phone);
        hidePhone.setAnimationListener(listener);

        fadeInPhone = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_fast);
        fadeInPhone.setDuration(FADE_DURATION);
        fadeInPhone.setAnimationListener(listener);

        fadeOutLock = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_fast);
        fadeOutLock.setDuration(FADE_DURATION);
        fadeOutLock.setAnimationListener(listener);

        communicationCircleStartSizeInPixels = getResources().getDimensionPixelSize(R.dimen.motion_communication_circle_start_size);

        // Two animators from one resource, one per phase, so the end listener knows which phase a
        // finished pulse belongs to.
        circleCommunicationPhone = AnimatorInflater.loadAnimator(getActivity(), R.anim.communication_out);
        circleCommunicationPhone.addListener(animatorListener);

        circleCommunicationLock = AnimatorInflater.loadAnimator(getActivity(), R.anim.communication_out);
        circleCommunicationLock.addListener(animatorListener);
    }

    /**
     * Rewinds each view animation so the next loop replays it from its start.
     */
    private void resetAnimations() {
        rotate1.reset();
        rotate2.reset();
        hidePhone.reset();
        showLocks.reset();
        showOnLock.reset();
        fadeOutLock.reset();
        fadeInPhone.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Posted, so the first step runs on a later pass of the UI thread rather than inside
        // onResume.
        phone.post(restartRunnable);
    }

    @Override
    public void onPause() {
        // Cleared first because Animator.cancel below calls onAnimationEnd, which must then return
        // early instead of chaining the next step.
        resumed = false;
        // Queued restart and fade-in steps are dropped; the delayed circle starts are guarded by
        // resumed instead.
        phone.removeCallbacks(restartRunnable);
        phone.removeCallbacks(fadeInPhoneRunnable);
        phone.clearAnimation();
        lockOn.clearAnimation();
        lockOff.clearAnimation();
        circleCommunicationPhone.cancel();
        circleCommunicationLock.cancel();
        super.onPause();
    }

    @Override
    public Integer getMenuItem(boolean asSubMenuItem) {
        return R.id.nav_item_video_tutorials;
    }

    /**
     * Start state of each loop: phone shown, both lock images hidden.
     */
    private void prepareViews() {
        phone.setVisibility(View.VISIBLE);
        lockOff.setVisibility(View.INVISIBLE);
        lockOn.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.motion_demonstration_animation_fragment, container, false);

        phone = view.findViewById(R.id.phone);
        lockOn = view.findViewById(R.id.lock_on);
        lockOff = view.findViewById(R.id.lock_off);
        circleCommunication = view.findViewById(R.id.circle_communication);

        return view;
    }

    /**
     * circleNumber counts pulses already played in this phase, and the tag stores one more for the
     * end listener; called with 0, the tag becomes 1. The size is reset through the layout params,
     * and the shared animator is pointed at the circle view.
     */
    private void playCircleCommunicationPhoneAnimation(int circleNumber) {
        circleCommunication.setTag(circleNumber + 1);
        circleCommunication.getLayoutParams().height = communicationCircleStartSizeInPixels;
        circleCommunication.getLayoutParams().width = communicationCircleStartSizeInPixels;
        circleCommunicationPhone.setTarget(circleCommunication);
        circleCommunication.postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        // Skips the start if the fragment paused during the delay.
                        if (resumed) {
                            circleCommunicationPhone.start();
                        }
                    }

                }, CIRCLE_DELAYS);

    }

    /**
     * Same steps as the phone version, but drives circleCommunicationLock, whose last pulse leads
     * to showOnLock.
     */
    private void playCircleCommunicationLockAnimation(int circleNumber) {
        circleCommunication.setTag(circleNumber + 1);
        circleCommunication.getLayoutParams().height = communicationCircleStartSizeInPixels;
        circleCommunication.getLayoutParams().width = communicationCircleStartSizeInPixels;
        circleCommunicationLock.setTarget(circleCommunication);
        circleCommunication.postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        if (resumed) {
                            circleCommunicationLock.start();
                        }
                    }

                }, CIRCLE_DELAYS);

    }

    /**
     * Repeats the communication circle animations and then moves on to the next step of the demonstration.
     */
    private class MotionAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            // Either pulse makes the circle visible as soon as it starts.
            if (animation.equals(circleCommunicationLock) || animation.equals(circleCommunicationPhone)) {
                //Initial value for comunicationCircle, to be visible.
                circleCommunication.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Ignores ends caused by cancel in onPause.
            if (!resumed) {
                return;
            }
            if (animation.equals(circleCommunicationPhone) || animation.equals(circleCommunicationLock)) {
                // A missing tag counts as 0. The first pulse leaves tag 1, which is not above 1,
                // so the next call gets 2 and stores 3. When that second pulse ends, 3 is above 1,
                // so the tag goes back to 0 and the phase moves on. Each phase therefore pulses
                // twice.
                final Integer tag = circleCommunication.getTag() == null ? 0 : (Integer) circleCommunication.getTag();
                int nextCircleTag = tag;
                if (nextCircleTag > 1) {
                    nextCircleTag = 0;
                    circleCommunication.setTag(nextCircleTag);
                    // After the phone phase, the phone fades out while lockOff fades in; the end
                    // of showLocks starts the lock phase.
                    if (animation.equals(circleCommunicationPhone)) {
                        phone.startAnimation(hidePhone);
                        lockOff.startAnimation(showLocks);
                    } else {
                        // After the lock phase, lockOn fades in; its end schedules
                        // fadeInPhoneRunnable two seconds later.
                        lockOn.startAnimation(showOnLock);
                    }
                } else {
                    nextCircleTag += 1;
                    if (animation.equals(circleCommunicationPhone)) {
                        playCircleCommunicationPhoneAnimation(nextCircleTag);
                    } else {
                        playCircleCommunicationLockAnimation(nextCircleTag);
                    }
                }

            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

    }

    /**
     * Chains the phone and lock animations of the demonstration.
     */
    private class MotionListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            // Visibility changes when the fade starts, so hidePhone leaves the phone hidden once
            // it ends.
            if (animation.equals(showLocks)) {
                lockOff.setVisibility(View.VISIBLE);
            } else if (animation.equals(showOnLock)) {
                lockOn.setVisibility(View.VISIBLE);
            } else if (animation.equals(hidePhone)) {
                phone.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!resumed) {
                return;
            }
            // Ends of hidePhone and fadeOutLock match no branch, so showLocks and fadeInPhone
            // alone carry the chain forward from those paired steps.
            if (animation.equals(rotate1)) {
                phone.startAnimation(rotate2);
            } else if (animation.equals(rotate2)) {
                playCircleCommunicationPhoneAnimation(0);
            } else if (animation.equals(showOnLock)) {
                phone.postDelayed(fadeInPhoneRunnable, 2000);
            } else if (animation.equals(showLocks)) {
                playCircleCommunicationLockAnimation(0);
            } else if (animation.equals(fadeInPhone)) {
                phone.postDelayed(restartRunnable, 1000);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }


    }

    @Override
    public int getTitleResourceId() {
        return R.string.bluetooth_motion_title;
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
