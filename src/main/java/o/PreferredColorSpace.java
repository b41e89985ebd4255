/*
 * Generic contract on top of onProviderInstalled for receiving curve types, an R value and
 * drawables to show, apply or replace, plus a setNumStars setter and getter.
 */
package o;

import android.graphics.drawable.Drawable;

public interface PreferredColorSpace<R> extends onProviderInstalled {
    void Ed25519KeyFormat(EllipticCurvesCurveType curveType);

    void Ed25519KeyFormat(R value);

    void showDrawable(Drawable drawable);

    void applyDrawable(Drawable drawable);

    void replaceDrawable(Drawable drawable);

    void setMaxEms(EllipticCurvesCurveType curveType);

    void setMaxEms(setNumStars stars);

    setNumStars setMaxEms();
}
