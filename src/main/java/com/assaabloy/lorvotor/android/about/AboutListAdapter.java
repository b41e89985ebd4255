/*
 * Shows a list of AboutItem rows in a RecyclerView, choosing a layout for each item from its row
 * type. getItemViewType returns that row type, which onCreateViewHolder maps to a header holder or
 * a label-and-detail holder. onBindViewHolder then copies the item's text into the matching
 * holder. Pending rows use the normal row layout but are created hidden.
 */
package com.assaabloy.lorvotor.android.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.mobilekeys.android.R;
import com.assaabloy.lorvotor.android.about.AboutRowBuilder.AboutItem;

import java.util.List;

/**
 * List-adapter for the about list.
 */
public class AboutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items are read by position on every bind and count, so the list must not change while the
     * adapter is attached.
     */
    private List<AboutItem> aboutItems;

    public AboutListAdapter(List<AboutItem> aboutItems) {
        this.aboutItems = aboutItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType, so it is always a row type taken from an
        // AboutItem.
        if (viewType == AboutRowBuilder.ABOUT_ROW_HEADER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.generic_listview_section_header_row, parent, false);
            return new HeaderItemViewHolder(view);
        } else if (viewType == AboutRowBuilder.ABOUT_ROW_LIST_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.generic_listview_row, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == AboutRowBuilder.ABOUT_ROW_LIST_ITEM_PENDING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.generic_listview_row, parent, false);
            // Pending rows are inflated and bound like normal rows, but their view is GONE, so
            // they take no space in the list.
            view.setVisibility(View.GONE);
            return new ItemViewHolder(view);
        } else {
            // Any row type other than the three AboutRowBuilder constants fails here, when the
            // holder is created.
            throw new IllegalStateException("Someone messed up their UI code");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AboutItem aboutItem = aboutItems.get(position);
        // The type is read again so that the holder can be cast to the class that
        // onCreateViewHolder created for it.
        int type = getItemViewType(position);
        if (type == AboutRowBuilder.ABOUT_ROW_HEADER_ITEM) {
            HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) holder;
            // Header rows show only the label. AboutItem's two-argument constructor leaves their
            // detail null.
            headerItemViewHolder.header.setText(aboutItem.getLabel());
        } else if (type == AboutRowBuilder.ABOUT_ROW_LIST_ITEM || type == AboutRowBuilder.ABOUT_ROW_LIST_ITEM_PENDING) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.label.setText(aboutItem.getLabel());
            itemViewHolder.detail.setText(aboutItem.getDetail());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type doubles as the RecyclerView view type, so holders are reused only between
        // rows of the same type.
        return aboutItems.get(position).getRowType();
    }

    @Override
    public int getItemCount() {
        return aboutItems.size();
    }

    protected static class HeaderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView header;

        public HeaderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The header layout must contain a TextView with id header_title.
            this.header = itemView.findViewById(R.id.header_title);
        }
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private TextView detail;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.label = itemView.findViewById(android.R.id.text1); // labels are stored in android.R.id.text1
            this.detail = itemView.findViewById(android.R.id.text2); // detail is stored in android.R.id.text2
        }
    }
}
