package app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog;
import com.selbevia.origo.api.ble.OrigoOpeningType;

/**
 * One row of the activity log: when it happened, its category, alert type and description, the opening
 * type (none when no opening was tried) and the texts shown with it.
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
    @Nullable
    public OrigoOpeningType openingType;

    public CommandLog(long timestamp, @NonNull ActivityLog.Category category, @NonNull ActivityLog.AlertType alertType,
            @NonNull ActivityLog.Description description, @Nullable String label, @NonNull String extra,
            @Nullable String note, @Nullable String details, @Nullable OrigoOpeningType openingType) {
        this.timestamp = timestamp;
        this.category = category;
        this.alertType = alertType;
        this.description = description;
        this.label = label;
        this.extra = extra;
        this.note = note;
        this.details = details;
        this.openingType = openingType;
    }

    /** Sum 1: the timestamp of log args[0]; sum 0: its extra text. */
    public static Object dispatch(Object[] args, int first, int second, int salt) {
        CommandLog log = (CommandLog) args[0];
        switch (first + second) {
            case 0:
                return log.extra;
            case 1:
                return log.timestamp;
            default:
                throw new IllegalArgumentException("selector " + (first + second));
        }
    }
}
