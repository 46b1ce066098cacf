/*
 * Covers LevelUnlock's level ordering, how a stored unlock value is reconciled with earned stars,
 * and which levels count as open.
 */
package com.belvotia.chinachess.content

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LevelUnlockTest {
    @Test fun keysAndUnlocking() {
        // Ids become order keys: "1-1" is 1, "2-1" is 4, "6-1" is 22, and an id that does not
        // parse gives 0.
        assertEquals(listOf(1, 4, 22, 0), listOf("1-1", "2-1", "6-1", "nope").map { LevelUnlock.orderKey(it) })
        val stars = mapOf("1-2" to 3, "2-1" to 1)                      // highest key 4, so derived 5
        assertEquals(5, LevelUnlock.effectiveKey(3, stars))             // stored lags behind progress
        assertEquals(12, LevelUnlock.effectiveKey(12, stars))           // stored ahead is kept
        assertEquals(5, LevelUnlock.effectiveKey(150, stars))           // corrupt stored value ignored
        assertEquals(0, LevelUnlock.effectiveKey(0, emptyMap()))
        assertTrue(LevelUnlock.isUnlocked("1-1", 0))                    // first level always open
        assertFalse(LevelUnlock.isUnlocked("2-2", 4))
        assertTrue(LevelUnlock.isUnlocked("2-1", 4))
    }
}
