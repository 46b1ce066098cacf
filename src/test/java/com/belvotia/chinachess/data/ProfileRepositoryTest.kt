/*
 * Tests that ProfileRepository saves and loads profiles and the active id, moves capture ids found
 * among solved puzzles into solved captures, repairs the unlocked level from stars on load, and
 * has default parent settings.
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
class ProfileRepositoryTest {
    private val repo = repo()
    /**
     * Saves one profile as the active one and reads it back, so each test sees what a load does to
     * stored data.
     */
    private fun reload(p: PlayerProfile): PlayerProfile { repo.saveProfiles(listOf(p), p.id); return repo.loadProfiles().single() }

    @Test fun profileRoundTrip() {
        val p = PlayerProfile(
            id = "a", name = "小明", avatar = "🐯", unlockedLevel = 5, stars = mutableMapOf("1-1" to 3, "1-2" to 2),
            totalPlayMinutes = 42, solvedPuzzles = mutableSetOf("p1"), solvedCaptures = mutableSetOf("cd1"),
            solvedEndgames = mutableSetOf("e1"), solvedMateExtras = mutableSetOf("m1"), badges = mutableSetOf("win3"),
            winStreak = 2, totalWins = 7, puzzleStreak = 3, puzzleBestStreak = 9, dailyStreak = 4,
            lastDailyDay = 123456789L, favorites = mutableSetOf("op1"), rankPoints = 11,
        )
        // Data class equality checks every field set above, including the maps and sets.
        assertEquals(p, reload(p.copy()))
        assertEquals("a", repo.loadActiveId())
        // Saving with a null active id clears it on the next load.
        repo.saveProfiles(listOf(p), null)
        assertNull(repo.loadActiveId())
    }

    @Test fun captureIdsMoveFromPuzzlesToCaptures() {
        // "cd3", stored among the puzzles, comes back in solvedCaptures next to "cd1", while "p1"
        // stays a puzzle.
        val p = reload(PlayerProfile(id = "a", name = "x", solvedPuzzles = mutableSetOf("p1", "cd3"), solvedCaptures = mutableSetOf("cd1")))
        assertEquals(setOf("p1"), p.solvedPuzzles)
        assertEquals(setOf("cd1", "cd3"), p.solvedCaptures)
    }

    @Test fun unlockLevelHealsFromStars() {
        val stars = mutableMapOf("2-1" to 3)                            // order key 4, so derived 5
        fun healed(stored: Int) = reload(PlayerProfile(id = "a", name = "x", unlockedLevel = stored, stars = stars)).unlockedLevel
        // Loading repairs the stored value the same way as LevelUnlock.effectiveKey: 0 is raised
        // to 5, 12 is kept, and the out-of-range 150 falls back to 5.
        assertEquals(listOf(5, 12, 5), listOf(0, 12, 150).map { healed(it) })
    }

    @Test fun parentSettingsDefaultsAndRoundTrip() {
        // With nothing saved, loading returns these defaults.
        assertEquals(ParentSettings(60, 20, 12, true), repo.loadParentSettings())
        val s = ParentSettings(45, 15, 7, false)
        repo.saveParentSettings(s)
        assertEquals(s, repo.loadParentSettings())
    }
}
