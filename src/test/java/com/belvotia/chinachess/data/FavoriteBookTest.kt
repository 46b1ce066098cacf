/*
 * Checks FavoriteBook: a one-time import of earlier favourites, toggling on and off, persistence,
 * and counting only favourites added after a given time.
 */
package com.belvotia.chinachess.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.repo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class FavoriteBookTest {
    @Test fun seedToggleAndAdded() {
        val book = FavoriteBook(repo(), "kid")
        book.seedFrom(listOf("old1", "old2"))
        book.seedFrom(listOf("old3"))                                   // only the first import counts
        // The timestamp is taken after seeding, so only favourites toggled on afterwards can count
        // as added.
        val since = System.currentTimeMillis()
        book.toggle("new")
        book.toggle("old1")                                             // removes
        val again = FavoriteBook(repo(), "kid")
        // Reloading shows the toggles were saved: "new" was added and "old1" was removed.
        assertTrue(again.contains("old2") && again.contains("new"))
        assertFalse(again.contains("old1") || again.contains("old3"))
        // Only "new" counts. The seeded "old2" is still a favourite but is not counted as added.
        assertEquals(1, again.added(since))                             // imported items are not new
    }
}
