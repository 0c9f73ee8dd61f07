/*
 * Saves one settled single-player roll from Playing and one full two-player round from Playing2P.
 * It then opens Recode and checks that its two lists show those same rows. The rows are compared
 * cell by cell, including the index column.
 */
package com.evviza.dicegame;

import static com.evviza.dicegame.Rolls.rows;
import static com.evviza.dicegame.Rolls.settle;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecodeTest {

    @Test
    public void showsBothSavedHistories() throws InterruptedException {
        Playing single = Robolectric.buildActivity(Playing.class).setup().get();
        single.btnPlay.performClick();
        settle(single.th);
        single.btnSave.performClick();

        // Each activity saves to its own file, so the two saves don't overwrite each other.
        Playing2P two = Robolectric.buildActivity(Playing2P.class).setup().get();
        two.btnPlay.performClick();
        settle(two.th);
        two.btnPlay2.performClick();
        settle(two.th2);
        two.btnSave.performClick();

        // Recode is built only after both saves, so its lists are filled from what those saves
        // wrote.
        Recode recode = Robolectric.buildActivity(Recode.class).setup().get();
        assertEquals(1, recode.singleList.getCount());
        int[] singleIds = {R.id.txtIdx, R.id.txtsectedNum, R.id.txtRecodedTime};
        // Reading both lists with the same view ids shows that Recode draws each saved row exactly
        // as the activity that saved it did.
        assertEquals(rows(single.list, singleIds), rows(recode.singleList, singleIds));
        assertEquals(1, recode.twoPList.getCount());
        int[] twoPIds = {R.id.txtIdx, R.id.txt1PSectedNum, R.id.txt2PSectedNum, R.id.txtWinner};
        assertEquals(rows(two.list, twoPIds), rows(recode.twoPList, twoPIds));
    }
}
