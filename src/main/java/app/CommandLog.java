package app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog;

/**
 * One row of the activity log: when it happened, its category, alert type and description, and the
 * texts shown with it.
 */
@Entity(tableName = "activity_log")
public class CommandLog {
    @PrimaryKey
    public long timestamp;
    @NonNull
    public ActivityLog.Category category;
    @NonNull
    public ActivityLog.AlertType alertType;
    @NonNull
    public ActivityLog.Description description;
    @Nullable
    public String label;
    @NonNull
    public String extra;
    @Nullable
    public String note;
    @Nullable
    public String details;

    public CommandLog(long timestamp, @NonNull ActivityLog.Category category, @NonNull ActivityLog.AlertType alertType,
            @NonNull ActivityLog.Description description, @Nullable String label, @NonNull String extra,
            @Nullable String note, @Nullable String details) {
        this.timestamp = timestamp;
        this.category = category;
        this.alertType = alertType;
        this.description = description;
        this.label = label;
        this.extra = extra;
        this.note = note;
        this.details = details;
    }
}
