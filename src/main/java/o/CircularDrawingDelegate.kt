/*
 * Adapter that shows the name of each item in the list as one inflated row, and passes row clicks
 * to the listener as adapter positions. The adapter owns only the list it was given, and each
 * holder reads the list through its row's current position.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class CircularDrawingDelegate(
    private val items: List<TransportBackendDiscovery>,
    private val listener: ItemListener
) : RecyclerView.Adapter<CircularDrawingDelegate.Holder>() {


    /**
     * Receives the adapter position of the row that was clicked.
     */
    fun interface ItemListener {

        fun onItemClick(position: Int)
    }


    /**
     * Every row uses the same layout, so the view type is ignored.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): Holder {
        val binding = ListItemBinding.inflate(LayoutInflater.from(group.context), group, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, i: Int) {
        holder.binding.label.text = items[i].name
    }

    override fun getItemCount(): Int = items.size


    /**
     * Each holder registers itself as its row's click listener once, when it is created.
     */
    inner class Holder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root as View), View.OnClickListener {


        init {
            itemView.setOnClickListener(this)
        }


        override fun onClick(view: View?) {
            // Ignore clicks on a row that is no longer bound to an item
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(adapterPosition)
            }
        }
    }
}
