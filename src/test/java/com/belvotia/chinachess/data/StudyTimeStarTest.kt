/*
 * Checks that StudyTimeStar.sync, given total study seconds, returns stars only for thresholds
 * that have not been paid yet.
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
class StudyTimeStarTest {
    @Test fun syncPaysNewStarsOnly() {
        val s = StudyTimeStar(repo(), "kid")
        // 1800 s pays the first 3 stars and 4000 s the next 3; a smaller total afterwards pays
        // nothing.
        assertEquals(listOf(0, 3, 3, 0), listOf(1799L, 1800L, 4000L, 100L).map { s.sync(it) })
        assertEquals(6, StudyTimeStar(repo(), "kid").sync(36_000L))     // 3 h and 10 h reached at once
    }
}
