/*
 * Click listener that forwards each click to ClickTarget.dispatch with the stored target, routed
 * through a static dispatch method and counter arithmetic on static fields. onClick packs the
 * listener and the view into an argument array; dispatch ignores its three int arguments and hands
 * the array to performClick, which unpacks it by position.
 */
package o;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
        /**
         * Static, so shared by every instance; performClick overwrites it from counter on each
         * click and never reads it.
         */
        private static int state = 1;
        private static int counter;
        private ClickTarget target;

        public ClickDispatcher(ClickTarget target) {
            this.target = target;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            dispatch(new Object[]{this, v}, -812821012, 812821012, System.identityHashCode(this));
        }

        public static Object dispatch(Object[] args, int code, int check, int stamp) {
            return performClick(args);
        }

        // Opaque counter arithmetic: counter is never written, so the branch with the division by zero never runs.
        private static Object performClick(Object[] args) {
            ClickDispatcher dispatcher = (ClickDispatcher) args[0];
            View view = (View) args[1];
            int unused = 2 % 2;
            int current = ClickDispatcher.counter;
            // With counter at 0, next is (15 << 1) - 15 = 15, so state becomes 15 and the odd path
            // runs.
            int next = ((current | 0xf) << 1) - (current ^ 0xf);
            state = next % 128;
            if (next % 2 == 0) {
                ClickTarget.dispatch(new Object[]{dispatcher.target}, -1910243743, 1910243754, (int) System.currentTimeMillis());
                int trap = 46 / 0;
            } else {
                ClickTarget.dispatch(new Object[]{dispatcher.target}, -1910243743, 1910243754, (int) System.currentTimeMillis());
            }
            int latest = ClickDispatcher.counter;
            int common = latest & 0x4f;
            int diff = (latest | 0x4f) & ~common;
            int carry = -(-(common << 1));
            int sum = (diff ^ carry) + ((diff & carry) << 1);
            state = sum % 128;
            int parity = sum % 2;
            return null;
        }
    }
