package common;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel;

/**
 * One stored notification: its title and when it came.
 */
@Entity(tableName = "notifications")
public class NotificationEntry {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @NonNull
    public NotificationItemModel.Title title;
    public long timestamp;

    public NotificationEntry(int id, @NonNull NotificationItemModel.Title title, long timestamp) {
        this.id = id;
        this.title = title;
        this.timestamp = timestamp;
    }
}
