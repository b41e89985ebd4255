/*
 * Reads a legal page's navigation arguments out of a Bundle and keeps them as two final strings.
 * Both arguments are required: fromBundle throws IllegalArgumentException when either key is
 * absent or holds null.
 */
package app.mobile.access.core.presentation.termsofuse;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * The arguments a legal page is opened with: the page's address and the key of the row it came from.
 */
public final class PolicyDetailViewModel implements NavArgs {
    public final String selectedItem;
    public final String url;

    public PolicyDetailViewModel(String selectedItem, String url) {
        this.selectedItem = selectedItem;
        this.url = url;
    }

    public static PolicyDetailViewModel fromBundle(Bundle bundle) {
        bundle.setClassLoader(PolicyDetailViewModel.class.getClassLoader());
        // Absence and null are checked apart: a bundle holding "isFrom" with a null value passes
        // this test and fails the next one.
        if (!bundle.containsKey("isFrom")) {
            throw new IllegalArgumentException("Required argument \"isFrom\" is missing and does not have an android:defaultValue");
        }
        // The "isFrom" argument is kept as selectedItem, so a bundle must use the key isFrom, not
        // selectedItem.
        String isFrom = bundle.getString("isFrom");
        if (isFrom == null) {
            throw new IllegalArgumentException("Argument \"isFrom\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("url")) {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
        String url = bundle.getString("url");
        if (url == null) {
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }
        return new PolicyDetailViewModel(isFrom, url);
    }
}
