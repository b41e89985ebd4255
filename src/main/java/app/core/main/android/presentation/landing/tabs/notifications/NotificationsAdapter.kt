/*
 * Shows the notifications tab in a RecyclerView: header rows show a date text, and notification
 * rows take their colour, resources and visibilities from the item. getItemViewType splits rows on
 * whether the item is a Header, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back to the type made for that row. items is a public var;
 * replacing it does not notify the adapter, so the caller has to.
 */
package app.core.main.android.presentation.landing.tabs.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.fennevio.lorvotor.android.v3.R

/**
 * Rows of the notifications tab: a month header, or a notification with its unread dot, icon, title,
 * description and action button, each shown or hidden as the row says; the action button runs the tabs
 * screen's app update.
 */
class NotificationsAdapter(
    var items: List<NotificationItemModel>,
    private val activity: MobileAccessTabsActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws when the holder is created if the header layout lacks this id.
         */
        val header: TextView = view.findViewById(R.id.txtNotificationHeader)!!
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * All six views are looked up once per holder and reused on each bind.
         */
        val dot: View = view.findViewById(R.id.viewNotificationDot)!!
        val icon: ImageView = view.findViewById(R.id.imgNotification)!!
        val title: TextView = view.findViewById(R.id.txtNotificationTitle)!!
        val description: TextView = view.findViewById(R.id.txtNotificationDescription)!!
        val actionLayout: View = view.findViewById(R.id.notificationActionLayout)!!
        val action: Button = view.findViewById(R.id.btnNotificationAction)!!
    }

    /**
     * Any item that is not a Header is treated as a notification row.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is NotificationItemModel.Header) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are inflated with the activity rather than parent.context, so they take the
        // activity's theme.
        val inflater = LayoutInflater.from(activity)
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(inflater.inflate(R.layout.item_notification_header, parent, false))
        } else {
            ItemHolder(inflater.inflate(R.layout.item_notification, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = items[position]) {
            is NotificationItemModel.Header -> (holder as HeaderHolder).header.text = row.date
            is NotificationItemModel.NotificationItem -> {
                // This cast holds because getItemViewType gave every non-Header row TYPE_ITEM,
                // which created an ItemHolder.
                holder as ItemHolder
                // row.color is a colour resource id, resolved against the activity before it is
                // set as the dot's background.
                holder.dot.setBackgroundColor(ContextCompat.getColor(activity, row.color))
                // The visibility fields go straight into View.visibility, so they are used as
                // View.VISIBLE, INVISIBLE or GONE values.
                holder.dot.visibility = row.bubbleVisibility
                holder.icon.setImageResource(row.imgResource)
                holder.title.setText(row.title)
                holder.description.setText(row.description)
                holder.description.visibility = row.descriptionVisibility
                holder.action.setText(row.fButton)
                holder.action.visibility = row.fButtonVisibility
                // Whatever the notification, its action button calls the activity's app update
                // check; the listener is set again on each bind.
                holder.action.setOnClickListener { activity.checkForAppUpdate() }
                holder.actionLayout.visibility = row.actionButtonVisibility
            }
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
