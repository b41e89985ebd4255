package app

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import com.fennevio.lorvotor.android.v3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The card details screen stops in its constructor on its hidden logger name; these run the parts
 * it reaches without one: its layout as the screen binds it, and the rename dialog's cancel.
 */
@RunWith(RobolectricTestRunner::class)
class CardDetailsActivityTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun bindingFindsEveryViewTheScreenFillsWithTheStatusBadgeHidden() {
        val binding = CardDetailsBinding.createInstance(LayoutInflater.from(activity))
        assertEquals(R.id.logoImage, binding.logoImage.id)
        assertEquals(View.GONE, binding.statusBadge.visibility)
        assertTrue(binding.detailRow.indexOfChild(binding.detailText) >= 0)
        assertTrue(binding.codeContainer.indexOfChild(binding.codeImage) >= 0)
    }

    @Test
    fun cancelOfTheRenameDialogDismissesIt() {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null)
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).show()
        assertTrue(dialog.isShowing)
        CardDetailsActivity.onCancelAlias(dialog)
        assertFalse(dialog.isShowing)
    }
}
