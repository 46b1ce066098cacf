/*
 * Checks DayStudyLog: one minutes total per day, a trailing window of days counted back from now,
 * and that old entries are trimmed.
 */
package com.belvotia.chinachess.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.DAY
import com.belvotia.chinachess.noon
import com.belvotia.chinachess.repo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class DayStudyLogTest {
    @Test fun daysWindow() {
        val repo = repo()
        val now = noon()
        DayStudyLog.record(repo, "kid", 99, now - 40 * DAY)             // trimmed by later records
        DayStudyLog.record(repo, "kid", 10, now - DAY)
        DayStudyLog.record(repo, "kid", 5, now)
        DayStudyLog.record(repo, "kid", 25, now)                        // the day's total replaces
        // The default window is seven days ending today. Days without a record show 0, yesterday
        // shows 10, and today shows its latest total, 25.
        assertEquals(listOf(0, 0, 0, 0, 0, 10, 25), DayStudyLog.days(repo, "kid", now = now).map { it.minutes })
        // A 45-day window would reach the entry 40 days back, yet the sum is 10 + 25 = 35, so that
        // entry was already gone.
        assertEquals(35, DayStudyLog.days(repo, "kid", 45, now).sumOf { it.minutes })
    }
}
