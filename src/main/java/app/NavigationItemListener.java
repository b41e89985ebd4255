package app;

import android.view.MenuItem;

/**
 * A callback to be invoked when a navigation item has been selected or reselected.
 */
public interface NavigationItemListener {

  /**
   * Invoked when a navigation item has been selected.
   *
   * @param item The selected item
   */
  void onItemSelected(NavigationCallback navigationCallback, MenuItem item);

  /**
   * Invoked when the selected navigation menu item has been reselected.
   *
   * @param item The reselected item
   */
  void onItemReselected(NavigationCallback navigationCallback, MenuItem item);
}
