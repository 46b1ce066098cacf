/*
 * Checks that RefinedPath.snapshot turns raw player data into goal rows with capped progress.
 */
package com.belvotia.chinachess.content

import org.junit.Assert.assertEquals
import org.junit.Test

class RefinedPathTest {
    @Test fun snapshotCapsAndCountsOnlyBaseBadges() {
        val s = RefinedPath.snapshot(RefinedData(rankLevel = 30, badgeEarned = listOf("first_win", "win3", "bogus"), starsTotal = 70))
        // Rank 30 caps at its goal 23 and stars 70 cap at 66. Only the two real badges count, so
        // "bogus" is ignored and the badge row stays short of the catalogue size.
        assertEquals(listOf("rank" to 23, "badges" to 2, "stars" to 66), s.map { it.id to it.progress })
        assertEquals(listOf(23, BadgeCatalog.baseBadges.size, 66), s.map { it.goal })
        assertEquals(listOf(true, false, true), s.map { it.done })
    }
}
