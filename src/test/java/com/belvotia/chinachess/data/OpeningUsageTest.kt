/*
 * Checks OpeningUsage: which opening a game's moves match, each game counted at most once, and the
 * counts kept per opening id.
 */
package com.belvotia.chinachess.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.mv
import com.belvotia.chinachess.repo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class OpeningUsageTest {
    @Test fun lineCountedOncePerGame() {
        val u = OpeningUsage(repo(), "kid")
        assertTrue(u.recordIfMatched(listOf(mv("7747"))))               // 炮二平五: op1
        assertFalse(u.recordIfMatched(listOf(mv("7747"), mv("7967"))))  // same game, still op1
        // An empty move list means a new game has started. It matches nothing and returns false.
        assertFalse(u.recordIfMatched(emptyList()))                     // new game
        assertTrue(u.recordIfMatched(listOf(mv("7747"))))
        assertTrue(u.recordIfMatched(listOf(mv("2625"), mv("7967"), mv("8979"))))  // 兵七进一 马二进三 车一平二: op3
        // A new instance on the repository reads the saved counts: op1 twice, from two games, and
        // op3 once.
        assertEquals(mapOf("op1" to 2, "op3" to 1), OpeningUsage(repo(), "kid").counts)
    }
}
