package com.fennevio.mobileaccess.wearable.ui.animation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.support.wearable.view.ActionLabel;
import android.support.wearable.view.CircularButton;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fennevio.mobileaccess.wearable.R;

/**
 * Handle the animation of the action and label views to reflect a state change
 */
public class FeedbackAnimator {
    private static final int TEXT_FADE_DURATION = 100; // milliseconds
    private static final int DELAY_BETWEEN_FROM_AND_TO_ANIMATION = 2200; // milliseconds
    private static final int DELAY_BETWEEN_COLOR_AND_DRAWABLE_ANIMATION = 500; // milliseconds
    private static final int COLOR_ANIMATION_DURATION = 200; // milliseconds
    private static final int DRAWABLE_TRANSITION_DURATION = 200; // milliseconds

    private final CircularButton button;
    private final ActionLabel label;
    private final Context context;
    private final Handler handler;

    private final Drawable initialDrawable;
    private final String initialText;
    private final Integer initialColor;

    private Drawable transitionedDrawable;
    private String transitionedText;
    private Integer transitionedColor;

    /**
     * Creates a new FeedbackAnimator which knows the initial state but not the transitioned to state.
     */
    private FeedbackAnimator(final Context context, Handler handler, final CircularButton button, final ActionLabel label) {
        this.context = context;
        this.handler = handler;
        this.button = button;
        this.label = label;

        // The initial state is the idle look: normal button colour, unlock label and lock icon.
        // animateViews always returns to it.
        this.initialDrawable = context.getResources().getDrawable(R.drawable.ic_lock_open);
        this.initialColor = context.getResources().getColor(R.color.circular_button_normal);
        this.initialText = context.getString(R.string.unlock_label);
    }

    /**
     * Creates a new FeedbackAnimator which knows the initial state and the transitioned to state of your Views
     *
     * @param transitionedDrawable The drawable you intend to transition to
     * @param transitionedColor    The Integer color you intend to transition to
     * @param transitionedText     The String text you intend to transition to
     */
    public FeedbackAnimator(CircularButton button, ActionLabel label, Context context, Handler handler, String transitionedText, Drawable transitionedDrawable, Integer transitionedColor) {
        // This sets the initial state, then records the "from" state that the first animation will
        // start at.
        this(context, handler, button, label);

        this.transitionedDrawable = transitionedDrawable;
        this.transitionedColor = transitionedColor;
        this.transitionedText = transitionedText;
    }

    /**
     * Sends a message to the button and label Views updating them to the specified state, then
     * animates back to the initial state after {DELAY_BETWEEN_FROM_AND_TO_ANIMATION} milliseconds.
     *
     * @param transitionedColorId
     * @param transitionedDrawableId
     * @param transitionedText
     * @param animateBackToInitial    Listener notified after animating back to the initial state
     */
    public void animateViews(int transitionedColorId, int transitionedDrawableId, final String transitionedText, final AnimationListener animateBackToInitial) {
        // Store from colors
        Drawable nowDrawable = this.transitionedDrawable;
        // These are captured before the fields are overwritten, because they form the "from" side
        // of the incoming animation.
        Integer nowColor = this.transitionedColor;

        this.transitionedDrawable = context.getResources().getDrawable(transitionedDrawableId);
        this.transitionedColor = context.getResources().getColor(transitionedColorId);

        TransitionDrawable nowTransitionedDrawable = createTransitionDrawable(nowDrawable, this.transitionedDrawable);
        TransitionDrawable transitionedTransitionedDrawable = createTransitionDrawable(this.transitionedDrawable, initialDrawable);

        ValueAnimator nowTransitionedAnimator = createColorAnimator(nowColor, this.transitionedColor,
                button.getBackground());
        ValueAnimator transitionedColorAnimator = createColorAnimator(this.transitionedColor, initialColor,
                button.getBackground());

        // Move the stored states to the initial states
        this.transitionedDrawable = initialDrawable;
        this.transitionedColor = initialColor;

        animateIn(transitionedText, nowTransitionedDrawable, nowTransitionedAnimator, null);
        // Timeline: colour at 0 ms, icon and text at 500 ms, back colour at 2200 ms, back icon and
        // text at 2700 ms, listener at about 2900 ms. The back delay counts from this call, not
        // from the end of animateIn.
        animateBack(initialText, transitionedTransitionedDrawable, transitionedColorAnimator, DELAY_BETWEEN_FROM_AND_TO_ANIMATION, animateBackToInitial);
    }

