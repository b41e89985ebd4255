package com.assaabloy.lorvotor.android.reader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.assaabloy.lorvotor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays animations on the status led of the reader.
 */
public class ReaderFeedback {

    /**
     * Length of the feedback color transition; not read anywhere in this class.
     */
    private static final int FEEDBACK_COLOR_DURATION = 1500;
    private static final int BLINK_LED_PULSE_SPEED = 100;

    private final View statusLed;
    private final Context context;
    private AnimatorSet communicationSet;

    public ReaderFeedback(Context context, final View statusLed) {
        this.context = context;
        this.statusLed = statusLed;
    }

    /**
     * Show to the user whether the user is advertising with another device.
     */
    public void showAdvertising() {
        switchLedTo(R.color.md_grey_500, R.color.md_blue_500).start();
    }

    /**
     * Show to the user whether the user has stopped advertising with another device.
     */
    public void showNotAdvertising() {
        switchLedTo(R.color.md_blue_500, R.color.md_grey_500).start();
    }

    /**
     * Play building animation while connecting to another device.
     */
    public void playCommunicating() {
        // Each of the 4 blinks is 100 ms fade in, 100 ms hold and 100 ms fade out, so 1200 ms in
        // all. With rest -1 the set ends on blue. It is kept in a field so playSucceeded and
        // playFailed can cancel it.
        communicationSet = blinkLed(4, BLINK_LED_PULSE_SPEED, R.color.md_yellow_500, R.color.md_blue_500, -1);
        communicationSet.start();
    }

    /**
     * Play success animation to the user.
     */
    public void playSucceeded() {
        cancelCommunicationAnimation();

        // Holds green for 750 ms, then the end listener snaps the led to blue.
        switchLedToThen(R.color.md_green_500, R.color.md_blue_500, 750).start();
    }

    /**
     * Play failure animation to the user.
     */
    public void playFailed() {
        cancelCommunicationAnimation();

        switchLedToThen(R.color.md_red_500, R.color.md_blue_500, 750).start();
    }

    /**
     * Make a composite Animator that blinks the status led a number of times.
     *
     * @param count         How many times to blink.
     * @param animationTime How long the led stays on the blink color in each blink.
     * @param fade_in       The blink color.
     * @param fade_out      The color between blinks.
     * @param rest          The color to end on, or -1 for none.
     * @return The constructed Animator.
     */
    private AnimatorSet blinkLed(int count, int animationTime, int fade_in, int fade_out, int rest) {
        int endColor = ContextCompat.getColor(this.context, fade_out);
        int startColor = ContextCompat.getColor(this.context, fade_in);

        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animations = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            ValueAnimator start = createColorAnimator(endColor, startColor).setDuration(100);
            // This animator has no update listener; it only keeps the led on the blink color for
            // animationTime.
            ValueAnimator main = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animationTime);
            ValueAnimator end = createColorAnimator(startColor, endColor).setDuration(100);

            animations.add(start);
            animations.add(main);
            animations.add(end);
        }

        // -1 skips the tail, so the set ends on the fade_out color.
        if (rest != -1) {
            // Holds the blink color for 60 ms before the final transition. That transition has no
            // explicit duration, so it uses the ValueAnimator default.
            animations.add(createColorAnimator(startColor, startColor).setDuration(60));
            animations.add(createColorAnimator(startColor, ContextCompat.getColor(this.context, rest)));
        }

        // adds animation to animatorSet
        animatorSet.playSequentially(animations);

        Log.d(ReaderFeedback.class.getSimpleName(),
                String.format("Total duration %d animations: %d", animatorSet.getDuration(),
                        animatorSet.getChildAnimations().size()));
        return animatorSet;
    }

    /**
     * Switch the status led to a specific color.
     * If the led already is that color the animation will be skipped by defining 0 duration.
     *
     * @param originColor      The color to change from.
     * @param destinationColor The color to change to.
     */
    private ValueAnimator switchLedTo(int originColor, int destinationColor) {
        final int destColorInt = ContextCompat.getColor(this.context, destinationColor);

        // Only a ColorDrawable background can be compared. Any other background always gets the
        // 100 ms animation.
        if ((this.statusLed.getBackground() instanceof ColorDrawable) &&
                ((ColorDrawable) this.statusLed.getBackground()).getColor() == destColorInt) {
            // A zero-length animator with no update listener leaves the led unchanged. Listeners
            // added by callers still fire when it ends.
            return ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(0);
        }

        ValueAnimator colorAnimator = createColorAnimator(
                ContextCompat.getColor(this.context, originColor),
                ContextCompat.getColor(this.context, destinationColor)).setDuration(100);

        return colorAnimator;
    }

    /**
     * Switches to one color for a specified duration then returning to another color.
     *
     * @param color    The color to change to.
     * @param end      The color to change to when the animation is done.
     * @param duration The duration that the led will have the color.
     */
    private ValueAnimator switchLedToThen(int color, int end, int duration) {
        // Passing the same color as origin and destination holds the led on that color for the
        // whole duration. If the led already shows it, nothing is redrawn until the end listener
        // runs.
        ValueAnimator colorAnimator = switchLedTo(color, color);

        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Android calls onAnimationEnd after cancel() too, so a cancelled switch still
                // lands on the end color.
                statusLed.setBackgroundColor(ContextCompat.getColor(context, end));
            }
        });

        // Overrides the 100 ms or 0 ms set by switchLedTo. Even the skip path waits this long
        // before switching to end.
        return colorAnimator.setDuration(duration);
    }

    /**
     * Create an animator that transitions the status led between two colors.
     *
     * @param colorFrom The starting color.
     * @param colorTo   The final color.
     * @return A color animator to transition the status led between two colors.
     */
    private ValueAnimator createColorAnimator(int colorFrom, int colorTo) {
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // ArgbEvaluator yields a packed ARGB Integer, which is why the cast to int is valid.
        colorAnimator.addUpdateListener(animator -> statusLed.setBackgroundColor((int) animator.getAnimatedValue()));
        return colorAnimator;
    }

    /**
     * Cancels the CommunicationAnimation if it exists and it's running.
     */
    private void cancelCommunicationAnimation() {
        // Cancelling leaves the led at whatever color the blink had reached. The switch animation
        // that follows overwrites it.
        if (this.communicationSet != null && this.communicationSet.isRunning()) {
            this.communicationSet.cancel();
        }
    }
}
