/*
 * Exercises RankingCenter for one profile id. gameFinished returns a promotion result or null, and
 * a loss keeps the points but clears the streak. The state reloads through a new instance on
 * repo(), and applyStreakBonus pays each streak milestone once, even when several are crossed at
 * once.
 */
package com.belvotia.chinachess.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.repo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class RankingCenterTest {
    @Test fun winsLossesAndPromotion() {
        val r = RankingCenter(repo(), "kid")
        assertEquals(1, r.gameFinished(true)?.level)                    // 2 points: level 1 (min 1)
        assertEquals(2, r.gameFinished(true)?.level)                    // 4 points: level 2 (min 3)
        assertNull(r.gameFinished(false))
        // After a win, a win and a loss, the 4 points stay, the streak is back to 0, the best
        // streak is 2 and two levels were promoted.
        assertEquals(RankState(score = 4, streak = 0, bestStreak = 2, wins = 2, losses = 1, promoted = 2), r.state)
        // A fresh instance reads the same state, so gameFinished has persisted it.
        assertEquals(r.state, RankingCenter(repo(), "kid").state)
        r.addBonus(300)
        assertEquals(21, r.currentLevel)                                // levels 22 and 23 also need a streak
    }

    @Test fun streakBonusMilestonesPaidOnce() {
        val r = RankingCenter(repo(), "kid")
        // A run of 7 reaches the first milestone and adds 3 points.
        r.applyStreakBonus(7)
        assertEquals(3, r.state.score)
        assertNull(r.applyStreakBonus(13))                              // still the first milestone
        r.applyStreakBonus(21)                                          // milestones 2 and 3 together
        r.applyStreakBonus(7)                                           // a new run pays nothing, takes nothing
        // The score is 3 + 3 + 3 = 9, read back by a fresh instance.
        assertEquals(9, RankingCenter(repo(), "kid").state.score)
        r.applyStreakBonus(28)
        assertEquals(12, r.state.score)
    }
}
