/*
 * Checks that PuzzleStreak.settle pays each streak milestone once, and that a second instance for
 * the same "kid" id remembers what was already paid.
 */
package com.belvotia.chinachess.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.repo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class PuzzleStreakTest {
    @Test fun settlePaysOncePerStar() {
        val s = PuzzleStreak(repo(), "kid")
        // Of the streaks 4, 5, 6 and 12, only 5 and 12 newly reach a milestone, and each pays 3.
        assertEquals(listOf(0, 3, 0, 3), listOf(4, 5, 6, 12).map { s.settle(it) })
        // the streak restarts: stars already paid give nothing, neither now nor when reached again
        val again = PuzzleStreak(repo(), "kid")
        assertEquals(listOf(0, 0, 6), listOf(1, 10, 20).map { again.settle(it) })
    }
}
