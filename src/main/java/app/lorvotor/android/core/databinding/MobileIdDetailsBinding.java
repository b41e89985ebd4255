/*
 * Holds the views of the mobile id details screen so code can reach them as fields. Unlike a bind
 * method, the public constructor takes views the screen looked up itself and checks none of them,
 * so a null argument stays null in its field and fails only when used. Labels and values come as
 * pairs, such as txtCompany with txtCompanyValue and txtNickName with txtNickNameValue.
 * EditClickListener reads txtNickNameValue to pre-fill its nickname dialog.
 */
package app.lorvotor.android.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

/**
 * Views of the mobile id details screen (layout activity_mobile_id_details); the screen looks them up
 * itself and hands them over in this order.
 */
public final class MobileIdDetailsBinding {
    public final ConstraintLayout IdnoContainer;
    public final ConstraintLayout KeyIdContainer;
    public final ConstraintLayout companyContainer;
    public final ConstraintLayout expiresContainer;
    public final Guideline guideLineStart52;
    public final Guideline guidelineBottom31;
    public final Guideline guidelineTop30;
    public final ImageView imgBackBtn;
    public final ConstraintLayout imgCredentialContainer;
    public final ImageView imgCredentialPhoto;
    public final ImageView imgEditBtn;
    public final ConstraintLayout issuedContainer;
    public final CardView mobileIdCardView;
    public final ConstraintLayout mobileIdDetailsLayout;
    public final ConstraintLayout nameContainer;
    public final ConstraintLayout nickNameContainer;
    /**
     * A ConstraintLayout Group: visibility set on it is applied to every view the layout lists as
     * its members, so the photo views can be shown or hidden together through this one field.
     */
    public final Group photoIdGroup;
    public final TextView txtCompany;
    public final TextView txtCompanyValue;
    public final TextView txtCredentialName;
    public final TextView txtCredentialSuffix;
    public final TextView txtEmployeeNickName;
    public final TextView txtExpires;
    public final TextView txtExpiresValue;
    public final TextView txtIdno;
    public final TextView txtIdnoValue;
    public final TextView txtIssued;
    public final TextView txtIssuedValue;
    public final TextView txtKeyId;
    public final TextView txtKeyIdValue;
    public final TextView txtMobileIdDetails;
    public final TextView txtMobileIdStatus;
    public final TextView txtName;
    public final TextView txtNameValue;
    public final TextView txtNickName;
    public final TextView txtNickNameValue;
    /**
     * Reached only through getRoot; it is not one of the public fields.
     */
    private final ConstraintLayout rootView;

    /**
     * rootView comes first; the other parameters are sorted by name in character-code order, so
     * capitalised names lead. Many parameters share a type, such as the twenty TextViews and the
     * nine ConstraintLayouts, and are told apart only by position. Swapping two of them still
     * compiles and puts text or visibility on the wrong view.
     */
    public MobileIdDetailsBinding(ConstraintLayout rootView, ConstraintLayout IdnoContainer,
            ConstraintLayout KeyIdContainer, ConstraintLayout companyContainer,
            ConstraintLayout expiresContainer, Guideline guideLineStart52, Guideline guidelineBottom31,
            Guideline guidelineTop30, ImageView imgBackBtn, ConstraintLayout imgCredentialContainer,
            ImageView imgCredentialPhoto, ImageView imgEditBtn, ConstraintLayout issuedContainer,
            CardView mobileIdCardView, ConstraintLayout mobileIdDetailsLayout,
            ConstraintLayout nameContainer, ConstraintLayout nickNameContainer, Group photoIdGroup,
            TextView txtCompany, TextView txtCompanyValue, TextView txtCredentialName,
            TextView txtCredentialSuffix, TextView txtEmployeeNickName, TextView txtExpires,
            TextView txtExpiresValue, TextView txtIdno, TextView txtIdnoValue, TextView txtIssued,
            TextView txtIssuedValue, TextView txtKeyId, TextView txtKeyIdValue, TextView txtMobileIdDetails,
            TextView txtMobileIdStatus, TextView txtName, TextView txtNameValue, TextView txtNickName,
            TextView txtNickNameValue) {
        // Plain assignments: nothing is inflated or looked up here, so every field holds exactly
        // the reference passed in.
        this.rootView = rootView;
        this.IdnoContainer = IdnoContainer;
        this.KeyIdContainer = KeyIdContainer;
        this.companyContainer = companyContainer;
        this.expiresContainer = expiresContainer;
        this.guideLineStart52 = guideLineStart52;
        this.guidelineBottom31 = guidelineBottom31;
        this.guidelineTop30 = guidelineTop30;
        this.imgBackBtn = imgBackBtn;
        this.imgCredentialContainer = imgCredentialContainer;
        this.imgCredentialPhoto = imgCredentialPhoto;
        this.imgEditBtn = imgEditBtn;
        this.issuedContainer = issuedContainer;
        this.mobileIdCardView = mobileIdCardView;
        this.mobileIdDetailsLayout = mobileIdDetailsLayout;
        this.nameContainer = nameContainer;
        this.nickNameContainer = nickNameContainer;
        this.photoIdGroup = photoIdGroup;
        this.txtCompany = txtCompany;
        this.txtCompanyValue = txtCompanyValue;
        this.txtCredentialName = txtCredentialName;
        this.txtCredentialSuffix = txtCredentialSuffix;
        this.txtEmployeeNickName = txtEmployeeNickName;
        this.txtExpires = txtExpires;
        this.txtExpiresValue = txtExpiresValue;
        this.txtIdno = txtIdno;
        this.txtIdnoValue = txtIdnoValue;
        this.txtIssued = txtIssued;
        this.txtIssuedValue = txtIssuedValue;
        this.txtKeyId = txtKeyId;
        this.txtKeyIdValue = txtKeyIdValue;
        this.txtMobileIdDetails = txtMobileIdDetails;
        this.txtMobileIdStatus = txtMobileIdStatus;
        this.txtName = txtName;
        this.txtNameValue = txtNameValue;
        this.txtNickName = txtNickName;
        this.txtNickNameValue = txtNickNameValue;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
