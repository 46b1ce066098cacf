/*
 * Picks a move by scoring each legal root move with a depth-limited negamax alpha-beta search
 * whose leaves count only material. selectMove handles the empty, king-capture and lowest-level
 * cases first. It then plays each shuffled root move on a board copy and negates negamax's score
 * for the opponent's reply. One MoveValidator per call is passed down through every recursion.
 */
package com.belvotia.chinachess.ai

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.MoveValidator
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Side

/**
 * Classical minimax / negamax with alpha-beta pruning over a plain
 * material evaluation.
 */
object MinimaxAI {

    /**
     * @param level difficulty — level 1 plays a random move, higher levels
     *   search to depth level - 1, capped at 3.
     */
    fun selectMove(side: Side, board: Board, level: Int): Move? {
        val v = MoveValidator()
        val legal = v.legalMoves(side, board)
        if (legal.isEmpty()) return null

        // Never miss a capture of the opponent's king — always finish the move.
        val kingCapture = legal.firstOrNull { board.get(it.to)?.kind == PieceKind.King }
        if (kingCapture != null) return kingCapture

        if (level <= 1) return legal.random()

        val baseDepth = level - 1
        // Level 2 gives depth 1, so each root move is scored by evaluate right after it is played;
        // level 5 gives 4, which is capped to 3.
        val searchDepth = minOf(baseDepth, 3)

        var best: Move? = null
        var bestScore = Int.MIN_VALUE
        // Shuffling, together with the strict greater-than below, makes ties go to a random move
        // among those with the same score.
        for (move in legal.shuffled()) {
            val child = board.copy().also {
                val moving = it.get(move.from)!!
                it.set(move.from, null)
                it.set(move.to, moving)
            }
            // The bounds use -Int.MAX_VALUE, not Int.MIN_VALUE, because negating Int.MIN_VALUE
            // overflows back to itself.
            val score = -negamax(child, side.opposite, searchDepth - 1, -Int.MAX_VALUE, Int.MAX_VALUE, v)
            if (score > bestScore) {
                bestScore = score
                best = move
            }
        }
        return best
    }

    private fun negamax(
        board: Board, sideToMove: Side, depth: Int,
        alpha: Int, beta: Int, v: MoveValidator
    ): Int {
        if (depth == 0) return evaluate(board, sideToMove)
        val legal = v.legalMoves(sideToMove, board)
        // A side with no legal moves scores -100_000 from its own point of view.
        if (legal.isEmpty()) return -100_000

        var a = alpha
        for (move in legal) {
            val child = board.copy().also {
                val moving = it.get(move.from)!!
                it.set(move.from, null)
                it.set(move.to, moving)
            }
            val score = -negamax(child, sideToMove.opposite, depth - 1, -beta, -a, v)
            if (score > a) a = score
            if (a >= beta) break
        }
        return a
    }

    /** Material count from `side`'s perspective, positive = advantage. */
    private fun evaluate(board: Board, side: Side): Int {
        var score = 0
        for ((_, p) in board.positionsOf(side)) score += Searcher.materialValue[p.kind] ?: 0
        for ((_, p) in board.positionsOf(side.opposite)) score -= Searcher.materialValue[p.kind] ?: 0
        return score
    }
}
