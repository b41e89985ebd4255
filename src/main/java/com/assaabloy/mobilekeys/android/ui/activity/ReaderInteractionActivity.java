/*
 * Drives one unlock attempt on a watch screen and shows how it ended. Each resume sets an orange
 * in-progress look, starts the spinner and forwards a click to PhoneManager. PhoneManager then
 * reports back through the UiEventListener methods. Each outcome is played by FeedbackAnimator as
 * a temporary colour, icon and label before the button returns to its resting look and becomes
 * tappable for another attempt. The Handler is shared with the animator, so pausing cancels its
 * queued steps, and PhoneManager gets the matching lifecycle calls.
 */
package com.assaabloy.mobilekeys.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.ActionLabel;
import android.support.wearable.view.ActionPage;
import android.support.wearable.view.CircularButton;
import android.support.wearable.view.ProgressSpinner;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.assaabloy.mobilekeys.android.R;
import com.assaabloy.mobilekeys.android.WearApplication;
import com.assaabloy.mobilekeys.android.common.wear.WearTriggerOpenStatus;
import com.assaabloy.mobilekeys.android.extensions.PhoneManager;
import com.assaabloy.mobilekeys.android.ui.animation.FeedbackAnimator;
import com.assaabloy.mobilekeys.android.ui.util.ShapeWear;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main activity for the Reader Interaction mode.
 */
