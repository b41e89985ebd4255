/*
 * Robolectric test that drives MainActivity fully up and checks the intro's list adapter count,
 * the indicator row's child count and that close finishes the activity.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest {

    /** The intro shows its two cards with a dot each; close leaves it. */
    @Test
    public void showsTwoCardsAndCloses() {
        // setup() runs create, start, postCreate, resume and visible in turn, so the views exist
        // before they are looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.introRecyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.introIndicatorLayout)).getChildCount());
        activity.findViewById(R.id.introCloseButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
