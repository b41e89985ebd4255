package app;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO of the activity log.
 */
@Dao
public interface Detector {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CommandLog log);

    @Query("SELECT * FROM activity_log ORDER BY timestamp DESC")
    Flow<List<CommandLog>> getAll();

    @Query("DELETE FROM activity_log")
    void deleteAll();

    /** Sum 0: the log rows of DAO args[0], newest first, as they change. */
    static Object dispatch(Object[] args, int first, int second, int salt) {
        if (first + second == 0) {
            return ((Detector) args[0]).getAll();
        }
        throw new IllegalArgumentException("selector " + (first + second));
    }
}