    /**
     * Sends a message to the button and label Views updating them to the specified state
     *
     * @param transitionedColorId
     * @param transitionedDrawableId
     * @param transitionedText
     * @param animateInCallback       Listener notified after animation is finished
     */
    public void animateViewsTo(int transitionedColorId, int transitionedDrawableId, final String transitionedText, final AnimationListener animateInCallback) {
        // Store from colors
        Drawable nowDrawable = this.transitionedDrawable;
        Integer nowColor = this.transitionedColor;

        this.transitionedDrawable = context.getResources().getDrawable(transitionedDrawableId);
        this.transitionedColor = context.getResources().getColor(transitionedColorId);

        TransitionDrawable crossfaderTo = createTransitionDrawable(nowDrawable, this.transitionedDrawable);
        ValueAnimator colorAnimationTo = createColorAnimator(nowColor, this.transitionedColor, button.getBackground());

        animateIn(transitionedText, crossfaderTo, colorAnimationTo, animateInCallback);
    }

    /**
     * Calls button animate functions, triggering the transition to the specified TransitionDrawable and colorAnimationTo,
     * with delay {DELAY_BETWEEN_COLOR_AND_DRAWABLE_ANIMATION}
     *
     * @param transitionedText        String to set the label to after transition
     * @param crossfaderTo            TransitionDrawable to transition to
     * @param colorAnimationTo        ValueAnimator who's value is an Integer color, set to path to the transition or from the transition
     * @param animationFinishCallback Callback to run after the animation has finished
     */
    private void animateIn(final String transitionedText, final TransitionDrawable crossfaderTo, final ValueAnimator colorAnimationTo, final AnimationListener animationFinishCallback) {
        // The crossfader is set right away but starts its transition 500 ms later. Until then it
        // shows its first layer, the old icon.
        button.setImageDrawable(crossfaderTo);
        colorAnimationTo.start();
        handler.postDelayed(() -> {
            crossfaderTo.startTransition(DRAWABLE_TRANSITION_DURATION);
            animateText(animationFinishedCallback(animationFinishCallback), transitionedText);
        }, DELAY_BETWEEN_COLOR_AND_DRAWABLE_ANIMATION);
    }

    /**
     * Calls button animate functions, triggering the transition to the from TransitionDrawable and colorAnimationFrom,
     * with delay {DELAY_BETWEEN_COLOR_AND_DRAWABLE_ANIMATION}
     *
     * @param transitionedText        String to set the label to after transition
     * @param crossfaderFrom          TransitionDrawable to transition to
     * @param colorAnimationFrom      ValueAnimator who's value is an Integer color, set to path to the transition or from the transition
     * @param delayBeforeAnimatingIn  How long to wait before animating back to the from drawable and colors. Does not include {@link FeedbackAnimator#DELAY_BETWEEN_COLOR_AND_DRAWABLE_ANIMATION}.
     * @param animationFinishCallback Callback to run after the animation has finished
     */
    private void animateBack(final String transitionedText, final TransitionDrawable crossfaderFrom, final ValueAnimator colorAnimationFrom, int delayBeforeAnimatingIn, final AnimationListener animationFinishCallback) {
        handler.postDelayed(() -> {
            button.setImageDrawable(crossfaderFrom);
            colorAnimationFrom.start();
            handler.postDelayed(() -> {
                crossfaderFrom.startTransition(DRAWABLE_TRANSITION_DURATION);
                animateText(animationFinishedCallback(animationFinishCallback), transitionedText);
            }, DELAY_BETWEEN_COLOR_AND_DRAWABLE_ANIMATION);
        }, delayBeforeAnimatingIn);
    }

