/*
 * Robolectric UI tests drive the app shell through helpers inherited from AppTest. Each test opens
 * screens by their visible text, checks that expected text appears, and navigates back. Together
 * they cover home-tile routing, audio focus across lifecycle changes, adding and switching child
 * profiles, and awarding a badge after puzzles are solved.
 */
package com.belvotia.chinachess.ui

import android.media.AudioManager
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ShellTest : AppTest() {
    @Test
    fun everyHomeTileOpensItsScreen() {
        // Each pair maps a home tile label to text that its destination screen is expected to
        // show. back() after each check returns to the home screen so the next tile can be found.
        for ((tile, shows) in listOf(
            "闯关学习" to "棋盘王国", "谜题挑战" to "直捣王", "吃子大作战" to "谁最值钱", "每日一题" to "连续打卡",
            "开始对弈" to "AI 难度", "亲子对弈" to "让子", "自由摆盘" to "开始练习", "棋谚图鉴" to "全部",
            "大师之路" to "闯关学习", "棋谱馆" to "还没有棋谱", "我的徽章" to "初次告捷", "家长中心" to "时间管理",
        )) {
            open(tile)
            assertTrue("$tile shows $shows", has(shows))
            back()
        }
    }

    @Test
    fun musicGivesUpAudioFocusInTheBackgroundAndTakesItBack() {
        // Robolectric's shadow AudioManager records the last focus request and the last abandoned
        // one, so requests can be compared by object identity.
        val audio = shadowOf(rule.activity.getSystemService(AudioManager::class.java))
        val held = audio.lastAudioFocusRequest.audioFocusRequest
        // Stopping the activity must abandon exactly the request held at start. Resuming must then
        // make a fresh request rather than reuse the old one.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        assertSame(held, audio.lastAbandonedAudioFocusRequest)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        assertNotSame(held, audio.lastAudioFocusRequest.audioFocusRequest)
    }

    @Test
    fun profilesAreAddedAndSwitched() {
        open("切换小朋友")
        open("添加")
        // Pressing add with an empty name must show a validation message instead of creating a
        // profile.
        assertTrue(has("名字不能是空的哦"))
        type("小明"); open("添加")
        type("小红"); open("添加")
        assertTrue(has("当前 ✓"))
        back()
        assertTrue(has("小明，今天也来下棋吧"))
        open("切换小朋友"); open("小红")
        assertTrue(has("小红，今天也来下棋吧"))
        // The assertion expects profiles in the order they were added, unchanged by switching.
        assertEquals(listOf("小明", "小红"), vm.profiles.map { it.name })
    }

    @Test
    fun badgePopsOnceShowsInBadgesAndMasterPathCounts() {
        addChild("小明")
        open("谜题挑战")
        // Only the first move of each encoded sequence is played per puzzle. Solving these three
        // is what the later assertions expect to award the badge and count as 3 of 10.
        for ((title, m) in listOf("直捣王" to moves("4740"), "马后炮" to moves("2342"), "双车错" to moves("0737"))) {
            open(title); move(m[0].from.col, m[0].from.row, m[0].to.col, m[0].to.row); back()
        }
        assertTrue(has("获得新徽章！") && has("谜题新手"))
        open("太棒了")
        // Dismissing the popup must not bring it back, so the badge pops only once.
        assertFalse(has("获得新徽章！"))
        back(); open("我的徽章")
        assertTrue(has("已获得"))
        back(); open("大师之路")
        assertTrue(has("3/10"))
    }
}
