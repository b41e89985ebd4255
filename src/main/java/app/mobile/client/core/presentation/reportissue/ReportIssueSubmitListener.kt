package app.mobile.client.core.presentation.reportissue

import android.view.View
import com.assaabloy.lorvotor.android.presentation.reportissue.ReportIssueActivity

/**
 * The report screen's back arrow: closes the screen.
 */
class ReportIssueSubmitListener(private val activity: ReportIssueActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
