/*
 * UI tests for the learning screens: puzzles, lessons, endgames and mate drills, capture drills,
 * the daily puzzle with its check-in and weekly report, favourites, proverbs and openings read
 * aloud. For engine puzzles, winningLine searches ahead with the same DeepEngine call the puzzle
 * screen uses, so play can replay Red's moves and wait for the same Black answers. Read-aloud is
 * checked through Robolectric's shadow of the last TextToSpeech instance.
 */
package com.belvotia.chinachess.ui

import android.speech.tts.TextToSpeech
import com.belvotia.chinachess.ai.DeepEngine
import com.belvotia.chinachess.content.Puzzle
import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.MoveValidator
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.data.CheckinCenter
import java.util.TimeZone
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

class LearnTest : AppTest() {
    private val v = MoveValidator()
    /**
     * Applies a move on a copy without checking legality, which is enough to follow a line.
     */
    private fun after(b: Board, m: Move) = b.copy().also { it[m.to] = it[m.from]; it[m.from] = null }
    /**
     * A Red move wins at once if it takes the king or leaves Black with no legal move.
     */
    private fun winNow(b: Board) = v.legalMoves(Side.Red, b)
        .firstOrNull { it.captured?.kind == PieceKind.King || v.legalMoves(Side.Black, after(b, it)).isEmpty() }

    private fun reply(b: Board) = DeepEngine.selectMove(Side.Black, b, 2)

    /** A line that beats the puzzle screen's engine (level 2), found with the same engine; null if none comes quickly. */
    private fun winningLine(p: Puzzle): List<Move>? {
        // A single-move puzzle is won by its stored solution.
        if (!p.multiMove) return listOf(p.solution)
        var b = p.setup
        val line = mutableListOf<Move>()
        // At most eight Red and Black pairs are tried before giving up with null.
        while (line.size < 16) {
            winNow(b)?.let { return line + it }
            // Prefers a Red move after which the predicted Black reply lets Red win at once;
            // otherwise it takes the engine's own pick for Red.
            val m = v.legalMoves(Side.Red, b).firstOrNull { m -> reply(after(b, m))?.let { winNow(after(after(b, m), it)) } != null }
                ?: DeepEngine.selectMove(Side.Red, b, 4)!!
            b = after(b, m)
            val r = reply(b)!!
            b = after(b, r)
            // Both moves go into the line, so play can wait for each Black reply.
            line += listOf(m, r)
        }
        return null
    }

    @Test
    fun puzzleSolvedIsMarkedAndGrowsTheStreak() {
        addChild("小明")
        open("谜题挑战"); open("直捣王")
        // The solving move; later screens must show the puzzle as solved and the capture drill
        // streak at 1.
        move(4, 7, 4, 0)
        assertTrue(has("解开啦"))
        back()
        assertTrue(has("已解开"))
        back(); open("吃子大作战")
        assertTrue(has("连对 1"))
    }

    @Test
    fun lessonGoalGivesStarsAndOpensTheNextLevel() {
        addChild("小明")
        open("闯关学习")
        assertTrue(has("未解锁"))
        open("1-1", substring = true)
        // Two moves match the level's minimum of 2, which is worth three stars.
        move(4, 6, 4, 5); move(4, 5, 4, 4)
        assertTrue(has("过关啦！用了 2 步，得到 ★★★"))
        open("下一关 ▸")
        assertTrue(has("九宫是将帅的家"))
        assertEquals(3, vm.active!!.stars["1-1"])
    }

    @Test
    fun endgameIsWonAgainstTheEngineAndMateLevelSolved() {
        addChild("小明")
        open("谜题挑战"); open("🏰 残局宝典"); open("单兵擒王"); open("开始")
        play(winningLine(vm.puzzleById("eg-1")!!)!!)
        rule.waitUntil(20_000) { has("解开啦") }
        assertTrue("eg-1" in vm.active!!.solvedEndgames)
        back(); back(); back(); open("⚔️ 杀法图鉴"); open("马后炮")
        assertTrue(has("口诀"))
        open("马后炮·右翼")
        move(6, 3, 4, 2)
        assertTrue(has("解开啦") && "mate-mh-2" in vm.active!!.solvedMateExtras)
    }

