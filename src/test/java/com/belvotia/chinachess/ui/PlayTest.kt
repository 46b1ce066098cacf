/*
 * UI tests for play against the engine and between parent and child: an illegal tap, and a blunder
 * that is caught and fixed by retrying. Also a full won game with its review, ranking and record,
 * a clock timeout, and saving, replaying and deleting records. The last test checks that the
 * review route leaves when the record id is unknown.
 */
package com.belvotia.chinachess.ui

import android.os.Looper
import java.time.Duration
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PlayTest : AppTest() {
    /** Red's moves of a won game against level 2, with the engine's answers between them. */
    private val wonGame = moves(
        "1727,7279,8979,1272,7770,8070,2723,4344,7974,1022,2383,2241,8384,4445,4645,7242,7444,7075,2947,4245,4765," +
            "4555,4434,5545,8444,2042,1938,6364,3435,6465,3545,6555,4535,0304,6947,5545,3533,4535,6665,3545,6564,4535," +
            "6454,3545,5453,4535,3948,3545,5352,4555,5251,5556,3353,0405,5150",
    )

    @Test
    fun engineAnswersAndABlunderIsReviewedAndFixed() {
        addChild("小明")
        open("开始对弈"); open("开始下棋")
        // A chariot cannot move diagonally, so the piece stays on (0, 9).
        move(0, 9, 1, 8)
        assertEquals("车", pieceAt(0, 9))
        // The chariot's step lets the cannon take the horse; the chariot's next move hangs it.
        play(moves("0908,1219,0878"))
        assertEquals("炮", pieceAt(1, 9))
        // The mistake can appear after the move, so the test waits until a pending mistake tied to
        // a game exists.
        rule.waitUntil(20_000) { vm.pendingMistakes().any { it.game != null } }
        open("🏳️ 认输")
        assertTrue(has("红方认输了，黑方赢了！"))
        open("📣 复盘")
        assertTrue(has("一句话复盘"))
        open("✋ 试走纠正", substring = true)
        // The retried move for the blunder, which the screen must praise.
        move(7, 7, 7, 0)
        rule.waitUntil(20_000) { has("好棋！你找到妙手啦") }
        back(); back(); back()
        open("谜题挑战"); open("📒 错题本")
        assertTrue(has("实战 · 错 1 次", substring = true))
        open("⭐ 妙手")
        assertTrue(has("最近六天") && has("妙手：", substring = true))
    }

    @Test
    fun wonGameIsSavedRankedAndReviewed() {
        addChild("小明")
        open("开始对弈"); open("开始下棋")
        play(wonGame)
        rule.waitUntil(20_000) { has("红方赢了！") }
        open("📣 复盘")
        assertTrue(has("太棒了！这盘走出", substring = true))
        open("🤖 AI 老师逐步复盘")
        open("▶ 下一步")
        // wonGame holds 55 moves, ending with Red's winning move, and that is the step count
        // shown.
        assertTrue(has("1 / 55 步"))
        repeat(3) { back() }
        open("大师之路"); open("段位晋升")
        // One win gives 2 points and a streak of 1.
        assertTrue(has("积分 2 · 连胜 1 · 胜 1 负 0"))
        assertEquals(1, vm.active!!.totalWins)
        back(); back(); open("棋谱馆")
        assertTrue(has("🏆 胜 · 人机对弈 · 2 级"))
    }

    @Test
    fun clockTimeoutEndsTheGame() {
        open("开始对弈"); open("30 秒"); open("开始下棋")
        // Runs 31 seconds of main-looper work so the 30-second clock runs out, then moves the
        // Compose test clock on by a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitUntil(20_000) { has("红方超时了，黑方赢了！") }
    }

    @Test
    fun parentChildGamesAreRecordedReplayedAndDeleted() {
        open("亲子对弈"); open("开始下棋")
        // The first game has one Red move, then Red resigns; the second game has one move for each
        // side.
        move(1, 7, 4, 7); open("🏳️ 认输")
        back(); open("亲子对弈"); open("开始下棋")
        move(7, 7, 4, 7); move(7, 0, 6, 2)
        assertEquals("炮", pieceAt(4, 7))
        assertEquals("马", pieceAt(6, 2))
        open("🏳️ 认输")
        assertTrue(has("红方认输了，黑方赢了！"))
        back(); open("棋谱馆")
        assertTrue(has("亲子对弈", substring = true))
        open("复盘 ▸")
        // The review opens on the second game, at step 0 of its 2.
        assertTrue(has("亲子对弈 · 当头炮") && has("0 / 2 步"))
        open("▶ 下一步"); open("▶ 下一步")
        assertTrue(has("黑方马8进7"))
        // Reopening the review starts again from the initial position.
        back(); open("复盘 ▸")
        assertTrue(pieceAt(7, 7) == "炮" && pieceAt(7, 0) == "马")
        back(); open("删除")
        // One record remains after the first delete.
        assertEquals(1, rule.onAllNodes(hasText("复盘 ▸")).fetchSemanticsNodes().size)
        open("删除")
        assertTrue(has("还没有棋谱"))
        assertTrue(vm.recordEntries().isEmpty())
    }

    @Test
    fun reviewOfAnUnknownRecordLeavesOnlyItself() {
        lateinit var nav: NavHostController
        // Replaces the app's content with a bare NavHost holding only the records route and
        // RecordReviewRoute, so the test controls navigation.
        rule.runOnUiThread { rule.activity.setContent {
            nav = rememberNavController()
            NavHost(nav, "records") {
                composable("records") {}
                composable("record/{recordId}") { RecordReviewRoute(vm, nav, remember { SoundBox(rule.activity) })(this, it) }
            }
        } }
        rule.waitForIdle()
        rule.runOnUiThread { nav.navigate("record/none") }
        rule.waitForIdle()
        // A record id that does not exist makes the review leave and return to records.
        assertEquals("records", nav.currentDestination?.route)
    }
}
