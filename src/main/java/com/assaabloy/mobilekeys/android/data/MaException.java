package com.assaabloy.mobilekeys.android.data;

/**
 * A failed request as the screens show it: the error code it came with and the string resources of
 * the dialog's title, message and button.
 */
public final class MaException extends Exception {
    public final String errorCode;
    public final int titleResId;
    public final int messageResId;
    public final int buttonTextResId;

    public MaException(String errorCode, int titleResId, int messageResId, int buttonTextResId, Throwable cause) {
        super(errorCode, cause);
        this.errorCode = errorCode;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.buttonTextResId = buttonTextResId;
    }
}
