/*
 * UI tests for the parent centre: settings that persist, the daily play-time lock and its unlock
 * gate, and the rest reminder, with time advanced on Robolectric's main looper.
 */
package com.belvotia.chinachess.ui

import android.os.Looper
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.ProfileRepository
import com.belvotia.chinachess.data.WeeklyReport
import java.time.Duration
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ParentTest : AppTest() {
    private fun minutesPass(n: Long) {
        // Runs the main looper's scheduled work for n simulated minutes, then lets Compose settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(n))
        rule.waitForIdle()
    }

    @Test
    fun settingsSurviveANewViewModel() {
        open("家长中心")
        rule.onAllNodes(hasText("＋"))[0].performClick()
        assertTrue(has("每日时长 70 分钟") && has("今日目标 ${WeeklyReport.DAILY_GOAL_MINUTES} 分钟"))
        val app = rule.activity.application
        // A new view model over a new repository on the same application reads 70, so the change
        // was saved.
        assertEquals(70, AppViewModel(ProfileRepository(app), app).parentSettings.dailyLimitMinutes)
    }

    @Test
    fun playTimeLockLiftsOnlyWithTheRightGateAnswerForTheGrantedMinutes() {
        open("家长中心")
        // Six presses take the limit down to 1 minute.
        repeat(6) { rule.onAllNodes(hasText("－"))[0].performClick() }
        assertTrue(has("每日时长 1 分钟"))
        minutesPass(2)
        assertTrue(has("今天的下棋时间到啦"))
        // The minutes behind the lock are not play: they don't use up the grant.
        minutesPass(16)
        type("7"); open("家长解锁 +15 分钟")
        assertTrue(has("答案不对"))
        // Only the correct answer lifts the lock.
        type("12"); open("家长解锁 +15 分钟")
        assertFalse(has("今天的下棋时间到啦"))
        // 12 minutes stay within the 15 granted.
        minutesPass(12)
        assertFalse(has("今天的下棋时间到啦"))
    }

    @Test
    fun restReminderShowsAndIsDismissed() {
        minutesPass(21)
        assertTrue(has("休息一下眼睛吧"))
        open("我休息好了")
        assertFalse(has("休息一下眼睛吧"))
    }
}
