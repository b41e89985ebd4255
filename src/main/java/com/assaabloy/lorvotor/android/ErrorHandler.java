/*
 * Turns an SDK exception or a plain message into an AlertMessage dialog. The dialog's title comes
 * from the Area enum and its body from getMessage. The exception overload first maps the error
 * code to text, then hands that text to the string overload.
 */
package com.assaabloy.lorvotor.android;

import android.app.Activity;
import android.content.Context;

import com.assaabloy.lorvotor.android.component.AlertMessage;
import com.assaabloy.lorvotor.android.component.AlertMessageCallback;
import com.selbevia.origo.api.OrigoLorvoTorApiErrorCode;
import com.selbevia.origo.api.OrigoLorvoTorException;

/**
 * Utility class for handling errors and presenting the correct error message.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    /**
     * Each area carries the string resource for the dialog title, so one error code gets a title
     * that matches the operation that failed.
     */
    public enum Area {
        PERSONALIZATION(R.string.setup_failed),
        UPDATE_MOBILE_KEYS(R.string.update_mobile_keys_failed),
        TSM_UNINSTALL(R.string.tsm_uninstall_failed),
        GENERATE_OTP(R.string.generate_otp_failed);

        private int titleResourceKey;

        private Area(int titleResourceKey) {
            this.titleResourceKey = titleResourceKey;
        }

        private int titleResourceKey() {
            return this.titleResourceKey;
        }
    }

    public static AlertMessage getAlertMessage(Activity activity, OrigoLorvoTorException exception, Area area, AlertMessageCallback callback, Object object) {
        // The error code is turned into text before the dialog is built, so both overloads produce
        // the same kind of dialog.
        return getAlertMessage(activity, getMessage(activity, exception), area, callback, object);
    }

    public static AlertMessage getAlertMessage(Activity activity, String exceptionMessage, Area area, AlertMessageCallback callback, Object object) {
        return new AlertMessage(activity, activity.getString(area.titleResourceKey()), exceptionMessage, callback);
    }

    public static String getMessage(Context context, OrigoLorvoTorException exception) {
        // Starts from the generic unknown-error text, formatted with the app name. Error codes
        // with no case below keep this text.
        String message = context.getString(R.string.error_unknown, context.getString(R.string.app_name));
        OrigoLorvoTorApiErrorCode errorCode = exception.getErrorCode();

        switch (errorCode) {
            case INVALID_INVITATION_CODE:
                message = context.getString(R.string.error_invalid_invitation_code);
                break;
            case DEVICE_SETUP_FAILED:
                message = context.getString(R.string.error_device_setup_failed);
                break;
            case SERVER_UNREACHABLE:
                message = context.getString(R.string.error_server_communication_failed);
                break;
            case SDK_INCOMPATIBLE:
                // Like the default message, this one takes the app name as a format argument.
                message = context.getString(R.string.error_device_api_incompatible, context.getString(R.string.app_name));
                break;
            default:
                break;
        }

        return message;
    }
}
