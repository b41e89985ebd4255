/*
 * Watches touches on one view and redirects a drag onto the overlay list exposed by getKey. On a
 * down event it posts two delayed tasks: one stops the parent from intercepting after the tap
 * timeout, and one runs onLongPress later. A move that leaves the view's bounds plus touch slop
 * cancels both tasks and, if onTapStart agrees, starts forwarding. While pending is set, onTouch
 * converts each event to the list view's coordinates and dispatches it there. Forwarding stops
 * when dispatch fails or the gesture ends and onTapEnd agrees.
 */
package o;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class ViewTouchHandler implements View.OnTouchListener, View.OnAttachStateChangeListener {
   /**
    * Scratch buffer shared by the two coordinate conversions, so they must run one after the
    * other.
    */
   private final int[] locationOnScreen = new int[2];
   private final int longPressTimeout;
   private java.lang.Runnable longPressRunnable;
   /**
    * Id of the pointer that went down, used to follow the same finger during moves. Detaching sets
    * it to -1.
    */
   private int pointerId;
   /**
    * True while events are forwarded to the overlay, not handled by the view itself.
    */
   private boolean pending;
   final View view;
   private final float touchSlop;
   private final int tapTimeout;
   private java.lang.Runnable disallowInterceptRunnable;

   public ViewTouchHandler(View view) {
      this.view = view;
      view.setLongClickable(true);
      view.addOnAttachStateChangeListener(this);
      ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
      this.touchSlop = (float)configuration.getScaledTouchSlop();
      this.tapTimeout = ViewConfiguration.getTapTimeout();
      // Averages the tap and long-press timeouts. For example, 100 ms and 500 ms give 300 ms.
      this.longPressTimeout = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
   }

   protected boolean onTapStart() {
      ApplicationPropertyKey key = this.getKey();
      // Opens the overlay only when it is not already active, so a repeated start leaves it as is.
      if(key != null && !key.isActive()) {
         key.refreshView();
      }

      return true;
   }

   protected boolean onTapEnd() {
      ApplicationPropertyKey key = this.getKey();
      if(key != null && key.isActive()) {
         key.dismiss();
      }

      return true;
   }

   private boolean handleTouch(MotionEvent event) {
      View view = this.view;
      if(!view.isEnabled()) {
         return false;
      } else {
         // The masked actions are down (0), up (1), move (2) and cancel (3).
         switch(event.getActionMasked()) {
         default:
            return false;
         case 0:
            this.pointerId = event.getPointerId(0);
            if(this.disallowInterceptRunnable == null) {
               this.disallowInterceptRunnable = new ViewTouchHandler.DisallowInterceptRunnable();
            }

            // The same runnable instances are reused, so removeCallbacks in cancelPending can find
            // and drop them.
            view.postDelayed(this.disallowInterceptRunnable, (long)this.tapTimeout);
            if(this.longPressRunnable == null) {
               this.longPressRunnable = new ViewTouchHandler.LongPressRunnable();
            }

            view.postDelayed(this.longPressRunnable, (long)this.longPressTimeout);
            return false;
         case 1:
         case 3:
            this.cancelPending();
            return false;
         case 2:
            int index = event.findPointerIndex(this.pointerId);
            // A negative index means the tracked pointer is not in this event, so the move is
            // ignored.
            if(index >= 0 && !isPointInView(view, event.getX(index), event.getY(index), this.touchSlop)) {
               this.cancelPending();
               // Claims the gesture so the parent does not steal the drag while it is forwarded.
               view.getParent().requestDisallowInterceptTouchEvent(true);
               return true;
            }

            return false;
         }
      }
   }

   private void cancelPending() {
      java.lang.Runnable longPressRunnable = this.longPressRunnable;
      if(longPressRunnable != null) {
         this.view.removeCallbacks(longPressRunnable);
      }

      java.lang.Runnable disallowInterceptRunnable = this.disallowInterceptRunnable;
      if(disallowInterceptRunnable != null) {
         this.view.removeCallbacks(disallowInterceptRunnable);
      }

   }

   /**
    * Acts only while the view is enabled and not long-clickable. It opens the overlay, sends the
    * view a synthetic cancel and switches to forwarding.
    */
   void onLongPress() {
      this.cancelPending();
      View view = this.view;
      if(view.isEnabled()) {
         if(!view.isLongClickable()) {
            if(!this.onTapStart()) {
               return;
            }

            view.getParent().requestDisallowInterceptTouchEvent(true);
            long now = SystemClock.uptimeMillis();
            // The synthetic cancel clears the view's own pressed or click state, so it does not
            // act on the touch that is now forwarded.
            MotionEvent cancel = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
            view.onTouchEvent(cancel);
            cancel.recycle();
            this.pending = true;
         }
      }
   }

   public abstract ApplicationPropertyKey getKey();

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      boolean wasPending = this.pending;
      boolean keepPending;
      if(wasPending) {
         // Forwarding continues while the overlay accepts events. When it stops, pending clears
         // only if onTapEnd returns true.
         if(!this.forwardToOverlay(event) && this.onTapEnd()) {
            keepPending = false;
         } else {
            keepPending = true;
         }
      } else {
         if(this.handleTouch(event) && this.onTapStart()) {
            keepPending = true;
         } else {
            keepPending = false;
         }

         if(keepPending) {
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
            this.view.onTouchEvent(cancel);
            cancel.recycle();
            keepPending = true;
         }
      }

      this.pending = keepPending;
      // Returning wasPending also consumes the event that ends forwarding, so the view never sees
      // a stray up.
      return keepPending || wasPending;
   }

   /**
    * Returns true only when the list accepted the event and the event was neither an up nor a
    * cancel. An up therefore always ends forwarding.
    */
   private boolean forwardToOverlay(MotionEvent event) {
      View view = this.view;
      ApplicationPropertyKey key = this.getKey();
      boolean forwarded = false;
      if(key != null && key.isActive()) {
         SelectGdf listView = (SelectGdf)key.getListView();
         if(listView != null && listView.isShown()) {
            // A copy without history is offset and recycled here, so the caller's event keeps its
            // coordinates.
            MotionEvent copy = MotionEvent.obtainNoHistory(event);
            this.toGlobalMotionEvent(view, copy);
            this.toLocalMotionEvent(listView, copy);
            boolean dispatched = listView.dispatchTouchEvent(copy, this.pointerId);
            copy.recycle();
            int action = event.getActionMasked();
            if(dispatched && action != 1 && action != 3) {
               forwarded = true;
            }
         }
      }

      return forwarded;
   }

   private static boolean isPointInView(View view, float x, float y, float slop) {
      float negativeSlop = -slop;
      // Bounds are local to the view and widened by slop on every side. For a width of 100 and a
      // slop of 8, x is inside for -8 up to, but not including, 108.
      return x >= negativeSlop && y >= negativeSlop && x < (float)(view.getRight() - view.getLeft()) + slop
            && y < (float)(view.getBottom() - view.getTop()) + slop;
   }

   private boolean toLocalMotionEvent(View view, MotionEvent event) {
      int[] location = this.locationOnScreen;
      view.getLocationOnScreen(location);
      event.offsetLocation((float)(-location[0]), (float)(-location[1]));
      return true;
   }

   private boolean toGlobalMotionEvent(View view, MotionEvent event) {
      int[] location = this.locationOnScreen;
      view.getLocationOnScreen(location);
      // Adding the view's screen origin makes local coordinates absolute, and toLocalMotionEvent
      // then subtracts the list's origin.
      event.offsetLocation((float)location[0], (float)location[1]);
      return true;
   }

   @Override
   public void onViewAttachedToWindow(View v) {
   }

   @Override
   public void onViewDetachedFromWindow(View v) {
      // Leaves forwarding and forgets the tracked pointer, so a reattached view starts a new
      // gesture.
      this.pending = false;
      this.pointerId = -1;
      java.lang.Runnable disallowInterceptRunnable = this.disallowInterceptRunnable;
      if(disallowInterceptRunnable != null) {
         this.view.removeCallbacks(disallowInterceptRunnable);
      }

   }

   final class DisallowInterceptRunnable implements java.lang.Runnable {
      @Override
      public final void run() {
         // The view may have no parent once detached, hence the null check.
         ViewParent parent = ViewTouchHandler.this.view.getParent();
         if(parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
         }

      }
   }

   final class LongPressRunnable implements java.lang.Runnable {
      @Override
      public final void run() {
         // Runs on the view's message queue after the long-press delay unless cancelPending
         // removed it first.
         ViewTouchHandler.this.onLongPress();
      }
   }
}
