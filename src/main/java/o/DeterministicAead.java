/*
 * Click listener that holds three values given at construction and, on each click, passes them to
 * getUptimeMillis.createTranslationAppearAnimator.registerServiceInfoCallback. onClick packs the
 * listener and the clicked view into an array and routes it through the static
 * createTranslationAppearAnimator to setMaxEms. That method unpacks the array and makes the call.
 */
package o;

import android.view.View;

public final class DeterministicAead implements View.OnClickListener {
    private static int dispatchState;
    private static int dispatchIndex = 1;
    private getLastPathSegment.setIconSize firstArg;
    private getUptimeMillis.createTranslationAppearAnimator secondArg;
    private instantScrollToPosition thirdArg;

    public static Object createTranslationAppearAnimator(Object[] objArr, int i, int i2, int i3) {
        // The three int arguments are ignored; only the array reaches setMaxEms.
        return setMaxEms(objArr);
    }

    private static Object setMaxEms(Object[] objArr) {
        // Slot 0 must hold the listener and slot 1 a View, or these casts throw
        // ClassCastException; the view is not used after this.
        DeterministicAead deterministicAead = (DeterministicAead) objArr[0];
        View view = (View) objArr[1];
        // the counter arithmetic below has no effect on the result
        int i = 2 % 2;
        int i2 = dispatchIndex;
        int i3 = (i2 ^ 5) + ((i2 & 5) << 1);
        dispatchState = i3 % 128;
        int i4 = i3 % 2;
        // The listener's own fields go through in constructor order.
        getUptimeMillis.createTranslationAppearAnimator.registerServiceInfoCallback(deterministicAead.firstArg, deterministicAead.secondArg, deterministicAead.thirdArg);
        int i5 = dispatchIndex;
        int i6 = i5 & ~0x37 | ~i5 & 0x37;
        int i7 = -(-((i5 & 0x37) << 1));
        int i8 = (i6 & i7) + (i7 | i6);
        dispatchState = i8 % 128;
        int i9 = i8 % 2;
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Array order here must match what setMaxEms unpacks: listener first, then view.
        createTranslationAppearAnimator(new Object[]{this, view}, 2056791088, -2056791088, System.identityHashCode(this));
    }

    public DeterministicAead(getLastPathSegment.setIconSize firstArg, getUptimeMillis.createTranslationAppearAnimator secondArg, instantScrollToPosition thirdArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
