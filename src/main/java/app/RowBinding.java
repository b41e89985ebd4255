package app;

import android.view.View;

/** A view binding of one list row: its root view. */
public interface RowBinding {
    View getRoot();
}
