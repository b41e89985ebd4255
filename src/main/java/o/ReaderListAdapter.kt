/*
 * Shows a mixed list of section titles and readers in a RecyclerView. getItemViewType picks a row
 * kind from each item's class, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the holder back to that kind and binds the item. The adapter changes the
 * list it was given in place.
 */
package o

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ReaderItemRowBinding
import app.ReaderListItem
import app.ReaderViewHolder
import app.TitleRowBinding

/**
 * Adapter of the reader picker's list: section titles and readers; a reader row's click goes to the
 * screen's listener.
 */
class ReaderListAdapter(
    private val items: MutableList<ReaderListItem>,
    private val listener: ReaderViewHolder.ReaderClickListener
) : RecyclerView.Adapter<ReaderViewHolder>() {

    /** Shows the given items in place of the current ones. */
    fun setItems(list: List<ReaderListItem>) {
        // Clearing and refilling the same list object keeps the adapter's reference.
        // notifyDataSetChanged then redraws every row, since no finer change is reported.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is ReaderListItem.Title) TYPE_TITLE else TYPE_READER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReaderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TITLE) {
            ReaderViewHolder.TitleViewHolder(TitleRowBinding.inflate(inflater, parent, false))
        } else {
            ReaderViewHolder.ReaderItemViewHolder(ReaderItemRowBinding.inflate(inflater, parent, false), parent.context, listener)
        }
    }

    override fun onBindViewHolder(holder: ReaderViewHolder, position: Int) {
        // Each cast holds only while the item classes and view types stay in step with
        // getItemViewType, which treats any non-Title item as a reader row.
        when (val item = items[position]) {
            is ReaderListItem.Title -> (holder as ReaderViewHolder.TitleViewHolder).bind(item)
            is ReaderListItem.Reader -> (holder as ReaderViewHolder.ReaderItemViewHolder).bind(item)
        }
    }

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_READER = 1
    }
}
