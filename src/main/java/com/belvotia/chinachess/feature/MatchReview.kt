/*
 * Turns a finished game into a MatchReviewSummary. ReviewEngine analyzes every move from the given
 * start, and only Red's reviews are then counted and split into good moves and mistakes or
 * blunders. The last three of each group become display items, and every bad move becomes a
 * GameBlunder draft with a coach comment.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.data.GameBlunder

/**
 * 把整场对弈整理成复盘摘要：红方着法数、好棋与失着，
 * 以及每个失着对应的“实战复盘”错题条目。
 */
object MatchReview {

    fun build(
        moves: List<Move>,
        won: Boolean,
        drew: Boolean = false,
        initialBoard: Board = Board.standard(),
        startSide: Side = Side.Red,
    ): MatchReviewSummary {
        val all = ReviewEngine.analyze(
            initialBoard = initialBoard,
            moves = moves,
            startSide = startSide,
        )
        val mine = all.filter { it.side == Side.Red }
        val good = mine.filter { it.verdict.isGood }
        val bad = mine.filter {
            it.verdict == ReviewVerdict.Mistake || it.verdict == ReviewVerdict.Blunder
        }
        // The arguments are positional, so their order must match the MatchReviewSummary
        // constructor.
        return MatchReviewSummary(
            won,
            drew,
            mine.size,
            good.size,
            bad.size,
            good.takeLast(3).map { it.toItem() },
            bad.takeLast(3).map { it.toItem() },
            bad.map { it.toDraft() },
        )
    }

    /**
     * id is the ply index, so turn pairs plies: ids 0 and 1 give turn 1, and id 4 gives turn 3.
     */
    private fun MoveReview.toItem(): MatchReviewItem =
        MatchReviewItem(id = id, turn = id / 2 + 1, pieceName = pieceName, verdict = verdict, move = move)

    private fun MoveReview.toDraft(): GameBlunder =
        GameBlunder.create(
            title = "实战复盘 · 第 ${id + 1} 手",
            side = Side.Red,
            boardBefore = boardBefore,
            badMove = move,
            comment = CoachKit.comment(boardBefore, move),
        )
}
