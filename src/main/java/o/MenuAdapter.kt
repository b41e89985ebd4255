/*
 * Binds each MenuEntry's title into an inflated row and forwards taps to the listener as
 * positions. The list is never changed here, so getItemCount is always its size.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennevio.lorvotor.android.v3.R

/** Rows of the demo menu; a tap reports the row's position to the listener. */
class MenuAdapter(
    private val items: List<MenuEntry>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<MenuAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.menuItemTitle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_entry, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = items[position].title
        // Reads bindingAdapterPosition at click time rather than the bound position, so the value
        // stays right after rows move. It can be NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
