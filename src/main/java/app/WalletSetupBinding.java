/*
 * Finds the wallet set-up screen's two buttons in an already inflated view and keeps them with its
 * root layout. bind looks each button up in turn and throws if either is absent.
 */
package app;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the wallet set-up screen (layout fragment_wallet_setup).
 */
public final class WalletSetupBinding {
    public final Button setupWalletButton;
    public final Button setupDialogButton;
    private final LinearLayout rootLayout;

    private WalletSetupBinding(LinearLayout rootLayout, Button setupWalletButton, Button setupDialogButton) {
        this.rootLayout = rootLayout;
        this.setupWalletButton = setupWalletButton;
        this.setupDialogButton = setupDialogButton;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static WalletSetupBinding bind(View view) {
        // id always holds the id being looked up, so the exception names the first button not
        // found: setupWalletButton if both are missing.
        int id = R.id.setupWalletButton;
        Button setupWalletButton = view.findViewById(id);
        if (setupWalletButton != null) {
            id = R.id.setupDialogButton;
            Button setupDialogButton = view.findViewById(id);
            if (setupDialogButton != null) {
                // The cast assumes the bound view is the layout's root LinearLayout; any other
                // view type throws ClassCastException.
                return new WalletSetupBinding((LinearLayout) view, setupWalletButton, setupDialogButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
