package o;

import androidx.lifecycle.Observer;

import java.util.List;

/** Observer of the reader picker's list items: shows each list on the screen. */
public final class handleTouchInput$ItemsObserver implements Observer<List<?>> {
    private final handleTouchInput activity;

    public handleTouchInput$ItemsObserver(handleTouchInput activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<?> list) {
        handleTouchInput.registerServiceInfoCallback(activity, list);
    }
}
