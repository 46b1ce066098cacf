/*
 * Tests MoveValidator by listing legal destinations for one piece on small boards. It covers each
 * piece's movement rule, cannon screens, the rule against facing kings, and moves dropped because
 * they leave one's own king attacked.
 */
package com.belvotia.chinachess.core

import com.belvotia.chinachess.bd
import com.belvotia.chinachess.mv
import com.belvotia.chinachess.ps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MoveValidatorTest {
    /**
     * One validator is shared by every test, since its methods take the board as an argument.
     */
    private val v = MoveValidator()

    /** Legal destinations of the piece on [from]; kings on 39 and 50 are added unless given. */
    private fun dests(pieces: String, from: String, kings: String = "K39 k50"): Set<String> {
        // The kings are prepended, so every board has both kings unless a test supplies its own.
        val b = bd("$kings $pieces")
        // Moves are generated for the side of the piece on from, then filtered to that piece.
        // Destinations become "colrow" strings, e.g. Pos(4,5) becomes "45".
        return v.legalMoves(b[ps(from)]!!.side, b).filter { it.from == ps(from) }
            .map { "${it.to.col}${it.to.row}" }.toSet()
    }

    @Test fun eachPieceMovesByItsRule() {
        // From 39 the king can go to 49 and 38, but not to 29, which is outside the palace.
        assertEquals(setOf("49", "38"), dests("", "39"))                  // king stays in the palace
        assertEquals(setOf("59", "37", "57"), dests("A48", "48"))          // advisor: palace diagonals, not onto own king
        assertEquals(setOf("07", "06", "09"), dests("R08 p06 P18", "08"))  // chariot stops at a piece, takes only enemies
        // horse: leg on 44 blocks both jumps towards row 3
        assertEquals(setOf("66", "64", "26", "24", "57", "37"), dests("H45 p44", "45"))
        // elephant: 03/43 are across the river, 47 is blocked by the eye on 36
        assertEquals(setOf("07"), dests("E25 P36", "25"))
        assertEquals(setOf("45"), dests("P46", "46"))                      // soldier before the river: forward only
        assertEquals(setOf("43", "34", "54"), dests("P44", "44"))           // across: sideways too, never back
        assertEquals(setOf("26", "15", "35"), dests("p25", "25"))           // black soldier goes down the board
    }

    @Test fun cannonQuietMovesStopAtScreenAndCaptureOnlyBeyond() {
        // up: 04 quiet, 03 screen, 02 skipped, 01 taken; right: 15 quiet, 25 (no screen) cannot be taken
        assertEquals(setOf("04", "01", "15", "06", "07", "08", "09"), dests("C05 P03 h01 p25 r00", "05"))
    }

    @Test fun kingsMayNotFaceOnAnOpenFile() {
        // Two kings facing each other on an open file counts as check.
        assertTrue(v.isInCheck(Side.Red, bd("K49 k40")))
        // Stepping to 39 would put the Red king on file 3, facing the black king on 30, so only 59
        // and 48 remain.
        assertEquals(setOf("59", "48"), dests("", "49", kings = "K49 k30"))
        assertFalse(v.isLegal(mv("4939"), Side.Red, bd("K49 k30")))
        // the chariot between the kings may not leave the file
        assertEquals(setOf("46", "47", "48", "44", "43", "42", "41", "40"), dests("R45", "45", kings = "K49 k40"))
    }

    @Test fun movesThatLeaveOwnKingAttackedAreDropped() {
        // chariot on 47 is pinned by the black chariot on 42
        assertEquals(setOf("48", "46", "45", "44", "43", "42"), dests("R47 r42", "47", kings = "K49 k30"))
        // the king may not step onto 39, which the black chariot on 32 covers
        assertEquals(setOf("59", "48"), dests("r32", "49", kings = "K49 k30"))
    }
}
