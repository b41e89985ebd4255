/*
 * Binds each TutorialItem to a card inflated from item_tutorial_card. The list passed in decides
 * the count and order of cards, and RecyclerView reuses holders as cards scroll.
 */
package app.lorvotor.android.core.presentation.preferences.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennevio.lorvotor.android.v3.R

/**
 * Shows the tutorial cards, one item a card.
 */
class TutorialAdapter(private val items: List<TutorialItem>) : RecyclerView.Adapter<TutorialAdapter.CardHolder>() {

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a card layout that lacks one of these ids fail with NullPointerException
         * when the holder is created, before any card is bound.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.imgTutorial)!!
        val title: TextView = view.findViewById<TextView>(R.id.txtTutorialTitle)!!
        val description: TextView = view.findViewById<TextView>(R.id.txtTutorialDescription)!!
        val requirement: TextView = view.findViewById<TextView>(R.id.txtTutorialRequirement)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tutorial_card, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val item = items[position]
        holder.image.setImageResource(item.image)
        holder.title.text = item.title
        holder.description.text = item.description
        holder.requirement.text = item.requirement
    }

    override fun getItemCount(): Int = items.size
}
