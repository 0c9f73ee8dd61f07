/*
 * Checks Dice2PDTO's winner: "1P" when the second argument is higher, "2P" when the third is
 * higher, and "-" on a tie.
 */
package com.evviza.dicegame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Dice2PDTOTest {

    @Test
    public void theHigherNumberWinsAndEqualNumbersGiveNoWinner() {
        assertEquals("1P", new Dice2PDTO("1", "5", "2").getWinner());
        assertEquals("2P", new Dice2PDTO("1", "2", "5").getWinner());
        assertEquals("-", new Dice2PDTO("1", "4", "4").getWinner());
    }
}
