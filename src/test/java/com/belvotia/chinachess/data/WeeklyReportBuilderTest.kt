/*
 * Builds a weekly report from mistake entries and checked-in date keys at noon(), then checks its
 * counts, the seven per-day buckets and the shared text.
 */
package com.belvotia.chinachess.data

import com.belvotia.chinachess.DAY
import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.mv
import com.belvotia.chinachess.noon
import com.belvotia.chinachess.core.Side
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WeeklyReportBuilderTest {
    @Test fun countsAndShareText() {
        val now = noon()
        // The good move was found a day ago, inside the week, while the entry holding it is older,
        // so the move still counts for the week.
        val found = GameBlunder("g", "t", Side.Red, Board(), mv("0000"), "", goodMoveFoundAt = now - DAY)
        val entries = listOf(
            MistakeEntry("a", 1, now),
            MistakeEntry("b", 1, now - DAY, masteredAt = now),
            MistakeEntry("c", 1, now - 8 * DAY, game = found),           // older than the 7-day window
        )
        // Today and three days ago fall inside the week and ten days ago does not, which gives 2
        // check-in days.
        val checked = setOf(now, now - 3 * DAY, now - 10 * DAY).map { CheckinCenter.dateKey(it) }.toSet()
        val r = WeeklyReportBuilder.build(entries, checked, 100, 500, 20, 2, now)
        assertEquals(listOf(2, 1, 2, 1, 2, true), listOf(r.newMistakes, r.masteredThisWeek, r.checkinDaysThisWeek,
            r.goodMovesFoundThisWeek, r.pendingCount, r.todayChecked))
        // Days run oldest first and end on today: entry "a" lands on today and "b" on yesterday.
        assertEquals(listOf(0, 0, 0, 0, 0, 1, 1), r.days.map { it.mistakeCount })
        assertEquals(listOf(0, 0, 0, 0, 0, 1, 0), r.days.map { it.goodMoveCount })
        assertEquals(CheckinCenter.dateKey(now), r.days.last().dateKey)
        val text = WeeklyReportBuilder.shareText(r, "小明", rankLine = "小棋士")
        assertTrue(text.contains("小明学习周报") && text.contains("【段位】小棋士"))
        // No badge section appears when none is passed in.
        assertFalse(text.contains("【徽章】"))
    }
}
