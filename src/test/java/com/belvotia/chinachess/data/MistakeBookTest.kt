/*
 * Tests MistakeBook on a shared Robolectric repository. It covers wrong counts, moving entries
 * between pending and mastered, when entries come due for review, and how recorded game blunders
 * become brilliant moves once a good move is found.
 */
package com.belvotia.chinachess.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.DAY
import com.belvotia.chinachess.bd
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.mv
import com.belvotia.chinachess.repo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class MistakeBookTest {
    private val repo = repo()

    @Test fun wrongMasteredPendingAndDue() {
        val book = MistakeBook(repo, "kid")
        // Two wrong answers on p1 give it a wrong count of 2.
        book.recordWrong("p1"); book.recordWrong("p1"); book.recordWrong("p2")
        book.markMastered("p2")
        // Marking an unknown id adds nothing, so the mastered list holds p2 only.
        book.markMastered("nope")
        val reloaded = MistakeBook(repo, "kid")
        assertEquals(listOf("p1" to 2), reloaded.getPending().map { it.id to it.wrongCount })
        assertEquals(listOf("p2"), reloaded.getMastered().map { it.id })
        val now = System.currentTimeMillis()
        // Right after recording, nothing is due yet.
        assertEquals(0, reloaded.dueCount(now))
        assertEquals(1, reloaded.dueCount(now + 3 * DAY + 1_000))       // pending p1 due after 3 days
        assertEquals(2, reloaded.dueCount(now + 7 * DAY + 1_000))       // mastered p2 due after a week
        reloaded.recordWrong("p2")                                      // wrong again: back to pending
        // A wrong answer on a mastered entry puts it back in the pending list, after p1.
        assertEquals(listOf("p1", "p2"), reloaded.getPending().map { it.id })
    }

    @Test fun foundMovesBecomeBrilliantMoves() {
        val book = MistakeBook(repo, "kid")
        // The id comes from create. The copy on the next line keeps it, so both records land on
        // the same entry.
        val g = GameBlunder.create("t", Side.Red, bd("K39 R09 h23 k50"), mv("0904"), "c")
        book.recordBlunder(g)
        book.recordBlunder(g.copy())                                    // same position and move: one entry
        // A blunder alone is not a brilliant move. It needs a found good move first.
        assertEquals(0, book.getBrilliantMoves().size)
        book.recordFoundMove(g.copy(goodMove = mv("0908")))
        // goodMove is set after creation, so this blunder was never recorded as a mistake.
        val other = GameBlunder.create("t", Side.Red, bd("K39 R19 k50"), mv("1914"), "c").apply { goodMove = mv("1918") }
        book.recordFoundMove(other)                                     // no earlier blunder: new entry
        val b = MistakeBook(repo, "kid").getBrilliantMoves().associateBy { it.id }
        // The two recordBlunder calls give a wrong count of 2, and recording the found move keeps
        // that count.
        assertEquals(2, b[g.id]!!.wrongCount)
        assertEquals(mv("0908"), b[g.id]!!.game!!.goodMove)
        // Recording a found move also stamps when it was found.
        assertNotNull(b[g.id]!!.game!!.goodMoveFoundAt)
        assertEquals(mv("1918"), b[other.id]!!.game!!.goodMove)
    }
}
