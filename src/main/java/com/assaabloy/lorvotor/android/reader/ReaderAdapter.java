/*
 * Feeds a RecyclerView with reader rows and keeps one AdapterReaderItem per address in mReaders.
 * Bookmarks from addBookmarkedReaders and live scan results from updateReader both go through
 * insertReader, which either updates a matching row in place or appends a new row, re-sorts and
 * redraws the list. When a scanned reader disappears, removeReader drops its row, but a bookmarked
 * row stays and only loses its live reader. Binding greys out rows without a live reader, picks
 * the signal icon from the RSSI and routes taps to the listener or to the details screen.
 */
package com.assaabloy.lorvotor.android.reader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.assaabloy.lorvotor.android.R;
import com.selbevia.origo.api.ble.OrigoReader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the RecyclerView displaying the readers.
 *
 */
public class ReaderAdapter extends RecyclerView.Adapter<ReaderAdapter.ReaderViewHolder> {

    /**
     * Kept in display order: bookmarked rows first, then the strongest RSSI first. The list is
     * re-sorted only when a new row is added.
     */
    private List<AdapterReaderItem> mReaders = new ArrayList<>();
    private final ReaderClickedListener listener;

    interface ReaderClickedListener {
        public void onReaderClicked(OrigoReader reader);
    }

    public ReaderAdapter(final ReaderClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the backing list itself, so changes made through it skip sorting and change
     * notifications.
     */
    public List<AdapterReaderItem> getReaderList() {
        return mReaders;
    }

    public void addBookmarkedReaders(List<ReaderBookmarkManager.ReaderInfo> bookmarks) {
        for (ReaderBookmarkManager.ReaderInfo bm : bookmarks) {
            // -99999 marks a row with no measured signal. It sorts below any real reading among
            // the bookmarks, and binding shows the empty signal icon for it.
            AdapterReaderItem item = new AdapterReaderItem(bm.getName(), bm.getAddress(), -99999, bm.getLastSeen(), null, bm);
            insertReader(item);
        }
    }

    public void updateReader(final Context context, final OrigoReader reader) {
        // The bookmark lookup reads shared preferences for this address, so a scanned reader that
        // was bookmarked keeps its star and its saved name.
        AdapterReaderItem item = new AdapterReaderItem(reader.getName(), reader.getAddress(), reader.getRssi(), reader.getReader().lastScanTimeStamp(),reader, ReaderBookmarkManager
                .getReader(context, reader.getAddress()));
        insertReader(item);
    }

    /**
     * Insert or update a reader into adapter.
     *
     * @param item adapter reader item to add/update
     */
    private void insertReader(AdapterReaderItem item) {
        // indexOf uses AdapterReaderItem.equals, which matches on address alone.
        int idx = mReaders.indexOf(item);
        if (idx >= 0) { // Reader already in adapter ->> update values
            AdapterReaderItem adapterItem = mReaders.get(idx);
            // The address already matches. Every other field takes the incoming item's value,
            // nulls included. For example, adding bookmarks over a scanned row sets its live
            // reader to null and its RSSI to -99999.
            adapterItem.setBookmarkedReader(item.getBookmarkedReader());
            adapterItem.setLiveReader(item.getLiveReader());
            adapterItem.setLastSeen(item.getLastSeen());
            adapterItem.setRssi(item.getRssi());
            adapterItem.setName(item.getName());
            // Only this row is redrawn and the list is not re-sorted, so the order reflects the
            // RSSI values at the last insertion.
            notifyItemChanged(idx);
        } else { // New item -> Add to list, sort and notify
            mReaders.add(item);
            // Sorting and notify change
            sortReaders();
            // Sorting can move any row, so the whole data set is reported as changed rather than a
            // single insertion.
            notifyDataSetChanged();
        }
    }

    /**
     * Removes a reader from the adapter, if present.
     * @param reader reader to remove
     */
    public void removeReader(OrigoReader reader) {
        // Built only for the address-based lookup. The list never stores this item.
        AdapterReaderItem item = new AdapterReaderItem(reader.getName(), reader.getAddress(), reader.getRssi(), reader.getReader().lastScanTimeStamp(),reader, null);
        int index = mReaders.indexOf(item);

        if (index >= 0) {
            AdapterReaderItem foundReader = mReaders.get(index);

            // A bookmarked row stays in the list, shown without a live reader, when its reader
            // goes out of range. A row without a bookmark is removed.
            if(foundReader.getBookmarkedReader() != null) {
                foundReader.setLiveReader(null);
                notifyItemChanged(index);
            } else {
                mReaders.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    private void sortReaders() {

        // Example: a bookmarked row at -95 sorts before an unbookmarked row at -60. Two
        // unbookmarked rows at -60 and -80 sort -60 first, because item2 is compared with item1 to
        // get descending order.
        Collections.sort(mReaders, new Comparator<AdapterReaderItem>() {
            @Override
            public int compare(AdapterReaderItem item1, AdapterReaderItem item2) {
                // First priority bookmarked readers
                if (item1.getBookmarkedReader() != null && item2.getBookmarkedReader() == null) {
                    return -1;
                } else if (item1.getBookmarkedReader() == null && item2.getBookmarkedReader() != null) {
                    return 1;
                }

                // Second priority sort by rssi
                return Integer.compare(item2.getRssi(), item1.getRssi());
            }
        });
    }

    @Override
    public ReaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_view_item, parent, false);
        ReaderViewHolder vh = new ReaderViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ReaderViewHolder holder, int position) {
        final AdapterReaderItem reader = mReaders.get(position);

        setDataFromReader(holder, reader);
    }

    private void setDataFromReader(final ReaderViewHolder holder, final AdapterReaderItem reader) {
        // A row without a live reader gets a fixed background color. A live row gets the theme's
        // selectable background, so touches show feedback.
        if (reader.getLiveReader() == null) {
            holder.container.setBackgroundColor(Color.parseColor("#ededed"));
        } else {
            int[] attrs = new int[] { R.attr.selectableItemBackground };
            TypedArray typedArray = holder.itemView.getContext().obtainStyledAttributes(attrs);
            Drawable clickableBg = typedArray.getDrawable(0);
            holder.container.setBackground(clickableBg);
            // The TypedArray has to be recycled once the drawable has been read from it.
            typedArray.recycle();
        }

        // Listeners are set on every bind because a recycled holder still carries the ones from
        // its previous row. For a bookmark-only row the listener receives a null live reader.
        holder.openReaderHitbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReaderClicked(reader.getLiveReader());
            }
        });

