/*
 * Base ViewGroup for a bar that shares its height, its touch and hover handling, and its fade
 * animation with subclasses. The constructor takes a themed Context from actionBarPopupTheme when
 * the theme defines one. onConfigurationChanged re-reads the height from the ActionBar style.
 * setMaxEms(int, long) builds an alpha animator through getAeadValue and re-arms the single inner
 * listener. The listener records the animator as currentAnimator and applies the target visibility
 * when its end callback runs without the cancelled flag set.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

abstract class DebugCoroutineInfoImpl extends ViewGroup {
   protected CoroutineIdKey coroutineIdKey;
   protected int contentHeight;
   protected getReadbackApdus currentAnimator;
   protected DrawableWithAnimatedVisibilityChange1 visibilityChange;
   private boolean hoverCancelled;
   private boolean touchCancelled;
   protected final DebugCoroutineInfoImpl.setMaxEms listener = new DebugCoroutineInfoImpl.setMaxEms();
   protected final Context context;

   DebugCoroutineInfoImpl(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      TypedValue typedValue = new TypedValue();
      // A resourceId of 0 means the attribute resolved to no theme, so the plain context is kept.
      if (context.getTheme().resolveAttribute(computeHorizontalScrollRange.setIconSize.actionBarPopupTheme, typedValue, true) && typedValue.resourceId != 0) {
         this.context = new ContextThemeWrapper(context, typedValue.resourceId);
      } else {
         this.context = context;
      }

   }

   protected void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      TypedArray array = this.getContext().obtainStyledAttributes((AttributeSet)null, computeHorizontalScrollRange.scheduleImpl.ActionBar, computeHorizontalScrollRange.setIconSize.actionBarStyle, 0);
      this.setContentHeight(array.getLayoutDimension(computeHorizontalScrollRange.scheduleImpl.ActionBar_height, 0));
      // The TypedArray is recycled only after the height has been read from it.
      array.recycle();
      if (this.visibilityChange != null) {
         this.visibilityChange.registerServiceInfoCallback();
      }

   }

   public boolean onTouchEvent(MotionEvent event) {
      int action = event.getActionMasked();
      // 0 is ACTION_DOWN. Each new gesture turns forwarding to super back on.
      if (action == 0) {
         this.touchCancelled = false;
      }

      if (!this.touchCancelled) {
         boolean handled = super.onTouchEvent(event);
         // If super ignores the down event, the rest of that gesture is not forwarded. It resumes
         // at 1 (ACTION_UP) or 3 (ACTION_CANCEL).
         if (action == 0 && !handled) {
            this.touchCancelled = true;
         }
      }

      if (action == 1 || action == 3) {
         this.touchCancelled = false;
      }

      // Returns true for every event, so the bar consumes all touches whether or not super handled
      // them.
      return true;
   }

   public boolean onHoverEvent(MotionEvent event) {
      int action = event.getActionMasked();
      // 9 is ACTION_HOVER_ENTER, and 10 (ACTION_HOVER_EXIT) or 3 (ACTION_CANCEL) clears the flag
      // again. The logic mirrors onTouchEvent.
      if (action == 9) {
         this.hoverCancelled = false;
      }

      if (!this.hoverCancelled) {
         boolean handled = super.onHoverEvent(event);
         if (action == 9 && !handled) {
            this.hoverCancelled = true;
         }
      }

      if (action == 10 || action == 3) {
         this.hoverCancelled = false;
      }

      return true;
   }

   public void setContentHeight(int height) {
      this.contentHeight = height;
      // Requesting layout makes the bar and its children measure and lay out again with the new
      // height.
      this.requestLayout();
   }

   public getReadbackApdus setMaxEms(int visibility, long duration) {
      // Any earlier animator gets setMaxEms() before a new one is built, so at most one stays
      // recorded in currentAnimator.
      if (this.currentAnimator != null) {
         this.currentAnimator.setMaxEms();
      }

      // 0 is View.VISIBLE, which animates alpha toward 1. Any other value fades toward 0 and
      // applies that visibility only in the listener's end callback.
      if (visibility == 0) {
         // Alpha is reset to 0 only when the view is not already visible, so a visible bar does
         // not jump to transparent.
         if (this.getVisibility() != 0) {
            this.setAlpha(0.0F);
         }

         getReadbackApdus showAnimator = getAeadValue.setMaxEms(this).registerServiceInfoCallback(1.0F);
         showAnimator.Ed25519KeyFormat(duration);
         // There is one shared listener, so this call replaces the target visibility and the
         // recorded animator from any earlier call.
         showAnimator.setMaxEms(this.listener.Ed25519KeyFormat(showAnimator, visibility));
         return showAnimator;
      } else {
         getReadbackApdus hideAnimator = getAeadValue.setMaxEms(this).registerServiceInfoCallback(0.0F);
         hideAnimator.Ed25519KeyFormat(duration);
         hideAnimator.setMaxEms(this.listener.Ed25519KeyFormat(hideAnimator, visibility));
         return hideAnimator;
      }
   }

   public void setVisibility(int visibility) {
      // Acts only when the visibility actually changes. Before applying it, any running animator
      // gets setMaxEms() so its end callback cannot undo the new state.
      if (visibility != this.getVisibility()) {
         if (this.currentAnimator != null) {
            this.currentAnimator.setMaxEms();
         }

         super.setVisibility(visibility);
      }
   }

   public boolean setIconSize() {
      return this.visibilityChange != null ? this.visibilityChange.scheduleImpl() : false;
   }

   /**
    * Centres the child vertically within contentHeight, starting from y. Worked example: child
    * height 20, contentHeight 56, y 0 gives top 18. With reverse, x is the right edge and the
    * child extends leftward. The return value is the signed width for moving x on: width 40
    * returns 40, or -40 when reversed.
    */
   protected static int setMaxEms(View child, int x, int y, int contentHeight, boolean reverse) {
      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();
      int childTop = y + (contentHeight - childHeight) / 2;
      if (reverse) {
         child.layout(x - childWidth, childTop, x, childTop + childHeight);
      } else {
         child.layout(x, childTop, x + childWidth, childTop + childHeight);
      }

      return reverse ? -childWidth : childWidth;
   }

   protected final class setMaxEms implements FadeThroughUpdateListener {
      private int targetVisibility;
      private boolean cancelled = false;

      public final DebugCoroutineInfoImpl.setMaxEms Ed25519KeyFormat(getReadbackApdus animator, int visibility) {
         DebugCoroutineInfoImpl.this.currentAnimator = animator;
         this.targetVisibility = visibility;
         return this;
      }

      public final void setMaxEms(View view) {
         // Calls super.setVisibility directly to bypass this class's override, which would
         // otherwise act on the animator that is starting.
         DebugCoroutineInfoImpl.super.setVisibility(0);
         this.cancelled = false;
      }

      public final void registerServiceInfoCallback(View view) {
         // When the flag is set, currentAnimator and the visibility are left as they are.
         if (!this.cancelled) {
            DebugCoroutineInfoImpl.this.currentAnimator = null;
            DebugCoroutineInfoImpl.super.setVisibility(this.targetVisibility);
         }
      }

      public final void Ed25519KeyFormat(View view) {
         this.cancelled = true;
      }
   }
}
