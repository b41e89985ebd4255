package app.mobile.client.core.presentation.reportissue

import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog

/**
 * The activity log as the report carries it: a date, then that date's entries.
 */
sealed class ReportIssueListItem {
    data class ReportIssueHeaderItem(val date: String) : ReportIssueListItem()

    data class ReportIssueLogItem(
        val time: String,
        val category: ActivityLog.Category,
        val alertType: ActivityLog.AlertType,
        val description: ActivityLog.Description
    ) : ReportIssueListItem()
}
