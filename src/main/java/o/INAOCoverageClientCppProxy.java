/*
 * Static helpers that set menu item properties, choosing on each call between the SupportMenuItem
 * methods and the framework MenuItem setters. Each setter tests the item with instanceof: support
 * items get the support variant, and any other item goes through the nested PlatformImpl, which
 * calls the matching MenuItem method directly. setActionProvider has no framework path: for a
 * non-support item it logs a warning and returns the item unchanged.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.MenuItem;

public final class INAOCoverageClientCppProxy {
    public static void setContentDescription(MenuItem menuItem, CharSequence charSequence) {
        // A support item gets setSupportContentDescription; any other item gets the framework
        // setter, and the item that setter returns is discarded.
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setSupportContentDescription(charSequence);
        } else {
            PlatformImpl.setContentDescription(menuItem, charSequence);
        }
    }

    public static void setTooltipText(MenuItem menuItem, CharSequence charSequence) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setSupportTooltipText(charSequence);
        } else {
            PlatformImpl.setTooltipText(menuItem, charSequence);
        }
    }

    /**
     * The char and the modifier mask are passed unchanged to either path; for example, ('1',
     * KeyEvent.META_CTRL_ON) reaches setNumericShortcut exactly as given.
     */
    public static void setNumericShortcut2(MenuItem menuItem, char c, int i) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setNumericShortcut(c, i);
        } else {
            PlatformImpl.setNumericShortcut3(menuItem, c, i);
        }
    }

    public static void setAlphabeticShortcut2(MenuItem menuItem, char c, int i) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setAlphabeticShortcut(c, i);
        } else {
            PlatformImpl.setAlphabeticShortcut3(menuItem, c, i);
        }
    }

    /**
     * The tint list goes to the receiver as given; this method checks neither it nor menuItem.
     */
    public static void setIconTintList2(MenuItem menuItem, ColorStateList colorStateList) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setIconTintList(colorStateList);
        } else {
            PlatformImpl.setIconTintList3(menuItem, colorStateList);
        }
    }

    public static void setIconTintMode2(MenuItem menuItem, PorterDuff.Mode mode) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setIconTintMode(mode);
        } else {
            PlatformImpl.setIconTintMode3(menuItem, mode);
        }
    }

    /**
     * Unlike the other helpers, this returns a MenuItem: the support item's result, or the
     * original item when no provider could be attached.
     */
    public static MenuItem setActionProvider(MenuItem menuItem, ActionProvider actionProvider) {
        if (menuItem instanceof SupportMenuItem) {
            return ((SupportMenuItem) menuItem).setSupportActionProvider(actionProvider);
        }
        // Logs under the tag MenuItemCompat, so a caller with a non-support item gets no exception
        // and no provider.
        Log.w("MenuItemCompat", "setActionProvider: item does not implement SupportMenuItem; ignoring");
        return menuItem;
    }

    /**
     * Framework fallbacks: each forwards to the MenuItem method with the same purpose and returns
     * its result, which the outer helpers ignore.
     */
    static class PlatformImpl {
        static MenuItem setContentDescription(MenuItem menuItem, CharSequence charSequence) {
            return menuItem.setContentDescription(charSequence);
        }

        static MenuItem setTooltipText(MenuItem menuItem, CharSequence charSequence) {
            return menuItem.setTooltipText(charSequence);
        }

        static MenuItem setNumericShortcut3(MenuItem menuItem, char c, int i) {
            return menuItem.setNumericShortcut(c, i);
        }

        static MenuItem setAlphabeticShortcut3(MenuItem menuItem, char c, int i) {
            return menuItem.setAlphabeticShortcut(c, i);
        }

        static MenuItem setIconTintList3(MenuItem menuItem, ColorStateList colorStateList) {
            return menuItem.setIconTintList(colorStateList);
        }

        static MenuItem setIconTintMode3(MenuItem menuItem, PorterDuff.Mode mode) {
            return menuItem.setIconTintMode(mode);
        }
    }
}
