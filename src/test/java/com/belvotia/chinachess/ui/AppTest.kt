/*
 * Base class for Robolectric Compose tests that launch MainActivity at 400 by 860 dp and drive it
 * like a user. It taps nodes by text, taps board cells by grid position, reads which piece glyph
 * sits on a cell, and plays Red's side of a move list while waiting for each engine reply.
 * Subclasses reach the ChessApp view model through vm to check state that the screen does not
 * show.
 */
package com.belvotia.chinachess.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvotia.chinachess.ChessApp
import com.belvotia.chinachess.MainActivity
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.mv
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The glyphs a piece node carries as its one-character content description; pieceAt uses them to
 * tell pieces apart from other nodes.
 */
private val PIECES = "帅将仕士相象马车炮兵卒".map { it.toString() }.toSet()

/** "0908,1219" → moves, each as from column, from row, to column, to row. */
fun moves(s: String) = s.split(",").map(::mv)

/** Drives the real app from MainActivity: taps by text, board cells by column and row. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h860dp")
abstract class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    val vm get() = (rule.activity.application as ChessApp).vm

    // Unlike open, this matches substrings by default.
    fun has(text: String, substring: Boolean = true) = rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    /** Clicks the first node showing [text], scrolling a list or page to it first. */
    fun open(text: String, substring: Boolean = false) {
        val m = hasText(text, substring)
        // A lazy list leaves off-screen items out of the tree, so when nothing matches, the first
        // scrollable container is scrolled to the text.
        if (rule.onAllNodes(m).fetchSemanticsNodes().isEmpty()) rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(m)
        // performScrollTo fails for a node without a scrollable parent, hence the runCatching.
        rule.onAllNodes(m).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }

    fun back() { rule.onNodeWithContentDescription("返回").performClick(); rule.waitForIdle() }

    fun type(text: String) { rule.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(text) }

    fun cell(c: Int, r: Int) {
        // Taps the centre of cell (c, r) on a 9 by 10 grid; for c = 4, x = width × 4.5 / 9, the
        // middle of the board.
        rule.onNodeWithContentDescription("棋盘").performTouchInput { click(Offset(width * (c + .5f) / 9f, height * (r + .5f) / 10f)) }
        rule.waitForIdle()
    }

    fun move(fc: Int, fr: Int, tc: Int, tr: Int) { cell(fc, fr); cell(tc, tr) }

    /** The name of the piece drawn on cell (c, r), or null. */
    fun pieceAt(c: Int, r: Int): String? {
        val board = rule.onNodeWithContentDescription("棋盘").fetchSemanticsNode().boundsInRoot
        return rule.onAllNodes(SemanticsMatcher("piece") { it.config.getOrNull(SemanticsProperties.ContentDescription)?.single() in PIECES })
            .fetchSemanticsNodes().firstOrNull {
                val m = it.boundsInRoot.center
                ((m.x - board.left) / board.width * 9).toInt() == c && ((m.y - board.top) / board.height * 10).toInt() == r
            }?.config?.get(SemanticsProperties.ContentDescription)?.single()
    }

    /** Plays Red's moves of [line] by hand; after each, waits until the engine has played the Black move that follows it. */
    fun play(line: List<Move>) {
        line.forEachIndexed { i, m ->
            if (i % 2 == 0) {
                move(m.from.col, m.from.row, m.to.col, m.to.row)
                // Red moves sit at even indices. The Black move after each one counts as played
                // once its from square is empty, with a wait of up to 20 seconds. The last Red
                // move has no wait.
                line.getOrNull(i + 1)?.let { r -> rule.waitUntil(20_000) { pieceAt(r.from.col, r.from.row) == null } }
            }
        }
    }

    fun addChild(name: String) {
        open("切换小朋友"); type(name); open("添加"); back()
    }

    fun waitFor(text: String) = rule.waitUntil(20_000) { has(text) }
}
