/*
 * Shows the details of one mobile ID that arrives as a parcelable intent extra. setupViews
 * inflates the layout, looks up each child view and fails with a named NullPointerException if one
 * is missing, then builds the binding and sets it as the content view. Only after that does it
 * fill the text fields, pick the status badge, load the card background and photo through Glide,
 * and wire the back and edit buttons. saveDetailValue overwrites both nickname views with a value
 * from the detail store and records it in a JSON map kept under a fixed preference key. Every
 * helper reads the binding field, so setupViews must run before them.
 */
package com.assaabloy.lorvotor.android.presentation.mobileiddetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.fennevio.lorvotor.android.v3.R;

import app.common.android.helpers.util.AppUtils;
import app.lorvotor.android.core.databinding.MobileIdDetailsBinding;
import app.lorvotor.android.core.presentation.base.BaseActivity;
import app.keys.core.main.ui.registration.BackClickListener;
import app.lorvotor.android.core.presentation.mobileid.CredentialBackgroundTarget;
import app.lorvotor.android.core.presentation.mobileid.EditClickListener;
import app.lorvotor.android.core.presentation.mobileid.MobileIdExtras;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class MobileIdDetailsActivity extends BaseActivity {
    /**
     * Used only to log the message of a failed photo decode.
     */
    public final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("MobileIdDetailsActivity");
    /**
     * Stays null until setupViews assigns it. Each read below re-checks it and throws an
     * uninitialized-property exception naming "_binding" if it is still unset.
     */
    public MobileIdDetailsBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, so the base class has finished its own setup before the
        // window background colour is applied.
        applyBackgroundColor(R.color.app_bg_color);
    }

    @Override
    public void setupViews() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and attachToRoot false, so the layout's own root view is
        // returned; it is cast to ConstraintLayout further down and becomes the content view.
        View view = layoutInflater.inflate(R.layout.activity_mobile_id_details, null, false);
        // Each lookup below follows the same pattern: a null result means the layout lacks that
        // id, and missingViewException builds an error naming the resource so the failure points
        // at the view.
        ConstraintLayout idnoContainer = (ConstraintLayout) view.findViewById(R.id.IdnoContainer);
        if (idnoContainer == null) {
            throw missingViewException(view, R.id.IdnoContainer);
        }
        ConstraintLayout keyIdContainer = (ConstraintLayout) view.findViewById(R.id.KeyIdContainer);
        if (keyIdContainer == null) {
            throw missingViewException(view, R.id.KeyIdContainer);
        }
        ConstraintLayout companyContainer = (ConstraintLayout) view.findViewById(R.id.companyContainer);
        if (companyContainer == null) {
            throw missingViewException(view, R.id.companyContainer);
        }
        ConstraintLayout expiresContainer = (ConstraintLayout) view.findViewById(R.id.expiresContainer);
        if (expiresContainer == null) {
            throw missingViewException(view, R.id.expiresContainer);
        }
        Guideline guideLineStart52 = (Guideline) view.findViewById(R.id.guideLineStart52);
        if (guideLineStart52 == null) {
            throw missingViewException(view, R.id.guideLineStart52);
        }
        Guideline guidelineBottom31 = (Guideline) view.findViewById(R.id.guidelineBottom31);
        if (guidelineBottom31 == null) {
            throw missingViewException(view, R.id.guidelineBottom31);
        }
        Guideline guidelineTop30 = (Guideline) view.findViewById(R.id.guidelineTop30);
        if (guidelineTop30 == null) {
            throw missingViewException(view, R.id.guidelineTop30);
        }
        ImageView imgBackBtn = (ImageView) view.findViewById(R.id.imgBackBtn);
        if (imgBackBtn == null) {
            throw missingViewException(view, R.id.imgBackBtn);
        }
        ConstraintLayout imgCredentialContainer = (ConstraintLayout) view.findViewById(R.id.imgCredentialContainer);
        if (imgCredentialContainer == null) {
            throw missingViewException(view, R.id.imgCredentialContainer);
        }
        ImageView imgCredentialPhoto = (ImageView) view.findViewById(R.id.imgCredentialPhoto);
        if (imgCredentialPhoto == null) {
            throw missingViewException(view, R.id.imgCredentialPhoto);
        }
        ImageView imgEditBtn = (ImageView) view.findViewById(R.id.imgEditBtn);
        if (imgEditBtn == null) {
            throw missingViewException(view, R.id.imgEditBtn);
        }
        ConstraintLayout issuedContainer = (ConstraintLayout) view.findViewById(R.id.issuedContainer);
        if (issuedContainer == null) {
            throw missingViewException(view, R.id.issuedContainer);
        }
        CardView mobileIdCardView = (CardView) view.findViewById(R.id.mobileIdCardView);
        if (mobileIdCardView == null) {
            throw missingViewException(view, R.id.mobileIdCardView);
        }
        // The root is passed twice to the binding: once as its root view and once as its root
        // layout field.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        ConstraintLayout nameContainer = (ConstraintLayout) view.findViewById(R.id.nameContainer);
        if (nameContainer == null) {
            throw missingViewException(view, R.id.nameContainer);
        }
        ConstraintLayout nickNameContainer = (ConstraintLayout) view.findViewById(R.id.nickNameContainer);
        if (nickNameContainer == null) {
            throw missingViewException(view, R.id.nickNameContainer);
        }
        Group photoIdGroup = (Group) view.findViewById(R.id.photoIdGroup);
        if (photoIdGroup == null) {
            throw missingViewException(view, R.id.photoIdGroup);
        }
        TextView txtCompany = (TextView) view.findViewById(R.id.txtCompany);
        if (txtCompany == null) {
            throw missingViewException(view, R.id.txtCompany);
        }
        TextView txtCompanyValue = (TextView) view.findViewById(R.id.txtCompanyValue);
        if (txtCompanyValue == null) {
            throw missingViewException(view, R.id.txtCompanyValue);
        }
        TextView txtCredentialName = (TextView) view.findViewById(R.id.txtCredentialName);
        if (txtCredentialName == null) {
            throw missingViewException(view, R.id.txtCredentialName);
        }
        TextView txtCredentialSuffix = (TextView) view.findViewById(R.id.txtCredentialSuffix);
        if (txtCredentialSuffix == null) {
            throw missingViewException(view, R.id.txtCredentialSuffix);
        }
        TextView txtEmployeeNickName = (TextView) view.findViewById(R.id.txtEmployeeNickName);
        if (txtEmployeeNickName == null) {
            throw missingViewException(view, R.id.txtEmployeeNickName);
        }
        TextView txtExpires = (TextView) view.findViewById(R.id.txtExpires);
        if (txtExpires == null) {
            throw missingViewException(view, R.id.txtExpires);
        }
        TextView txtExpiresValue = (TextView) view.findViewById(R.id.txtExpiresValue);
        if (txtExpiresValue == null) {
            throw missingViewException(view, R.id.txtExpiresValue);
        }
        TextView txtIdno = (TextView) view.findViewById(R.id.txtIdno);
        if (txtIdno == null) {
            throw missingViewException(view, R.id.txtIdno);
        }
        TextView txtIdnoValue = (TextView) view.findViewById(R.id.txtIdnoValue);
        if (txtIdnoValue == null) {
            throw missingViewException(view, R.id.txtIdnoValue);
        }
        TextView txtIssued = (TextView) view.findViewById(R.id.txtIssued);
        if (txtIssued == null) {
            throw missingViewException(view, R.id.txtIssued);
        }
        TextView txtIssuedValue = (TextView) view.findViewById(R.id.txtIssuedValue);
        if (txtIssuedValue == null) {
            throw missingViewException(view, R.id.txtIssuedValue);
        }
        TextView txtKeyId = (TextView) view.findViewById(R.id.txtKeyId);
        if (txtKeyId == null) {
            throw missingViewException(view, R.id.txtKeyId);
        }
        TextView txtKeyIdValue = (TextView) view.findViewById(R.id.txtKeyIdValue);
        if (txtKeyIdValue == null) {
            throw missingViewException(view, R.id.txtKeyIdValue);
        }
        TextView txtMobileIdDetails = (TextView) view.findViewById(R.id.txtMobileIdDetails);
        if (txtMobileIdDetails == null) {
            throw missingViewException(view, R.id.txtMobileIdDetails);
        }
        TextView txtMobileIdStatus = (TextView) view.findViewById(R.id.txtMobileIdStatus);
        if (txtMobileIdStatus == null) {
            throw missingViewException(view, R.id.txtMobileIdStatus);
        }
        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        if (txtName == null) {
            throw missingViewException(view, R.id.txtName);
        }
        TextView txtNameValue = (TextView) view.findViewById(R.id.txtNameValue);
        if (txtNameValue == null) {
            throw missingViewException(view, R.id.txtNameValue);
        }
        TextView txtNickName = (TextView) view.findViewById(R.id.txtNickName);
        if (txtNickName == null) {
            throw missingViewException(view, R.id.txtNickName);
        }
        TextView txtNickNameValue = (TextView) view.findViewById(R.id.txtNickNameValue);
        if (txtNickNameValue == null) {
            throw missingViewException(view, R.id.txtNickNameValue);
        }
        // Arguments are positional and must match the binding constructor's parameter order
        // exactly. Swapping two views of the same type would compile but wire the wrong widget.
        MobileIdDetailsBinding inflate = new MobileIdDetailsBinding(rootLayout, idnoContainer, keyIdContainer,
                companyContainer, expiresContainer, guideLineStart52, guidelineBottom31,
                guidelineTop30, imgBackBtn, imgCredentialContainer, imgCredentialPhoto,
                imgEditBtn, issuedContainer, mobileIdCardView, rootLayout, nameContainer,
                nickNameContainer, photoIdGroup, txtCompany, txtCompanyValue, txtCredentialName,
                txtCredentialSuffix, txtEmployeeNickName, txtExpires, txtExpiresValue, txtIdno,
                txtIdnoValue, txtIssued, txtIssuedValue, txtKeyId, txtKeyIdValue,
                txtMobileIdDetails, txtMobileIdStatus, txtName, txtNameValue, txtNickName,
                txtNickNameValue);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        // The same root view held by the binding is shown, so binding fields refer to visible
        // widgets.
        setContentView(rootLayout);
        MobileIdDetailsBinding mobileIdDetailsBinding = this.binding;
        if (mobileIdDetailsBinding == null) {
            // This call always throws, so the null assignment after it is never reached; the same
            // holds for every repetition of this pattern below.
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            mobileIdDetailsBinding = null;
        }
        mobileIdDetailsBinding.imgBackBtn.setOnClickListener(new BackClickListener(this));
        // Null when the intent has no extra under this key. In that case every field keeps its
        // layout text, and only the edit listener below is attached, receiving null.
        MobileIdExtras mobileIdExtras = (MobileIdExtras) getIntent().getParcelableExtra("wde4xvribj2uafgo");
        if (mobileIdExtras != null) {
            MobileIdDetailsBinding employeeNickNameBinding = this.binding;
            if (employeeNickNameBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                employeeNickNameBinding = null;
            }
            // Set without the "null" stripping used elsewhere. Both nickname views are overwritten
            // later by saveDetailValue, so the value finally shown comes from the detail store.
            employeeNickNameBinding.txtEmployeeNickName.setText(mobileIdExtras.nickname);
            String name = mobileIdExtras.name;
            if (name != null) {
                MobileIdDetailsBinding credentialNameBinding = this.binding;
                if (credentialNameBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                    credentialNameBinding = null;
                }
                // replace is case-sensitive and removes every occurrence of the literal "null".
                // For example, "Anna null" shows as "Anna ", while "Null" is left as it is.
                credentialNameBinding.txtCredentialName.setText(StringsKt.replace(name, "null", "", false));
                MobileIdDetailsBinding nameValueBinding = this.binding;
                if (nameValueBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                    nameValueBinding = null;
                }
                nameValueBinding.txtNameValue.setText(StringsKt.replace(mobileIdExtras.name, "null", "", false));
            }
            MobileIdDetailsBinding suffixBinding = this.binding;
            if (suffixBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                suffixBinding = null;
            }
            // Suffix, company, issued and expires are shown as given, without removing "null".
            suffixBinding.txtCredentialSuffix.setText(mobileIdExtras.suffix);
            String nickname = mobileIdExtras.nickname;
            if (nickname != null) {
                MobileIdDetailsBinding nickNameValueBinding = this.binding;
                if (nickNameValueBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                    nickNameValueBinding = null;
                }
                nickNameValueBinding.txtNickNameValue.setText(StringsKt.replace(nickname, "null", "", false));
            }
            MobileIdDetailsBinding companyBinding = this.binding;
            if (companyBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                companyBinding = null;
            }
            companyBinding.txtCompanyValue.setText(mobileIdExtras.company);
            MobileIdDetailsBinding issuedBinding = this.binding;
            if (issuedBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                issuedBinding = null;
            }
            issuedBinding.txtIssuedValue.setText(mobileIdExtras.issued);
            MobileIdDetailsBinding expiresBinding = this.binding;
            if (expiresBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                expiresBinding = null;
            }
            expiresBinding.txtExpiresValue.setText(mobileIdExtras.expires);
            String keyId = mobileIdExtras.keyId;
            if (keyId != null) {
                MobileIdDetailsBinding keyIdBinding = this.binding;
                if (keyIdBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                    keyIdBinding = null;
                }
                keyIdBinding.txtKeyIdValue.setText(StringsKt.replace(keyId, "null", "", false));
            }
            String idNumber = mobileIdExtras.idNumber;
            if (idNumber != null) {
                MobileIdDetailsBinding idnoBinding = this.binding;
                if (idnoBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                    idnoBinding = null;
                }
                idnoBinding.txtIdnoValue.setText(StringsKt.replace(idNumber, "null", "", false));
            }
            String status = mobileIdExtras.status;
            if (status != null) {
                // Status is compared with localized resource strings, so it matches only in the
                // same locale. Active hides the badge (8 is View.GONE). Suspended and expired show
                // it (0 is View.VISIBLE) with a red or grey background. Any other value leaves the
                // badge's visibility as laid out.
                if (Intrinsics.areEqual(status, getResources().getString(R.string.active))) {
                    setStatusVisibility(8);
                } else if (Intrinsics.areEqual(status, getResources().getString(R.string.suspended))) {
                    setStatusVisibility(0);
                    MobileIdDetailsBinding statusTextBinding = this.binding;
                    if (statusTextBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_binding");
                        statusTextBinding = null;
                    }
                    statusTextBinding.txtMobileIdStatus.setText(getResources().getString(R.string.suspended));
                    MobileIdDetailsBinding statusBackgroundBinding = this.binding;
                    if (statusBackgroundBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_binding");
                        statusBackgroundBinding = null;
                    }
                    statusBackgroundBinding.txtMobileIdStatus.setBackground(getDrawable(R.drawable.red_background));
                } else if (Intrinsics.areEqual(status, getResources().getString(R.string.expired))) {
                    setStatusVisibility(0);
                    MobileIdDetailsBinding statusTextBinding = this.binding;
                    if (statusTextBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_binding");
                        statusTextBinding = null;
                    }
                    statusTextBinding.txtMobileIdStatus.setText(getResources().getString(R.string.expired));
                    MobileIdDetailsBinding statusBackgroundBinding = this.binding;
                    if (statusBackgroundBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_binding");
                        statusBackgroundBinding = null;
                    }
                    statusBackgroundBinding.txtMobileIdStatus.setBackground(getDrawable(R.drawable.grey_background));
                }
            }
            MobileIdDetailsBinding containerBinding = this.binding;
            if (containerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                containerBinding = null;
            }
            ConstraintLayout constraintLayout = containerBinding.imgCredentialContainer;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "_binding.imgCredentialContainer");
            Object background = mobileIdExtras.background;
            // When the extras carry no background, the card falls back to a bundled drawable
            // resource id. Either value is decoded as a bitmap and handed to
            // CredentialBackgroundTarget, which receives the container.
            RequestBuilder<android.graphics.Bitmap> requestBuilder = Glide.with(this).asBitmap().load(background == null ? Integer.valueOf(R.drawable.ic_card_background) : background);
            requestBuilder.into(new CredentialBackgroundTarget(this, constraintLayout));
            // The id is turned into the lookup key with String.valueOf, so a null id is looked up
            // as the text "null". The stored value replaces the nickname shown earlier.
            saveDetailValue(getDetailStore().getDetailValue(String.valueOf(mobileIdExtras.id)), mobileIdExtras);
            String photo = mobileIdExtras.photo;
            // The photo is shown only when photo and id are non-null and photoEnabled is true.
            // Otherwise photoIdGroup keeps its layout visibility.
            if (photo != null) {
                Boolean photoEnabled = mobileIdExtras.photoEnabled;
                if (photoEnabled != null) {
                    if (photoEnabled.booleanValue() && mobileIdExtras.id != null) {
                        MobileIdDetailsBinding photoBinding = this.binding;
                        if (photoBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_binding");
                            photoBinding = null;
                        }
                        if (!(photo.length() > 0)) {
                            // An empty photo string hides the group but keeps its space in the
                            // layout.
                            photoBinding.photoIdGroup.setVisibility(View.INVISIBLE);
                        } else {
                            try {
                                // A load failure inside Glide shows the default photo drawable. An
                                // exception thrown while decoding the photo string, before Glide
                                // starts, is caught below; that path logs the message and hides
                                // the group but keeps its space in the layout.
                                Glide.with(this).load(AppUtils.decodeBitmap(photo)).error(R.drawable.ic_default_photo).into(photoBinding.imgCredentialPhoto);
                            } catch (Exception e) {
                                this.logger.warn(Intrinsics.stringPlus("Exception: ", e.getMessage()));
                                MobileIdDetailsBinding groupBinding = this.binding;
                                if (groupBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                                    groupBinding = null;
                                }
                                groupBinding.photoIdGroup.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
        MobileIdDetailsBinding editBinding = this.binding;
        if (editBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            editBinding = null;
        }
        // Attached even when the extras are null, so the listener is always created with whatever
        // extras were read.
        editBinding.imgEditBtn.setOnClickListener(new EditClickListener(this, mobileIdExtras));
    }

    /**
     * Shows str in both nickname views, then, when the extras carry an id, records str under that
     * id in a JSON object kept in storage. This is a read-modify-write of the whole object. For
     * example, stored {"7":"Sam"}, id "9" and str "Al" becomes {"7":"Sam","9":"Al"}, and a
     * repeated id overwrites its entry. With a null str, JSONObject.put removes that id's entry
     * instead.
     */
    public final void saveDetailValue(String str, MobileIdExtras mobileIdExtras) {
        try {
            MobileIdDetailsBinding mobileIdDetailsBinding = this.binding;
            if (mobileIdDetailsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                mobileIdDetailsBinding = null;
            }
            mobileIdDetailsBinding.txtNickNameValue.setText(str);
            MobileIdDetailsBinding employeeNickNameBinding = this.binding;
            if (employeeNickNameBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                employeeNickNameBinding = null;
            }
            employeeNickNameBinding.txtEmployeeNickName.setText(str);
            String id = mobileIdExtras.id;
            if (id != null) {
                getDetailStore();
                // The values are kept as one JSON object keyed by the mobile id
                String stored = AppUtils.readString("OgJdtU7impMHbVWh", "{}");
                JSONObject object = new JSONObject(String.valueOf(stored));
                object.put(id, str);
                // The entire object is written back, so the stored entries for other ids are kept.
                AppUtils.writeString("OgJdtU7impMHbVWh", object.toString());
            }
        } catch (Throwable throwable) {
            // Any failure, including a JSONException from parsing the stored text, propagates
            // unchanged as if unchecked, since this method declares nothing.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Callers pass View.VISIBLE (0) or View.GONE (8); the value is given directly to the status
     * badge.
     */
    public final void setStatusVisibility(int i) {
        MobileIdDetailsBinding mobileIdDetailsBinding = this.binding;
        if (mobileIdDetailsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            mobileIdDetailsBinding = null;
        }
        mobileIdDetailsBinding.txtMobileIdStatus.setVisibility(i);
    }

    /**
     * Returned rather than thrown so the caller's throw statement ends that branch. The message
     * names the resource, such as package:id/txtName, rather than the raw integer id.
     */
    private static NullPointerException missingViewException(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type only exists so callers can write throw sneakyThrow(...) and
        // end the branch.
        throw (T) thrown;
    }
}
