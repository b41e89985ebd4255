/*
 * Presents a menu as one list in a popup window anchored to a view, measuring the widest row once
 * and reusing that width until the menu reports a change. While it is shown, it watches the
 * anchor's view tree: a layout pass on a non-modal popup re-shows it or dismisses it, and
 * detaching the anchor removes that watch. Dismissal is one-way, because onDismiss sets a flag
 * that makes any later show() throw, then closes the menu and passes the event to the registered
 * listener. Choosing a sub menu opens a separate sub menu popup at this popup's offsets and moves
 * the dismiss listener over to it.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

final class AnchoredMenuPopup extends BaseMenuPresenter implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, View.OnKeyListener {
    private static final int ITEM_LAYOUT = R.layout.abc_popup_menu_item_layout;
    /**
     * Caches contentWidth; updateMenuView clears it so the next show() measures again.
     */
    private boolean contentMeasured;
    private PopupWindow.OnDismissListener dismissListener;
    private boolean showTitle;
    /**
     * Set only in onDismiss and never cleared, so after the first dismissal isShowing() stays
     * false and show() throws.
     */
    private boolean isDismissed;
    private int contentWidth;
    private MenuPresenter.MenuCallback callback;
    /**
     * Acts only while the popup is showing and not modal: a missing or hidden anchor dismisses the
     * popup, otherwise show() is called again so the popup follows the new layout.
     */
    final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            if (AnchoredMenuPopup.this.isShowing() && !AnchoredMenuPopup.this.popup.isModal()) {
                final View anchorView = AnchoredMenuPopup.this.anchorView;
                if (anchorView == null || !anchorView.isShown()) {
                    AnchoredMenuPopup.this.dismiss();
                }
                else {
                    AnchoredMenuPopup.this.popup.show();
                }
            }
        }
    };
    /**
     * Non-null only between show() and onDismiss(); a null value tells show() that the layout
     * listener still has to be registered.
     */
    ViewTreeObserver viewTreeObserver;
    /**
     * The anchor captured by show(), which the listeners and the sub menu use; setAnchorView only
     * changes the field below and affects the next show().
     */
    View anchorView;
    private View anchor;
    private final View.OnAttachStateChangeListener attachStateListener;
    private int gravity;
    private final Context context;
    private final MenuBuilder menu;
    private final boolean showIcons;
    private final MenuListAdapter adapter;
    private final int popupStyleAttr;
    private final int popupStyleRes;
    private final int maxWidth;
    final MenuPopupWindow popup;

    public AnchoredMenuPopup(final Context context, final MenuBuilder menu, final View anchor, final int popupStyleAttr, final int popupStyleRes, final boolean showIcons) {
        // ViewTreeObserver calls throw once the observer is no longer alive, so a dead observer is
        // swapped for the detached view's current one before the listener is removed; the listener
        // then unregisters itself. The field is not cleared here, so onDismiss will still try to
        // remove the layout listener.
        this.attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(final View view) {
            }

            @Override
            public final void onViewDetachedFromWindow(final View view) {
                if (AnchoredMenuPopup.this.viewTreeObserver != null) {
                    if (!AnchoredMenuPopup.this.viewTreeObserver.isAlive()) {
                        AnchoredMenuPopup.this.viewTreeObserver = view.getViewTreeObserver();
                    }
                    AnchoredMenuPopup.this.viewTreeObserver.removeGlobalOnLayoutListener(AnchoredMenuPopup.this.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
            }
        };
        this.gravity = 0;
        this.context = context;
        this.menu = menu;
        this.showIcons = showIcons;
        this.adapter = new MenuListAdapter(menu, LayoutInflater.from(context), showIcons, AnchoredMenuPopup.ITEM_LAYOUT);
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
        final Resources resources = context.getResources();
        // Takes the larger of half the screen width and the dimension, for example 1080 px wide
        // and a 580 px dimension gives max(540, 580) = 580.
        this.maxWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2, resources.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.anchor = anchor;
        this.popup = new MenuPopupWindow(this.context, this.popupStyleAttr, this.popupStyleRes);
        menu.addMenuPresenter(this, context);
    }

    @Override
    public final void show() {
        // Calling show() while already showing does nothing; once dismissed, or with no anchor, it
        // throws instead.
        if (!this.isShowing()) {
            if (this.isDismissed || this.anchor == null) {
                throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
            }
            this.anchorView = this.anchor;
            final MenuPopupWindow popup = this.popup;
            popup.setPresenter(this);
            popup.setOwner(this);
            popup.setModal(true);
            final View anchorView = this.anchorView;
            final boolean b = this.viewTreeObserver == null;
            this.viewTreeObserver = anchorView.getViewTreeObserver();
            // The layout listener is only registered the first time an observer is obtained
            if (b) {
                this.viewTreeObserver.addOnGlobalLayoutListener(this.globalLayoutListener);
            }
            // Registered on the same view that gets the layout listener, so detaching that view
            // can unregister both.
            anchorView.addOnAttachStateChangeListener(this.attachStateListener);
            popup.setAnchorView(anchorView);
            popup.setGravity(this.gravity);
            if (!this.contentMeasured) {
                // Measured once per content change, with maxWidth passed as the limit.
                this.contentWidth = measureContentWidth(this.adapter, this.context, this.maxWidth);
                this.contentMeasured = true;
            }
            this.popup.setContentWidth(this.contentWidth);
            this.popup.setInputMode(2);
            this.popup.setDropDownGravity(this.dropDownGravity);
            // The popup is shown once before its list is fetched, so the key listener and header
            // go onto the live list, then shown again after the adapter is set.
            this.popup.show();
            final ListView listView = this.popup.getListView();
            listView.setOnKeyListener(this);
            // A header is added only when a title is wanted and the menu has one; it is disabled
            // and added as non-selectable, so clicks on it are not treated as item clicks.
            if (this.showTitle && this.menu.getHeaderTitle() != null) {
                final FrameLayout frameLayout = (FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.abc_popup_menu_header_item_layout, listView, false);
                final TextView textView = (TextView)frameLayout.findViewById(android.R.id.title);
                if (textView != null) {
                    textView.setText(this.menu.getHeaderTitle());
                }
                frameLayout.setEnabled(false);
                listView.addHeaderView(frameLayout, null, false);
            }
            this.popup.setAdapter(this.adapter);
            this.popup.show();
        }
    }

    @Override
    public final void dismiss() {
        // Does nothing when not showing; cleanup happens in onDismiss, which the popup window
        // calls back.
        if (this.isShowing()) {
            this.popup.dismiss();
        }
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean isShowing() {
        // Checks the dismissed flag first, so the result is false after onDismiss even if the
        // window still reports itself showing.
        return !this.isDismissed && this.popup.isShowing();
    }

    @Override
    public final void onDismiss() {
        this.isDismissed = true;
        this.menu.close();
        if (this.viewTreeObserver != null) {
            if (!this.viewTreeObserver.isAlive()) {
                // Relies on anchorView having been set by show(); a dead observer is swapped for a
                // live one before removal.
                this.viewTreeObserver = this.anchorView.getViewTreeObserver();
            }
            this.viewTreeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
            // Cleared so a stale observer is never reused.
            this.viewTreeObserver = null;
        }
        this.anchorView.removeOnAttachStateChangeListener(this.attachStateListener);
        if (this.dismissListener != null) {
            // The listener can be null here if it was handed to a sub menu in onSubMenuSelected.
            this.dismissListener.onDismiss();
        }
    }

    @Override
    public final void onRestoreInstanceState(final Parcelable parcelable) {
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public final void updateMenuView(final boolean b) {
        // Only marks the width stale; a popup already on screen keeps its width until it is shown
        // again.
        this.contentMeasured = false;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onSubMenuSelected(final SubMenuBuilder subMenuBuilder) {
        // A sub menu with no visible items returns false and opens nothing.
        if (subMenuBuilder.hasVisibleItems()) {
            final SubMenuPopup subMenuPopup = new SubMenuPopup(this.context, subMenuBuilder, this.anchorView, this.showIcons, this.popupStyleAttr, this.popupStyleRes);
            final MenuPresenter.MenuCallback callback = this.callback;
            subMenuPopup.callback = callback;
            if (subMenuPopup.presenter != null) {
                subMenuPopup.presenter.setCallback(callback);
            }
            boolean subMenu = BaseMenuPresenter.isSubMenuItem(subMenuBuilder);
            subMenuPopup.subMenu = subMenu;
            if (subMenuPopup.presenter != null) {
                subMenuPopup.presenter.setForceShowIcon(subMenu);
            }
            subMenuPopup.dismissListener = this.dismissListener;
            // The listener moves to the sub menu, so this popup's own onDismiss finds it null and
            // does not fire it.
            this.dismissListener = null;
            this.menu.close(false);
            final MenuPopupWindow popup = this.popup;
            // The sub menu opens at this popup's own offsets.
            int n = popup.getHorizontalOffset();
            final int verticalOffset = popup.getVerticalOffset();
            // Right-aligned popups open the sub menu from the anchor's right edge
            if ((Gravity.getAbsoluteGravity(this.gravity, ViewCompat.getLayoutDirection(this.anchor)) & 0x7) == 0x5) {
                // For example, a horizontal offset of 0 on a 200 px wide anchor becomes 200.
                n += this.anchor.getWidth();
            }
            if (subMenuPopup.presenter == null || !subMenuPopup.presenter.isShowing()) {
                // Without an anchor the sub menu cannot open, so false is returned and the
                // callback is not told.
                if (subMenuPopup.anchorView == null) {
                    return false;
                }
                subMenuPopup.show(n, verticalOffset, true, true);
            }
            // Reached once the sub menu is showing, whether it was opened here or was already
            // open.
            if (this.callback != null) {
                this.callback.onOpenSubMenu(subMenuBuilder);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onCloseMenu(final MenuBuilder menuBuilder, final boolean b) {
        // Close events for any other MenuBuilder, such as a sub menu, are ignored here.
        if (menuBuilder != this.menu) {
            return;
        }
        this.dismiss();
        if (this.callback != null) {
            this.callback.onCloseMenu(menuBuilder, b);
        }
    }

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        // Menu key released
        if (keyEvent.getAction() == 1 && n == 82) {
            this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public final ListView getListView() {
        return this.popup.getListView();
    }

    @Override
    public final void initForMenu(final MenuBuilder menuBuilder) {
    }

    @Override
    public final void setAnchorView(final View anchor) {
        // Takes effect on the next show(); a popup already showing stays on anchorView.
        this.anchor = anchor;
    }

    @Override
    public final void setForceShowIcon(final boolean forceShowIcon) {
        // Neither notifies the adapter nor remeasures the width.
        this.adapter.forceShowIcon = forceShowIcon;
    }

    @Override
    public final void setGravity(final int gravity) {
        this.gravity = gravity;
    }

    @Override
    public final void setOnDismissListener(final PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public final void setHorizontalOffset(final int horizontalOffset) {
        // onSubMenuSelected reads these offsets back from the popup window when placing a sub
        // menu.
        this.popup.setHorizontalOffset(horizontalOffset);
    }

    @Override
    public final void setVerticalOffset(final int verticalOffset) {
        this.popup.setVerticalOffset(verticalOffset);
    }

    @Override
    public final void setShowTitle(final boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final void setCallback(final MenuPresenter.MenuCallback callback) {
        this.callback = callback;
    }
}
