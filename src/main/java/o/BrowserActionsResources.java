/*
 * Holds integer resource IDs for the browser actions context menu's maximum width and minimum
 * padding dimensions, grouped under a nested Dimens class.
 */
package o;

public final class BrowserActionsResources {

    public static final class Dimens {
        public static final int browser_actions_context_menu_max_width = 2131165289;
        public static final int browser_actions_context_menu_min_padding = 2131165290;
    }

}
