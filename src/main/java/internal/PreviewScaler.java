/*
 * Scores a candidate preview size against a target size, and gives the target's full area as the
 * preview rectangle.
 */
package internal;

import android.graphics.Rect;

public final class PreviewScaler extends PreviewScaleStrategy {
    // Scores a preview size against the target; size and aspect ratio mismatches lower the score.
    @Override
    protected final float computeScale(PreviewSize preview, PreviewSize target) {
        {
            float heightFactor;
            float noScore = 0f;
            // A non-positive width or height scores zero before any division is done.
            if ((preview.width > 0 ? 1 : 0) == 0) {
                return noScore;
            }

            if ((preview.height > 0 ? 1 : 0) == 0) {
                return noScore;
            }

            // Each factor is flipped to be at least 1, so half and double the target size are
            // penalised equally.
            float widthFactor = ((float) preview.width) / ((float) target.width);
            float one = 1f;
            if (widthFactor < one) {
                widthFactor = one / widthFactor;
            }

            float ratio = ((float) preview.height) / ((float) target.height);
            if (ratio < one) {
                heightFactor = one / ratio;
            } else {
                heightFactor = ratio;
            }

            // For 1280x720 against 1920x1080, both factors are 1.5, so this gives 1/2.25 ≈ 0.444.
            float sizeScore = (one / widthFactor) / heightFactor;
            ratio = ((((float) preview.width) / ((float) preview.height)) / (((float) target.width) / ((float) target.height)));
            if (ratio < one) {
                ratio = one / ratio;
            }

            // The aspect mismatch is divided out three times, so it outweighs the size mismatch.
            return sizeScore * ((one / ratio) / ratio / ratio);
        }
    }

    @Override
    public final Rect getPreviewRect(PreviewSize preview, PreviewSize target) {
        return new Rect(0, 0, target.width, target.height);
    }
}
