/*
 * Room queries over the notifications table, whose code Room generates. Insert returns the new row
 * id; delete, deleteWithTitle and markRead return how many rows changed; both Flows emit again
 * whenever the table changes.
 */
package common;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO of the notifications.
 */
@Dao
public interface NotificationStore {
    @Insert
    long insert(NotificationEntry entry);

    @Query("DELETE FROM notifications WHERE id = :id")
    int delete(int id);

    /**
     * Newest notifications come first.
     */
    @Query("SELECT * FROM notifications ORDER BY timestamp DESC")
    Flow<List<NotificationEntry>> getAll();

    @Query("SELECT COUNT(*) FROM notifications")
    Flow<Integer> count();

    @Query("DELETE FROM notifications WHERE title = :title")
    int deleteWithTitle(NotificationItemModel.Title title);

    @Query("DELETE FROM notifications")
    void deleteAll();

    @Query("UPDATE notifications SET readState = 1 WHERE id = :id")
    int markRead(int id);
}
