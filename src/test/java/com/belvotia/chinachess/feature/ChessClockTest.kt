/*
 * Checks that ChessClock reports a timeout for the side to move exactly once, and never when its
 * limit is 0 or the clock was stopped.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.core.Side
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ChessClockTest {
    @Test fun timeoutFiresOnce() {
        val c = ChessClock(30.5)
        c.startTurn(Side.Black, nowMs = 1_000)
        assertNull(c.tick(31_000))
        // 30 000 ms have passed since the turn began at 1 000, which leaves 0.5 of the 30.5
        // seconds.
        assertEquals(0.5, c.remaining, 1e-9)
        assertEquals(Side.Black, c.tick(31_500))
        // Once reported, the timeout is not reported again.
        assertNull(c.tick(40_000))
    }

    @Test fun disabledOrStoppedClockNeverTimesOut() {
        val off = ChessClock(0.0)
        off.startTurn(Side.Red, nowMs = 0)
        assertNull(off.tick(1_000_000))
        val stopped = ChessClock(5.0)
        stopped.startTurn(Side.Red, nowMs = 0)
        stopped.stop()
        assertNull(stopped.tick(1_000_000))
    }
}
