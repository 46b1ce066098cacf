/*
 * UI tests for the mistake book and free setup. A wrong puzzle answer is listed and reopens its
 * puzzle, and a mistake past its review date is mastered in review mode. Free setup rejects bad
 * placements, then reports the fewest moves to mate, which FreeSetupGuard computes independently.
 */
package com.belvotia.chinachess.ui

import android.content.Context
import com.belvotia.chinachess.feature.FreeSetupGuard
import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Piece
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Pos
import com.belvotia.chinachess.core.Side
import org.junit.Assert.assertTrue
import org.junit.Test

class MistakesTest : AppTest() {
    @Test
    fun wrongAnswerShowsInTheMistakeBookAndOpensItsPuzzle() {
        addChild("小明")
        open("谜题挑战"); open("直捣王")
        // A wrong answer, which the mistake book records.
        move(4, 7, 4, 8)
        assertTrue(has("不是这一步哦"))
        back(); open("📒 错题本")
        assertTrue(has("待攻克 1") && has("谜题 · 错 1 次"))
        open("直捣王")
        assertTrue(has("吃掉对方的将，就赢啦！"))
    }

    @Test
    fun reviewModeMastersADueMistake() {
        addChild("小明")
        val fourDaysAgo = System.currentTimeMillis() - 4 * 86_400_000L
        rule.activity.getSharedPreferences("chinachess", Context.MODE_PRIVATE).edit()
            .putString("cc_mistakes_${vm.active!!.id}", """[{"id":"p1","wrongCount":1,"lastWrongAt":$fourDaysAgo}]""").commit()
        // Switching to another child and back leads the app to show the planted entry.
        addChild("小红"); open("切换小朋友"); open("小红"); open("切换小朋友"); open("小明")
        open("谜题挑战"); open("📒 错题本")
        assertTrue(has("到期 1", substring = true))
        open("复习模式")
        move(4, 7, 4, 0)
        open("下一题 ▸")
        assertTrue(has("这次掌握了 1 题"))
        open("返回错题本")
        assertTrue(has("✅ 已掌握") && has("待攻克 0"))
    }

    @Test
    fun freeSetupChecksPlacementsAndReportsStepsToMate() {
        open("自由摆盘")
        open("帅"); cell(3, 9)
        cell(4, 9)
        assertTrue(has("红帅已在场上"))
        open("🔴 摆红子"); open("车"); cell(0, 1)
        open("⚫ 摆黑子"); open("将"); cell(0, 0)
        assertTrue(has("黑将要住在九宫里哦"))
        cell(4, 0)
        open("开始练习")
        // The same board built in code, so the expected step count comes from FreeSetupGuard
        // rather than a fixed number.
        val board = Board().apply {
            this[Pos(3, 9)] = Piece(Side.Red, PieceKind.King); this[Pos(0, 1)] = Piece(Side.Red, PieceKind.Chariot)
            this[Pos(4, 0)] = Piece(Side.Black, PieceKind.King)
        }
        val steps = FreeSetupGuard.practiceSteps(board)!!
        rule.waitUntil(20_000) { has("最少 $steps 步就能将死黑将") }
    }
}
