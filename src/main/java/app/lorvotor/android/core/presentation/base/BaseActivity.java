package app.lorvotor.android.core.presentation.base;

import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

/**
 * Base of the app's detail screens: the app's common base, whose start hook builds the views, plus
 * the window colour and the store of values the user edited on a detail screen.
 */
public abstract class BaseActivity extends o.BaseActivity {

    @Override
    public void onInit() {
        setupViews();
    }

    /** Hook for subclasses: inflate and bind the content view. */
    public void setupViews() {
    }

    /** colorRes is a colour resource id; it fills the window behind the content. */
    public final void applyBackgroundColor(int colorRes) {
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, colorRes)));
    }

    public final DetailStore getDetailStore() {
        return DetailStore.INSTANCE;
    }
}
