package o;

import androidx.lifecycle.Observer;

import java.util.List;

/** Observer of the activity logs on the reader picker: hands each list to the screen's view model. */
public final class handleTouchInput$LogsObserver implements Observer<List<?>> {
    private final handleTouchInput activity;

    public handleTouchInput$LogsObserver(handleTouchInput activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<?> list) {
        handleTouchInput.createTranslationAppearAnimator(activity, list);
    }
}
