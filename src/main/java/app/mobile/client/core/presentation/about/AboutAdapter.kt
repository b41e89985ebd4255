/*
 * Shows a list of InfoItem rows with two row layouts. getItemViewType maps each item's subclass to
 * a type code. onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills
 * the text views by id. The observer replaces items and then calls notifyDataSetChanged.
 */
package app.mobile.client.core.presentation.about

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mobile.client.core.presentation.info.InfoItem
import com.fennevio.lorvotor.android.v3.R

/**
 * Rows of the about screen: section titles and labelled values.
 */
class AboutAdapter(var items: List<InfoItem>) : RecyclerView.Adapter<AboutAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Header maps to HEADER (0), and anything else maps to DETAIL (1). For example, a Detail at
     * position 3 gets 1 and so gets the detail layout.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is InfoItem.Header) HEADER else DETAIL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        // Both layouts must contain txtPreferenceTitle, and the detail layout must also contain
        // txtPreferenceValue, because binding looks them up with !! and would throw if either were
        // missing.
        val layout = if (viewType == HEADER) R.layout.item_preference_header else R.layout.item_about_detail
        return RowHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is InfoItem.Header -> view.findViewById<TextView>(R.id.txtPreferenceTitle)!!.text = item.title
            is InfoItem.Detail -> {
                view.findViewById<TextView>(R.id.txtPreferenceTitle)!!.text = item.label
                // A Detail whose value is null sets null text, which a TextView shows as empty.
                view.findViewById<TextView>(R.id.txtPreferenceValue)!!.text = item.value
            }
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        private const val HEADER = 0
        private const val DETAIL = 1
    }
}
