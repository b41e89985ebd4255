/*
 * Animates a CircularButton and its ActionLabel between visual states, each made of a background
 * colour, an icon and a label text. The private constructor loads a fixed resting state, and the
 * public one records what is currently on screen. animateViews plays the target state and then
 * returns to rest, while animateViewsTo moves to the target and stays there. Every step is posted
 * on the caller's Handler, so removing its callbacks cancels pending steps. Each call starts from
 * the state the previous call left behind.
 */
package com.assaabloy.mobilekeys.android.ui.animation;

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

import com.assaabloy.mobilekeys.android.R;

public class FeedbackAnimator {

    /**
     * Timings in milliseconds. A return to rest starts 2200 ms after the forward step, and the
     * icon and text change 500 ms after each colour change begins.
     */
    private static final int DELAY_BETWEEN_FROM_AND_TO_ANIMATION = 2200;

    private static final int DELAY_BETWEEN_COLOR_AND_DRAWABLE_ANIMATION = 500;

    private static final int COLOR_ANIMATION_DURATION = 200;

    private static final int DRAWABLE_TRANSITION_DURATION = 200;

    private static final int TEXT_FADE_DURATION = 100;

    private final Context context;

    private final Handler handler;

    private final CircularButton button;

    private final ActionLabel label;

    /**
     * The resting look that animateViews always returns to: the open-lock icon, the normal button
     * colour and the unlock label.
     */
    private final Drawable initialDrawable;

    private final Integer initialColor;

    private final String initialText;

    /**
     * Tracks what the button and label currently show, and becomes the starting point of the next
     * animation.
     */
    private Drawable transitionedDrawable;

    private Integer transitionedColor;

    private String transitionedText;

    /**
     * Loads only the resting state; the public constructor must still set the current state before
     * any animation runs.
     */
    private FeedbackAnimator(Context context,
                             Handler handler,
                             CircularButton button,
                             ActionLabel label) {
        this.context = context;
        this.handler = handler;
        this.button = button;
        this.label = label;

        this.initialDrawable = context.getResources().getDrawable(R.drawable.ic_lock_open);
        this.initialColor = context.getResources().getColor(R.color.circular_button_normal);
        this.initialText = context.getString(R.string.unlock_label);
    }

    /**
     * The arguments describe what the views show right now, not the resting state.
     */
    public FeedbackAnimator(CircularButton button,
            ActionLabel label,
            Context context,
            Handler handler,
            String initialText,
            Drawable initialDrawable,
            Integer initialColor) {

        this(context, handler, button, label);

        this.transitionedDrawable = initialDrawable;
        this.transitionedColor = initialColor;
        this.transitionedText = initialText;
    }

    /**
     * The forward leg is timed from the call, and so is the return leg, which starts after 2200
     * ms. With a 500 ms offset, the icon and text reach the target at 500 ms and return to rest at
     * 2700 ms. Only the return leg gets the listener.
     */
    public void animateViews(int colorId, int drawableId, String text, final AnimationListener listener) {
        Drawable fromDrawable = transitionedDrawable;
        Integer fromColor = transitionedColor;
        transitionedDrawable = context.getResources().getDrawable(drawableId);
        transitionedColor = context.getResources().getColor(colorId);

        TransitionDrawable crossFadeTo = createTransitionDrawable(fromDrawable, transitionedDrawable);
        // Both legs are built up front, while the target drawable and colour are still in the
        // fields, because those fields are reset next.
        TransitionDrawable crossFadeFrom = createTransitionDrawable(transitionedDrawable, initialDrawable);

        ValueAnimator colorAnimationTo = createColorAnimator(fromColor, transitionedColor, button.getBackground());
        ValueAnimator colorAnimationFrom = createColorAnimator(transitionedColor, initialColor, button.getBackground());

        // The tracked state is set to rest at once, since the scheduled return leg will leave the
        // views there.
        transitionedDrawable = initialDrawable;
        transitionedColor = initialColor;

        animateIn(text, crossFadeTo, colorAnimationTo, null);
        animateBack(initialText, crossFadeFrom, colorAnimationFrom, DELAY_BETWEEN_FROM_AND_TO_ANIMATION, listener);
    }

