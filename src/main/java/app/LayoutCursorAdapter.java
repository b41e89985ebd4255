package app;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutCursorAdapter extends androidx.cursoradapter.widget.CursorAdapter {

	private int layoutId;
	private int dropDownLayoutId;
	private LayoutInflater inflater;

	/**
	 * Creates an adapter that inflates the given layout for both item and drop-down views.
	 *
	 * @param context The context used to obtain the layout inflater.
	 * @param layout  resource identifier of the layout to inflate.
	 */
	@Deprecated
	public LayoutCursorAdapter(Context context, int layout) {
		super(context, null, true);
		layoutId = layout;
		dropDownLayoutId = layout;
		inflater = (LayoutInflater) context.getSystemService
			(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Inflates a new view for the row the cursor points at, without attaching it to the parent.
	 *
	 * @return the newly created view.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(dropDownLayoutId, parent, false);
	}

	/**
	 * Inflates a new drop-down view for the row the cursor points at, without attaching it to
	 * the parent.
	 *
	 * @return the newly created view.
	 */
	@Override
	public final View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(layoutId, parent, false);
	}
}
