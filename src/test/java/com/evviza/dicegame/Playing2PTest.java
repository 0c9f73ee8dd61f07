/*
 * Drives a fresh Playing2P activity through its buttons under Robolectric. Each roll runs on its
 * own worker thread, so every click is followed by Rolls.settle on that thread. That call drains
 * the UI steps the worker posts before anything is asserted. Results are read back through the
 * list adapter's rows and the face the dice images show.
 */
package com.evviza.dicegame;

import static com.evviza.dicegame.Rolls.cell;
import static com.evviza.dicegame.Rolls.face;
import static com.evviza.dicegame.Rolls.rows;
import static com.evviza.dicegame.Rolls.settle;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Playing2PTest {

    private Playing2P playing;

    @Before
    public void start() {
        playing = Robolectric.buildActivity(Playing2P.class).setup().get();
    }

    /**
     * One full round has 1P roll and finish before 2P rolls; only 2P's roll completes a row.
     */
    private void round() throws InterruptedException {
        playing.btnPlay.performClick();
        settle(playing.th);
        playing.btnPlay2.performClick();
        settle(playing.th2);
    }

    @Test
    public void aRoundAddsOneRowWithBothFacesAndTheWinner() throws InterruptedException {
        playing.btnPlay.performClick();
        settle(playing.th);
        // After 1P's roll alone the list is still empty; the row appears only once 2P has rolled.
        assertEquals(0, playing.list.getCount());
        playing.btnPlay2.performClick();
        settle(playing.th2);

        assertEquals(1, playing.list.getCount());
        String first = face(playing.diceImg), second = face(playing.diceImg2);
        // The sign of the comparison predicts the winner: faces 5 and 2 give a positive order, so
        // "1P"; 4 and 4 give zero, so "-".
        int order = Integer.compare(Integer.parseInt(first), Integer.parseInt(second));
        assertEquals("1", cell(playing.list, 0, R.id.txtIdx));
        assertEquals(first, cell(playing.list, 0, R.id.txt1PSectedNum));
        assertEquals(second, cell(playing.list, 0, R.id.txt2PSectedNum));
        assertEquals(order > 0 ? "1P" : order < 0 ? "2P" : "-", cell(playing.list, 0, R.id.txtWinner));
    }

    @Test
    public void a2PRollBefore1PGivesARowWithNo1PNumberAndNoWinner() throws InterruptedException {
        // 2P rolls with no 1P roll before it, and this still adds a row.
        playing.btnPlay2.performClick();
        settle(playing.th2);
        assertEquals(1, playing.list.getCount());
        assertEquals("", cell(playing.list, 0, R.id.txt1PSectedNum));
        assertEquals(face(playing.diceImg2), cell(playing.list, 0, R.id.txt2PSectedNum));
        assertEquals("-", cell(playing.list, 0, R.id.txtWinner));
    }

    @Test
    public void aRollSettlesWhenTheUiThreadResetsTheCounterAtOnce() {
        // Run on the UI thread, each step that the roll posts runs at once, so the final step
        // resets picChange before the roll looks at it.
        playing.rndNum = 3;
        playing.run();
        assertEquals(0, playing.picChange);
        // With rndNum 3 the image shows face "4", one above rndNum, which matches Rolls.face
        // mapping image index i to face i+1.
        assertEquals("4", face(playing.diceImg));
    }

    @Test
    public void resetEmptiesTheList() throws InterruptedException {
        round();
        playing.btnReset.performClick();
        assertEquals(0, playing.list.getCount());
    }

    @Test
    public void loadBringsBackWhatSaveWrote() throws InterruptedException {
        round();
        round();
        int[] ids = {R.id.txt1PSectedNum, R.id.txt2PSectedNum, R.id.txtWinner};
        // The rows are captured before saving so that they can be compared after reset and load;
        // the index column is left out because it is checked on its own.
        List<List<String>> saved = rows(playing.list, ids);
        playing.btnSave.performClick();
        playing.btnReset.performClick();
        playing.btnLoad.performClick();

        assertEquals(2, playing.list.getCount());
        for (int i = 0; i < 2; i++) {
            // Loaded rows are numbered again from 1 in file order.
            assertEquals(String.valueOf(i + 1), cell(playing.list, i, R.id.txtIdx));
        }
        assertEquals(saved, rows(playing.list, ids));
    }
}
