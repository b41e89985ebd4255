/*
 * Holds the views of the EULA layout, whose root must be a LinearLayout, holding two buttons, a
 * body text and an EulaView. Either inflate overload builds the view tree and hands it to bind,
 * and bind looks up each child by ID. Bind fails on the first child it cannot find.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the EULA screen (layout activity_eula).
 */
public final class ActivityEulaBinding {
    public final Button acceptButton;
    public final TextView bodyText;
    public final EulaView eulaView;
    public final Button linkButton;
    private final LinearLayout rootLayout;

    private ActivityEulaBinding(LinearLayout rootLayout, Button acceptButton, TextView bodyText, EulaView eulaView, Button linkButton) {
        this.rootLayout = rootLayout;
        this.acceptButton = acceptButton;
        this.bodyText = bodyText;
        this.eulaView = eulaView;
        this.linkButton = linkButton;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ActivityEulaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityEulaBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root by hand, so parent may be null when attachToParent
        // is false; passing true with a null parent throws at addView.
        View root = layoutInflater.inflate(R.layout.activity_eula, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEulaBinding bind(View view) {
        // id always holds the last ID looked up, so when a lookup fails the message names that
        // view; for example, a missing bodyText reports R.id.bodyText, not acceptButton.
        int id = R.id.acceptButton;
        Button acceptButton = view.findViewById(id);
        if (acceptButton != null) {
            id = R.id.bodyText;
            TextView bodyText = view.findViewById(id);
            if (bodyText != null) {
                id = R.id.eulaView;
                EulaView eulaView = view.findViewById(id);
                if (eulaView != null) {
                    id = R.id.linkButton;
                    Button linkButton = view.findViewById(id);
                    if (linkButton != null) {
                        // Succeeds only when all four children are found; a root that is not a
                        // LinearLayout throws ClassCastException here instead of the missing-view
                        // error.
                        return new ActivityEulaBinding((LinearLayout) view, acceptButton, bodyText, eulaView, linkButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
