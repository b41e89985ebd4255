/*
 * A list view whose rows are menu entries; any chosen entry goes to a MenuController's
 * performItemAction with a flag of 0. This happens on a tap or when handleItem is called. The
 * constructor applies only a background and a divider from the styled attributes. initialize must
 * run before any click or handleItem call, since the presenter field starts out null.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class CustomListView extends ListView implements MenuController.ItemHandler, MenuDisplay, AdapterView.OnItemClickListener {
    /**
     * Order matters: the constructor reads index 0 as the background and index 1 as the divider.
     */
    private static final int[] ATTRS = {android.R.attr.background, android.R.attr.divider};
    private MenuController presenter;

    public CustomListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setOnItemClickListener(this);
        // The default style reaches only this attribute lookup; the superclass constructor gets
        // attrs alone.
        StyledAttributes attributes = StyledAttributes.obtain(context, attrs, ATTRS, defStyle, 0);
        if (attributes.hasValue(0)) {
            setBackgroundDrawable(attributes.getDrawable(0));
        }

        if (attributes.hasValue(1)) {
            setDivider(attributes.getDrawable(1));
        }
        attributes.recycle();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setChildrenDrawingCacheEnabled(false);
    }
    
    @Override
    public final boolean handleItem(MenuEntry item) {
        return this.presenter.performItemAction(item, 0);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter must yield MenuEntry objects; any other item type fails this cast.
        MenuEntry item = (MenuEntry) this.getAdapter().getItem(position);
        this.presenter.performItemAction(item, 0);
    }

    @Override
    public final void initialize(MenuController presenter) {
        this.presenter = presenter;
    }
}