    /**
     * Sets the label text with an animation If the text does not change it just runs the finish callback
     *
     * @param animationFinishedCallback Callback to run after the animation has finished
     * @param text
     */
    private void animateText(final Runnable animationFinishedCallback, final String text) {
        // This compares against the field, which holds the label's last text. The parameter text
        // must not be null.
        if (!text.equals(transitionedText)) {
            transitionedText = text;
            // The label shrinks to 0 in 100 ms, swaps its text, then grows back in 100 ms, 200 ms
            // in all.
            label.animate()
                    .scaleX(0)
                    .scaleY(0)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(TEXT_FADE_DURATION)
                    .withEndAction(() -> {
                        label.setText(text);
                        label.animate()
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(TEXT_FADE_DURATION)
                                .withEndAction(animationFinishedCallback);
                    });
        } else {
            // An unchanged label still reports completion after 200 ms, the same time as the scale
            // animation, so callers see the same timing.
            handler.postDelayed(animationFinishedCallback, DRAWABLE_TRANSITION_DURATION);
        }
    }

    /**
     * Creates a ValueAnimator that animates from colorFrom to colorTo and updates the target drawable's color
     *
     * @param colorFrom The as is color
     * @param colorTo   The to be color
     * @param drawable  The drawable to modify
     * @return The generated ValueAnimator
     */
    private ValueAnimator createColorAnimator(Integer colorFrom, Integer colorTo, final Drawable drawable) {
        // Both colours must be non-null, because equals is called on colorFrom.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimation.setDuration(COLOR_ANIMATION_DURATION);
        // When the colours are equal, the animator still starts but changes nothing. Only
        // RippleDrawable and ShapeDrawable backgrounds are tinted; any other background keeps its
        // colour.
        if (!colorFrom.equals(colorTo)) {
            if (drawable instanceof RippleDrawable) {
                // The tint goes on the ripple's first layer, so the ripple effect itself is left
                // untouched.
                colorAnimation.addUpdateListener(animator1 -> ((RippleDrawable) drawable).getDrawable(0).setColorFilter((int) animator1.getAnimatedValue(), PorterDuff.Mode.SRC_OVER));
            } else if (drawable instanceof ShapeDrawable) {
                colorAnimation.addUpdateListener(animator1 -> ((ShapeDrawable) drawable).getPaint().setColor((int) animator1.getAnimatedValue()));
            }
        }
        return colorAnimation;
    }

    /**
     * Creates a TransitionDrawable from two drawables
     *
     * @param as_is_drawable    The as is drawable
     * @param to_be_drawable   The to be drawable
     * @return The generated TransitionDrawable, with crossfade enabled if the drawables differ
     */
    private TransitionDrawable createTransitionDrawable(Drawable as_is_drawable, Drawable to_be_drawable) {
        Drawable[] layers = new Drawable[2];
        layers[0] = as_is_drawable;
        layers[1] = to_be_drawable;
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        // Drawable does not override equals, so this checks identity. Crossfade is enabled unless
        // both layers are the same instance, and it fades the old layer out instead of drawing the
        // new one over it. as_is_drawable must not be null.
        if (!as_is_drawable.equals(to_be_drawable)) {
            transitionDrawable.setCrossFadeEnabled(true);
        }
        return transitionDrawable;
    }

    /**
     * Wrap any callback in an animation complete runnable
     *
     * @return the animation complete callback
     */
    private Runnable animationFinishedCallback(final AnimationListener runMe) {
        return () -> {
            finishedAnimating(runMe);
        };
    }

    private void finishedAnimating(AnimationListener runMe) {
        // A null listener is allowed; the animation then just ends.
        if (runMe != null) {
            runMe.onFinishAnimating();
        }
    }

    public interface AnimationListener {
        void onFinishAnimating();
    }
}
