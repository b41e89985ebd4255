/*
 * Adapts a menu's items for a list, showing either its non-action items or all its visible items,
 * while hiding the menu's expanded item. updateExpandedIndex finds that item's position among the
 * non-action items, and getCount and getItem shift around that position. The index must therefore
 * be refreshed whenever the menu changes, as notifyDataSetChanged does.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;

public final class MenuListAdapter extends BaseAdapter {
    boolean forceShowIcon;
    /**
     * -1 when no item is expanded; otherwise a position in the non-action items list.
     */
    private int expandedIndex = -1;
    private final boolean nonActionItemsOnly;
    private final LayoutInflater inflater;
    public MenuBuilder menu;
    private final int itemLayoutRes;

    @Override
    public final long getItemId(int i) {
        return i;
    }

    public MenuListAdapter(MenuBuilder menuBuilder, LayoutInflater layoutInflater, boolean nonActionItemsOnly, int itemLayoutRes) {
        this.nonActionItemsOnly = nonActionItemsOnly;
        this.inflater = layoutInflater;
        this.menu = menuBuilder;
        this.itemLayoutRes = itemLayoutRes;
        updateExpandedIndex();
    }

    @Override
    public final int getCount() {
        AbstractCollection nonActionItems = this.nonActionItemsOnly ? this.menu.getNonActionItems() : this.menu.getVisibleItems();
        // One row fewer while an item is hidden: for example, four items with one of them expanded
        // give three rows.
        return this.expandedIndex < 0 ? nonActionItems.size() : nonActionItems.size() - 1;
    }

    @Override
    public final MenuItemImpl getItem(int i) {
        AbstractList nonActionItems = this.nonActionItemsOnly ? this.menu.getNonActionItems() : this.menu.getVisibleItems();
        int expandedIndex = this.expandedIndex;
        // Skip over the expanded item, which is not listed.
        if (expandedIndex >= 0 && i >= expandedIndex) {
            // For example, with items A, B, C, D and B expanded at index 1, positions 0, 1 and 2
            // return A, C and D.
            i++;
        }
        return (MenuItemImpl) nonActionItems.get(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        int groupId = getItem(i).getGroupId();
        int previousIndex = i - 1;
        // The first row compares its group with itself, so no divider is drawn above it. Later
        // rows get a divider when their group differs from the row before.
        int previousGroupId = previousIndex >= 0 ? getItem(previousIndex).getGroupId() : groupId;
        ListMenuItemView listMenuItemView = (ListMenuItemView) view;
        listMenuItemView.setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && groupId != previousGroupId);
        MenuView.ItemView itemView = (MenuView.ItemView) view;
        if (this.forceShowIcon) {
            listMenuItemView.setForceShowIcon(true);
        }
        itemView.initialize(getItem(i), 0);
        return view;
    }

    private void updateExpandedIndex() {
        MenuItemImpl expandedItem = this.menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList nonActionItems = this.menu.getNonActionItems();
            int size = nonActionItems.size();
            for (int i = 0; i < size; i++) {
                if (((MenuItemImpl) nonActionItems.get(i)) == expandedItem) {
                    this.expandedIndex = i;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The index is recomputed before listeners are notified, so any count they then ask for
        // already leaves out the hidden item.
        updateExpandedIndex();
        super.notifyDataSetChanged();
    }
}
