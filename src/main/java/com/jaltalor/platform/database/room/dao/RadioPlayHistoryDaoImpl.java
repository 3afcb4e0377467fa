/*
 * Carries out RadioPlayHistoryDao against the RadioPlayHistory table through the RoomDatabase
 * handed to the constructor, which every statement shares. insert runs a prepared INSERT OR
 * REPLACE inside a single transaction, binding each RadioProgram's 13 fields to its placeholders.
 * getAll runs a fixed SELECT ordered by updatedAt descending and looks up each column index once.
 * It then copies every cursor row into a new RadioProgram, so the returned list is a snapshot that
 * later writes do not change.
 */
package com.jaltalor.platform.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltalor.platform.database.room.entity.RadioProgram;

import java.util.ArrayList;
import java.util.List;

public final class RadioPlayHistoryDaoImpl implements RadioPlayHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RadioProgram> __insertionAdapterOfRadioProgram;

  private final EntityDeletionOrUpdateAdapter<RadioProgram> __deletionAdapterOfRadioProgram;

  private final EntityDeletionOrUpdateAdapter<RadioProgram> __updateAdapterOfRadioProgram;

  public RadioPlayHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Statement text and bind order live together here: the column list in createQuery and the
    // indexes in bind must stay in step, or values land in the wrong columns.
    this.__insertionAdapterOfRadioProgram = new EntityInsertionAdapter<RadioProgram>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // deletes the old row first, so writing the same program again overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `RadioPlayHistory` (`radioId`,`radioName`,`programId`,`programName`,`playCount`,`startTime`,`endTime`,`rate64AacUrl`,`programPicUrl`,`radioPicUrl`,`updatedAt`,`userId`,`deviceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RadioProgram value) {
        // Placeholders are 1-based and follow the column list: 1 is radioId, 2 is radioName, and
        // so on up to 13 for deviceId.
        stmt.bindLong(1, value.getRadioId());
        // Each nullable string is checked and bound with bindNull when null, so the column gets
        // SQL NULL instead of null being passed to bindString.
        if (value.getRadioName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRadioName());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProgramId());
        }
        if (value.getProgramName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProgramName());
        }
        // Numeric fields have no null branch and are bound directly as 64-bit integers.
        stmt.bindLong(5, value.getPlayCount());
        stmt.bindLong(6, value.getStartTime());
        stmt.bindLong(7, value.getEndTime());
        if (value.getRate64AacUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRate64AacUrl());
        }
        if (value.getProgramPicUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProgramPicUrl());
        }
        if (value.getRadioPicUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRadioPicUrl());
        }
        stmt.bindLong(11, value.getUpdatedAt());
        if (value.getUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceId());
        }
      }
    };
    this.__deletionAdapterOfRadioProgram = new EntityDeletionOrUpdateAdapter<RadioProgram>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RadioPlayHistory` WHERE `radioId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RadioProgram value) {
        stmt.bindLong(1, value.getRadioId());
      }
    };
    this.__updateAdapterOfRadioProgram = new EntityDeletionOrUpdateAdapter<RadioProgram>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `RadioPlayHistory` SET `radioId` = ?,`radioName` = ?,`programId` = ?,`programName` = ?,`playCount` = ?,`startTime` = ?,`endTime` = ?,`rate64AacUrl` = ?,`programPicUrl` = ?,`radioPicUrl` = ?,`updatedAt` = ?,`userId` = ?,`deviceId` = ? WHERE `radioId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RadioProgram value) {
        stmt.bindLong(1, value.getRadioId());
        if (value.getRadioName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRadioName());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProgramId());
        }
        if (value.getProgramName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProgramName());
        }
        stmt.bindLong(5, value.getPlayCount());
        stmt.bindLong(6, value.getStartTime());
        stmt.bindLong(7, value.getEndTime());
        if (value.getRate64AacUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRate64AacUrl());
        }
        if (value.getProgramPicUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProgramPicUrl());
        }
        if (value.getRadioPicUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRadioPicUrl());
        }
        stmt.bindLong(11, value.getUpdatedAt());
        if (value.getUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceId());
        }
        stmt.bindLong(14, value.getRadioId());
      }
    };
  }

  @Override
  public void insert(RadioProgram... items) {
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction started elsewhere.
    __db.assertNotSuspendingTransaction();
    // All items go in one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls every row back, so passing three programs stores all three or none.
    // An empty call commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRadioProgram.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when an insert fails.
      __db.endTransaction();
    }
  }

  @Override
  public List<RadioProgram> getAll() {
    final String _sql = "select * from RadioPlayHistory order by updatedAt desc";
    // Acquires a pooled query object with 0 bind arguments, since the SQL has no placeholders; it
    // must be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it is, with no in-memory copy, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, before the loop; a missing column throws
      // IllegalArgumentException rather than reading a wrong slot.
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radioId");
      final int _cursorIndexOfRadioName = CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
      final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "programName");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfRate64AacUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "rate64AacUrl");
      final int _cursorIndexOfProgramPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "programPicUrl");
      final int _cursorIndexOfRadioPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "radioPicUrl");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      // The list is sized to the row count, so an empty table yields an empty list, never null.
      final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RadioProgram _item;
        _item = new RadioProgram();
        final int _tmpRadioId;
        // radioId is read back with getInt, although it was bound with bindLong.
        _tmpRadioId = _cursor.getInt(_cursorIndexOfRadioId);
        _item.setRadioId(_tmpRadioId);
        final String _tmpRadioName;
        // getString gives null for a NULL column, so null strings written by insert come back as
        // null.
        _tmpRadioName = _cursor.getString(_cursorIndexOfRadioName);
        _item.setRadioName(_tmpRadioName);
        final String _tmpProgramId;
        _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        _item.setProgramId(_tmpProgramId);
        final String _tmpProgramName;
        _tmpProgramName = _cursor.getString(_cursorIndexOfProgramName);
        _item.setProgramName(_tmpProgramName);
        final long _tmpPlayCount;
        // getLong returns 0 for a NULL column, so a NULL playCount would be read as 0.
        _tmpPlayCount = _cursor.getLong(_cursorIndexOfPlayCount);
        _item.setPlayCount(_tmpPlayCount);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final String _tmpRate64AacUrl;
        _tmpRate64AacUrl = _cursor.getString(_cursorIndexOfRate64AacUrl);
        _item.setRate64AacUrl(_tmpRate64AacUrl);
        final String _tmpProgramPicUrl;
        _tmpProgramPicUrl = _cursor.getString(_cursorIndexOfProgramPicUrl);
        _item.setProgramPicUrl(_tmpProgramPicUrl);
        final String _tmpRadioPicUrl;
        _tmpRadioPicUrl = _cursor.getString(_cursorIndexOfRadioPicUrl);
        _item.setRadioPicUrl(_tmpRadioPicUrl);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        // Rows are appended in cursor order, so index 0 holds the largest updatedAt; stored values
        // 300, 100 and 200 come back as 300, 200, 100.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
