/*
 * Shows a fixed list of preference rows in a RecyclerView, picking one of five layouts by the
 * item's class. getItemViewType maps each item class to a view type, onCreateViewHolder maps that
 * type to a layout, and onBindViewHolder fills the row from the item at the same position. Access
 * rows read and store the chosen mode through the preference helper, and switch rows store their
 * state through PreferenceUtils under the key PREFERENCE_OF_ROW gives the row; both then call the
 * listener. The list is never changed here, so the row count is always its size.
 */
package app.client.common.core.ui.apppreferences

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mobile.access.android.feature.preferences.AppPreferenceHelper
import com.fennevio.lorvotor.android.v3.R
import com.lorvotor.shared.android.preferences.PreferenceUtils

/**
 * Rows of the app preferences screen: headers, device statuses, the access modes (the stored one
 * checked; a tap stores the mode and tells the listener), spaces and switches (a toggle stores the
 * switch's state under the preference its row stands for, where the screen and the Mobile IDs tab
 * read it, and tells the listener).
 */
class AppPreferencesAdapter(
    private val items: List<AppPreferenceItem>,
    private val preferenceHelper: AppPreferenceHelper,
    private val listener: AppPreferencesListener
) : RecyclerView.Adapter<AppPreferencesAdapter.RowHolder>() {

    /**
     * One holder serves every row type; views are looked up again on each bind instead of being
     * kept in the holder.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The when is exhaustive over the sealed class, so a new row class without a branch here fails
     * to compile.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is AppPreferenceItem.HeaderItem -> HEADER
        is AppPreferenceItem.StatusItem -> STATUS
        is AppPreferenceItem.AllowMobileAccessItem -> ACCESS
        is AppPreferenceItem.SpaceItem -> SPACE
        is AppPreferenceItem.SwitchItem -> SWITCH
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        // Every type not listed, which here can only be SPACE, gets the space layout.
        val layout = when (viewType) {
            HEADER -> R.layout.item_preference_header
            STATUS -> R.layout.item_preference_status
            ACCESS -> R.layout.item_preference_access
            SWITCH -> R.layout.item_preference_switch
            else -> R.layout.item_preference_space
        }
        // attachToParent is false because RecyclerView adds the row view itself; passing parent
        // still gives the view layout params.
        return RowHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is AppPreferenceItem.HeaderItem -> view.findViewById<TextView>(R.id.txtPreferenceTitle)!!.text = item.title
            is AppPreferenceItem.StatusItem -> {
                view.findViewById<ImageView>(R.id.imgPreference)!!.setImageResource(item.icon)
                view.findViewById<TextView>(R.id.txtPreferenceTitle)!!.text = item.title
                view.findViewById<TextView>(R.id.txtPreferenceValue)!!.text = item.value
            }
            is AppPreferenceItem.AllowMobileAccessItem -> {
                val radio = view.findViewById<RadioButton>(R.id.radioPreference)!!
                radio.text = item.title
                // The checked state comes from the stored mode, not from the item, so at most one
                // access row matching that mode shows checked.
                radio.isChecked = preferenceHelper.getAllowMobileAccessWhen() == item.option
                view.findViewById<TextView>(R.id.txtPreferenceValue)!!.text = item.description
                radio.setOnClickListener {
                    preferenceHelper.setAllowMobileAccessWhen(item.option)
                    listener.onAllowMobileAccessWhenSelected(item.option)
                    // Rebinding all rows unchecks the other radio buttons against the newly stored
                    // mode.
                    notifyDataSetChanged()
                }
            }
            is AppPreferenceItem.SpaceItem -> {
                // item.height is a dimension resource id, turned into pixels for this screen; the
                // layout params exist because the view was inflated with a parent.
                view.layoutParams.height = view.resources.getDimensionPixelSize(item.height)
            }
            is AppPreferenceItem.SwitchItem -> {
                val switch = view.findViewById<Switch>(R.id.switchPreference)!!
                // The old listener is cleared before isChecked is set; otherwise setting it on a
                // recycled switch would fire the previous row's listener and store a value under
                // that row's preference.
                switch.setOnCheckedChangeListener(null)
                switch.text = item.title
                switch.isChecked = item.checked
                // getValue throws NoSuchElementException when item.key is none of the five map
                // keys, and only on a toggle, not on bind.
                switch.setOnCheckedChangeListener { _, checked ->
                    PreferenceUtils.setBoolean(PREFERENCE_OF_ROW.getValue(item.key), checked)
                    listener.onStatusChanged()
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /**
         * The view type numbers only need to be distinct; they are not positions.
         */
        private const val HEADER = 0
        private const val STATUS = 1
        private const val ACCESS = 2
        private const val SPACE = 3
        private const val SWITCH = 4

        /** The preference each switch row stands for: show activity, sound, vibration, twist and go, logs. */
        private val PREFERENCE_OF_ROW = mapOf(
            "52AgHWDFZiliEwJr" to "HpUDFFmMPyrto8Cs",
            "2osGphHQOXeP3BV6" to "xrkDYOPq47txFAIY",
            "eBzwMu7v0I7fcP6Z" to "fWTRaVwJWE1kxJg8",
            "fPIWhXTsUUWW33Go" to "91kCAbsDYgmc9RtS",
            "52WDCFRiliEwwegJr" to "11kDBbsEYgmc9StT"
        )
    }
}
