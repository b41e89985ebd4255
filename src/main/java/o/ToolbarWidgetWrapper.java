/*
 * Adapts a Toolbar to the ToolbarWidget interface. The constructor seeds title, subtitle, logo,
 * icon, navigation icon, custom view, height, insets, text styles and popup theme from the
 * ActionBar styled attributes. The displayOptions bitmask decides what shows: 1 prefers the logo
 * over the icon, 2 shows a logo, 4 shows navigation, 8 shows title and subtitle, and 16 attaches
 * the custom view. Setters store their value and push it to the toolbar only when the matching bit
 * is on, and setDisplayOptions re-applies only the bits that changed. Most other methods delegate
 * straight to the toolbar.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

public class ToolbarWidgetWrapper implements ToolbarWidget {
    /**
     * Never changed in this class, so getNavigationMode always returns 0.
     */
    private int animationCount = 0;
    private Drawable defaultNavigationIcon;
    private int displayOptions;
    private View expandedView;
    private Drawable icon;
    private View customNavView;
    private int navigationDescriptionRes = 0;
    private Drawable logo;

    private CharSequence subtitle;

    /**
     * True once a title came from the toolbar or the style. After that, setWindowTitle no longer
     * overrides it.
     */
    private boolean titleSet;

    Toolbar toolbar;

    CharSequence title;

    private Drawable navigationIcon;
    private CharSequence navigationContentDescription;
    private ActionMenuPresenter actionMenuPresenter;
    /**
     * Set by setMenuPrepared. Until then, navigation clicks are not forwarded to windowCallback.
     */
    boolean navigationListenerEnabled;
    Window.Callback windowCallback;

    public ToolbarWidgetWrapper(Toolbar toolbar) {
        this(toolbar, true, R.string.abc_action_bar_up_description);
    }

    /**
     * i is the string resource used as the default navigation content description. z is not read.
     */
    private ToolbarWidgetWrapper(Toolbar toolbar, boolean z, int i) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        this.titleSet = this.title != null;
        this.navigationIcon = toolbar.getNavigationIcon();
        TintTypedArray obtainStyledAttributes = TintTypedArray.obtainStyledAttributes(toolbar.getContext(), null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        this.defaultNavigationIcon = obtainStyledAttributes.getDrawable(R.styleable.ActionBar_homeAsUpIndicator);
        CharSequence text = obtainStyledAttributes.getText(R.styleable.ActionBar_title);
        // A non-empty style title replaces the toolbar's title and counts as explicitly set.
        if (!TextUtils.isEmpty(text)) {
            this.titleSet = true;
            setTitleInternal(text);
        }
        text = obtainStyledAttributes.getText(R.styleable.ActionBar_subtitle);
        if (!TextUtils.isEmpty(text)) {
            this.subtitle = text;
            // displayOptions is still 0 here, so the subtitle is only stored. The
            // setDisplayOptions call below pushes it if the style turns on bit 8.
            if ((this.displayOptions & 8) != 0) {
                this.toolbar.setSubtitle(text);
            }
        }
        Drawable drawable = obtainStyledAttributes.getDrawable(R.styleable.ActionBar_logo);
        if (drawable != null) {
            this.logo = drawable;
            // With no option bits set yet, this clears the toolbar logo. The stored drawable is
            // applied once setDisplayOptions turns on bit 2.
            updateLogo();
        }
        drawable = obtainStyledAttributes.getDrawable(R.styleable.ActionBar_icon);
        if (drawable != null) {
            this.icon = drawable;
            updateLogo();
        }
        // The home-as-up indicator is stored only when the toolbar had no navigation icon of its
        // own.
        if (this.navigationIcon == null) {
            Drawable drawable2 = this.defaultNavigationIcon;
            if (drawable2 != null) {
                setNavigationIcon(drawable2);
            }
        }
        // The old value is 0, so every bit set by the style counts as changed. This pushes the
        // stored title, subtitle, logo and navigation icon in one pass.
        setDisplayOptions(obtainStyledAttributes.getInt(R.styleable.ActionBar_displayOptions, 0));
        int i2 = obtainStyledAttributes.getResourceId(R.styleable.ActionBar_customNavigationLayout, 0);
        if (i2 != 0) {
            // Inflated with the toolbar as parent for layout params but not attached. Attaching
            // depends on bit 16.
            View inflate = LayoutInflater.from(this.toolbar.getContext()).inflate(i2, this.toolbar, false);
            if (!(this.customNavView == null || (this.displayOptions & 16) == 0)) {
                this.toolbar.removeView(this.customNavView);
            }
            this.customNavView = inflate;
            if (!(this.customNavView == null || (this.displayOptions & 16) == 0)) {
                this.toolbar.addView(this.customNavView);
            }
            // If bit 16 was off, this change makes setDisplayOptions add the view. If it was
            // already on, the addView above attached it and this call sees no change.
            setDisplayOptions(this.displayOptions | 16);
        }
        i2 = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ActionBar_height, 0);
        // Height is overridden only for a positive dimension, so 0 keeps the toolbar's own layout
        // height.
        if (i2 > 0) {
            ViewGroup.LayoutParams layoutParams = this.toolbar.getLayoutParams();
            layoutParams.height = i2;
            this.toolbar.setLayoutParams(layoutParams);
        }
        int i3 = obtainStyledAttributes.getLayoutDimension(R.styleable.ActionBar_contentInsetStart, -1);
        i2 = obtainStyledAttributes.getLayoutDimension(R.styleable.ActionBar_contentInsetEnd, -1);
        // A missing inset reads as -1 and is clamped to 0. For example, start 16 and end absent
        // gives setContentInsetsRelative(16, 0).
        if (i3 >= 0 || i2 >= 0) {
            this.toolbar.setContentInsetsRelative(Math.max(i3, 0), Math.max(i2, 0));
        }
        i3 = obtainStyledAttributes.getResourceId(R.styleable.ActionBar_titleTextStyle, 0);
        if (i3 != 0) {
            Toolbar toolbar2 = this.toolbar;
            toolbar2.setTitleTextAppearance(toolbar2.getContext(), i3);
        }
        i3 = obtainStyledAttributes.getResourceId(R.styleable.ActionBar_subtitleTextStyle, 0);
        if (i3 != 0) {
            Toolbar toolbar2 = this.toolbar;
            toolbar2.setSubtitleTextAppearance(toolbar2.getContext(), i3);
        }
        i3 = obtainStyledAttributes.getResourceId(R.styleable.ActionBar_popupTheme, 0);
        if (i3 != 0) {
            this.toolbar.setPopupTheme(i3);
        }
        // Recycled after the last attribute read. Nothing below reads the array.
        obtainStyledAttributes.recycle();
        // The field starts at 0, so any non-zero resource id is applied here. The next line then
        // reads back whatever description the toolbar ended up with.
        setNavigationContentDescriptionRes(i);
        this.navigationContentDescription = this.toolbar.getNavigationContentDescription();
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // Built once with the title known at construction. Later title changes do not reach
            // this item.
            final NavigationMenuItem navigationItem = new NavigationMenuItem(ToolbarWidgetWrapper.this.toolbar.getContext(),
                    ToolbarWidgetWrapper.this.title);

            @Override
            public final void onClick(View view) {
                // The click is reported as selection of the prepared navigation item with feature
                // id 0.
                if (ToolbarWidgetWrapper.this.windowCallback != null
                        && ToolbarWidgetWrapper.this.navigationListenerEnabled) {
                    ToolbarWidgetWrapper.this.windowCallback.onMenuItemSelected(0, this.navigationItem);
                }
            }
        });
    }

    /**
     * Same id is a no-op. A new id replaces the description only when the toolbar has none, and id
     * 0 gives a null description.
     */
    private void setNavigationContentDescriptionRes(int i) {
        if (i != this.navigationDescriptionRes) {
            this.navigationDescriptionRes = i;
            if (TextUtils.isEmpty(this.toolbar.getNavigationContentDescription())) {
                int i2 = this.navigationDescriptionRes;
                this.navigationContentDescription = i2 == 0 ? null : getContext().getString(i2);
                updateNavigationContentDescription();
            }
        }
    }

    @Override
    public final Context getContext() {
        return this.toolbar.getContext();
    }

    @Override
    public final boolean hasExpandedActionView() {
        return this.toolbar.hasExpandedActionView();
    }

    @Override
    public final void collapseActionView() {
        this.toolbar.collapseActionView();
    }

    @Override
    public final void setWindowTitle(CharSequence charSequence) {
        // Ignored once a title was set from the toolbar or style, so a window title never replaces
        // an explicit one.
        if (!this.titleSet) {
            setTitleInternal(charSequence);
        }
    }

    /**
     * The title is always stored. It reaches the toolbar only under bit 8, and it becomes the
     * accessibility pane title only when it counts as explicitly set.
     */
    private void setTitleInternal(CharSequence charSequence) {
        this.title = charSequence;
        if ((this.displayOptions & 8) != 0) {
            this.toolbar.setTitle(charSequence);
            if (this.titleSet) {
                ViewCompat.setAccessibilityPaneTitle(this.toolbar.getRootView(), charSequence);
            }
        }
    }

    @Override
    public final void showProgress() {
        Log.i("ToolbarWidgetWrapper", "Progress display unsupported");
    }

    @Override
    public final void hideProgress() {
        Log.i("ToolbarWidgetWrapper", "Progress display unsupported");
    }

    @Override
    public final void setIcon(int i) {
        // Resource id 0 clears the icon instead of loading a drawable.
        this.icon = i != 0 ? AppCompatResources.getDrawable(getContext(), i) : null;
        updateLogo();
    }

    @Override
    public final void setIcon(Drawable drawable) {
        this.icon = drawable;
        updateLogo();
    }

    @Override
    public final void setLogo(int i) {
        this.logo = i != 0 ? AppCompatResources.getDrawable(getContext(), i) : null;
        updateLogo();
    }

    // Bit 2 shows a logo at all; bit 1 prefers the logo over the icon.
    private void updateLogo() {
        Drawable drawable = null;
        if ((this.displayOptions & 2) != 0) {
            // Options 3 with a null logo gives the icon. Options 2 gives the icon even if a logo
            // exists. Options 1 alone gives null.
            drawable = (this.displayOptions & 1) == 0 ? this.icon : this.logo != null ? this.logo : this.icon;
        }
        this.toolbar.setLogo(drawable);
    }

    @Override
    public final boolean canShowOverflowMenu() {
        return this.toolbar.canShowOverflowMenu();
    }

    @Override
    public final boolean isOverflowMenuShowing() {
        return this.toolbar.isOverflowMenuShowing();
    }

    @Override
    public final boolean isOverflowMenuShowPending() {
        return this.toolbar.isOverflowMenuShowPending();
    }

    @Override
    public final boolean showOverflowMenu() {
        return this.toolbar.showOverflowMenu();
    }

    @Override
    public final boolean hideOverflowMenu() {
        return this.toolbar.hideOverflowMenu();
    }

    @Override
    public final void setMenu(Menu menu, MenuPresenter.Callback menuPresenterCallback) {
        // The presenter is created once and reused. Only its callback is replaced on each call.
        if (this.actionMenuPresenter == null) {
            this.actionMenuPresenter = new ActionMenuPresenter(this.toolbar.getContext());
            this.actionMenuPresenter.setId(R.id.action_menu_presenter);
        }
        this.actionMenuPresenter.setCallback(menuPresenterCallback);
        // The menu is cast to MenuBuilder, so any other Menu implementation fails here.
        this.toolbar.setMenu((MenuBuilder) menu, this.actionMenuPresenter);
    }

    @Override
    public final void dismissPopupMenus() {
        this.toolbar.dismissPopupMenus();
    }

    @Override
    public final int getDisplayOptions() {
        return this.displayOptions;
    }

    // Only the option bits that changed are applied to the toolbar.
    @Override
    public final void setDisplayOptions(int i) {
        // XOR leaves only the changed bits. For example, old 10 and new 12 give 6: bits 4 and 2
        // changed, so navigation and logo update while the title stays untouched.
        int i2 = this.displayOptions ^ i;
        this.displayOptions = i;
        if (i2 != 0) {
            if ((i2 & 4) != 0) {
                // The description is refreshed only when navigation turns on. The icon is updated
                // both ways, and turning it off clears it.
                if ((i & 4) != 0) {
                    updateNavigationContentDescription();
                }
                updateNavigationIcon();
            }
            if ((i2 & 3) != 0) {
                updateLogo();
            }
            if ((i2 & 8) != 0) {
                if ((i & 8) != 0) {
                    this.toolbar.setTitle(this.title);
                    this.toolbar.setSubtitle(this.subtitle);
                } else {
                    this.toolbar.setTitle(null);
                    this.toolbar.setSubtitle(null);
                }
            }
            // Adding or removing needs an existing custom view. Without one, bit 16 changes only
            // the stored options.
            if ((i2 & 16) != 0 && this.customNavView != null) {
                if ((i & 16) != 0) {
                    this.toolbar.addView(this.customNavView);
                } else {
                    this.toolbar.removeView(this.customNavView);
                }
            }
        }
    }

    @Override
    public final void setEmbeddedTabView(ScrollingTabContainerView scrollingTabContainerView) {
        // Detaches the current expanded view only if the toolbar is its parent, then forgets it
        // either way.
        View view = this.expandedView;
        if (view != null) {
            ViewParent parent = view.getParent();
            ViewGroup toolbarVar = this.toolbar;
            if (parent == toolbarVar) {
                toolbarVar.removeView(this.expandedView);
            }
        }
        this.expandedView = null;
    }

    @Override
    public final void setCollapsible(boolean z) {
        this.toolbar.setCollapsible(z);
    }

    @Override
    public final ViewPropertyAnimatorCompat animateToVisibility(int visibility, long duration) {
        // Visibility 0 (View.VISIBLE) fades to alpha 1, and anything else fades to 0.
        return ViewCompat.animate(this.toolbar)
                .alpha(visibility == 0 ? 1.0F : 0.0F).setDuration(duration)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
            // Kept per listener, so a cancel affects only this animation's end step.
            private boolean canceled = false;

            @Override
            public final void onAnimationStart(View view) {
                // The toolbar is made visible first so a fade-in can be seen.
                ToolbarWidgetWrapper.this.toolbar.setVisibility(0);
            }

            @Override
            public final void onAnimationEnd(View view) {
                if (!canceled) {
                    // A canceled animation leaves the toolbar visible instead of applying the
                    // target visibility.
                    ToolbarWidgetWrapper.this.toolbar.setVisibility(visibility);
                }
            }

            @Override
            public final void onAnimationCancel(View view) {
                canceled = true;
            }
        });
    }

    private void setNavigationIcon(Drawable drawable) {
        this.navigationIcon = drawable;
        updateNavigationIcon();
    }

    /**
     * The toolbar's own icon falls back to the style's home-as-up indicator. With bit 4 off, the
     * toolbar gets no navigation icon.
     */
    private void updateNavigationIcon() {
        if ((this.displayOptions & 4) != 0) {
            Toolbar toolbarVar = this.toolbar;
            Drawable drawable = this.navigationIcon;
            if (drawable == null) {
                drawable = this.defaultNavigationIcon;
            }
            toolbarVar.setNavigationIcon(drawable);
            return;
        }
        this.toolbar.setNavigationIcon(null);
    }

    private void updateNavigationContentDescription() {
        if ((this.displayOptions & 4) != 0) {
            // An empty description falls back to the resource id. Nothing happens while bit 4 is
            // off.
            if (TextUtils.isEmpty(this.navigationContentDescription)) {
                this.toolbar.setNavigationContentDescription(this.navigationDescriptionRes);
            } else {
                this.toolbar.setNavigationContentDescription(this.navigationContentDescription);
            }
        }
    }

    @Override
    public final void setVisibility(int i) {
        this.toolbar.setVisibility(i);
    }

    @Override
    public final void setMenuCallbacks(MenuPresenter.Callback menuPresenterCallback, MenuBuilder.Callback callback) {
        this.toolbar.setMenuCallbacks(menuPresenterCallback, callback);
    }

    @Override
    public final Menu getMenu() {
        return this.toolbar.getMenu();
    }

    @Override
    public final void setWindowCallback(Window.Callback callback) {
        this.windowCallback = callback;
    }

    @Override
    public final void setMenuPrepared() {
        // There is no matching call to turn forwarding off again.
        this.navigationListenerEnabled = true;
    }

    @Override
    public final ViewGroup getViewGroup() {
        return this.toolbar;
    }

    @Override
    public final int getNavigationMode() {
        // animationCount is never changed, so this is always 0.
        return this.animationCount;
    }
}
