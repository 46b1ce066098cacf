/*
 * Checks the cut-offs of ReviewEngine.classify for loss and gain, and CoachKit.isBlunder on a
 * hanging chariot. Also checks how TryMoveJudge grades a retried move against the original bad one
 * in the same position.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.bd
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.feature.ReviewVerdict.Blunder
import com.belvotia.chinachess.feature.ReviewVerdict.Brilliant
import com.belvotia.chinachess.feature.ReviewVerdict.Good
import com.belvotia.chinachess.feature.ReviewVerdict.Mistake
import com.belvotia.chinachess.feature.ReviewVerdict.Normal
import com.belvotia.chinachess.mv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** ReviewEngine thresholds, and the CoachKit / TryMoveJudge verdicts built on them. */
class ReviewEngineTest {
    // Red chariot on 09; the black horse on 23 guards 02 and 04; elephant on 29 hangs
    private val board = bd("K39 R09 h23 k50 p02 e29")

    @Test fun classifyThresholds() {
        // Pairs are (loss, gain). A loss over 150 is Blunder and 61 to 150 is Mistake, even with a
        // large gain. At 60 or less the gain decides: 60 and up is Brilliant, 20 to 59 is Good,
        // below 20 is Normal.
        val got = listOf(151 to 0, 150 to 90, 61 to 90, 60 to 0, 0 to 60, 0 to 59, 0 to 20, 0 to 19)
            .map { (loss, gain) -> ReviewEngine.classify(loss, gain) }
        assertEquals(listOf(Blunder, Mistake, Mistake, Normal, Brilliant, Good, Good, Normal), got)
    }

    @Test fun hangingChariotIsABlunder() {
        assertTrue(CoachKit.isBlunder(board, mv("0904")))
        assertFalse(CoachKit.isBlunder(board, mv("0908")))
    }

    @Test fun tryMoveGrades() {
        val bad = mv("0904")
        // Every trial is judged against the same bad move, board and side.
        fun grade(trial: String) = TryMoveJudge.grade(bad, mv(trial), board, Side.Red)
        assertEquals(TryMoveGrade.Great, grade("0929"))     // takes the loose elephant
        assertEquals(TryMoveGrade.Safe, grade("0908"))
        assertEquals(TryMoveGrade.Improved, grade("0902"))  // still hangs, but wins a soldier first
        // Repeating the bad move does not fix it.
        assertEquals(TryMoveGrade.NotFixed, grade("0904"))
    }
}
