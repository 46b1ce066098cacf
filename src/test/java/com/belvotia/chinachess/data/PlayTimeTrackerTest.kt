/*
 * Drives PlayTimeTracker on a virtual-time test scheduler. The state callback reports minutes
 * played, whether the limit is reached and whether a rest is due, and the test checks limit, extra
 * time, rest and minute flushing for a profile and for a guest.
 */
package com.belvotia.chinachess.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.repo
import kotlinx.coroutines.cancel
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class PlayTimeTrackerTest {
    /**
     * A StandardTestDispatcher runs nothing until the scheduler is advanced, so the test controls
     * time exactly.
     */
    private val scope = TestScope(StandardTestDispatcher())
    /**
     * The last callback values: minutes played, limit reached, rest due.
     */
    private var last = Triple(0, false, false)
    /**
     * Minute counts handed to the flush callback, in order.
     */
    private val flushed = mutableListOf<Int>()

    /** Daily limit 1 minute, rest every minute. */
    private fun tracker(profile: String?) = PlayTimeTracker(repo(), scope, { ParentSettings(1, 1, 12) }, { profile },
        { m, limit, rest -> last = Triple(m, limit, rest) }, { flushed += it })

    /**
     * advanceTimeBy does not run tasks due exactly at the new time, so runCurrent follows it to
     * run them.
     */
    private fun play(ms: Long) { scope.testScheduler.advanceTimeBy(ms); scope.testScheduler.runCurrent() }

    @Test fun limitExtraRestAndFlush() {
        val t = tracker("kid")
        t.start()
        play(55_000)
        // After 55 seconds no whole minute has passed, so no state change is reported.
        assertEquals(Triple(0, false, false), last)
        play(5_000)                                                    // 60 s: limit and rest reached
        assertEquals(Triple(1, true, true), last)
        // The first full minute is flushed as a 1.
        assertEquals(listOf(1), flushed)
        t.grantExtra(1)
        // Granting extra time clears the limit flag at once.
        assertFalse(last.second)
        play(55_000)
        assertFalse(last.second)
        play(5_000)                                                    // 120 s = limit + extra
        assertTrue(last.second)
        assertEquals(listOf(1, 1), flushed)
        // Cancelling the scope stops the tracker's running loop so it does not outlive the test.
        scope.cancel()
    }

    @Test fun guestSessionAlsoGetsRestAndFlush() {
        tracker(null).start()
        play(60_000)
        // A guest still gets a rest reminder after the rest interval.
        assertTrue(last.third)
        assertEquals(listOf(1), flushed)
        scope.cancel()
    }
}
