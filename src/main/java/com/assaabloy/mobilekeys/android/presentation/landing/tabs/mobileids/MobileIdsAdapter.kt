package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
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
        val name: TextView = view.findViewById(R.id.txtMobileIdName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_mobile_id, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        holder.name.text = mobileIdList[position].name
    }

    override fun getItemCount(): Int = mobileIdList.size
}
