package com.assaabloy.lorvotor.android.keys;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.mobilekeys.android.R;
import com.assaabloy.lorvotor.android.component.configuration.Warning;

public class WarningViewHolder extends RecyclerView.ViewHolder {

    private TextView warningText;
    private ImageView closeButton;

    public WarningViewHolder(View itemView) {
        super(itemView);
        warningText = itemView.findViewById(R.id.title);
        closeButton = itemView.findViewById(R.id.ic_close_warning);
    }

    /**
     * Fills a warning adapterItem in the recycler view with data
     * @param warning the warning object
     * @param warningViewHolder the viewholder
     * @param context  Activity context
     * @param warningClickedListener  listener
     */
    public static void fillWarningViewHolder(final Warning warning, WarningViewHolder warningViewHolder, final Context context, final WarningClickedListener warningClickedListener) {

        warningViewHolder.warningText.setText(context.getResources().getString(warning.getTextResourceId()));
        warningViewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningClickedListener.onWarningDismissed(warning);
            }
        });

        warningViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningClickedListener.onWarningClicked(warning);
            }
        });
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public interface WarningClickedListener{
        /**
         * Executed if the warning item is clicked
         * @param warning the warning that was clicked
         */
        void onWarningClicked(Warning warning);

        /**
         * Executed when a warning was dismissed by clicking on close button
         * @param warning the warning that was clicked
         */
        void onWarningDismissed(Warning warning);
    }
}
