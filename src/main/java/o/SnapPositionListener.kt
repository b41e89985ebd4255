package o

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapPositionListener internal constructor(
    private val snapHelper: SnapHelper,
    private var onPositionChanged: ((snapPosition: Int) -> Unit)?
) : RecyclerView.OnScrollListener() {
    companion object {
        // Shared by all instances: onScrolled updates the snap position only once until the guard is cleared.
        private var guardSet: Boolean = false

        // The flag is ignored; the guard is always cleared.
        @JvmStatic
        fun clearGuard(flag: Boolean) { guardSet = false }

        fun reset() { clearGuard(false) }
    }

    private var initialScrollState = 0

    /**
     * Starts at -1, so the first snap position found always differs and is reported.
     */
    private var lastSnapPos = -1

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        checkSnapPosition(recyclerView)
    }

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        // Reaching idle always rechecks, even after onScrolled has set the shared guard.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateSnapPosition(recyclerView)
        }
    }

    private fun checkSnapPosition(recyclerView: RecyclerView) {
        if (guardSet) return
        updateSnapPosition(recyclerView)
        guardSet = true
    }

    private fun updateSnapPosition(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        // With no layout manager or no snap view, nothing is reported and lastSnapPos keeps its
        // value.
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val snapPos = layoutManager.getPosition(snapView)
        if (lastSnapPos == snapPos) return
        onPositionChanged?.invoke(snapPos)
        lastSnapPos = snapPos
    }

}