        holder.openDetailsHitbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details show the live reader when the reader is being scanned, otherwise the
                // saved bookmark.
                if (reader.getLiveReader() != null)
                    ReaderDetailsActivity.show(v.getContext(), reader.getLiveReader());
                else
                    ReaderDetailsActivity.show(v.getContext(), reader.getBookmarkedReader());
            }
        });

        // A non-empty bookmark name replaces the scanned name.
        if (reader.getBookmarkedReader() != null && !TextUtils.isEmpty(reader.getBookmarkedReader().getName())) {
            holder.nameText.setText(reader.getBookmarkedReader().getName());
        } else {
            holder.nameText.setText(reader.getName());
        }

        int rssi = reader.getRssi();

        // Worked thresholds: -99999 or below shows zero bars, -60 shows four, -80 shows two and
        // -95 shows one. Exactly -75 falls to two bars and exactly -90 falls to one.
        if (rssi <= -99999) {
            setImage(holder.signalImage, R.drawable.signal_wifi_0_bar);
        } else if (rssi > -75) {
            setImage(holder.signalImage, R.drawable.signal_wifi_4_bar);
        } else if (rssi > -90) {
            setImage(holder.signalImage, R.drawable.signal_wifi_2_bar);
        } else {
            setImage(holder.signalImage, R.drawable.signal_wifi_1_bar);
        }

        holder.addressText.setText(reader.getAddress());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(reader.getLastSeen()));

        holder.statusText.setText(String.format("%d dBm", reader.getRssi()));

        // Visibility is set both ways because holders are reused between rows.
        if (reader.getBookmarkedReader() != null) {
            holder.starImage.setVisibility(View.VISIBLE);
        } else {
            holder.starImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mReaders.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is derived from the address, the same field that identifies a row in equals.
        return mReaders.get(position).getAddress().hashCode();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does not search the
     * layout again.
     */
    public static class ReaderViewHolder extends RecyclerView.ViewHolder {
        public View statusLed;
        public RelativeLayout container;
        public View openReaderHitbox;
        public View openDetailsHitbox;
        public FrameLayout lockImage;
        public ImageView signalImage;
        public TextView nameText;
        public TextView addressText;
        public TextView statusText;
        public ImageView starImage;

        public ReaderViewHolder(View itemView) {
            super(itemView);
            statusLed = itemView.findViewById(R.id.status_led);
            container = itemView.findViewById(R.id.container);
            openReaderHitbox = itemView.findViewById(R.id.open_reader_hitbox);
            openDetailsHitbox = itemView.findViewById(R.id.open_details_hitbox);
            lockImage = itemView.findViewById(R.id.lock_image);
            signalImage = itemView.findViewById(R.id.signal_image);
            nameText = itemView.findViewById(R.id.name_line);
            addressText = itemView.findViewById(R.id.address_line);
            statusText = itemView.findViewById(R.id.status_line);
            starImage = itemView.findViewById(R.id.star_image);
        }
    }

    private void setImage(ImageView imageView, int drawableResourceId) {
        // VectorDrawableCompat loads the vector icon against the context's theme, so theme
        // attributes inside it resolve.
        imageView.setImageDrawable(VectorDrawableCompat.create(imageView.getResources(), drawableResourceId, imageView.getContext().getTheme()));
    }
}
