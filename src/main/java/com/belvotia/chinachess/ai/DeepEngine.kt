package com.belvotia.chinachess.ai

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.MoveValidator
import com.belvotia.chinachess.core.Piece
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Pos
import com.belvotia.chinachess.core.Side
import kotlin.math.abs
import kotlin.math.max

/**
 * AI entry point that picks a move for a difficulty level with a
 * time-bounded iterative-deepening search.
 *
 * Depth table:
 *   level < 2 — random move
 *   level 2  — depth 1, 0.4 s budget
 *   level 3  — depth 2, 0.8 s budget
 *   level 4  — depth 3, 1.2 s budget
 *   level 5  — depth 4, 1.8 s budget
 *   level 6+ — depth 5, 2.4 s budget
 */
object DeepEngine {
    fun selectMove(side: Side, board: Board, level: Int): Move? {
        val v = MoveValidator()
        val legal = v.legalMoves(side, board)
        if (legal.isEmpty()) return null

        // Always take the opponent's king when a move captures it.
        val kingCapture = legal.firstOrNull { board.get(it.to)?.kind == PieceKind.King }
        if (kingCapture != null) return kingCapture

        // Covers level 1, 0 and negative levels.
        if (level < 2) return legal.random()

        // (max depth, time budget in ms). Iterative deepening runs up to
        // the max depth and stops early once the time budget is spent.
        val (maxDepth, budgetMs) = when (level) {
            2 -> 1 to 400L
            3 -> 2 to 800L
            4 -> 3 to 1200L
            5 -> 4 to 1800L
            else -> 5 to 2400L
        }

        // One Searcher for all depths, so the budget counts from here across every iteration, not
        // per depth.
        val searcher = Searcher(v, budgetMs)
        // Fallback if even the depth-1 search aborts: the top move by capture ordering.
        var best: Move? = Searcher.orderMoves(legal, board).firstOrNull() ?: legal.first()
        for (depth in 1..maxDepth) {
            val pick = searcher.rootSearch(board, side, depth)
            // A null pick means that depth aborted, so the last completed depth's move is kept.
            if (pick != null) best = pick
            if (searcher.aborted) break
        }
        return best
    }

    /** Static evaluation: material plus positional bonuses. Positive favours Red. */
    fun staticEval(board: Board): Int {
        var blackGuards = 0
        var score = 0
        var redGuards = 0
        for ((pos, piece) in board.positionsOf(Side.Red)) {
            score += pieceScore(pos, piece)
            if (piece.kind == PieceKind.Advisor || piece.kind == PieceKind.Elephant) redGuards++
        }
        for ((pos, piece) in board.positionsOf(Side.Black)) {
            score -= pieceScore(pos, piece)
            if (piece.kind == PieceKind.Advisor || piece.kind == PieceKind.Elephant) blackGuards++
        }
        // Penalise a side that has no advisors or elephants left.
        if (redGuards == 0) score -= 12
        if (blackGuards == 0) score += 12
        return score
    }

    /** Material value of [piece] plus a bonus depending on where it stands. */
    private fun pieceScore(pos: Pos, piece: Piece): Int {
        val material = Searcher.materialValue[piece.kind] ?: 0
        val bonus = when (piece.kind) {
            // Soldiers across the river, more the further they advance.
            PieceKind.Soldier -> if (piece.side == Side.Red) {
                // Red advances towards row 0: row 2 gives (4 - 2) * 3 + 8 = 14, row 4 gives 8,
                // rows 5 to 9 give 0.
                if (pos.row > 4) 0 else max(0, 4 - pos.row) * 3 + 8
            } else {
                // Mirror of Red: row 7 gives (7 - 5) * 3 + 8 = 14, row 5 gives 8, rows 0 to 4 give
                // 0.
                if (pos.row < 5) 0 else max(0, pos.row - 5) * 3 + 8
            }
            // Horses and cannons prefer the centre files.
            PieceKind.Horse, PieceKind.Cannon -> -abs(pos.col - 4)
            // Chariots in the opponent's half.
            PieceKind.Chariot -> if (piece.side == Side.Red && pos.row <= 4 ||
                piece.side == Side.Black && pos.row >= 5
            ) 4 else 0
            else -> 0
        }
        return material + bonus
    }
}
