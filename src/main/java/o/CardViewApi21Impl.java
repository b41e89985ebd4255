/*
 * Card behaviour built on the platform's own view elevation and outline clipping. The card
 * background is a RoundRectDrawable that holds the corner radius, the maximum elevation (in its
 * mPadding field) and the two inset flags. initialize must run first, since every other method
 * casts the card background back to that drawable. Setters touch the drawable only when a value
 * differs, then recompute its bounds and redraw it; padding changes all pass through
 * setMaxElevation into updatePadding.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

class CardViewApi21Impl implements CardViewImpl {

    @Override
    public void initStatic() {
    }

    @Override
    public void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor,
            float radius, float elevation, float maxElevation) {
        final RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius);
        cardView.setCardBackground(background);
        View view = cardView.getView();
        // Clipping to the outline makes the view's drawn content follow the outline its background
        // provides.
        view.setClipToOutline(true);
        view.setElevation(elevation);
        // Going through setMaxElevation copies both inset flags into the drawable and sets the
        // shadow padding once at start.
        setMaxElevation(cardView, maxElevation);
    }

    @Override
    public void setRadius(CardViewDelegate cardView, float radius) {
        RoundRectDrawable background = getCardBackground(cardView);
        // An unchanged radius skips the bounds recalculation and redraw.
        if (radius != background.mRadius) {
            background.mRadius = radius;
            background.updateBounds(null);
            background.invalidateSelf();
        }
    }

    @Override
    public void setMaxElevation(CardViewDelegate cardView, float maxElevation) {
        RoundRectDrawable background = getCardBackground(cardView);
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // Any of the three values differing triggers one rebuild; updatePadding below runs either
        // way, so view padding is refreshed even when the drawable is unchanged.
        if (maxElevation != background.mPadding || background.mInsetForPadding != useCompatPadding
                || background.mInsetForRadius != preventCornerOverlap) {
            background.mPadding = maxElevation;
            background.mInsetForPadding = useCompatPadding;
            background.mInsetForRadius = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        updatePadding(cardView);
    }

    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        return getCardBackground(cardView).mPadding;
    }

    /**
     * A card is at least as wide as its two corner radii; radius 8 gives 16.
     */
    @Override
    public float getMinWidth(CardViewDelegate cardView) {
        return getRadius(cardView) * 2;
    }

    @Override
    public float getMinHeight(CardViewDelegate cardView) {
        return getRadius(cardView) * 2;
    }

    @Override
    public float getRadius(CardViewDelegate cardView) {
        return getCardBackground(cardView).mRadius;
    }

    @Override
    public void setElevation(CardViewDelegate cardView, float elevation) {
        cardView.getView().setElevation(elevation);
    }

    @Override
    public float getElevation(CardViewDelegate cardView) {
        return cardView.getView().getElevation();
    }

    @Override
    public void updatePadding(CardViewDelegate cardView) {
        // Without compat padding no room is kept for the shadow, so all four sides get 0.
        if (!cardView.getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        final float elevation = getMaxElevation(cardView);
        final float radius = getRadius(cardView);
        // Padding is rounded up to whole pixels, so 3.2 becomes 4 rather than 3.
        final int hPadding = (int) Math.ceil(RoundRectDrawableWithShadow
                .calculateHorizontalPadding(elevation, radius,
                        cardView.getPreventCornerOverlap()));
        final int vPadding = (int) Math.ceil(RoundRectDrawableWithShadow
                .calculateVerticalPadding(elevation, radius,
                        cardView.getPreventCornerOverlap()));
        cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

    /**
     * Reapplies the current max elevation; since the drawable's stored compat flag now differs
     * from the view's, setMaxElevation rebuilds the bounds before updating padding.
     */
    @Override
    public void onCompatPaddingChanged(CardViewDelegate cardView) {
        setMaxElevation(cardView, getMaxElevation(cardView));
    }

    @Override
    public void onPreventCornerOverlapChanged(CardViewDelegate cardView) {
        setMaxElevation(cardView, getMaxElevation(cardView));
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, ColorStateList color) {
        RoundRectDrawable background = getCardBackground(cardView);
        background.setBackground(color);
        background.invalidateSelf();
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewDelegate cardView) {
        return getCardBackground(cardView).mBackground;
    }

    /**
     * Relies on initialize having installed a RoundRectDrawable; any other background makes this
     * cast throw ClassCastException.
     */
    private RoundRectDrawable getCardBackground(CardViewDelegate cardView) {
        return ((RoundRectDrawable) cardView.getCardBackground());
    }

}
