/*
 * Holds the views of the Add-a-mobile-ID layout, so a screen reaches each one as a field instead
 * of looking it up. The constructor only stores what it is given, and getRoot hands back the root
 * layout.
 */
package d.b.a.a.b;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the Add-a-mobile-ID screen (layout activity_invitation_code): the invitation and scan
 * choices, the back and settings images and the title.
 */
public final class AddNewMobileIdBinding {
    /**
     * Private, unlike the view fields, so callers reach it only through getRoot.
     */
    private final RelativeLayout rootView;
    public final ImageView imgBack;
    public final ImageView imgSettingsNavigate;
    /**
     * A separate view from imgSettingsNavigate, despite the near-identical name.
     */
    public final ImageView imgSettingsNavigates;
    public final RelativeLayout inviteRelativeLayout;
    public final RelativeLayout mainLayout;
    public final RelativeLayout scanRelativeLayout;
    public final TextView txtMobileIDs;

    /**
     * Every field is final, so a binding keeps the views it was built with for its whole life.
     */
    public AddNewMobileIdBinding(RelativeLayout rootView, ImageView imgBack, ImageView imgSettingsNavigate,
            ImageView imgSettingsNavigates, RelativeLayout inviteRelativeLayout, RelativeLayout mainLayout,
            RelativeLayout scanRelativeLayout, TextView txtMobileIDs) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.imgSettingsNavigate = imgSettingsNavigate;
        this.imgSettingsNavigates = imgSettingsNavigates;
        this.inviteRelativeLayout = inviteRelativeLayout;
        this.mainLayout = mainLayout;
        this.scanRelativeLayout = scanRelativeLayout;
        this.txtMobileIDs = txtMobileIDs;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
