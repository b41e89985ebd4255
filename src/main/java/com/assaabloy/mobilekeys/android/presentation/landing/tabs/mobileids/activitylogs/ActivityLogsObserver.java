/*
 * Turns each emitted list of CommandLog entries into display rows for ActivityLogFragment and
 * updates its views. It is bound to the fragment as receiver. For every entry it splits the
 * formatted timestamp into date, time and period. It then maps the entry's category, alert type
 * and description enums to string and drawable resources by ordinal. A date header is inserted
 * whenever an entry's date differs from the previous entry's, and the fragment's binding and
 * adapter must already exist or the update throws.
 */
package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids.activitylogs;

import android.view.View;

import app.CommandLog;
import app.DateFormatter;

import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog;
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.activitylogs.ActivityLogViewModel;
import com.assaabloy.mobilekeys.android.databinding.FragmentActivityLogsBinding;
import com.fennevio.lorvotor.android.v3.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class ActivityLogsObserver extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object o) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "p0");
        // The receiver is the fragment passed to the constructor.
        ActivityLogFragment fragment = (ActivityLogFragment) this.receiver;

        // Resolves the fragment's lazy view model, whose context is used to format header dates.
        ActivityLogViewModel viewModel = (ActivityLogViewModel) fragment.viewModel.getValue();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(list, "activityLogEntityList");
        ArrayList<ActivityLog> activityLogList = new ArrayList<>();
        // Holds the date of the previous entry, so header placement compares each entry only with
        // its neighbour.
        String lastDate = "";
        for (CommandLog entity : (Iterable<CommandLog>) list) {
            // The formatted timestamp is "date-time-period"
            List dateParts = StringsKt.split(DateFormatter.formatDateTime(entity.timestamp), new String[]{"-"}, false, 0);
            String date = (String) dateParts.get(0);
            String time = (String) dateParts.get(1);
            String period = (String) dateParts.get(2);
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String upperPeriod = period.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperPeriod, "this as java.lang.String).toUpperCase(locale)");
            // Time 10:30 with period pm gives the row text "10:30 PM"; uppercasing uses the
            // default locale.
            String displayTime = time + " " + upperPeriod;

            int categoryRes;
            // Resources are picked by ordinal, so these five cases follow the declaration order of
            // the category enum; reordering constants changes the mapping, and an unmapped ordinal
            // throws NoWhenBranchMatchedException.
            switch (entity.category.ordinal()) {
                case 0:
                    categoryRes = R.string.communication_category;
                    break;
                case 1:
                    categoryRes = R.string.reader_range_category;
                    break;
                case 2:
                    categoryRes = R.string.gesture_category;
                    break;
                case 3:
                    categoryRes = R.string.anti_passback_detected_category;
                    break;
                case 4:
                    categoryRes = R.string.mobile_id_mismatch_category;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            int iconRes;
            // Same ordinal rule for the three alert types, each mapped to an icon drawable.
            switch (entity.alertType.ordinal()) {
                case 0:
                    iconRes = R.drawable.ic_green_circle;
                    break;
                case 1:
                    iconRes = R.drawable.ic_caution_red;
                    break;
                case 2:
                    iconRes = R.drawable.ic_caution_yellow;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            int descriptionRes;
            // Same ordinal rule for the twelve descriptions, ordinals 0 to 11, each mapped to a
            // string resource.
            switch (entity.description.ordinal()) {
                case 0:
                    descriptionRes = R.string.ble_communication_successful_description;
                    break;
                case 1:
                    descriptionRes = R.string.ble_communication_failed_description;
                    break;
                case 2:
                    descriptionRes = R.string.communication_error_timeout_description;
                    break;
                case 3:
                    descriptionRes = R.string.no_reader_in_range_description;
                    break;
                case 4:
                    descriptionRes = R.string.communication_error_busy_description;
                    break;
                case 5:
                    descriptionRes = R.string.twist_and_go_not_supported_by_reader_description;
                    break;
                case 6:
                    descriptionRes = R.string.tap_not_supported_by_reader_description;
                    break;
                case 7:
                    descriptionRes = R.string.mobile_id_rejected_description;
                    break;
                case 8:
                    descriptionRes = R.string.anti_passback_description;
                    break;
                case 9:
                    descriptionRes = R.string.reader_failure_description;
                    break;
                case 10:
                    descriptionRes = R.string.nfc_communication_triggered_description;
                    break;
                case 11:
                    descriptionRes = R.string.different_aid_selected_description;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // A date header is inserted whenever the day changes
            if (!Intrinsics.areEqual(date, lastDate)) {
                // The header shows the date reformatted with the view model's context, while the
                // comparison above uses the raw split date.
                activityLogList.add(new ActivityLog.DateHeader(DateFormatter.formatDate(date, viewModel.getContext$mobile_access())));
                lastDate = date;
            }
            activityLogList.add(new ActivityLog.Item(displayTime, categoryRes, iconRes, descriptionRes));
        }

        // The fragment's list is replaced even when empty, so an adapter built later in
        // onViewCreated starts from the newest result.
        fragment.activityLogList = activityLogList;
        // Non-empty: hide the empty-state group, show the list and hand the new list to the
        // adapter; notifyDataSetChanged redraws every row.
        if (!activityLogList.isEmpty()) {
            FragmentActivityLogsBinding binding = fragment.binding;
            if (binding != null) {
                binding.noActivityGroup.setVisibility(View.GONE);
                FragmentActivityLogsBinding listBinding = fragment.binding;
                if (listBinding != null) {
                    listBinding.activityRecyclerView.setVisibility(View.VISIBLE);
                    ActivityLogAdapter adapter = fragment.activityLogAdapter;
                    if (adapter != null) {
                        List<? extends ActivityLog> logs = fragment.activityLogList;
                        Intrinsics.checkNotNullParameter(logs, "activityLogList");
                        adapter.activityLogList = logs;
                        adapter.notifyDataSetChanged();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("activityLogAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                throw null;
            }
        } else {
            // Empty: show the empty-state group and hide the list; the adapter is not updated and
            // keeps its previous rows, which are no longer visible.
            FragmentActivityLogsBinding emptyBinding = fragment.binding;
            if (emptyBinding != null) {
                emptyBinding.noActivityGroup.setVisibility(View.VISIBLE);
                FragmentActivityLogsBinding hiddenListBinding = fragment.binding;
                if (hiddenListBinding != null) {
                    hiddenListBinding.activityRecyclerView.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                throw null;
            }
        }
        // Unit is returned to satisfy Function1; the update has no result.
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 with the fragment as bound receiver; the name and signature strings identify the
     * referenced function for the reference's name and equality checks.
     */
    public ActivityLogsObserver(Object fragment) {
        super(1, fragment, ActivityLogFragment.class, "updateActivityLogAdapter", "updateActivityLogAdapter(Ljava/util/List;)V", 0);
    }
}
