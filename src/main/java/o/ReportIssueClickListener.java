/*
 * Forwards a click to ReportIssueActivity.handleClick for the activity given to the constructor.
 * onClick packs the listener and the view into an array for dispatch, which hands it to
 * onClickImpl. Around the call, the two static fields counter and phase are updated from each
 * other.
 */
package o;

import android.view.View;

public final class ReportIssueClickListener implements View.OnClickListener {
    public static Object dispatch(Object[] tokens, int seed, int negatedSeed, int identity) {
        return onClickImpl(tokens);
    }

    private static Object onClickImpl(Object[] tokens) {
        // The array must hold this listener at index 0 and a View at index 1, or the casts throw
        // ClassCastException.
        ReportIssueClickListener instance = (ReportIssueClickListener) tokens[0];
        View v = (View) tokens[1];

        int m = 2 % 2;
        int k = phase;

        // Counter bookkeeping around the actual call.
        int l = k & 0x71;
        int n = (k | 0x71) & ~l;
        int shifted = l << 1;
        // The bit arithmetic adds 0x71 to phase, so the starting phase of 1 gives counter = 114.
        int i1 = ((n | shifted) << 1) - (n ^ shifted);
        counter = i1 % 128;
        int i2 = i1 % 2;
        ReportIssueActivity.handleClick(instance.activity);
        int i3 = counter;
        // This yields counter + 33, so 114 becomes 147, and phase is then 147 % 128 = 19.
        int i7 = -2 - ~(((i3 | 0x22) << 1) - (i3 ^ 0x22));

        phase = i7 % 128;
        int i8 = i7 % 2;
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[] {this, view}, 2083038496, -2083038496, System.identityHashCode(this));
    }

    private static int counter;

    private static int phase = 1;

    private ReportIssueActivity activity;


    public ReportIssueClickListener(ReportIssueActivity reportIssueActivity) {
        activity = reportIssueActivity;
    }
}
