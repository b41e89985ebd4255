package app;

import android.view.View;

/** Click on a reader row's status icon: hands the reader to the holder's click rule. */
public final class ReaderRowClickListener implements View.OnClickListener {
    private final ReaderListItem.Reader item;
    private final ReaderViewHolder.ReaderItemViewHolder holder;
    private final ReaderInfo reader;

    public ReaderRowClickListener(ReaderListItem.Reader item, ReaderViewHolder.ReaderItemViewHolder holder,
            ReaderInfo reader) {
        this.item = item;
        this.holder = holder;
        this.reader = reader;
    }

    @Override
    public void onClick(View view) {
        ReaderViewHolder.ReaderItemViewHolder.dispatchClick(item, holder, reader);
    }
}
