/*
 * Supplies per-row accessibility handling for a RecyclerView of Preference rows. The row delegate
 * first lets the parent class's default row delegate fill in the node info. It then finds the
 * Preference at that row's adapter position and lets it add its own info. Accessibility actions
 * pass unchanged to the default delegate.
 */
package o;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public final class PreferenceAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    final AccessibilityDelegateCompat itemDelegate = new AccessibilityDelegateCompat() {
        @Override
        public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            PreferenceAccessibilityDelegate.this.superDelegate.onInitializeAccessibilityNodeInfo(host, info);
            // The position can be negative when the view is not bound to an adapter item; the
            // range check below then yields no Preference.
            int position = PreferenceAccessibilityDelegate.this.recyclerView.getChildAdapterPosition(host);
            RecyclerView.Adapter adapter = PreferenceAccessibilityDelegate.this.recyclerView.getAdapter();
            // Adapters other than PreferenceAdapter get only the default node info.
            if (adapter instanceof PreferenceAdapter) {
                Preference item;
                PreferenceAdapter preferenceAdapter = (PreferenceAdapter) adapter;
                if (position < 0 || position >= preferenceAdapter.getItemCount()) {
                    item = null;
                } else {
                    item = preferenceAdapter.preferences.get(position);
                }
                if (item != null) {
                    item.onInitializeAccessibilityNodeInfo(info);
                }
            }
        }

        @Override
        public final boolean performAccessibilityAction(View host, int action, Bundle args) {
            return PreferenceAccessibilityDelegate.this.superDelegate.performAccessibilityAction(host, action, args);
        }
    };
    final RecyclerView recyclerView;
    /**
     * Calls the parent's getItemDelegate explicitly rather than the override, so the row delegate
     * never forwards to itself.
     */
    final AccessibilityDelegateCompat superDelegate = super.getItemDelegate();

    public PreferenceAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateCompat getItemDelegate() {
        return this.itemDelegate;
    }
}
