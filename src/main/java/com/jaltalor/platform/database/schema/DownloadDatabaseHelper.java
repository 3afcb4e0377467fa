/*
 * Creates the SQLite file holding DownloadTrackTable, DownloadAlbumTable and PlayRecordTable.
 * SQLiteOpenHelper calls onCreate when the file is first created, and onCreate builds all three
 * tables. The schema version is 1, and onUpgrade does nothing.
 */
package com.jaltalor.platform.database.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载与播放记录数据库，负责创建表结构。
 */

public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    public DownloadDatabaseHelper(Context context) {
        // Passes version 1 with no cursor factory; raising this number would send existing files
        // through onUpgrade.
        super(context, "jaltalorMusicDownload.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDownloadTrackTable(db);
        createDownloadAlbumTable(db);
        createPlayRecordTable(db);
    }

    /**
     * Empty, so an existing file keeps its tables unchanged when the version changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    private void createDownloadTrackTable(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table untouched. Column names fill the format
        // placeholders in the order they are listed.
        String sql = "CREATE TABLE IF NOT EXISTS DownloadTrackTable" +
                String.format("(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s VARCHAR, %s VARCHAR, %s INT, %s INT, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INT, %s VARCHAR, %s INT, %s INT "
                                + "%s VARCHAR %s VARCHAR %s VARCHAR %s INT %s INT )",
                        "_id", "downloadId", "trackId", "title", "duration", "size", "artist",
                        "url", "imgUrl", "albumId", "path", "startAt", "hasDownload",
                        "reserveText1", "reserveText2", "reserveText3", "reserveInt1", "reserveInt2");
        db.execSQL(sql);
    }

    private void createDownloadAlbumTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS DownloadAlbumTable" +
                String.format("(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INT, %s VARCHAR "
                                + "%s VARCHAR %s VARCHAR %s VARCHAR %s INT %s INT )",
                        "_id", "albumId", "title", "imgUrl", "desc",
                        "trackCount", "supplier",
                        "reserveText1", "reserveText2", "reserveText3", "reserveInt1", "reserveInt2");
        db.execSQL(sql);
    }

    private void createPlayRecordTable(SQLiteDatabase db) {
        // PlayRecordRepository filters on uploadState, reading rows at 0 and setting failed ranges
        // to 2.
        String sql = "CREATE TABLE IF NOT EXISTS PlayRecordTable" +
                String.format("(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR, %s VARCHAR, %s INT, %s INT, %s LONG, %s INT, %s INT, %s VARCHAR, %s INT, %s INT, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR "
                                + "%s VARCHAR %s VARCHAR %s VARCHAR %s INT %s INT )",
                        "_id", "trackId", "albumId", "duration",
                        "playedSecs", "startedAt", "playType", "uploadState",
                        "title", "trackTotal", "fileSize", "artist",
                        "url", "imgUrl", "albumTitle",
                        "reserveText1", "reserveText2", "reserveText3", "reserveInt1", "reserveInt2");
        db.execSQL(sql);
    }
}
