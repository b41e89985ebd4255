/*
 * Renders SpotlightOverlayView into a bitmap with Robolectric's native graphics and checks the
 * alpha of chosen pixels. Outside the target, the dim layer has alpha 180. Over the target and its
 * padding it is clear, and the oval mode leaves the area near the hole's corners dimmed.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpotlightOverlayViewTest {

    /**
     * Places a 20 by 20 target at (40, 40) under a 100 by 100 overlay in a 200 by 200 frame, then
     * draws only the overlay into a bitmap of the overlay's size.
     */
    private static Bitmap draw(int mode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        View target = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(20, 20);
        params.leftMargin = 40;
        params.topMargin = 40;
        frame.addView(target, params);
        SpotlightOverlayView overlay = new SpotlightOverlayView(activity, target, mode, 5f, Color.BLACK, 4f);
        frame.addView(overlay, new FrameLayout.LayoutParams(100, 100));
        // Exact measure and layout give the target its margins; without them the target would have
        // zero bounds at the origin and no hole would line up.
        frame.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The dimmed layer leaves a clear hole over the target, grown by the padding; an oval hole leaves its corners dimmed. */
    @Test
    public void cutsAHoleOverTheTarget() {
        Bitmap rectangle = draw(1);
        // (10, 10) is far from the target, so it shows the dim layer's alpha of 180.
        assertEquals(180, Color.alpha(rectangle.getPixel(10, 10)));
        assertEquals(0, Color.alpha(rectangle.getPixel(50, 50)));
        // (36, 36) is 4 px outside the target's top-left corner, so it is clear only because the
        // hole is grown beyond the target.
        assertEquals(0, Color.alpha(rectangle.getPixel(36, 36)));
        Bitmap oval = draw(3);
        assertEquals(0, Color.alpha(oval.getPixel(50, 50)));
        // The same point in oval mode lies outside the ellipse near its corner, so it stays
        // dimmed.
        assertEquals(180, Color.alpha(oval.getPixel(36, 36)));
    }
}
