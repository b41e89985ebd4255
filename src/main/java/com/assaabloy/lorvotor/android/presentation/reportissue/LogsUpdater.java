/*
 * Turns a list of command log entries into the report screen's display list and stores it on the
 * activity. It is a function reference bound to a ReportIssueActivity receiver and handed to a
 * LiveData observer, so it runs each time the log flow emits. Entries are grouped by day: whenever
 * an entry's formatted date differs from the date of the last header, a header item is added, then
 * a log item carrying the time text, category, alert type and description.
 */
package com.assaabloy.lorvotor.android.presentation.reportissue;

import app.CommandLog;
import app.mobile.client.core.presentation.reportissue.ReportIssueListItem;

import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LogsUpdater extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        List<CommandLog> activityLogEntityList = (List<CommandLog>) obj;
        Intrinsics.checkNotNullParameter(activityLogEntityList, "p0");

        ReportIssueActivity reportIssueActivity = (ReportIssueActivity)this.receiver;

        int i = ReportIssueActivity.DEFAULT_INDEX;
        Objects.requireNonNull(reportIssueActivity.getReportIssueViewModel());

        Intrinsics.checkNotNullParameter(activityLogEntityList, "activityLogEntityList");
        ArrayList<ReportIssueListItem> reportIssueLogList = new ArrayList<>();
        // Date of the last header added, compared with each entry's date to decide when a new day
        // header starts.
        String str = "";

        for (CommandLog activityLogEntity : activityLogEntityList) {
            // The pattern joins the date, the time and the AM/PM marker with hyphens so that the
            // split below can take them apart as parts 0, 1 and 2; a new formatter is built for
            // every entry.
            String dateTimeString =
                new SimpleDateFormat("MMM dd, yyyy-hh:mm:ss-a",
                    Locale.getDefault()).format(activityLogEntity.timestamp);

            Intrinsics.checkNotNullExpressionValue(dateTimeString, "SimpleDateFormat(\n      \u2026tivityLogEntity.dateTime)");
            final List<String> dateList = StringsKt.split(dateTimeString, new String[] { "-" }, false, 0);
            final String dateString = (String)dateList.get(0);

            final String timeString = (String)dateList.get(1);
            String prefix = (String)dateList.get(2);
            Locale locale = Locale.getDefault();

            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            // The marker is uppercased in the default locale, so the item text reads like
            // "03:07:09 PM".
            prefix = prefix.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(prefix, "this as java.lang.String).toUpperCase(locale)");

            final String dateTimeText = new StringBuilder().append(timeString).append(' ').append(prefix).toString();
            final ActivityLog.Category category = activityLogEntity.category;
            final ActivityLog.AlertType action = activityLogEntity.alertType;
            final ActivityLog.Description description = activityLogEntity.description;

            // Entries are compared only with the previous header, so a day that comes back after a
            // different day gets a second header; the order of the input list decides the
            // grouping.
            if (!Intrinsics.areEqual(dateString, str)) {
                reportIssueLogList.add(new ReportIssueListItem.ReportIssueHeaderItem(dateString));
                str = dateString;
            }

            reportIssueLogList.add(new ReportIssueListItem.ReportIssueLogItem(dateTimeText, category, action, description));
        }

        // The whole list is replaced on each emission rather than appended to.
        reportIssueActivity.reportIssueLogs = reportIssueLogList;

        return Unit.INSTANCE;
    }

    public LogsUpdater(Object p0) {
        super(1, p0, ReportIssueActivity.class, "updateReportIssueLogs", "updateReportIssueLogs(Ljava/util/List;)V", 0);
    }
}
