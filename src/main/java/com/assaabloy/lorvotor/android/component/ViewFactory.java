/*
 * Static helpers that create layout parameters and inflated LinkButton views for links stacked in
 * a vertical LinearLayout. buildLinkButton inflates the button and binds its Link. It spaces the
 * button from the previous entry according to its index, and adds the link's icon when one is set.
 */
package com.assaabloy.lorvotor.android.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.util.extradata.Link;

public final class ViewFactory {
    /**
     * Vertical gap in scaled units, converted to pixels for each device in getTopMargin.
     */
    private static final int V_MARGIN = 10;
    private ViewFactory() {
        // Deny construction
    }

    public static LinkButton buildLinkButton(final Link link, final LayoutInflater layoutInflater,
                                             final int index, final Context context) {
        final LinearLayout.LayoutParams layoutParams = defaultLinearLayoutParams();

        // Only the first button (index 0) sits flush at the top; every later one gets the scaled
        // gap above it.
        final int topMargin = getTopMargin(index, context);
        layoutParams.setMargins(0, topMargin, 0, 0);

        final LinkButton button = (LinkButton) layoutInflater.inflate(R.layout.linkbutton, null);
        button.setLayoutParams(layoutParams);
        button.setLink(link);
        final int linkIcon = link.getLinkIcon();

        // A value of zero or less is treated as no icon, and the button keeps its inflated
        // padding.
        if (linkIcon > 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(linkIcon, 0, 0, 0);
            // The right padding is set to the full left compound padding (left padding plus icon
            // and its gap), which balances both sides so the text stays centered.
            button.setPadding(button.getPaddingLeft(),
                button.getPaddingTop(),
                button.getCompoundPaddingLeft(),
                button.getPaddingBottom());
        }
        return button;
    }

    public static LinearLayout.LayoutParams defaultLinearLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int getTopMargin(final int index, final Context context) {
        if (index == 0) {
            return 0;
        }
        // Multiplies by scaledDensity and truncates, so with scaledDensity 2.75 the margin is
        // (int) 27.5 = 27 pixels.
        return (int) (V_MARGIN * context.getResources().getDisplayMetrics().scaledDensity);
    }

}
