/*
 * Shows the activity log as one list mixing headers and entries. getItemViewType maps
 * ActivityLog.Item rows to ITEM and every other row to HEADER. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the views according to the row's subtype. Holders
 * keep no view references, so each bind looks its views up again.
 */
package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids.activitylogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog
import com.fennevio.lorvotor.android.v3.R

/**
 * Rows of the activity log sheet: a date header, or an entry with its time, category, status icon and
 * description.
 */
class ActivityLogAdapter(@JvmField var activityLogList: List<ActivityLog>) : RecyclerView.Adapter<ActivityLogAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * For example, a list of DateHeader, Item, Item gives types 0, 1, 1, so the header layout is
     * inflated once and the entry layout twice.
     */
    override fun getItemViewType(position: Int): Int = if (activityLogList[position] is ActivityLog.Item) ITEM else HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val layout = if (viewType == ITEM) R.layout.item_activity_log else R.layout.item_notification_header
        return RowHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val view = holder.itemView
        // A row that is neither an Item, a DateHeader nor a Header gets the header layout, but its
        // text is not set here.
        when (val row = activityLogList[position]) {
            is ActivityLog.Item -> {
                view.findViewById<TextView>(R.id.txtActivityTime)!!.text = row.time
                view.findViewById<TextView>(R.id.txtActivityCategory)!!.setText(row.categoryName)
                // setImageResource takes a drawable resource ID, so alertType must hold one.
                view.findViewById<ImageView>(R.id.imgActivityStatus)!!.setImageResource(row.alertType)
                view.findViewById<TextView>(R.id.txtActivityDescription)!!.setText(row.description)
            }
            is ActivityLog.DateHeader -> view.findViewById<TextView>(R.id.txtNotificationHeader)!!.text = row.date
            is ActivityLog.Header -> view.findViewById<TextView>(R.id.txtNotificationHeader)!!.text = row.date
            else -> {}
        }
    }

    override fun getItemCount(): Int = activityLogList.size

    companion object {
        private const val HEADER = 0
        private const val ITEM = 1
    }
}
