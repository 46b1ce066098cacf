/*
 * Checks FreeSetupGuard. placing returns a message when a piece may not go on a square and null
 * when it may. startIssue flags a board that cannot start, and practiceSteps gives the fewest
 * moves to mate, or null.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.bd
import com.belvotia.chinachess.core.Piece
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.ps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class FreeSetupGuardTest {
    private val redKing = Piece(Side.Red, PieceKind.King)

    @Test fun placingKings() {
        assertNotNull(FreeSetupGuard.placing(redKing, ps("39"), bd("K49")))  // second red king
        assertNotNull(FreeSetupGuard.placing(redKing, ps("26"), bd("")))     // outside the palace
        assertNull(FreeSetupGuard.placing(redKing, ps("38"), bd("k40")))
    }

    @Test fun startIssueAndPracticeSteps() {
        assertNotNull(FreeSetupGuard.startIssue(bd("K49 k40")))              // kings face each other
        assertNull(FreeSetupGuard.startIssue(bd("K49 R45 k40")))
        // Here Red mates in a single move.
        assertEquals(1, FreeSetupGuard.practiceSteps(bd("K39 R01 R85 k40")))
        assertNull(FreeSetupGuard.practiceSteps(bd("K49 R01 R85 k40")))      // facing kings: no solve
    }
}
