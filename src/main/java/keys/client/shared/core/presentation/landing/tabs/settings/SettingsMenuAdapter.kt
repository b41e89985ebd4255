/*
 * Shows one row per SettingsMenuItem with its icon and title, and passes each tap to the listener
 * as a position. The caller maps that position back to the item, and so to its type code. Holders
 * are inflated from item_settings_menu and rebound as RecyclerView reuses them.
 */
package keys.client.shared.core.presentation.landing.tabs.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennevio.lorvotor.android.v3.R

/**
 * Lists the settings menu; a tap on a row reports its position.
 */
class SettingsMenuAdapter(
    private val items: List<SettingsMenuItem>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<SettingsMenuAdapter.MenuHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class MenuHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once when the row is made; the !! makes a layout without either
         * id fail here at once rather than at bind time.
         */
        val icon: ImageView = view.findViewById(R.id.imgSettingsMenu)!!
        val title: TextView = view.findViewById(R.id.txtSettingsMenu)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder =
        MenuHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_settings_menu, parent, false))

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        holder.icon.setImageResource(items[position].icon)
        holder.title.text = items[position].title
        // The position is read when the row is tapped, not when it is bound, so a row that has
        // moved reports where it is now. It is -1 if the row has left the adapter.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
