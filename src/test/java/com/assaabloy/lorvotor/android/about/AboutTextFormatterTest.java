/*
 * Checks that AboutRowBuilder drops rows with empty values, and that its rows render both as
 * shared text through AboutTextFormatter and as header and detail views through AboutListAdapter.
 */
package com.assaabloy.lorvotor.android.about;

import static org.junit.Assert.assertEquals;

import com.fennevio.lorvotor.android.v3.R;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutTextFormatterTest {

    @Test
    public void aboutRowsAsSharedTextSkipEmptyValues() {
        AboutRowBuilder rows = new AboutRowBuilder(RuntimeEnvironment.getApplication().getResources());
        rows.addHeaderRow(R.string.app_title);
        rows.addRowIfValueExists("Version", "3.8.3");
        // The empty Endpoint value is dropped, leaving the header, Version and Keys: three items.
        rows.addRowIfValueExists("Endpoint", "");
        rows.addRowIfValueExists("Keys", "2");

        assertEquals(3, rows.getItems().size());
        // A header is framed by lines of twenty "=" signs; a detail row is its label then its
        // value, and a line of twenty "-" separates detail rows but does not follow the last one.
        assertEquals("\n====================\nMobile Access\n====================\n"
                + "Version\n3.8.3\n--------------------\nKeys\n2\n", AboutTextFormatter.asText(rows));
    }

    @Test
    public void aboutRowsBindToHeaderAndDetailRows() {
        AboutRowBuilder rows = new AboutRowBuilder(RuntimeEnvironment.getApplication().getResources());
        rows.addHeaderRow(R.string.app_title);
        rows.addRowIfValueExists("Version", "3.8.3");
        AboutListAdapter adapter = new AboutListAdapter(rows.getItems());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Each holder is created from the view type of its position, as a RecyclerView would do,
        // and then bound to that position.
        RecyclerView.ViewHolder header = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(header, 0);
        assertEquals("Mobile Access", ((TextView) header.itemView.findViewById(R.id.header_title)).getText().toString());
        RecyclerView.ViewHolder item = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(item, 1);
        // A detail row shows its value in android.R.id.text2.
        assertEquals("3.8.3", ((TextView) item.itemView.findViewById(android.R.id.text2)).getText().toString());
    }
}
