package com.assaabloy.lorvotor.android.about;

import android.content.res.Resources;

import com.assaabloy.mobilekeys.common.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds information to be displayed in about-list.
 */
public class AboutRowBuilder {
    /**
     * These serve as view types in AboutListAdapter and as switch cases in AboutTextFormatter.
     * Keep the three values distinct.
     */
    public final static int ABOUT_ROW_HEADER_ITEM = 1;
    public final static int ABOUT_ROW_LIST_ITEM = 0;
    public final static int ABOUT_ROW_LIST_ITEM_PENDING = 2;

    /**
     * Insertion order is display order. Nothing is deduplicated, so a label added twice shows
     * twice.
     */
    private List<AboutItem> aboutItems = new ArrayList<>();

    private Resources resources;

    /**
     * Constructor.
     */
    public AboutRowBuilder(Resources resources) {
        this.resources = resources;
    }

    /**
     * @return the items to display in the UI.
     */
    public List<AboutItem> getItems() {
        // Returns the live list, not a copy. Later adds are seen by anyone holding it.
        return aboutItems;
    }

    /**
     * Add a label and value if there is any value. Otherwise, don't add.
     *
     * @param labelId the id of the label
     * @param value   the value of the row.
     */
    public void addRowIfValueExists(int labelId, String value) {
        // The label is resolved even when the row is then dropped for lack of a value.
        String label = resources.getString(labelId);
        addRowIfValueExists(label, value);
    }

    /**
     * Add a label and value if there is any value. Otherwise, don't add.
     *
     * @param label the label of the row
     * @param value the value of the row.
     */
    public void addRowIfValueExists(String label, String value) {
        // Values that StringUtils.isEmpty rejects are dropped. This is how fields AboutInfo left
        // unset disappear from the list.
        if (!StringUtils.isEmpty(value)) {
            AboutItem aboutItem = new AboutItem(label, value, ABOUT_ROW_LIST_ITEM);
            aboutItems.add(aboutItem);
        }
    }

    /**
     * Add a header to the rows.
     *
     * @param titleId the id of the title.
     */
    public void addHeaderRow(int titleId) {
        String title = resources.getString(titleId);
        // Headers carry no detail, so getDetail() returns null for them.
        AboutItem aboutItem = new AboutItem(title, ABOUT_ROW_HEADER_ITEM);
        aboutItems.add(aboutItem);
    }

    /**
     * Class for holding about item info.
     */
    public static class AboutItem {
        private final String label;
        private String detail;
        private final int rowType;

        /**
         * Creates a new about item.
         */
        public AboutItem(String label, String detail, int rowType) {
            this.label = label;
            this.detail = detail;
            this.rowType = rowType;
        }

        /**
         * Creates a new about item.
         */
        public AboutItem(String label, int rowType) {
            // detail stays null for items built with this constructor.
            this.label = label;
            this.rowType = rowType;
        }

        public String getLabel() {
            return label;
        }

        public String getDetail() {
            return detail;
        }

        public int getRowType() {
            return rowType;
        }
    }
}
