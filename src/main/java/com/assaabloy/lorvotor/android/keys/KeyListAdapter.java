/*
 * Feeds a RecyclerView with warnings followed by mobile keys. Positions below warnings.size() are
 * warning rows; later positions map to keys offset by that count, or to a single empty-state row
 * when there are no keys. updateKeys and updateWarnings replace the adapter's own lists and
 * trigger a full rebind, reloadMetadataForKeys refreshes individual key rows, and the OTP
 * callbacks rebind everything. Rows are filled from the key list and the extra data cache, and
 * clicks go to the listeners passed in.
 */
package com.assaabloy.lorvotor.android.keys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.mobilekeys.android.R;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.api.AsyncGenerateOtp;
import com.assaabloy.lorvotor.android.component.configuration.Warning;
import com.assaabloy.lorvotor.android.util.extradata.MobileKeyExtraDataCache;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeyIdentifier;
import com.selbevia.origo.api.OrigoApiHolder;
import com.selbevia.origo.api.OrigoLorvoTorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KeyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AsyncGenerateOtp.GenerateOtpTokenListener {

    private final Context context;
    private List<Warning> warnings;
    /**
     * Keys in display order; when empty, the list shows the empty-state row.
     */
    private List<OrigoMobileKey> lorvoTor;
    private MobileKeyExtraDataCache mobileKeyExtraDataCache;
    private WarningViewHolder.WarningClickedListener warningClickedListener;
    private KeyViewHolder.KeyViewClickedListener keyViewClickedListener;
    private ApiService apiService;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_WARNING = 0;
    private static final int TYPE_KEY = 1;
    private static final int TYPE_EMPTY = 2;

    public KeyListAdapter(Context context,
                          MobileKeyExtraDataCache mobileKeyExtraDataCache,
                          WarningViewHolder.WarningClickedListener warningClickedListener,
                          KeyViewHolder.KeyViewClickedListener keyViewClickedListener,
                          ApiService apiService) {
        this.context = context;
        this.mobileKeyExtraDataCache = mobileKeyExtraDataCache;
        this.warningClickedListener = warningClickedListener;
        this.keyViewClickedListener = keyViewClickedListener;
        this.warnings = new ArrayList<>();
        this.lorvoTor = new ArrayList<>();
        this.apiService = apiService;
    }

    /**
     * Copies the given keys into the adapter's own list, so later changes to the caller's list are
     * not seen until the next update.
     */
    public void updateKeys(List<OrigoMobileKey> keyWrappers) {
        lorvoTor.clear();
        lorvoTor.addAll(keyWrappers);
        notifyDataSetChanged();
    }

    public void updateWarnings(List<Warning> warnings) {
        this.warnings.clear();
        this.warnings.addAll(warnings);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WARNING) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.configuration_warning_view, parent, false);
            return new WarningViewHolder(view);
        } else if (viewType == TYPE_KEY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.keylistrow, parent, false);
            KeyViewHolder keyViewHolder = new KeyViewHolder(view);
            return keyViewHolder;
        } else if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.no_mobile_id_issued, parent, false);

            // The empty-state row binds no data, so a plain anonymous holder is enough.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        // This code should never be reached. Only if some terrible mistake in the Recycler View
        throw new IllegalStateException("Someone messed up their UI code");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == TYPE_WARNING) {
            WarningViewHolder.fillWarningViewHolder(warnings.get(position), (WarningViewHolder) holder, context, warningClickedListener);
        } else if (viewType == TYPE_KEY) {
            // Key rows start after the warnings: with 2 warnings, position 3 binds
            // lorvoTor.get(1).
            OrigoMobileKey mobileKey = lorvoTor.get(position - warnings.size());
            KeyViewHolder keyViewHolder = (KeyViewHolder) holder;

            // Each view needs a unique reference, this one is only used internally to the app
            ViewCompat.setTransitionName(keyViewHolder.getRootView(), "keyCard" + mobileKey.getIdentifier().getValue());
            KeyViewHolder.fillKeyViewHolder(mobileKey, keyViewHolder, mobileKeyExtraDataCache, context, keyViewClickedListener);
        }
    }

    @Override
    public int getItemCount() {
        // With 2 warnings and no keys the count is 3, the last row being the empty state; with 2
        // warnings and 4 keys it is 6.
        if (lorvoTor.isEmpty()) {
            // Returns warnings size + 1 for the blank state layout
            return warnings.size() + 1;
        } else {
            return warnings.size() + lorvoTor.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // position > warnings.size() - 1 means position >= warnings.size(); with no warnings,
        // every position falls here.
        if (position > warnings.size() - 1) {
            return lorvoTor.isEmpty() ? TYPE_EMPTY : TYPE_KEY;
        } else {
            return TYPE_WARNING;
        }
    }

    @Override
    public long getItemId(int position) {
        // Each row type gets its own id: a key row uses the hash of the identifier at the same
        // offset in the list returned by listLorvoTor, a warning uses its text resource id, and
        // the empty row uses -10. If listing keys throws, the id stays 0.
        long result = 0;
        int viewType = getItemViewType(position);
        if (viewType == TYPE_KEY) {
            try {
                result = OrigoApiHolder.
                        getInstance().
                        getOrCreateOrigoLorvoTor().
                        listLorvoTor().
                        get(position - warnings.size()).getIdentifier().hashCode();
            } catch (OrigoLorvoTorException e) {
                e.printStackTrace();
            }
        } else if (viewType == TYPE_WARNING){
            result = warnings.get(position).getTextResourceId();
        } else if (viewType == TYPE_EMPTY) {
            result = -10;
        }

        return result;
    }

    @Override
    public void onGenerateOtpSucceeded(String otpToken, OrigoMobileKey mobileKey) {
        notifyDataSetChanged();
    }

    @Override
    public void onGenerateOtpFailed(OrigoLorvoTorException exception, String displayTxt, OrigoMobileKey mobileKey) {
        notifyDataSetChanged();
    }

    /**
     * Sorts in place by label; when either label is null, the pair compares as equal.
     */
    private void sortKeys(List<OrigoMobileKey> keyWrappers) {

        Collections.sort(keyWrappers, new Comparator<OrigoMobileKey>() {
            @Override
            public int compare(OrigoMobileKey a, OrigoMobileKey b) {
                if (a.getLabel() != null && b.getLabel() != null) {
                    return a.getLabel().compareTo(b.getLabel());
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * For each index in the adapter's key list, looks up the identifier at the same index of the
     * API's listLorvoTor result. If that identifier is among the given ones, the row at
     * warnings.size() + i is refreshed. A failed listing is printed and the loop moves on to the
     * next index.
     */
    public void reloadMetadataForKeys(List<OrigoMobileKeyIdentifier> identifiers) {
        for (int i = 0; i < lorvoTor.size(); i++) {
            try {
                if (identifiers.contains(apiService.lorvoTor.listLorvoTor()
                        .get(i).getIdentifier())) {
                    super.notifyItemChanged(warnings.size()+i);
                }
            } catch (OrigoLorvoTorException e) {
                e.printStackTrace();
            }
        }
    }
}
