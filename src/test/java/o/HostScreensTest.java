package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.NavHostActivity;

@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    private static NavController controllerOf(androidx.fragment.app.FragmentActivity activity, int containerId) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(containerId);
        return host.getNavController();
    }

    /** The navigation host shows its graph's start page; up at the start page is left to the base, which declines. */
    @Test
    public void navHostShowsStartPageAndDeclinesUpAtStart() {
        NavHostActivity activity = Robolectric.buildActivity(NavHostActivity.class).setup().get();
        NavController controller = controllerOf(activity, R.id.nav_host_container);
        assertEquals(R.id.placeholderFragment, controller.getCurrentDestination().getId());
        assertFalse(activity.onSupportNavigateUp());
    }

    /** The fragment host goes up from a second page back to the start page, and says it handled it. */
    @Test
    public void fragmentHostGoesUpFromSecondPage() {
        FragmentHostActivity activity = Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
        NavController controller = controllerOf(activity, R.id.fragment_host_container);
        controller.navigate(R.id.placeholderFragment);
        assertTrue(activity.onSupportNavigateUp());
        assertEquals(R.id.placeholderFragment, controller.getCurrentDestination().getId());
        assertFalse(activity.onSupportNavigateUp());
    }

    /** The paged intro shows three pages with one dot each, the dot of the shown page active; close leaves it. */
    @Test
    public void pagedIntroMarksThePageShown() {
        PagerMainActivity activity = Robolectric.buildActivity(PagerMainActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.pagerViewPager);
        LinearLayout dots = activity.findViewById(R.id.pagerDotsLayout);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(3, dots.getChildCount());
        Object active = activity.getDrawable(R.drawable.indicator_active_background).getConstantState();
        assertEquals(active, ((ImageView) dots.getChildAt(0)).getDrawable().getConstantState());
        pager.setCurrentItem(2, false);
        assertEquals(active, ((ImageView) dots.getChildAt(2)).getDrawable().getConstantState());
        assertFalse(active.equals(((ImageView) dots.getChildAt(0)).getDrawable().getConstantState()));
        activity.findViewById(R.id.pagerCloseButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
