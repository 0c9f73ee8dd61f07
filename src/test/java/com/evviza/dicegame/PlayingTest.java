/*
 * Drives a fresh Playing activity through its roll, reset, save and load buttons under
 * Robolectric. Each roll runs on the worker thread held in th, and the test waits for it with
 * Rolls.settle before reading the screen. Every settled roll adds one numbered row with the face
 * shown and the time it was recorded. Save and load go through dice1.txt in the app's files
 * directory.
 */
package com.evviza.dicegame;

import static com.evviza.dicegame.Rolls.cell;
import static com.evviza.dicegame.Rolls.face;
import static com.evviza.dicegame.Rolls.rows;
import static com.evviza.dicegame.Rolls.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    private Playing playing;

    @Before
    public void start() {
        playing = Robolectric.buildActivity(Playing.class).setup().get();
    }

    private void roll() throws InterruptedException {
        playing.btnPlay.performClick();
        settle(playing.th);
    }

    @Test
    public void playAddsANumberedRowPerSettledRoll() throws InterruptedException {
        playing.btnPlay.performClick();
        // Polls until the worker has changed picChange at least once, so the next click is sure to
        // land while the roll is still running.
        while (playing.picChange == 0) {
            Thread.sleep(1);
        }
        Thread rolling = playing.th;
        playing.btnPlay.performClick(); // ignored: the roll is still running
        // The same thread object shows that the second click started no new roll.
        assertSame(rolling, playing.th);
        settle(rolling);

        assertEquals(1, playing.list.getCount());
        assertEquals("1", cell(playing.list, 0, R.id.txtIdx));
        assertTrue(face(playing.diceImg).matches("[1-6]"));
        assertEquals(face(playing.diceImg), cell(playing.list, 0, R.id.txtsectedNum));
        // The time must have the shape yyyy-MM-dd HH:mm:ss.
        assertTrue(cell(playing.list, 0, R.id.txtRecodedTime)
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        roll();
        assertEquals(2, playing.list.getCount());
        assertEquals("2", cell(playing.list, 1, R.id.txtIdx));
        assertEquals(face(playing.diceImg), cell(playing.list, 1, R.id.txtsectedNum));
    }

    @Test
    public void aRollSettlesWhenTheUiThreadResetsTheCounterAtOnce() {
        // Run on the UI thread, each step that the roll posts runs at once, so the final step
        // resets picChange before the roll looks at it.
        playing.rndNum = 2;
        // Run directly, the roll goes through every step on this thread, so no settle is needed.
        playing.run();
        assertEquals(0, playing.picChange);
        // rndNum 2 shows face "3", one above rndNum.
        assertEquals("3", face(playing.diceImg));
        // Unlike the two-player screen, a single roll here adds its row at once.
        assertEquals(1, playing.list.getCount());
    }

    @Test
    public void resetEmptiesTheList() throws InterruptedException {
        roll();
        playing.btnReset.performClick();
        assertEquals(0, playing.list.getCount());
    }

    @Test
    public void loadBringsBackWhatSaveWrote() throws InterruptedException {
        roll();
        roll();
        List<List<String>> saved = rows(playing.list, R.id.txtsectedNum, R.id.txtRecodedTime);
        playing.btnSave.performClick();
        playing.btnReset.performClick();
        playing.btnLoad.performClick();

        assertEquals(2, playing.list.getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(String.valueOf(i + 1), cell(playing.list, i, R.id.txtIdx));
        }
        assertEquals(saved, rows(playing.list, R.id.txtsectedNum, R.id.txtRecodedTime));
    }

    @Test
    public void loadKeepsTheRowsBeforeABrokenLineAndNoneWithoutAFile() throws Exception {
        // Load reads this file, one row per line, each line a number and a time joined by a comma.
        File file = new File(playing.getFilesDir(), "dice1.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("3,2026-01-02 03:04:05\nbroken\n4,2026-01-02 03:04:06\n".getBytes());
        }
        // Load keeps the rows it read before the line that doesn't split into number and time, so
        // the well-formed third line is dropped too.
        playing.btnLoad.performClick();
        assertEquals(1, playing.list.getCount());
        assertEquals("3", cell(playing.list, 0, R.id.txtsectedNum));
        assertEquals("2026-01-02 03:04:05", cell(playing.list, 0, R.id.txtRecodedTime));

        // With the file deleted, load leaves the list empty, which also clears the row loaded
        // above.
        assertTrue(file.delete());
        playing.btnLoad.performClick();
        assertEquals(0, playing.list.getCount());
    }
}
