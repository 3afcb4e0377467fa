/*
 * Holds the process-wide Room database that stores RadioProgram rows, built lazily from the
 * application context on the first getInstance call.
 */
package com.jaltalor.platform.database.room;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jaltalor.platform.database.room.dao.RadioPlayHistoryDao;
import com.jaltalor.platform.database.room.entity.RadioProgram;
import com.jaltalor.platform.utils.AppInstance;

@Database(entities = {RadioProgram.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    // volatile so that the double-checked locking below publishes a fully built instance to every
    // thread.
    private static volatile AppDatabase instance;

    public abstract RadioPlayHistoryDao radioPlayHistoryDao();

    public static AppDatabase getInstance() {
        if (null == instance) {
            synchronized (AppDatabase.class) {
                if (null == instance) {
                    // allowMainThreadQueries lets DAO calls run on the UI thread.
                    instance = Room.databaseBuilder(AppInstance.get().getApplicationContext(), AppDatabase.class,
                            "jaltalor_pad_db").allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

}
