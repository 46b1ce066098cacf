/*
 * Checks CheckinCenter: a check-in is accepted only for the puzzle of its day and only once per
 * day, and the total and streak persist through the repository.
 */
package com.belvotia.chinachess.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.DAY
import com.belvotia.chinachess.noon
import com.belvotia.chinachess.repo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class CheckinCenterTest {
    @Test fun checkinOnlyForTodaysPuzzleOnceAndStreak() {
        val c = CheckinCenter(repo(), "kid")
        val today = noon()
        // Each day has one puzzle. The !! makes the test fail if a day has none.
        fun id(day: Long) = CheckinCenter.todayPuzzle(day)!!.id
        // An id that is not the day's puzzle is refused.
        assertFalse(c.checkin(today, "not-today"))
        assertTrue(c.checkin(today, id(today)))
        assertFalse(c.checkin(today, id(today)))                        // once a day
        // Earlier days can still be checked in with their own day's puzzle, which builds a
        // three-day run.
        c.checkin(today - DAY, id(today - DAY))
        c.checkin(today - 2 * DAY, id(today - 2 * DAY))
        // A new instance on the same repository reads the saved days, so persistence is tested,
        // not just memory.
        val again = CheckinCenter(repo(), "kid")
        assertEquals(3, again.totalDays)
        assertEquals(3, again.streak(today))
        assertEquals(3, again.streak(today + DAY))                      // today not done yet: streak kept
        assertEquals(0, again.streak(today + 2 * DAY))
    }
}
