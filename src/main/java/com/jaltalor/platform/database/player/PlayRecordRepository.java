/*
 * Reads and updates play records in the PlayRecordTable of the database that
 * DownloadDatabaseHelper creates. One instance, made on the first getInstance call, serves every
 * caller, and each method is synchronized on that instance. Every method opens the database, runs
 * one query or statement, and closes it before returning. Pending rows have uploadState 0:
 * queryRecords returns them in batches, and a caller then deletes an id range or marks it with 2,
 * which drops it from later queries.
 */
package com.jaltalor.platform.database.player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltalor.platform.database.schema.DownloadDatabaseHelper;
import com.jaltalor.platform.database.player.entity.PlayRecordTable;
import com.jaltalor.platform.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PlayRecordRepository {

  private final DownloadDatabaseHelper dbHelper;
  private static PlayRecordRepository instance;

  private PlayRecordRepository(Context context) {
    dbHelper = new DownloadDatabaseHelper(context);
  }

  /**
   * The context from the first call is kept for the helper; contexts passed in later calls are
   * ignored.
   */
  public static synchronized PlayRecordRepository getInstance(Context context) {
    if (instance == null) {
      instance = new PlayRecordRepository(context);
    }
    return instance;
  }

  /**
   * Returns at most limit pending rows in ascending _id order. The column indexes read below
   * follow the order of the columns array.
   */
  public synchronized List<PlayRecordTable> queryRecords(int limit) {

    SQLiteDatabase db = dbHelper.getReadableDatabase();

    String table = "PlayRecordTable";
    String[] columns = new String[]{
        "_id", "trackId", "duration", "playedSecs",
        "startedAt", "playType", "albumId", "albumTitle", "title"
    };
    String selection = "uploadState=0";
    String[] selectionArgs = null;
    String orderBy = "_id";
    String groupBy = null;
    String having = null;
    String limitSql = String.valueOf(limit);
    boolean distinct = false;

    final Cursor cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limitSql);


    List<PlayRecordTable> list = new ArrayList<>();
    try {

      if (cursor.moveToFirst()) {

        do {

          PlayRecordTable entry = new PlayRecordTable();
          entry.setId(cursor.getInt(0));
          entry.setTrackId(cursor.getString(1));
          entry.setDuration(cursor.getInt(2));
          entry.setPlayedSecs(cursor.getInt(3));
          entry.setStartedAt(cursor.getLong(4));
          // playType is stored as an int but narrowed to a byte here.
          entry.setPlayType((byte) cursor.getInt(5));
          entry.setAlbumId(cursor.getString(6));
          entry.setAlbumTitle(cursor.getString(7));
          entry.setTitle(cursor.getString(8));

          list.add(entry);

        } while (cursor.moveToNext());
      }

    } finally {
      // The cursor and the database are closed even if reading a row throws.
      if (cursor != null) {
        cursor.close();
      }

      db.close();
    }

    return list;
  }

  public synchronized long insertRecord(PlayRecordTable entry) {

    SQLiteDatabase db = dbHelper.getWritableDatabase();

    ContentValues values = PlayRecordTable.toContentValues(entry);
    // insert returns the new row id, or -1 if the row could not be written.
    long insertId = db.insert("PlayRecordTable", null, values);

    db.close();

    Logger.v("PlayRecordableImpl", "saveRecordTable() insertId = " + insertId);
    return insertId;
  }

  public synchronized void deleteRecords(int start, int end) {

    SQLiteDatabase db = dbHelper.getWritableDatabase();

    // BETWEEN is inclusive: start 5 and end 9 deletes ids 5 through 9, whatever their uploadState.
    String sql = "DELETE FROM PlayRecordTable WHERE _id"
        + " between " + start + " and " + end;

    Logger.v("PlayRecordableImpl", "updateUploadSuccess() sql = " + sql);

    db.execSQL(sql);

    db.close();

  }

  public synchronized void markUploadFailed(int start, int end) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    // Only rows in the range that are still at 0 change, so rows already marked keep their state.
    String sql = "UPDATE PlayRecordTable SET "
        + "uploadState=2 WHERE _id"
        + " between " + start + " and " + end + " and uploadState=0";

    Logger.v("PlayRecordableImpl", "updateUploadFailure() sql = ", sql);

    db.execSQL(sql);

    db.close();
  }

}
