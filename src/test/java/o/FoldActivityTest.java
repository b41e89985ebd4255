package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FoldActivityTest {

    /**
     * The screen as its onCreate leaves it: content, capture manager and torch listener are set up
     * before the feature look-up, which reads a name the code hides (see the report), so that end is
     * not examined here.
     */
    private static FoldActivity screen() {
        ActivityController<FoldActivity> controller = Robolectric.buildActivity(FoldActivity.class);
        try {
            controller.create();
        } catch (RuntimeException hiddenName) {
            // the feature look-up; everything the listeners use is set up before it
        }
        return controller.get();
    }

    private static int image(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** The toggle button's listener turns the torch on, then off; the scanner reports back and the image follows. */
    @Test
    public void toggleListenerSwitchesTheTorch() {
        FoldActivity activity = screen();
        ImageButton toggle = activity.findViewById(R.id.fold_toggle_button);
        FoldActionListener listener = new FoldActionListener(activity);
        listener.onClick(toggle);
        assertEquals(R.drawable.ic_screen_lock_24dp, image(toggle));
        listener.onClick(toggle);
        assertEquals(R.drawable.ic_screen_unlock_24dp, image(toggle));
    }

    /** Volume keys go to the scanner view first (up = torch on, down = off); other keys reach the activity. */
    @Test
    public void volumeKeysDriveTheTorchOtherKeysPassOn() {
        FoldActivity activity = screen();
        ImageButton toggle = activity.findViewById(R.id.fold_toggle_button);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(R.drawable.ic_screen_lock_24dp, image(toggle));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(R.drawable.ic_screen_unlock_24dp, image(toggle));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    /** The help button's listener closes the screen, and repeated clicks never reach its counter's throw branch. */
    @Test
    public void helpListenerClosesTheScreenOnEveryClick() {
        FoldActivity activity = screen();
        View help = activity.findViewById(R.id.fold_help_button);
        FoldToggleListener listener = new FoldToggleListener(activity);
        for (int i = 0; i < 5; i++) {
            listener.onClick(help);
        }
        assertTrue(activity.isFinishing());
    }
}
