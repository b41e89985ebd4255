/*
 * A RatingBar whose measured width follows a star bitmap supplied by StarImageLoader. The one- and
 * two-argument constructors delegate down to the three-argument one with ratingBarStyle as the
 * default. That constructor checks the theme, creates the loader and has it read the same
 * attributes and style the superclass received. During measurement the height always comes from
 * RatingBar.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

public class StarRatingBar extends RatingBar
{
    private final StarImageLoader starImageLoader;

    public StarRatingBar(final Context context) {
        this(context, (AttributeSet) null);
    }

    public StarRatingBar(final Context context, final AttributeSet set) {
        this(context, set, R.attr.ratingBarStyle);
    }

    public StarRatingBar(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        AnimatedRemoteInputDrawable.checkTheme(this, this.getContext());
        this.starImageLoader = new StarImageLoader(this);
        this.starImageLoader.loadAttributes(set, n);
    }

    @Override
    protected void onMeasure(final int n, final int n2) {
        synchronized (this) {
            super.onMeasure(n, n2);
            final Bitmap bitmap = this.starImageLoader.getBitmap();
            if (bitmap != null) {
                // Width is driven by the star bitmap repeated once per star.
                this.setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * this.getNumStars(), n, 0), this.getMeasuredHeight());
            }
        }
    }
}
