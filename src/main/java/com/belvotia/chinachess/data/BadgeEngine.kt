/*
 * Awards badges by comparing a PlayerProfile's counters against thresholds, adding new IDs to the
 * profile's badge set and returning only those newly granted so callers can announce them. One
 * check runs after puzzles, another after wins, and badge looks up a definition by ID.
 */
package com.belvotia.chinachess.data

import com.belvotia.chinachess.content.BadgeCatalog
import com.belvotia.chinachess.content.BadgeDef
import com.belvotia.chinachess.content.LessonContent
import com.belvotia.chinachess.content.PuzzleStore

object BadgeEngine {
    fun checkAfterPuzzle(p: PlayerProfile): List<String> {
        val granted = mutableListOf<String>()
        fun grant(id: String) {
            // An ID is returned only when badges.add reports it as newly added, so repeating a
            // check returns an empty list.
            if (p.badges.add(id)) granted.add(id)
        }
        if (p.solvedPuzzles.size >= 3) grant("puzzle3")
        // Requires solvedPuzzles to reach the full size of PuzzleStore.puzzles.
        if (p.solvedPuzzles.size >= PuzzleStore.puzzles.size) grant("puzzle10")
        if (p.stars.size >= 5) grant("lesson5")
        // Requires a star entry for as many levels as LessonContent.allLevels holds.
        if (p.stars.size >= LessonContent.allLevels.size) grant("lesson22")
        if (p.dailyStreak >= 7) grant("daily7")
        if (p.totalPlayMinutes >= 60) grant("study60")
        return granted
    }

    fun checkAfterWin(p: PlayerProfile): List<String> {
        val granted = mutableListOf<String>()
        fun grant(id: String) {
            if (p.badges.add(id)) granted.add(id)
        }
        if (p.totalWins >= 1) grant("first_win")
        if (p.winStreak >= 3) grant("win3")
        return granted
    }

    /**
     * Null for an unknown ID; the first match wins if IDs repeat.
     */
    fun badge(id: String): BadgeDef? = BadgeCatalog.all.find { it.id == id }
}
