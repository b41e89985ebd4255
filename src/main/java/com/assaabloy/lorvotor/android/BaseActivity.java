/*
 * Base class for the app's activities. It ties lifecycle callbacks to a push broadcast receiver
 * and a restart helper, and sends errors, info and confirmations to dialogs run on the UI thread.
 * onStart registers the receiver, and onStop and onDestroy unregister it; the registered flag
 * keeps these calls paired. When a push broadcast arrives and screenHandlesPush allows it, the
 * activity shows a snackbar and opens the key list through handlePendingUpdate. onCreate builds
 * the restart helper that onPostResume uses, and onDestroy clears it.
 */
package com.assaabloy.lorvotor.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.component.AlertMessage;
import com.assaabloy.lorvotor.android.component.AlertMessageCallback;
import com.assaabloy.lorvotor.android.component.ConfirmationMessage;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.google.android.material.snackbar.Snackbar;
import com.selbevia.origo.api.OrigoLorvoTorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base activity used in the application.  Has functionality to handle errors and pop a message.
 */
public class BaseActivity extends AppCompatActivity implements AlertMessageCallback {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseActivity.class);

    /**
     * Computed per instance from the runtime class, so log lines name the concrete subclass rather
     * than BaseActivity.
     */
    protected final String implementingClass = getClass().getSimpleName();

    /**
     * The same action string feeds the intent filter in registerBroadcastReceivers and the check
     * in onReceive.
     */
    public final static String PUSH_FILTER = "push_is_pending";

    private boolean registered = false;
    protected RestartApplicationHelper restartApplicationHelper;

    /**
     * Subclasses return false here to ignore push broadcasts while their screen is shown; the
     * default handles them.
     */
    protected boolean screenHandlesPush() {
        return true;
    }

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LOGGER.debug(implementingClass + ".onReceive()" + intent.getAction());
            if (intent.getAction().equals(PUSH_FILTER) && screenHandlesPush()) {
                // The snackbar needs a view to attach to. Screens without a content_frame skip it
                // but still run handlePendingUpdate.
                View view = findViewById(R.id.content_frame);
                if (view != null) {
                    Snackbar.make(view, R.string.notification_updated, Snackbar.LENGTH_LONG).show();
                }
                handlePendingUpdate();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper's constructor reads getApplication(). onPostResume and
        // triggerApgiplicationRestart rely on this field being set here.
        restartApplicationHelper = new RestartApplicationHelper(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerBroadcastReceivers();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Every activity that reaches the resumed state checks the application's restart flag.
        // During a restart, each activity brought to the front finishes in turn, and the task root
        // relaunches the app.
        restartApplicationHelper.closeActivityIfRestarting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LOGGER.debug(implementingClass + ".onDestroy");
        unregisterBroadcastReceivers();
        // Cleared once the activity is destroyed, so restart calls are only valid between onCreate
        // and onDestroy.
        restartApplicationHelper = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBroadcastReceivers();
        LOGGER.debug(implementingClass + ".onStop");
    }

    /**
     * Toggles contactless after a permission request has completed.
     *
     * @param requestCode Unused
     * @param permissions Unused
     * @param grantResults Unused
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getLorvoTorApp().toggleContactless();
    }

    public void displayLogo() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setLogo(R.drawable.actionbar_logo);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public LorvoTorApplication getLorvoTorApp() {
        return (LorvoTorApplication)getApplication();
    }

    public ApiService getApiService() {
        return getLorvoTorApp().getApiService();
    }

    public ApplicationState getApplicationState() {
        return getLorvoTorApp().getApplicationState();
    }

    protected void registerBroadcastReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. This flag stops double registration and makes a second unregister (onStop
        // followed by onDestroy) a no-op.
        if (!registered) {
            registered = true;
            registerReceiver(pushReceiver, new IntentFilter(PUSH_FILTER));
            LOGGER.debug(implementingClass + " : Registered broadcast receivers");
        }
    }

    protected void unregisterBroadcastReceivers() {
        if (registered) {
            registered = false;
            unregisterReceiver(pushReceiver);
            LOGGER.debug(implementingClass + " : Unregistered broadcast receivers");
        }
    }

    protected void triggerApgiplicationRestart() {
        restartApplicationHelper.triggerRestart();
    }

    public LorvoTorPreferences lorvoTorPreferences() {
        return getLorvoTorApp().getPreferences();
    }

    protected boolean isUpdatePending() {
        return lorvoTorPreferences().updatePending();
    }

    protected void handlePendingUpdate() {
        lorvoTorPreferences().flagUpdatePending();
        Intent intent = DrawerBaseActivity.getKeyListViewIntent(this);
        // Start ActivityList activity
        startActivity(intent);
    }

    public void enablePrivacy() {
        // Because isSnapshotBuild returns false as written, FLAG_SECURE is set. That flag blocks
        // screenshots and hides the window content in the recent apps view.
        if (!getLorvoTorApp().getApplicationState().isSnapshotBuild()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void disablePrivacy() {
        if (!getLorvoTorApp().getApplicationState().isSnapshotBuild()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Handles an exception by showing an alert pop up on the UI thread.
     *
     * @param exception The exception to handle.
     */
    public void handleError(OrigoLorvoTorException exception, ErrorHandler.Area area) {
        handleError(exception, area, null);
    }

    protected void handleError(OrigoLorvoTorException exception, ErrorHandler.Area area, Object object) {
        // Only the error code name is logged, not the exception's message or stack trace.
        LOGGER.warn(implementingClass + " : " + exception.getErrorCode().name());
        AlertMessage alertMessage = ErrorHandler.getAlertMessage(this, exception, area, this, object);
        // AlertMessage is run as a Runnable. runOnUiThread runs it at once when already on the
        // main thread and otherwise posts it, so handleError can be called from background
        // callbacks.
        runOnUiThread(alertMessage);
    }

    public void handleError(final String message, ErrorHandler.Area area) {
        handleError(message, area, null);
    }

    protected void handleError(final String message, ErrorHandler.Area area, Object object) {
        LOGGER.warn(implementingClass + " : " + message);
        AlertMessage alertMessage = ErrorHandler.getAlertMessage(this, message, area, this, object);
        runOnUiThread(alertMessage);
    }

    /**
     * Displays pop-up displaying a confirmation message.
     * @param title Pop-up title.
     * @param message Pop-up message.
     * @param confirmText Confirm button text.
     * @param confirmHandler Confirm button handler.
     * @param cancelText Cancel button text
     */
    protected void displayConfirmationPopup(String title, String message, String confirmText, DialogInterface.OnClickListener confirmHandler, String cancelText) {
        // Passes a null cancel handler, so the cancel button's behaviour is left to
        // ConfirmationMessage.
        displayConfirmationPopup(title, message, confirmText, confirmHandler, null, cancelText);
    }

    protected void displayConfirmationPopup(String title, String message, String confirmText, DialogInterface.OnClickListener confirmHandler, DialogInterface.OnClickListener cancelHandler, String cancelText) {
        ConfirmationMessage confirmationMessage = new ConfirmationMessage(this, title, message, confirmText, confirmHandler, cancelHandler, cancelText);
        runOnUiThread(confirmationMessage);
    }

    /**
     * Displays a simple pop up showing a message, is intended to be used for simple and successful information results.
     * @param title The pop up title.
     * @param message The message.
     */
    public void displayInfoPopup(String title, String message) {
        // Passes this activity as the AlertMessageCallback, the same way the error alerts built
        // through ErrorHandler do.
        AlertMessage alertMessage = new AlertMessage(this, title, message, this);
        runOnUiThread(alertMessage);
    }

    /**
     * Empty by default; subclasses may override it to react to alerts shown through this class.
     */
    @Override
    public void alertClosed() {
    }
}
