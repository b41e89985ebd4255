package app.lorvotor.android.core.presentation.mobileid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that puts the loaded card image behind the details card's views.
 */
public final class CredentialBackgroundTarget extends CustomTarget<Bitmap> {
    private final Activity activity;
    private final View view;

    public CredentialBackgroundTarget(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        view.setBackground(new BitmapDrawable(activity.getResources(), resource));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // The loaded bitmap may be reused by Glide; stop drawing it
        view.setBackground(placeholder);
    }
}
