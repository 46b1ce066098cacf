/*
 * Checks that EndgameSolver.minMovesToMate counts the attacker's moves to mate and respects its
 * depth limit.
 */
package com.belvotia.chinachess.core

import com.belvotia.chinachess.bd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EndgameSolverTest {
    @Test fun minMovesToMate() {
        assertEquals(1, EndgameSolver.minMovesToMate(bd("K39 R45 k40")))      // take the king
        assertEquals(1, EndgameSolver.minMovesToMate(bd("K39 R01 R85 k40")))  // mate in one
        // one chariot must first cover row 1, then the other checks on row 0
        val two = bd("K39 R05 R85 k40")
        assertEquals(2, EndgameSolver.minMovesToMate(two))
        // With maxDepth 1, a mate that needs two moves is not found and the result is null.
        assertNull(EndgameSolver.minMovesToMate(two, maxDepth = 1))
    }
}
