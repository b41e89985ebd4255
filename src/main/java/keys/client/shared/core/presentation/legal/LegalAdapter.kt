/*
 * Shows one row per LegalCategory with its title and passes a tap to the listener as the row's
 * position. The caller looks up the category, and so its key, at that position. Holders are
 * inflated from item_legal_category and rebound as the list scrolls.
 */
package keys.client.shared.core.presentation.legal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennevio.lorvotor.android.v3.R

/**
 * Lists the legal pages; a tap on a row reports its position.
 */
class LegalAdapter(
    private val categories: List<LegalCategory>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<LegalAdapter.CategoryHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder; the !! fails at once if the row layout lacks the title id.
         */
        val title: TextView = view.findViewById<TextView>(R.id.txtLegalCategory)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder =
        CategoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_legal_category, parent, false))

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.title.text = categories[position].title
        // The position is read at tap time, so a moved row reports its current place, or -1 once
        // it has left the adapter.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = categories.size
}
