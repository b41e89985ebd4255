/*
 * Holds the views of the unregister acknowledgement layout as final fields, set once by the
 * constructor, so a screen reaches the OK button, the check image and the message directly.
 */
package d.b.a.a.b;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the unregister acknowledgement screen (layout activity_unregister_acknowledgement).
 */
public final class UnregisterAcknowledgementBinding {
    public final Button btnOk;
    public final ImageView imgCheckCircle;
    /**
     * Private, so callers get it only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView txtEndpointAcknowledgement;

    public UnregisterAcknowledgementBinding(ConstraintLayout rootView, Button btnOk, ImageView imgCheckCircle, TextView txtEndpointAcknowledgement) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.imgCheckCircle = imgCheckCircle;
        this.txtEndpointAcknowledgement = txtEndpointAcknowledgement;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
