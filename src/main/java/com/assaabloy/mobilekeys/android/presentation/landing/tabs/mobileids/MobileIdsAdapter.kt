/*
 * Shows each mobile ID as a card with its name. onBindViewHolder fills the name and gives each
 * card a MobileIdClickListener holding this adapter. ClickInvoker.invoke takes the adapter from
 * args[0] and calls openShownCard. That method reads the first visible position from the
 * RecyclerView recorded while attached, builds MobileIdExtras from that card's key and name, and
 * starts MobileIdDetailsActivity with them under MOBILE_ID_EXTRA.
 */
package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lorvotor.android.core.presentation.mobileid.MobileIdExtras
import com.assaabloy.lorvotor.android.presentation.mobileiddetails.MobileIdDetailsActivity
import internal.MobileIdClickListener
import app.mobile.access.android.feature.preferences.AppPreferenceHelper
import com.assaabloy.mobilekeys.android.data.model.mobileid.MobileId
import com.fennevio.lorvotor.android.v3.R

/**
 * The Mobile IDs tab's cards: one card a mobile ID, showing its name.
 */
class MobileIdsAdapter(
    private val fragment: Fragment,
    var mobileIdList: List<MobileId>,
    private val preferenceHelper: AppPreferenceHelper
) : RecyclerView.Adapter<MobileIdsAdapter.CardHolder>() {

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * If txtMobileIdName is missing from item_mobile_id, this throws a NullPointerException
         * when the holder is created, not later during binding.
         */
        val name: TextView = view.findViewById(R.id.txtMobileIdName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_mobile_id, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        holder.name.text = mobileIdList[position].name
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // card.
        holder.itemView.setOnClickListener(MobileIdClickListener(this))
    }

    /**
     * Set only between attach and detach, so openShownCard does nothing once the adapter has left
     * its list.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /** Opens the details screen of the card the pager shows; nothing while no card is shown. */
    fun openShownCard() {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val position = layoutManager.findFirstVisibleItemPosition()
        // Guards against an empty or scrolled-out list, and against a list replaced with a shorter
        // one before the layout caught up.
        if (position == RecyclerView.NO_POSITION || position >= mobileIdList.size) return
        val mobileId = mobileIdList[position]
        val extras = MobileIdExtras().apply {
            id = mobileId.mobileKey.identifier.toString()
            name = mobileId.name
        }
        fragment.startActivity(
            Intent(fragment.requireContext(), MobileIdDetailsActivity::class.java).putExtra(MOBILE_ID_EXTRA, extras)
        )
    }

    /** What a card's click listener runs: the adapter in args[0] opens its shown card; the ints are not read. */
    object ClickInvoker {
        @JvmStatic
        fun invoke(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? {
            (args[0] as MobileIdsAdapter).openShownCard()
            return null
        }
    }

    companion object {
        /** The details screen's extra holding the mobile id. */
        const val MOBILE_ID_EXTRA = "wde4xvribj2uafgo"
    }

    /**
     * Assigning mobileIdList alone does not redraw; the RecyclerView sees the new count only after
     * a notify call.
     */
    override fun getItemCount(): Int = mobileIdList.size
}
