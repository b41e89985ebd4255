/*
 * Updates the tutorial's page indicators once a scroll ends, using the first card that is fully on
 * screen.
 */
package app.lorvotor.android.core.presentation.preferences.tutorial

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.lorvotor.android.presentation.apppreferences.tutorial.TutorialActivity

/**
 * Marks the indicator of the card the list came to rest on.
 */
class PageChangeListener(private val activity: TutorialActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // This is NO_POSITION when no card is fully visible, as when the list stops between two
        // cards; the indicators are then left as they were.
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION) {
            activity.updateIndicators(position)
        }
    }
}
