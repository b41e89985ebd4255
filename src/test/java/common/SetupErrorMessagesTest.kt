/*
 * Tests SetupErrorMessages.getErrorDisplay, which maps a setup status wrapped in an error response
 * to a title and message. Some statuses get their own string resources, and a status without its
 * own text keeps the generic title and message.
 */
package common

import com.fennevio.lorvotor.android.v3.R
import com.selbevia.origo.provisioning.OrigoProvisioning.SetupStatus
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SetupErrorMessagesTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Wraps a status in the error response the mapper takes and resolves strings through the
     * Robolectric application.
     */
    private fun display(status: SetupStatus) =
        SetupErrorMessages.getErrorDisplay(OrigoJalbeBexErrorResponse(status), context)

    @Test
    fun eachStatusGetsItsTitleAndMessage() {
        // For an expired token only the message comes from a resource; the title is the literal
        // Status.
        assertEquals(ErrorDisplay("Status", context.getString(R.string.setup_error_token_expired)), display(SetupStatus.ISSUANCE_TOKEN_EXPIRED))
        assertEquals(context.getString(R.string.setup_error_title), display(SetupStatus.NETWORK_ERROR).title)
        assertEquals(context.getString(R.string.setup_error_multiple_idp_title), display(SetupStatus.MULTIPLE_IDP_NOT_SUPPORTED_TEMPORARILY).title)
    }

    @Test
    fun aStatusWithoutItsOwnTextKeepsTheGenericOnes() {
        assertEquals(
            ErrorDisplay("Unknown Error", "Oops! Something went wrong. Please try again later."),
            display(SetupStatus.WALLET_READY_TO_USE)
        )
    }
}