    /**
     * The tracked state keeps the target, so the next call animates away from it.
     */
    public void animateViewsTo(int colorId, int drawableId, String text, final AnimationListener listener) {
        Drawable fromDrawable = transitionedDrawable;
        Integer fromColor = transitionedColor;
        transitionedDrawable = context.getResources().getDrawable(drawableId);
        transitionedColor = context.getResources().getColor(colorId);


        TransitionDrawable crossFadeTo = createTransitionDrawable(fromDrawable, transitionedDrawable);
        ValueAnimator colorAnimationTo = createColorAnimator(fromColor, transitionedColor, button.getBackground());

        animateIn(text, crossFadeTo, colorAnimationTo, listener);
    }

    /**
     * The colour fades first while the icon shows the old drawable. The new icon and the text
     * follow 500 ms later, and the listener fires when the text step ends.
     */
    private void animateIn(final String text, final TransitionDrawable crossFadeTo, final ValueAnimator fillColorTo, final AnimationListener listener) {
        button.setImageDrawable(crossFadeTo);
        fillColorTo.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                crossFadeTo.startTransition(DRAWABLE_TRANSITION_DURATION);
                animateText(animationFinishedCallback(listener), text);
            }
        }, DELAY_BETWEEN_COLOR_AND_DRAWABLE_ANIMATION);
    }

    /**
     * The delay counts from the call, not from the end of the forward leg.
     */
    private void animateBack(final String text, final TransitionDrawable crossFadeFrom, final ValueAnimator fillColorFrom, final int delay, final AnimationListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setImageDrawable(crossFadeFrom);
                fillColorFrom.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        crossFadeFrom.startTransition(DRAWABLE_TRANSITION_DURATION);
                        animateText(animationFinishedCallback(listener), text);
                    }
                }, DELAY_BETWEEN_COLOR_AND_DRAWABLE_ANIMATION);
            }
        }, delay);
    }

    private void animateText(final Runnable runnable, final String text) {
        // The label is scaled out over 100 ms, gets the new text and scales back in over 100 ms,
        // and the callback runs after that. If the text is unchanged, there is no label animation
        // and the callback simply runs after 200 ms.
        if (!text.equals(transitionedText)) {
            transitionedText = text;
            label.animate().scaleX(0.0f).scaleY(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(TEXT_FADE_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    label.setText(text);
                    label.animate().setInterpolator(new AccelerateDecelerateInterpolator()).scaleX(1f).scaleY(1f).setDuration(TEXT_FADE_DURATION).withEndAction(runnable);
                }
            });
        } else {
            handler.postDelayed(runnable, COLOR_ANIMATION_DURATION);
        }
    }

    /**
     * The animator always lasts 200 ms. When from equals to, or the background is neither a
     * RippleDrawable nor a ShapeDrawable, no update listener is attached and running it changes
     * nothing on screen.
     */
    private ValueAnimator createColorAnimator(Integer from, Integer to, final Drawable background) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimation.setDuration(COLOR_ANIMATION_DURATION);
        if (!from.equals(to)) {
            // For a ripple, the colour is painted over the first layer as a SRC_OVER filter. For a
            // shape, the paint colour itself is changed.
            if (background instanceof RippleDrawable) {
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        ((RippleDrawable) background).getDrawable(0).setColorFilter((Integer) animator.getAnimatedValue(), PorterDuff.Mode.SRC_OVER);
                    }
                });
            } else if (background instanceof ShapeDrawable) {
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        ((ShapeDrawable) background).getPaint().setColor((Integer) animator.getAnimatedValue());
                    }
                });
            }
        }
        return colorAnimation;
    }

    /**
     * A TransitionDrawable first shows the first layer, and startTransition fades in the second
     * over the given duration.
     */
    private TransitionDrawable createTransitionDrawable(Drawable fromDrawable, Drawable toDrawable) {
        Drawable[] drawables = {fromDrawable, toDrawable};
        TransitionDrawable crossFader = new TransitionDrawable(drawables);
        // Cross-fade, which also fades the first layer out, is turned on only when the two
        // drawables are not equal.
        if (!fromDrawable.equals(toDrawable)) {
            crossFader.setCrossFadeEnabled(true);
        }
        return crossFader;
    }

    public interface AnimationListener {
        void onFinishAnimating();
    }

    /**
     * Wraps the optional listener so it can be handed to animateText as a plain Runnable.
     */
    private Runnable animationFinishedCallback(final AnimationListener listener) {
        return new Runnable() {
            @Override
            public void run() {
                finishedAnimating(listener);
            }
        };
    }

    private void finishedAnimating(AnimationListener listener) {
        // animateViews passes null for its forward leg, so that leg finishes without a callback.
        if (listener != null) {
            listener.onFinishAnimating();
        }
    }

}
