/*
 * Robolectric test that points FragmentHostActivity's navigation host at the onboarding
 * destination and inspects the fragment it then shows. It reads the view's visibilities and checks
 * which activity a help click starts.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnboardingScreenTest {

    /**
     * The onboarding destination of the host graph shows the code form with the sign-in texts hidden; its
     * help button opens the help screen.
     */
    @Test
    public void onboardingDestinationShowsFormAndOpensHelp() {
        FragmentHostActivity activity = Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_host_container);
        NavController controller = host.getNavController();
        // The host graph is inflated and its start destination replaced before setGraph, so the
        // controller goes straight to onboarding instead of the graph's own start.
        NavGraph graph = controller.getNavInflater().inflate(R.xml.host_nav_graph);
        graph.setStartDestination(R.id.onboarding_destination);
        controller.setGraph(graph);
        // The fragment transactions setGraph starts run on the main looper; idling it lets the
        // destination fragment be created and its view built before the asserts read it.
        ShadowLooper.idleMainLooper();

        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof OnboardingFragment);
        View view = shown.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.onboarding_form_container).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.onboarding_sso_title).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.onboarding_extra_header).getVisibility());

        view.findViewById(R.id.onboarding_help_button).performClick();
        assertEquals(HelpActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