    @Test
    fun captureDashSolvedAndMissed() {
        addChild("小明")
        open("吃子大作战"); open("谁最值钱")
        move(0, 7, 0, 0)
        assertTrue(has("答对了"))
        open("返回关卡列表")
        assertTrue(has("已攻克 ✓") && has("连对 1"))
        open("谁最值钱")
        assertEquals("车", pieceAt(0, 7))
        back()
        open("炮打隔山")
        move(6, 7, 6, 4)
        // A wrong capture: after going back the streak is 0 and only cd1 is solved.
        assertTrue(has("它只有 2 分"))
        back()
        assertTrue(has("连对 0") && vm.active!!.solvedCaptures == setOf("cd1"))
    }

    @Test
    fun dailyPuzzleChecksInOnceAndTheWeeklyReportCountsIt() {
        addChild("小明")
        // A wrong answer the same day, for the report's mistake count.
        open("谜题挑战"); open("直捣王"); move(4, 7, 4, 8); back(); back()
        // The default zone applies to the whole JVM, so it is restored in finally to keep it from
        // leaking into later tests.
        val zone = TimeZone.getDefault()
        try {
            // Today's puzzle follows the local date; of the dates across the world's zones one has a quick win.
            val line = listOf("Etc/GMT+12", "UTC", "Etc/GMT-14").firstNotNullOf { z ->
                TimeZone.setDefault(TimeZone.getTimeZone(z))
                // todayPuzzle reads the zone just set. The zone that yields a line stays set while
                // the app plays, so the test and the app see the same date. firstNotNullOf throws
                // if no zone gives a line.
                winningLine(CheckinCenter.todayPuzzle()!!)
            }
            open("每日一题")
            assertTrue(has("本月已打卡 0 天"))
            play(line)
            rule.waitUntil(20_000) { has("本月已打卡 1 天") }
            // Solving again the same day must still show one check-in day.
            back(); open("每日一题")
            play(line)
            rule.waitUntil(20_000) { has("解开啦") }
            assertTrue(has("本月已打卡 1 天"))
            back(); open("家长中心")
            // The weekly report counts the earlier wrong answer and the single check-in.
            assertTrue(has("新增错题 1", substring = true) && has("打卡 1 天", substring = true))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun favouriteAddedShowsAndOpens() {
        addChild("小明")
        open("谜题挑战"); open("双车错"); open("☆ 收藏")
        assertTrue(has("★ 已收藏"))
        back(); open("⭐ 招式收藏")
        open("双车错")
        assertTrue(has("两辆车两条线", substring = true))
        // The favourite is also stored on the active child's profile.
        assertTrue(vm.isFavorite("p3") && "p3" in vm.active!!.favorites)
    }

    @Test
    fun guestFavouriteShowsInTheList() {
        // No child is added, so this runs as a guest.
        open("谜题挑战"); open("双车错"); open("☆ 收藏")
        back(); open("⭐ 招式收藏")
        assertTrue(has("双车错"))
    }

    @Test
    fun proverbFilterAndReadAloud() {
        open("棋谚图鉴")
        open("棋品修养")
        assertTrue(has("观棋不语真君子"))
        // The filter hides proverbs outside the selected category.
        assertFalse(has("一车十子寒"))
        rule.onAllNodes(hasContentDescription("朗读这句棋谚"))[0].performClick()
        assertTrue(tts().lastSpokenText!!.startsWith("观棋不语真君子"))
    }

    /**
     * Robolectric records what the app's last TextToSpeech instance spoke.
     */
    private fun tts() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance() as TextToSpeech)

    @Test
    fun openingDemoStepsAndSpeaksAndIsFavourited() {
        open("谜题挑战"); open("📖 学开局")
        open("屏风马", substring = true)
        rule.onAllNodes(hasContentDescription("收藏开局"))[0].performClick()
        assertTrue(has("我收藏的开局"))
        open("演示 ▸")
        open("下一步 ▸")
        // The first of six steps is shown, and its move text was read aloud.
        assertTrue(has("1 / 6"))
        assertEquals("马二进三：跳右马，控制中路。", tts().lastSpokenText)
    }
}
