/*
 * Checks that MatchReview.build counts only Red's moves, flags blunders and keys each one by the
 * id from GameBlunder.create. Also checks the summary's one-line verdict.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.bd
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.data.GameBlunder
import com.belvotia.chinachess.mv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MatchReviewTest {
    @Test fun buildCountsRedMovesAndKeysBlunders() {
        // Red safe move, Black king move, Red hangs the chariot to the horse
        val moves = listOf(mv("0908"), mv("5051"), mv("0804"))
        val s = MatchReview.build(moves, won = false, initialBoard = bd("K39 R09 h23 k50"))
        // Two of the three moves are Red's.
        assertEquals(2, s.totalPlayerMoves)
        assertEquals(1, s.blunderCount)
        // The expected id comes from the board just before the hanging move, together with that
        // move.
        val expected = GameBlunder.create("", Side.Red, bd("K39 R08 h23 k51"), mv("0804"), "").id
        assertEquals(listOf(expected), s.blunderSnapshots.map { it.id })
        assertTrue(s.oneLiner.contains("漏了 1 步"))
        // a draw wins over a win flag
        val draw = MatchReviewSummary(true, true, 4, 0, 0, emptyList(), emptyList())
        assertTrue(draw.oneLiner.startsWith("势均力敌"))
    }
}
