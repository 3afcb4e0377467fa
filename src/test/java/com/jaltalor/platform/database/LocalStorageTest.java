package com.jaltalor.platform.database;

import static org.junit.Assert.assertEquals;

import com.jaltalor.platform.database.player.PlayRecordRepository;
import com.jaltalor.platform.database.player.entity.PlayRecordTable;
import com.jaltalor.platform.database.room.AppDatabase;
import com.jaltalor.platform.database.room.dao.RadioPlayHistoryDao;
import com.jaltalor.platform.database.room.entity.RadioProgram;
import com.jaltalor.platform.utils.AppInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The radio play history (Room) and the play-record table awaiting upload (SQLite).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    @Before
    public void setUp() {
        AppInstance.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void radioHistoryKeepsOneRowPerRadioNewestFirst() {
        RadioPlayHistoryDao dao = AppDatabase.getInstance().radioPlayHistoryDao();
        dao.insert(radio(1, "old", 100L), radio(2, "second", 200L));
        dao.insert(radio(1, "replayed", 300L));

        List<RadioProgram> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals(1, all.get(0).getRadioId());
        assertEquals("replayed", all.get(0).getRadioName());
        assertEquals(2, all.get(1).getRadioId());
    }

    @Test
    public void playRecordsAreStoredAndMarkedByUploadState() {
        PlayRecordRepository repository = PlayRecordRepository.getInstance(RuntimeEnvironment.getApplication());
        long first = repository.insertRecord(record("t1", 30));
        repository.insertRecord(record("t2", 40));
        long third = repository.insertRecord(record("t3", 50));

        List<PlayRecordTable> pending = repository.queryRecords(2);
        assertEquals(2, pending.size());
        assertEquals("t1", pending.get(0).getTrackId());
        assertEquals("a1", pending.get(0).getAlbumId());
        assertEquals(30, pending.get(0).getPlayedSecs());
        assertEquals("title t1", pending.get(0).getTitle());

        repository.markUploadFailed((int) first, (int) first + 1);
        pending = repository.queryRecords(10);
        assertEquals("failed uploads are no longer pending", 1, pending.size());
        assertEquals("t3", pending.get(0).getTrackId());

        repository.deleteRecords((int) third, (int) third);
        assertEquals(0, repository.queryRecords(10).size());
    }

    private static RadioProgram radio(int id, String name, long updatedAt) {
        RadioProgram program = new RadioProgram();
        program.setRadioId(id);
        program.setRadioName(name);
        program.setUpdatedAt(updatedAt);
        return program;
    }

    private static PlayRecordTable record(String trackId, int playedSecs) {
        PlayRecordTable record = new PlayRecordTable();
        record.setTrackId(trackId);
        record.setAlbumId("a1");
        record.setDuration(120);
        record.setPlayedSecs(playedSecs);
        record.setStartedAt(1000L);
        record.setTitle("title " + trackId);
        return record;
    }
}
