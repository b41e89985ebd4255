/*
 * Holds the card details layout, whose root is a ScrollView. The constructor looks up all 28 child
 * views through find, in field order. Find throws on the first ID it cannot locate, so a binding
 * only exists when every view is present. Views are typed by their fields, so a view of another
 * class fails with a ClassCastException when the field is assigned. createInstance is the only way
 * in, and it always inflates without a parent.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the card details screen (layout activity_card_details).
 */
public final class CardDetailsBinding {
    private final ScrollView root;
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView renameButton;
    public final ConstraintLayout logoImage;
    public final TextView nameText;
    public final TextView statusBadge;
    public final TextView subtitleText;
    public final TextView identifierText;
    public final TextView subtitleSecondaryText;
    public final LinearLayout descriptionRow;
    public final TextView descriptionText;
    public final LinearLayout infoRow;
    public final TextView infoText;
    public final LinearLayout noteRow;
    public final TextView noteText;
    public final LinearLayout remarkRow;
    public final TextView remarkText;
    public final LinearLayout detailRow;
    public final TextView detailText;
    public final TextView footnoteText;
    public final ImageView contactButton;
    public final TextView contactLabel;
    public final ImageView messageButton;
    public final TextView messageLabel;
    public final ImageView linkButton;
    public final TextView linkLabel;
    public final FrameLayout codeContainer;
    public final ImageView codeImage;

    /**
     * Order matters only for which missing view is reported: the first absent ID in this sequence
     * ends construction with its resource name.
     */
    private CardDetailsBinding(ScrollView root) {
        this.root = root;
        backButton = find(root, R.id.backButton);
        titleText = find(root, R.id.titleText);
        renameButton = find(root, R.id.renameButton);
        logoImage = find(root, R.id.logoImage);
        nameText = find(root, R.id.nameText);
        statusBadge = find(root, R.id.statusBadge);
        subtitleText = find(root, R.id.subtitleText);
        identifierText = find(root, R.id.identifierText);
        subtitleSecondaryText = find(root, R.id.subtitleSecondaryText);
        descriptionRow = find(root, R.id.descriptionRow);
        descriptionText = find(root, R.id.descriptionText);
        infoRow = find(root, R.id.infoRow);
        infoText = find(root, R.id.infoText);
        noteRow = find(root, R.id.noteRow);
        noteText = find(root, R.id.noteText);
        remarkRow = find(root, R.id.remarkRow);
        remarkText = find(root, R.id.remarkText);
        detailRow = find(root, R.id.detailRow);
        detailText = find(root, R.id.detailText);
        footnoteText = find(root, R.id.footnoteText);
        contactButton = find(root, R.id.contactButton);
        contactLabel = find(root, R.id.contactLabel);
        messageButton = find(root, R.id.messageButton);
        messageLabel = find(root, R.id.messageLabel);
        linkButton = find(root, R.id.linkButton);
        linkLabel = find(root, R.id.linkLabel);
        codeContainer = find(root, R.id.codeContainer);
        codeImage = find(root, R.id.codeImage);
    }

    public ScrollView getRoot() {
        return root;
    }

    public static CardDetailsBinding createInstance(LayoutInflater layoutInflater) {
        // Inflated with no parent, so the root ScrollView's layout_ attributes are dropped until
        // the caller attaches it, for example with setContentView.
        return new CardDetailsBinding((ScrollView) layoutInflater.inflate(R.layout.activity_card_details, null, false));
    }

    /**
     * Returns whatever view carries the ID, cast to the type the caller's field expects. The
     * unchecked cast is checked only when the result is stored, so a TextView stored into an
     * ImageView field throws ClassCastException in the constructor, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
