/*
 * Runs one unlock attempt on the watch and shows its result. Each time the activity resumes, it
 * puts the screen into an orange unlocking state, shows the progress spinner and asks PhoneManager
 * to trigger an opening. The outcome comes back through the UiEventListener methods, which stop
 * the spinner and play a feedback animation. PhoneManager is created in onCreate with this
 * activity as its listener and follows the activity lifecycle. The FeedbackAnimator is rebuilt in
 * onResume, so the result callbacks depend on onResume having run first.
 */
package com.fennevio.mobileaccess.wearable.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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

import com.fennevio.mobileaccess.common.wear.WearTriggerOpenStatus;
import com.fennevio.mobileaccess.wearable.R;
import com.fennevio.mobileaccess.wearable.WearApplication;
import com.fennevio.mobileaccess.wearable.extensions.PhoneManager;
import com.fennevio.mobileaccess.wearable.ui.animation.FeedbackAnimator;
import com.fennevio.mobileaccess.wearable.ui.util.ShapeWear;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReaderInteractionActivity extends Activity implements View.OnClickListener, PhoneManager.UiEventListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReaderInteractionActivity.class);

    /**
     * Passed to FeedbackAnimator, so every delayed animation step is posted here and is cancelled
     * by onPause.
     */
    private final Handler handler = new Handler();

    private CircularButton button;
    private ActionLabel actionLabel;
    private ProgressSpinner progressSpinner;
    private FeedbackAnimator feedbackAnimator;
    private PhoneManager phoneManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before setContentView and before initShapeWear, so progressSpinner may still
        // be null when the listener fires; the null check covers that.
        ShapeWear.setOnShapeChangeListener(screenShape -> {
            if (screenShape == ShapeWear.ScreenShape.RECTANGLE) {
                // Resize the spinner view
                if (progressSpinner != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressSpinner.getLayoutParams();
                    // Converts 160 dp to pixels for the current density, for example 320 px on a
                    // screen with a density of 2.0.
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    progressSpinner.setLayoutParams(layoutParams);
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
        progressSpinner.setColors(new int[]{
                getResources().getColor(R.color.circular_button_normal),
                getResources().getColor(R.color.dark_blue),
                getResources().getColor(R.color.circular_button_pressed)
        });

        // Stays unclickable until a result animation's end callback enables it again.
        button.setClickable(false);

        // The application context is passed, while this activity receives the show*View callbacks.
        phoneManager = new PhoneManager(getApplicationContext(), this);
        phoneManager.onCreate();
        ShapeWear.initShapeWear(this);
    }

    @Override
    protected void onResume() {
        WearApplication.get(this).setIsReaderInteractionActivityShowing(true);
        phoneManager.onResume();

        button.setColor(getResources().getColor(R.color.wearOrange));
        actionLabel.setText(getString(R.string.unlocking_progress));

        Drawable drawable = getResources().getDrawable(R.drawable.ic_lock_open);
        // The starting state given here matches the orange lock icon and unlocking text set just
        // above. The next animateViewsTo call therefore finds no colour change and no text change,
        // and only posts its callback after the drawable transition time.
        feedbackAnimator = new FeedbackAnimator(button, actionLabel, this, handler, getString(R.string.unlocking_progress), drawable,
                getResources().getColor(R.color.wearOrange));

        // Starts an opening attempt automatically on every resume, not only on a tap.
        onClick(button);

        super.onResume();
    }

    @Override
    protected void onPause() {
        WearApplication.get(this).setIsReaderInteractionActivityShowing(false);
        // Drops any pending FeedbackAnimator steps, including the delayed animate-back, so a
        // paused screen does not animate afterwards.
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

        // The button becomes clickable only after the animation returns to the initial state. That
        // happens at least 2200 ms plus 500 ms after the result arrives.
        feedbackAnimator.animateViews(R.color.green, R.drawable.ic_check,
                getString(R.string.ble_comm_successful), () -> button.setClickable(true));
    }

    @Override
    public void showErrorViewForStatus(WearTriggerOpenStatus openingStatus) {
        LOGGER.debug("FAIL: {}", openingStatus.toString());
        finishOpeningSequence();

        // Three statuses get grey feedback with their own icon and text; any other status uses the
        // dismiss colour and the text from statusToString.
        if (openingStatus == WearTriggerOpenStatus.DEVICE_COMMUNICATION_FAILED) {
            feedbackAnimator.animateViews(R.color.grey, R.drawable.ic_full_sad, getString(R.string.device_comm_failed), () -> button.setClickable(true));
        } else if (openingStatus == WearTriggerOpenStatus.OUT_OF_RANGE) {
            feedbackAnimator.animateViews(R.color.grey, R.drawable.ic_portable_wifi_off, getString(R.string.ble_out_of_range), () -> button.setClickable(true));
        } else if (openingStatus == WearTriggerOpenStatus.NO_KEY_FOUND) {
            feedbackAnimator.animateViews(R.color.grey, R.drawable.ic_full_sad, getString(R.string.device_has_no_keys), () -> button.setClickable(true));
        } else {
            feedbackAnimator.animateViews(R.color.dismiss_close, R.drawable.ic_clear_white_48dp, statusToString(openingStatus), () -> button.setClickable(true));
        }
    }

    @Override
    public void showErrorView() {
        finishOpeningSequence();
        // Enables the button at once, with no feedback animation, so the screen keeps the orange
        // unlocking look.
        button.setClickable(true);
        LOGGER.debug("FAIL: {}", "WHY ARE WE HERE SOMETHING IS WRONG");
    }

    /**
     * Onclick listener
     */
    @Override
    public void onClick(View v) {
        startOpeningSequence();
        phoneManager.onClick();
    }

    /**
     * Change UI to represent the opening sequence beginning.
     */
    private void startOpeningSequence() {
        // Blocks further taps until the current attempt reports a result.
        button.setClickable(false);

        feedbackAnimator.animateViewsTo(R.color.wearOrange, R.drawable.ic_lock_open,
                getString(R.string.unlocking_progress), null);

        progressSpinner.showWithAnimation();
    }

    /**
     * Stops spinning the progress spinner
     */
    private void finishOpeningSequence() {
        progressSpinner.hideWithAnimation();
    }

    /**
     * Falls back to the generic communication error text for any status not matched below. For
     * example, ID_REJECTED maps to the reader failure text.
     */
    private String statusToString(WearTriggerOpenStatus openingStatus) {
        String string = getString(R.string.ble_comm_error);
        switch (openingStatus) {
            case OUT_OF_RANGE:
                string = getString(R.string.ble_out_of_range);
                break;
            case ID_REJECTED:
                string = getString(R.string.ble_reader_failure);
                break;
        }
        return string;
    }

}
