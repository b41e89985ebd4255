/*
 * Bundles the settings of one activity: a layout resource id, an optional drawer menu item to
 * highlight and a page type. The shorter constructors fill in defaults and pass them on to the
 * three-argument constructor, and the fields are read only through getters.
 */
package com.assaabloy.lorvotor.android;

/**
 * Contains the properties of the activity.
 */
public class ActivityProperties {

    private int layoutResource;
    /**
     * The menu item from the left drawer to highlight.  null means no item.
     */
    private Integer menuItem;
    private PageType pageType;

    public enum PageType {
        DISABLED,
        MAIN_PAGE,
        SUB_PAGE,
        SETTING_PAGE,
        FULL_SCREEN
    }

    public ActivityProperties(int layoutResource) {
        this(layoutResource, null);
    }

    public ActivityProperties(int layoutResource, Integer menuItem) {
        // The page type defaults to MAIN_PAGE, so ActivityProperties(id) and
        // ActivityProperties(id, null) both give a main page with no highlighted drawer item.
        this(layoutResource, menuItem, PageType.MAIN_PAGE);
    }

    public ActivityProperties(Integer menuItem, PageType pageType) {
        this(-1, menuItem, pageType); // -1 = no layout
    }

    public ActivityProperties(int layoutResource, Integer menuItem, PageType pageType) {
        this.layoutResource = layoutResource;
        this.menuItem = menuItem;
        this.pageType = pageType;
    }

    public int getLayoutResource() {
        return layoutResource;
    }

    public Integer getMenuItem() {
        return menuItem;
    }

    public boolean hasMenuItem() {
        return menuItem != null;
    }

    public PageType getPageType() {
        return pageType;
    }
}