public class ReaderInteractionActivity extends Activity implements View.OnClickListener, PhoneManager.UiEventListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReaderInteractionActivity.class);

    private CircularButton button;

    private ActionLabel actionLabel;

    private ProgressSpinner progressSpinner;

    private FeedbackAnimator feedbackAnimator;

    private PhoneManager phoneManager;

    /**
     * Passed into every FeedbackAnimator, so its delayed animation steps run here and onPause can
     * cancel them all at once.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout exists, so the callback checks progressSpinner for null and
        // skips resizing if the shape is reported before the spinner is found.
        ShapeWear.setOnShapeChangeListener(new ShapeWear.OnShapeChangeListener() {
            @Override
            public void shapeDetected(ShapeWear.ScreenShape newShape) {
                if (newShape == ShapeWear.ScreenShape.RECTANGLE && progressSpinner != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressSpinner.getLayoutParams();
                    // The spinner becomes 160dp square; for example, at a display density of 2.0
                    // that is 320 px for both width and height.
                    int pxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
                    params.width = pxSize;
                    params.height = pxSize;
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    progressSpinner.setLayoutParams(params);
                }
            }
        });

        setContentView(R.layout.reader_interaction_activity);

        ActionPage actionPage = (ActionPage) findViewById(R.id.action);
        actionPage.setOnClickListener(this);
        button = actionPage.getButton();
        button.setLongClickable(false);
        actionLabel = actionPage.getLabel();
        progressSpinner = (ProgressSpinner) findViewById(R.id.progress_spinner);
        progressSpinner.setColors(new int[] {
                getResources().getColor(R.color.circular_button_normal),
                getResources().getColor(R.color.dark_blue),
                getResources().getColor(R.color.circular_button_pressed)});
        // The button stays untappable until a result animation finishes, which blocks overlapping
        // attempts.
        button.setClickable(false);

        phoneManager = new PhoneManager(getApplicationContext(), this);
        phoneManager.onCreate();

        // Called after the views are bound, so the shape callback can find the spinner.
        ShapeWear.initShapeWear(this);
    }

    @Override
    protected void onResume() {
        // Sets a flag other components can read to know this screen is in front; onPause clears
        // it.
        WearApplication.get(this).setIsReaderInteractionActivityShowing(true);
        phoneManager.onResume();

        button.setColor(getResources().getColor(R.color.wearOrange));
        actionLabel.setText(getString(R.string.unlocking_progress));

        // Rebuilt on every resume, with the orange in-progress look just set on the button as its
        // current state, so each run starts from what is actually shown.
        feedbackAnimator = new FeedbackAnimator(
                button,
                actionLabel,
                this,
                handler,
                getString(R.string.unlocking_progress),
                getResources().getDrawable(R.drawable.ic_lock_open),
                getResources().getColor(R.color.wearOrange));

        // Starts an attempt automatically whenever the screen resumes, without waiting for a tap.
        onClick(button);
        super.onResume();
    }

    @Override
    protected void onPause() {
        WearApplication.get(this).setIsReaderInteractionActivityShowing(false);
        // Drops any animation steps FeedbackAnimator still has queued, so none run against a
        // paused screen.
        handler.removeCallbacksAndMessages(null);
        phoneManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        phoneManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showSuccessView() {
        progressSpinner.hideWithAnimation();
        finishOpeningSequence();
        // Shows green with a check, then returns to the resting look; only when the return
        // finishes is the button tappable again.
        feedbackAnimator.animateViews(R.color.green, R.drawable.ic_check, getString(R.string.ble_comm_successful), new FeedbackAnimator.AnimationListener() {
            @Override
            public void onFinishAnimating() {
                button.setClickable(true);
            }
        });
    }

    @Override
    public void showErrorViewForStatus(WearTriggerOpenStatus status) {
        LOGGER.debug("FAIL: {}", status.toString());
        finishOpeningSequence();

        // Communication failures, out of range and missing keys each get their own grey icon and
        // message. Any other status falls through to the last branch, which takes its text from
        // statusToString.
        if (status == WearTriggerOpenStatus.DEVICE_COMMUNICATION_FAILED) {
            feedbackAnimator.animateViews(R.color.grey, R.drawable.ic_full_sad, getString(R.string.device_comm_failed), new FeedbackAnimator.AnimationListener() {
                @Override
                public void onFinishAnimating() {
                    button.setClickable(true);
                }
            });
        } else if (status == WearTriggerOpenStatus.OUT_OF_RANGE) {
            feedbackAnimator.animateViews(R.color.grey, R.drawable.ic_portable_wifi_off, getString(R.string.ble_out_of_range), new FeedbackAnimator.AnimationListener() {
                @Override
                public void onFinishAnimating() {
                    button.setClickable(true);
                }
            });
        } else if (status == WearTriggerOpenStatus.NO_KEY_FOUND) {
            feedbackAnimator.animateViews(R.color.grey, R.drawable.ic_full_sad, getString(R.string.device_has_no_keys), new FeedbackAnimator.AnimationListener() {
                @Override
                public void onFinishAnimating() {
                    button.setClickable(true);
                }
            });
        } else {
            feedbackAnimator.animateViews(R.color.dismiss_close, R.drawable.ic_clear_white_48dp, statusToString(status), new FeedbackAnimator.AnimationListener() {
                @Override
                public void onFinishAnimating() {
                    button.setClickable(true);
                }
            });
        }
    }

    @Override
    public void showErrorView() {
        finishOpeningSequence();
        // Unlike the status variant, no feedback animation is played, so the button is re-enabled
        // right away.
        button.setClickable(true);
        LOGGER.debug("FAIL: {}", "WHY ARE WE HERE SOMETHING IS WRONG");
    }

    @Override
    public void onClick(View v) {
        // The in-progress look is shown before PhoneManager is told, so a quick reply from
        // PhoneManager animates from the orange state.
        startOpeningSequence();
        phoneManager.onClick();
    }

    private void startOpeningSequence() {
        button.setClickable(false);
        // Moves to the in-progress look and leaves it there; no listener is given, so clickability
        // is restored only by a result callback.
        feedbackAnimator.animateViewsTo(R.color.wearOrange, R.drawable.ic_lock_open, getString(R.string.unlocking_progress), null);
        progressSpinner.showWithAnimation();
    }

    private void finishOpeningSequence() {
        progressSpinner.hideWithAnimation();
    }

    /**
     * Maps a status to a message, defaulting to the generic communication error; for example,
     * ID_REJECTED gives the reader-failure text.
     */
    private String statusToString(WearTriggerOpenStatus status) {
        String string = getString(R.string.ble_comm_error);
        switch(status) {
            case OUT_OF_RANGE:
                string = getString(R.string.ble_out_of_range);
                break;
            case ID_REJECTED:
                string = getString(R.string.ble_reader_failure);
                break;
            default:
                break;
        }
        return string;
    }

}
