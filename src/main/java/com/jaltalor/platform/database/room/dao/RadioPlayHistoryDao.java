/*
 * Declares two operations on the RadioPlayHistory table: bulk insert, replacing rows on conflict,
 * and reading every row with the newest updatedAt first.
 */
package com.jaltalor.platform.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jaltalor.platform.database.room.entity.RadioProgram;

import java.util.List;

@Dao
public interface RadioPlayHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RadioProgram... items);

    @Query("select * from RadioPlayHistory order by updatedAt desc")
    List<RadioProgram> getAll();

}
