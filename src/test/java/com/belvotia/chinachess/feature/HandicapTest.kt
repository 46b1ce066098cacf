/*
 * Checks Handicap.setupBoard and startSide. removed lists, as column then row, each square that
 * differs from Board.standard(), so each handicap should remove exactly one piece or none.
 * startSide gives the side that moves first.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Side
import org.junit.Assert.assertEquals
import org.junit.Test

class HandicapTest {
    /** Squares that differ from the standard start. */
    private fun removed(h: Handicap): List<String> {
        val std = Board.standard()
        val b = h.setupBoard()
        // Comparing square by square catches a removed piece and also any piece that was moved or
        // added.
        return std.allPositions().filter { std[it] != b[it] }.map { "${it.col}${it.row}" }
    }

    @Test fun setupBoardAndStartSide() {
        assertEquals(listOf("10"), removed(Handicap.forPlay(HandicapType.Horse)))      // Black's horse
        assertEquals(listOf("12"), removed(Handicap.forPlay(HandicapType.CannonFirst))) // Black's cannon
        assertEquals(listOf("79"), removed(Handicap(HandicapType.HorseFirst, Side.Red)))
        assertEquals(listOf("77"), removed(Handicap(HandicapType.Cannon, Side.Red)))
        assertEquals(emptyList<String>(), removed(Handicap.forPlay(HandicapType.First)))
        assertEquals(Side.Red, Handicap.forPlay(HandicapType.Horse).startSide())
        assertEquals(Side.Black, Handicap.forPlay(HandicapType.First).startSide())     // Red gives the move
        // With HorseFirst given by Red, Red's horse is removed and Black starts.
        assertEquals(Side.Black, Handicap(HandicapType.HorseFirst, Side.Red).startSide())
        assertEquals(Side.Red, Handicap.forPlay(HandicapType.CannonFirst).startSide())
    }
}
