/*
 * Drives WalletSetupFragment inside HostActivity and checks three ways setup can end: leaving it
 * for later, showing a setup error, and finishing once a card is active. The shared state is the
 * "completed" flag in the "wallet_setup" preferences, which the tests seed and read directly.
 * Dialogs are fetched with ShadowDialog.getLatestDialog, so each check must follow right after the
 * action that opens its dialog.
 */
package app

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.fennevio.lorvotor.android.v3.R
import com.selbevia.origo.provisioning.OrigoProvisioning
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WalletSetupFragmentTest {

    /**
     * setup() takes the host through create, start and resume, so the fragment sits in
     * walletHostContainer before a test calls into it.
     */
    private fun start(): HostActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun fragment(host: HostActivity) =
        host.supportFragmentManager.findFragmentById(R.id.walletHostContainer) as WalletSetupFragment

    private fun prefs(host: HostActivity) = host.getSharedPreferences("wallet_setup", Context.MODE_PRIVATE)

    @Test
    fun setUpLaterAsksAndLeavesTheScreenOnConfirm() {
        val host = start()
        // Seeding completed=true makes the final check meaningful: confirming "later" must remove
        // the flag, not merely leave it unset.
        prefs(host).edit().putBoolean("completed", true).commit()
        host.findViewById<Button>(R.id.setupDialogButton)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(host.getString(R.string.wallet_setup_later_message), dialog.findViewById<TextView>(R.id.dialog_message)!!.text.toString())
        dialog.findViewById<Button>(R.id.dialog_positive_button)!!.performClick()
        assertTrue(host.isFinishing)
        assertTrue(!prefs(host).contains("completed"))
    }

    @Test
    fun aSetUpErrorIsShownWithItsText() {
        val host = start()
        // The error response carries INVALID_ISSUANCE_TOKEN, and the dialog text must be the
        // matching setup_error_invalid_token string.
        fragment(host).createTranslationAppearAnimator(OrigoJalbeBexErrorResponse(OrigoProvisioning.SetupStatus.INVALID_ISSUANCE_TOKEN))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(host.getString(R.string.setup_error_invalid_token), dialog.findViewById<TextView>(R.id.dialog_message)!!.text.toString())
        // The single button must close the dialog, which the next line checks.
        dialog.findViewById<Button>(R.id.dialog_single_button)!!.performClick()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun aCardInTheWalletCompletesTheSetUpAndOpensTheTabs() {
        val host = start()
        // An ACTIVE card status with a null first argument is enough to start the tabs screen, set
        // RESULT_OK, finish the host and store completed=true.
        fragment(host).registerServiceInfoCallback(OrigoProvisionResponse(null, OrigoProvisioning.CardStatus.ACTIVE))
        val next = shadowOf(host).nextStartedActivity
        assertEquals(MobileAccessTabsActivity::class.java.name, next.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        assertTrue(host.isFinishing)
        assertTrue(prefs(host).getBoolean("completed", false))
    }
}
