package app.mobile.client.core.presentation.reportissue

import android.content.Intent
import android.view.View
import com.assaabloy.lorvotor.android.presentation.reportissue.ReportIssueActivity
import com.fennevio.lorvotor.android.v3.R

/**
 * The report screen's submit button: a blank description is refused (the button is disabled again);
 * otherwise the description and the activity log are handed to the app the user picks to send them.
 */
class SubmitButtonListener(private val activity: ReportIssueActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isDescriptionBlank()) {
            activity.updateSubmitButton(false)
            return
        }
        val description = activity._binding.edtTxtIssueDescription.text.toString()
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.report_issue))
            .putExtra(Intent.EXTRA_TEXT, reportText(description, activity.reportIssueLogs.orEmpty()))
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.report_issue)))
    }

    companion object {
        /** The description, then each log date and its entries, one a line. */
        @JvmStatic
        fun reportText(description: String, logs: List<ReportIssueListItem>): String {
            val text = StringBuilder(description)
            for (item in logs) {
                text.append('\n')
                when (item) {
                    is ReportIssueListItem.ReportIssueHeaderItem -> text.append('\n').append(item.date)
                    is ReportIssueListItem.ReportIssueLogItem -> text.append(item.time).append(' ')
                        .append(item.category).append(' ').append(item.alertType).append(' ').append(item.description)
                }
            }
            return text.toString()
        }
    }
}
