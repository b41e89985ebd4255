/*
 * Backs the access log list with its own copy of the entries, one row per entry with the label and
 * the detail in the two standard text views. Each load clears the copy and refills it. An empty
 * source list is replaced by a single placeholder row that shows the empty message. updateItems
 * then tells the RecyclerView that everything changed.
 */
package com.assaabloy.lorvotor.android.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.lorvotor.android.R;

import java.util.ArrayList;
import java.util.List;

public class AccessLogListAdapter extends RecyclerView.Adapter<AccessLogListAdapter.AccessLogViewHolder> {

    /**
     * A private copy, so later changes to the caller's list don't show until updateItems is
     * called.
     */
    private final List<AccessLogEntry> items = new ArrayList<>();
    private final String emptyMessage;

    public AccessLogListAdapter(List<AccessLogEntry> logEntries, String emptyMessage) {
        addItems(logEntries);
        this.emptyMessage = emptyMessage;
    }

    public void updateItems(List<AccessLogEntry> logEntries) {
        addItems(logEntries);
        // A full-change notification matches the wholesale replacement done by addItems.
        notifyDataSetChanged();
    }

    private void addItems(List<AccessLogEntry> logEntries) {
        items.clear();
        // logEntries must be non-null. An empty list yields exactly one placeholder row, so
        // getItemCount is never zero.
        if (!logEntries.isEmpty()) {
            items.addAll(logEntries);
        } else {
            items.add(createEmptyAccessLogEntry());
        }
    }

    @NonNull
    @Override
    public AccessLogListAdapter.AccessLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccessLogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.generic_listview_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccessLogListAdapter.AccessLogViewHolder holder, int position) {
        AccessLogEntry logEntry = items.get(position);
        holder.label.setText(logEntry.getLabel());
        holder.detail.setText(logEntry.getDetail());
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's epoch milliseconds. The placeholder's id is 0, and two entries
        // built in the same millisecond share an id.
        return items.get(position).getTimeStamp();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private AccessLogEntry createEmptyAccessLogEntry() {
        // The overrides read emptyMessage only when called. The constructor builds this
        // placeholder before assigning the field, yet the row still shows the message.
        return new AccessLogEntry(0L, null, null, null, null, null, null, null, null) {
            @Override
            public String getLabel() {
                return emptyMessage;
            }

            @Override
            public String getDetail() {
                return "";
            }
        };
    }

    protected static class AccessLogViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private TextView detail;

        public AccessLogViewHolder(@NonNull View itemView) {
            super(itemView);
            // Uses the platform ids text1 and text2, so the row layout must define views with
            // those ids.
            label = itemView.findViewById(android.R.id.text1);
            detail = itemView.findViewById(android.R.id.text2);
        }
    }
}
