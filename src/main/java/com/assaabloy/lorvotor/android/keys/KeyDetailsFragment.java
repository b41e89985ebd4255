/*
 * Shows one mobile key's details screen. The key id arrives as a KeyIdParcel in the fragment
 * arguments, and onCreateView loads the cached key for it. initializeComponents then fills the
 * card artwork, title, photo ID, activation notice and OTP button from that key and its extra
 * data. initializeComponents is rerun whenever state changes: after key data changes reported
 * through onDataChanged and around each OTP request, so it has to stay repeatable. The fragment
 * receives endpoint data only between onResume and onPause, and rebuilds the link buttons on each
 * resume. The displayed key and the isGeneratingOtp flag are the state these paths share.
 */
package com.assaabloy.lorvotor.android.keys;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.ErrorHandler;
import com.assaabloy.mobilekeys.android.R;
import com.assaabloy.lorvotor.android.api.EndpointDataListener;
import com.assaabloy.lorvotor.android.component.LinkButton;
import com.assaabloy.lorvotor.android.component.ViewFactory;
import com.assaabloy.lorvotor.android.util.ImageHelper;
import com.assaabloy.lorvotor.android.util.ScreenDimensions;
import com.assaabloy.lorvotor.android.util.extradata.Link;
import com.assaabloy.lorvotor.android.util.extradata.MobileKeyExtraData;
import com.assaabloy.lorvotor.android.util.extradata.MobileKeyExtraDataCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.selbevia.origo.api.OrigoKeyMetadata;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeyIdentifier;
import com.selbevia.origo.api.OrigoLorvoTorException;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyDetailsFragment extends BaseFragment implements EndpointDataListener {

    /**
     * Height-to-width ratio of the enlarged photo ID: 4 / 3f is about 1.333, so the photo is drawn
     * taller than it is wide.
     */
    public static final float PHOTO_ASPECT_RATIO = 4 / 3f;
    private static final Logger LOGGER = LoggerFactory.getLogger(KeyDetailsFragment.class);
    /**
     * Key currently shown; looked up from the API cache in onCreateView and re-read by its
     * identifier in onDataChanged.
     */
    private OrigoMobileKey displayedMobileKey;
    /**
     * True while an OTP request is running. initializeComponents reads it to swap the OTP label
     * for a progress view, and the click handler uses it to ignore taps until a success or failure
     * callback clears it.
     */
    private boolean isGeneratingOtp = false;

    /**
     * Stores the key id in a Bundle under KeyIdParcel.NAME, which onCreateView reads back; a
     * fragment built any other way lacks that argument and fails in onCreateView.
     */
    public static KeyDetailsFragment create(OrigoMobileKeyIdentifier keyId) {
        Bundle launchFragmentArguments = new Bundle();
        launchFragmentArguments.putParcelable(KeyIdParcel.NAME, new KeyIdParcel(keyId));
        KeyDetailsFragment fragment = new KeyDetailsFragment();
        fragment.setArguments(launchFragmentArguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keydetailsview, container, false);

        Bundle arguments = getArguments();

        // Outside snapshot builds the activity window gets FLAG_SECURE, so Android keeps its
        // content out of screenshots and non-secure displays while key details are shown.
        if (!lorvoTorApp().getApplicationState().isSnapshotBuild()) {
            this.getDrawerBaseActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        KeyIdParcel launchFragmentParcel = arguments.getParcelable(KeyIdParcel.NAME);

        // Without a parcel there is no key to show, so the fragment fails fast instead of building
        // an empty screen.
        if (launchFragmentParcel != null) {
            displayedMobileKey = apiService().getCachedKey(launchFragmentParcel.keyId());
        } else {
            throw new IllegalStateException("No key id provided in the launch intent");
        }

        initializeComponents(view);

        // The transition name follows the same "keyCard" plus identifier pattern that
        // KeyListAdapter gives each row, pairing this card with its list row for a shared-element
        // transition; the view may be absent from the layout, hence the null check.
        View keyListRootView = view.findViewById(R.id.keyListRootView);
        if (keyListRootView != null) {
            ViewCompat.setTransitionName(keyListRootView, "keyCard"+ displayedMobileKey.getIdentifier().getValue());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        apiService().registerEndpointDataListener(this);

        // The links container is emptied first because onResume runs on every return to the
        // fragment; without this, each resume would append another copy of every link button.
        LinearLayout linksContainer = (LinearLayout) getView().findViewById(R.id.links_container);
        linksContainer.removeAllViews();

        applyExtraDataLinks(getView(), lorvoTorApp().getExtraDataCache().get(displayedMobileKey));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so onDataChanged is only delivered while the
        // fragment is resumed and its view exists.
        apiService().unregisterEndpointDataListener(this);
    }

    @Override
    public void onDataChanged(DataType dataType) {
        // Only key changes matter here; other data types are ignored.
        if (dataType == DataType.KEYS_CHANGED || dataType == DataType.ALL) {
            boolean cacheContainsKey = apiService().cacheContainsKey();
            // If the cache still reports a key, the displayed key is re-read by its identifier and
            // the views are rebuilt; otherwise the key is treated as revoked and the fragment
            // leaves through the back stack.
            if (cacheContainsKey) {
                LOGGER.debug("Reloading key data");
                displayedMobileKey = apiService().getCachedKey(displayedMobileKey.getIdentifier());
                initializeComponents(getView());
            } else {
                LOGGER.debug("Displayed key revoked, returning to the key list");
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Rebinds every view from displayedMobileKey, its extra data in the app cache, and
     * isGeneratingOtp. Visibility, text and listeners are reassigned on each call, so repeated
     * calls replace earlier state rather than adding to it.
     */
    private void initializeComponents(View view) {
        ImageView imgArtwork = (ImageView) view.findViewById(R.id.imgArtwork);
        TextView expireNotice = (TextView) view.findViewById(R.id.expireNotice);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtSubtitle = (TextView) view.findViewById(R.id.txtSubtitle);
        View otpBtn = view.findViewById(R.id.otp_btn);
        View otpTxt = view.findViewById(R.id.otp_text);
        View otpProgress = view.findViewById(R.id.otp_progress);

        MobileKeyExtraDataCache dataCache = lorvoTorApp().getExtraDataCache();
        MobileKeyExtraData mobileKeyExtraData = dataCache.get(displayedMobileKey);
        loadPictureWithRoundedCorners(imgArtwork, mobileKeyExtraData);

        OrigoKeyMetadata origoAdditionalMetadata = displayedMobileKey.getAdditionalMetadata();
        View personalDataLayout = view.findViewById(R.id.personal_details_layout);
        // The whole personal details block is hidden when the key metadata has no photo ID data;
        // the name and suffix rows below are toggled separately.
        personalDataLayout.setVisibility(origoAdditionalMetadata.hasPhotoIdData() ? View.VISIBLE : View.GONE);

        toggleIdTextView(view, R.id.full_name_text, origoAdditionalMetadata.getName());
        toggleIdTextView(view, R.id.suffix_text, origoAdditionalMetadata.getSuffix());

        ImageView photoIdImage = (ImageView) view.findViewById(R.id.photo_id_image);
        loadPhotoId(photoIdImage, mobileKeyExtraData, origoAdditionalMetadata);

        // The notice is shown for an inactive key and hidden otherwise, so each rebuild reflects
        // the current activation state.
        if (!displayedMobileKey.isActivated()) {
            expireNotice.setVisibility(View.VISIBLE);
        } else {
            expireNotice.setVisibility(View.GONE);
        }

        // Title and subtitle share the font colour taken from the key's extra data.
        int fontColor = mobileKeyExtraData.getFontColor();
        txtTitle.setTextColor(fontColor);
        txtSubtitle.setTextColor(fontColor);

        // With a null label neither title nor subtitle is written, so both keep their previous
        // text; a null or empty card number gives an empty subtitle.
        if (displayedMobileKey.getLabel() != null) {
            txtTitle.setText(displayedMobileKey.getLabel());
            txtSubtitle.setText(TextUtils.isEmpty(displayedMobileKey.getCardNumber()) ? "" : displayedMobileKey.getCardNumber());
        }

        // The OTP button appears only for keys that support the "OTP" feature; while a request
        // runs, the progress view replaces the label.
        if (displayedMobileKey.supportsFeature("OTP")) {
            otpBtn.setVisibility(View.VISIBLE);
            if (isGeneratingOtp) {
                otpProgress.setVisibility(View.VISIBLE);
                otpTxt.setVisibility(View.GONE);
            } else {
                otpProgress.setVisibility(View.GONE);
                otpTxt.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each rebuild and replaces the previous one.
            otpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The flag blocks a second request while one is running. It is set and the
                    // views are rebuilt before generateOtp, so the progress state is applied
                    // first; the success or failure callback then clears the flag.
                    if (!isGeneratingOtp) {
                        isGeneratingOtp = true;
                        initializeComponents(getView());
                        try {
                            String otp = apiService().generateOtp(displayedMobileKey);
                            onGenerateOtpSucceeded(otp);
                        } catch (OrigoLorvoTorException e) {
                            onGenerateOtpFailed();
                        }
                    }
                }
            });
        } else {
            otpBtn.setVisibility(View.GONE);
        }

        setTextViewText(view, R.id.keyId, displayedMobileKey.getExternalId());
    }

    /**
     * Hides the view only when text is null, so an empty string still leaves a visible but empty
     * row.
     */
    private void toggleIdTextView(View view, int resourceId, String text) {
        TextView textView = (TextView) view.findViewById(resourceId);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    private void setTextViewText(View view, int resourceId, String text) {
        TextView textView = (TextView) view.findViewById(resourceId);
        textView.setText(text);
    }

    /**
     * Adds one button per link to the links container, all sharing one LinkClickListener; an empty
     * list adds nothing. The index given to ViewFactory comes from indexOf, so equal links in the
     * list all get the index of the first one.
     */
    private void applyExtraDataLinks(View view, MobileKeyExtraData extraData) {
        LinearLayout linksContainer = (LinearLayout) view.findViewById(R.id.links_container);

        List<Link> linkList = extraData.getLinks();

        if (!linkList.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            LinkClickListener linkClickListener = new LinkClickListener();

            for (Link link : linkList) {
                Button button = ViewFactory.buildLinkButton(link, inflater, linkList.indexOf(link), getContext());
                button.setOnClickListener(linkClickListener);

                linksContainer.addView(button);
            }
        }
    }


    /**
     * Clears the in-progress flag and rebuilds the views before showing the code in a dialog, so
     * the OTP label is restored behind the dialog.
     */
    public void onGenerateOtpSucceeded(String otp) {
        isGeneratingOtp = false;
        initializeComponents(getView());
        OtpTokenDialogFactory.showOtpDialog(getDrawerBaseActivity(), otp);
    }

    /**
     * Resets the OTP state the same way as the success path, then reports the OTP error string
     * through the activity's error handling under the GENERATE_OTP area.
     */
    public void onGenerateOtpFailed() {
        isGeneratingOtp = false;
        initializeComponents(getView());
        getDrawerBaseActivity().handleError(
                this.getString(R.string.mobile_keys_error_otp),
                ErrorHandler.Area.GENERATE_OTP);
    }

    Date getCurrentTime() {
        return new Date();
    }

    @Override
    public Integer getMenuItem(boolean activeNavigationMode) {
        return R.id.nav_item_home;
    }

    /**
     * Shows the photo ID only when the extra data has a photo URL; tapping it opens the enlarged
     * view with the same URL and credentials.
     */
    private void loadPhotoId(ImageView photoIdImageView, MobileKeyExtraData extraadata, OrigoKeyMetadata metadata) {
        if (extraadata.hasPhotoIdUrl()) {
            photoIdImageView.setVisibility(View.VISIBLE);
            loadPhotoImageWithGlide(photoIdImageView, extraadata.getPhotoIdUrl(), metadata);

            photoIdImageView.setOnClickListener(photoIdClickedListener -> {
                showMaximizedPhoto(extraadata, metadata);
            });
        } else {
            photoIdImageView.setVisibility(View.GONE);
        }
    }

    private void showMaximizedPhoto(MobileKeyExtraData extraData, OrigoKeyMetadata metadata) {
        ImageView imageView = new ImageView(getContext());

        // 80% of the current screen width
        int photoWidth = Math.round(ScreenDimensions.getScreenDimensions(getContext()).x * 0.80f);
        // Height follows from the 4:3 ratio: a 1080-pixel-wide screen gives width round(864.0) =
        // 864 and height round(864 × 4/3) = 1152.
        int photoHeight = Math.round(photoWidth * PHOTO_ASPECT_RATIO);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(photoWidth, photoHeight);
        layoutParams.height = photoHeight;
        layoutParams.width = photoWidth;
        imageView.setLayoutParams(layoutParams);

        loadPhotoImageWithGlide(imageView, extraData.getPhotoIdUrl(), metadata);

        // A dialog without a title holds only the image, sized by the layout parameters above.
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(imageView);
        dialog.show();
    }

    /**
     * Picks the request credentials: the metadata's access token when it has one, otherwise basic
     * authentication built by ImageHelper. The placeholder shows until the image loads, and
     * dontAnimate turns off Glide's transition animation.
     */
    private void loadPhotoImageWithGlide(ImageView imageView, String url, OrigoKeyMetadata metadata) {
        GlideUrl glideurl = null;
        if (metadata.hasPhotoIDAccessToken()) {
            glideurl = ImageHelper.getGlideRequestWithAccessToken(url, metadata.getAccessToken());
        } else {
            glideurl = ImageHelper.getGlideRequestWithBasicAuthentication(url);
        }

        Glide
                .with(getActivity())
                .load(glideurl)
                .dontAnimate()
                .placeholder(R.drawable.placeholder_photo_id)
                .into(imageView);
    }

    /**
     * Opens a link's intent only for LinkButton views whose link is of a known type; any other
     * click does nothing.
     */
    private class LinkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v instanceof LinkButton) {
                LinkButton button = (LinkButton) v;

                Link link = button.getLink();

                if (link.isKnownType()) {
                    startActivity(link.getLinkIntent());
                }
            }
        }
    }

    /**
     * Loads the artwork URL with the card background as placeholder, or the card background
     * drawable itself when there is no artwork URL.
     */
    private void loadPictureWithRoundedCorners(ImageView imageView, MobileKeyExtraData mobilekeyextradata) {
        if (mobilekeyextradata.hasArtworkUrl()) {
            Glide.with(getActivity())
                    .load(mobilekeyextradata.getArtworkUrl())
                    .placeholder(R.drawable.card_bkg)
                    .into(imageView);
        } else {
            Glide.with(getActivity())
                    .load(R.drawable.card_bkg)
                    .into(imageView);
        }
    }

    @Override
    public int getTitleResourceId() {
        return R.string.card_details;
    }

    @Override
    public boolean shouldDisplayHomeAsUp() {
        return true;
    }

    @Override
    public boolean shouldDisplayLogo() {
        return false;
    }
}
