/*
 * Adapts RecyclerView's four animate callbacks to four abstract hooks by comparing each holder's
 * position before and after layout. Moved holders go to onChanged with their start and end
 * coordinates, and the two holders of a change go to onChangeCleanup. Holders that stay in place
 * go to onNoChange or onNoChangeCleanup, except in animatePersistence, which finishes them at
 * once. The overridden callbacks are final, so subclasses supply only the hooks, and each hook's
 * return value is passed back as the request for a later runPendingAnimations pass.
 */
package app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemAnimator extends RecyclerView.ItemAnimator {
    private boolean enabled = true;

    // Animates a holder moving from one position to another.
    public abstract boolean onChanged(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    // Animates a change from the old holder to the new one.
    public abstract boolean onChangeCleanup(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop);

    // Animates the removal of a holder.
    public abstract boolean onNoChange(RecyclerView.ViewHolder holder);

    // Animates the addition of a holder.
    public abstract boolean onNoChangeCleanup(RecyclerView.ViewHolder holder);

    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder) {
        // True when animations are off or the holder is invalid, so RecyclerView may rebind the
        // same holder instead of creating a separate one for the change animation.
        return !this.enabled || holder.isInvalid();
    }

    @Override
    public final boolean animateDisappearance(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        View view = holder.itemView;
        // postInfo may be null; the view's current left and top then serve as the end position.
        int left = postInfo == null ? view.getLeft() : postInfo.left;
        int top = postInfo == null ? view.getTop() : postInfo.top;
        // A removed holder is always sent to onNoChange even if it moved; for example, pre (0,
        // 120) and post (0, 240) on a removed holder still skip onChanged.
        if (holder.isRemoved() || (fromLeft == left && fromTop == top)) {
            return onNoChange(holder);
        }
        // Places the view at its end position at its current size before the hook animates it from
        // the start coordinates.
        view.layout(left, top, left + view.getWidth(), top + view.getHeight());
        return onChanged(holder, fromLeft, fromTop, left, top);
    }

    @Override
    public final boolean animateAppearance(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        // A null preInfo means there is no earlier position, so the holder is treated like an
        // unmoved one; postInfo is read here without a null check.
        if (preInfo == null || (preInfo.left == postInfo.left && preInfo.top == postInfo.top)) {
            return onNoChangeCleanup(holder);
        }
        return onChanged(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
    }

    @Override
    public final boolean animatePersistence(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        // With no movement nothing is animated: the listener is told at once, and false reports
        // that no run pass is needed.
        if (preInfo.left == postInfo.left && preInfo.top == postInfo.top) {
            RecyclerView.ItemAnimator.ItemAnimatorListener listener = this.mListener;
            if (listener != null) {
                listener.onAnimationFinished(holder);
            }
            return false;
        }
        return onChanged(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        int left;
        int top;
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        // An ignored new holder keeps the old position as its target, so the hook gets equal start
        // and end coordinates.
        if (newHolder.shouldIgnore()) {
            left = preInfo.left;
            top = preInfo.top;
        } else {
            left = postInfo.left;
            top = postInfo.top;
        }
        return onChangeCleanup(oldHolder, newHolder, fromLeft, fromTop, left, top);
    }
}
