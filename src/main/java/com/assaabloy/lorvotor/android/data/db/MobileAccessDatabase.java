package com.assaabloy.lorvotor.android.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.CommandLog;
import app.Detector;
import common.NotificationEntry;
import common.NotificationStore;

/**
 * The app's Room database: the activity log and the notifications. Room generates the implementation.
 */
@Database(entities = {CommandLog.class, NotificationEntry.class}, version = 4, exportSchema = false)
public abstract class MobileAccessDatabase extends RoomDatabase {

    public abstract Detector detector();

    public abstract NotificationStore scheduleStore();
}
