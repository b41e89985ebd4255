/*
 * Holds and binds the views of one key card in the list. fillKeyViewHolder fills the title, card
 * number, expiry notice and OTP button from a mobile key. The artwork and text colors come from
 * the extra-data cache, which reloadExtraDataInViewHolder also reapplies alone when only metadata
 * changes. Clicks on the card and the OTP button go to a KeyViewClickedListener, which the list
 * fragment implements.
 */
package com.assaabloy.lorvotor.android.keys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.util.extradata.MobileKeyExtraData;
import com.assaabloy.lorvotor.android.util.extradata.MobileKeyExtraDataCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selbevia.origo.api.OrigoMobileKey;

class KeyViewHolder extends RecyclerView.ViewHolder  {
    private ImageView keyArtwork;
    private TextView keyTitle;
    private TextView keySubtitle;
    private TextView expiredNotice;

    private View otpBtn;
    private ImageView otpProgress;
    private TextView otpText;

    private CardView cardView;
    private RelativeLayout rootView;

    /**
     * The fragment passes this view as the shared element when it opens the key details.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }

    KeyViewHolder(View itemView) {
        super(itemView);

        rootView = (RelativeLayout)itemView;
        keyArtwork = (ImageView) itemView.findViewById(R.id.imgArtwork);
        expiredNotice = (TextView) itemView.findViewById(R.id.expireNotice);
        keyTitle = (TextView)itemView.findViewById(R.id.txtTitle);
        keySubtitle = (TextView)itemView.findViewById(R.id.txtSubtitle);
        cardView = (CardView)itemView.findViewById(R.id.cardView);

        otpBtn = itemView.findViewById(R.id.otp_btn);
        otpProgress = (ImageView) otpBtn.findViewById(R.id.otp_progress);
        otpText = (TextView) otpBtn.findViewById(R.id.otp_text);
    }


    /**
     * Holders are recycled, so every field is set on each call, including a value or visibility in
     * both branches, to keep values from a previously bound key from staying on screen.
     */
    public static void fillKeyViewHolder(final OrigoMobileKey origoMobileKey, final KeyViewHolder keyViewHolder, MobileKeyExtraDataCache extraDataCache, Context context, final KeyViewClickedListener keyViewClickedListener) {
        reloadExtraDataInViewHolder(origoMobileKey, keyViewHolder, extraDataCache, context);
        // A null label becomes an empty title instead of reaching setText as null.
        keyViewHolder.keyTitle.setText(origoMobileKey.getLabel() != null ? origoMobileKey.getLabel() : "");
        // INVISIBLE keeps the notice's space in the layout, so card contents do not shift between
        // activated and expired keys.
        keyViewHolder.expiredNotice.setVisibility(origoMobileKey.isActivated() ? View.INVISIBLE : View.VISIBLE);

        keyViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyViewClickedListener.onKeyClicked(keyViewHolder, origoMobileKey);
            }
        });

        // A null or empty card number clears the subtitle.
        keyViewHolder.keySubtitle.setText(!TextUtils.isEmpty(origoMobileKey.getCardNumber()) ? origoMobileKey.getCardNumber() : "");

        if (origoMobileKey.supportsFeature("OTP")) {
            keyViewHolder.otpBtn.setVisibility(View.VISIBLE);
            // The progress and text visibility below are reset because a recycled button may still
            // show the progress state of an earlier OTP request.
            keyViewHolder.otpBtn.setTag(origoMobileKey);
            keyViewHolder.otpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyViewClickedListener.onOtpClicked(origoMobileKey);
                }
            });
            keyViewHolder.otpProgress.setVisibility(View.GONE);
            keyViewHolder.otpText.setVisibility(View.VISIBLE);
        } else {
            keyViewHolder.otpBtn.setVisibility(View.GONE);
        }
    }

    public static void reloadExtraDataInViewHolder(OrigoMobileKey key, KeyViewHolder itemViewHolder, MobileKeyExtraDataCache extraDataCache, Context context) {
        // The extra data is used without a null check, so the cache must return an entry for every
        // key it is asked about.
        MobileKeyExtraData extraData = extraDataCache.get(key);

        loadPictureWithRoundedCorners(itemViewHolder, extraData, context);
        itemViewHolder.keyTitle.setTextColor(extraData.getFontColor());
        itemViewHolder.keySubtitle.setTextColor(extraData.getFontColor());
    }

    private static void loadPictureWithRoundedCorners(KeyViewHolder itemViewHolder, MobileKeyExtraData extraData, Context context) {
        // With an artwork URL the card background acts as a placeholder until the image loads;
        // without one the background itself is loaded through Glide, which also replaces any
        // earlier request still tied to this recycled ImageView.
        if (extraData.hasArtworkUrl()) {
            RequestBuilder request = Glide.with(context)
                    .load(extraData.getArtworkUrl())
                    .placeholder(R.drawable.card_bkg);

            request.into(itemViewHolder.keyArtwork);
        } else {
            Glide
                    .with(context)
                    .load(R.drawable.card_bkg)
                    .into(itemViewHolder.keyArtwork);
        }
    }



    /**
     * Receives clicks from bound cards; both callbacks get the key that was bound when the
     * listener was attached.
     */
    public interface KeyViewClickedListener {
        void onKeyClicked(final KeyViewHolder keyViewHolder, OrigoMobileKey origoMobileKey);
        void onOtpClicked(OrigoMobileKey key);
    }

    public View getOtpBtn() {
        return otpBtn;
    }
}
