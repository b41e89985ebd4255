package app.mobile.client.core.presentation.about

import androidx.lifecycle.Observer
import app.mobile.client.core.presentation.info.InfoItem
import com.assaabloy.lorvotor.android.presentation.about.AboutActivity

/**
 * Shows each list of details the about screen's view model publishes.
 */
class AboutObserver(private val activity: AboutActivity) : Observer<ArrayList<InfoItem>> {
    override fun onChanged(value: ArrayList<InfoItem>) {
        activity.items = value
        activity.adapter.items = value
        activity.adapter.notifyDataSetChanged()
    }
}
