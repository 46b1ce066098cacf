/*
 * Checks that RecordBook.save rejects an entry whose moves match a saved one, keeps entries newest
 * first, and drops the oldest once past its cap.
 */
package com.belvotia.chinachess.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Pos
import com.belvotia.chinachess.repo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class RecordBookTest {
    /**
     * Each index gives a distinct one-move list (from square column i % 9, row i / 9) and
     * timestamp i, so only copies of rec(0) collide.
     */
    private fun rec(i: Int) = RecordEntry("r$i", i.toLong(), "ai", false, moves = listOf(Move(Pos(i % 9, i / 9), Pos(0, 0))), opening = "")

    @Test fun duplicatesIgnoredAndCapDropsOldest() {
        val book = RecordBook(repo(), "kid")
        assertTrue(book.save(rec(0)))
        assertFalse(book.save(rec(0).copy(id = "again")))               // same moves
        // Twenty more saves make 21 entries; only 20 are kept, which shows the cap, and a fresh
        // instance reads them back.
        for (i in 1..20) book.save(rec(i))
        val ids = RecordBook(repo(), "kid").entries.map { it.id }
        assertEquals((20 downTo 1).map { "r$it" }, ids)                 // newest first, r0 dropped
    }
}
