package o

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing below each row of the demo menu, one dp of the given context's screen. */
class MenuItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val spacing = ((context?.resources?.displayMetrics?.density ?: 1f) + 0.5f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = spacing
    }
}
