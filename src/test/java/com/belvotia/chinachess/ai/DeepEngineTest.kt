/*
 * Checks two things about DeepEngine.selectMove: it grabs the enemy king when it can, and it
 * prefers mate over material.
 */
package com.belvotia.chinachess.ai

import com.belvotia.chinachess.bd
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.mv
import com.belvotia.chinachess.ps
import org.junit.Assert.assertEquals
import org.junit.Test

class DeepEngineTest {
    @Test fun takesTheKingEvenAtTheRandomLevel() {
        // The chariot on 45 can take the king on 40, and even at level 0 the chosen move ends
        // there.
        assertEquals(ps("40"), DeepEngine.selectMove(Side.Red, bd("K39 R45 R01 k40"), 0)?.to)
    }

    @Test fun findsMateInOneOverWinningAChariot() {
        // 85x15 wins a chariot; 85-80 mates (41 is covered by the chariot on 01)
        assertEquals(mv("8580"), DeepEngine.selectMove(Side.Red, bd("K39 R01 R85 k40 r15"), 3))
    }
}
