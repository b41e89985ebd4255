/*
 * RecyclerView item animator for items updated in place, such as a lock state change. The old view
 * slides left off the screen by the root view's width, then the new view slides back in from the
 * left. Changes where the item ID or layout position differ use the DefaultItemAnimator behaviour.
 */
package com.assaabloy.lorvotor.android.ui;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class KeyItemAnimator extends DefaultItemAnimator {

	@Override
	public boolean animateChange(final RecyclerView.ViewHolder oldHolder,
                                 final RecyclerView.ViewHolder newHolder,
                                 int fromLeft,
                                 int fromTop,
                                 int toLeft,
                                 int toTop) {
		// if we're just updating the view instead of re-rendering (for locked and unlocked state)
		if (oldHolder.getItemId() == newHolder.getItemId() && oldHolder.getLayoutPosition() == newHolder.getLayoutPosition()) {
			// The new view is parked off-screen on the left first, so it stays hidden while the
			// old view leaves.
			newHolder.itemView.setTranslationX(-newHolder.itemView.getRootView().getWidth());

			ViewPropertyAnimatorCompat animation = ViewCompat.animate(oldHolder.itemView);
			animation.translationX(-oldHolder.itemView.getRootView().getWidth());
			animation.setDuration(getChangeDuration());
			animation.setInterpolator(new AccelerateInterpolator());
			// The new view's return starts only after the old view's slide ends, plus a 100 ms
			// delay, so the two motions never overlap. Acceleration on the way out and
			// deceleration on the way in make the pair read as one swipe.
			animation.setListener(new ViewPropertyAnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(View view) {
					super.onAnimationEnd(view);

					ViewPropertyAnimatorCompat newHolderAnimation = ViewCompat.animate(newHolder.itemView);
					newHolderAnimation.translationX(0);
					newHolderAnimation.setDuration(getChangeDuration());
					newHolderAnimation.setInterpolator(new DecelerateInterpolator());
					newHolderAnimation.setStartDelay(100);
					newHolderAnimation.start();
				}
			});
			animation.start();

			return true;
		} else {
			return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
		}
	}

}
