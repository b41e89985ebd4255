package common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel;

/**
 * One stored notification: its title and when it came, its type and action, an optional description,
 * and whether it was read (0 unread, 1 read).
 */
@Entity(tableName = "notifications")
public class NotificationEntry {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @NonNull
    public NotificationItemModel.Title title;
    public long timestamp;
    @NonNull
    public NotificationItemModel.MessageType type;
    @NonNull
    public NotificationItemModel.MessageAction action;
    @Nullable
    public String description;
    public int readState;

    public NotificationEntry(int id, @NonNull NotificationItemModel.Title title, long timestamp,
            @NonNull NotificationItemModel.MessageType type, @NonNull NotificationItemModel.MessageAction action,
            @Nullable String description, int readState) {
        this.id = id;
        this.title = title;
        this.timestamp = timestamp;
        this.type = type;
        this.action = action;
        this.description = description;
        this.readState = readState;
    }

    /** An unread alert without action or description. */
    @Ignore
    public NotificationEntry(int id, @NonNull NotificationItemModel.Title title, long timestamp) {
        this(id, title, timestamp, NotificationItemModel.MessageType.ALERT, NotificationItemModel.MessageAction.NONE,
                null, 0);
    }

    /** When the notification came, the field the notifications list groups by. */
    public long getDate() {
        return timestamp;
    }
}
