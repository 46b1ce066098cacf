package com.belvotia.chinachess.ai

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.MoveValidator
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Side
import kotlin.math.max

/**
 * Negamax with alpha-beta pruning, capture-only quiescence search and
 * simple move ordering (captures first, MVV-then-LVA).
 *
 * Time-bounded: the search aborts once [budgetMs] milliseconds have passed
 * since construction; an aborted root search returns null.
 */
class Searcher(
    private val validator: MoveValidator,
    private val budgetMs: Long
) {
    /**
     * Fixed at construction, so every search on this instance shares one budget.
     */
    private val deadline = System.currentTimeMillis() + budgetMs
    private var nodes = 0
    var aborted: Boolean = false
        private set

    /** Root search to a fixed depth. Returns null when aborted. */
    fun rootSearch(board: Board, side: Side, depth: Int): Move? {
        val legal = validator.legalMoves(side, board)
        if (legal.isEmpty()) return null
        var alpha = -INF
        val beta = INF
        var bestMove: Move? = null
        var bestScore = -INF
        for (move in orderMoves(legal, board)) {
            val child = applyMove(move, board)
            val score = -negamax(child, side.opposite, depth - 1, -beta, -alpha)
            // Scores below an abort are the placeholder 0, so this depth's partial result is
            // thrown away.
            if (aborted) return null
            if (score > bestScore) {
                bestScore = score
                bestMove = move
            }
            alpha = max(alpha, score)
        }
        return bestMove
    }

    private fun negamax(board: Board, side: Side, depth: Int, alpha: Int, beta: Int): Int {
        tick()
        // 0 is only a placeholder; callers check aborted and discard it.
        if (aborted) return 0
        // Leaves go to up to 5 plies of captures rather than a bare evaluation.
        if (depth <= 0) return quiescence(board, side, alpha, beta, 5)

        var a = alpha
        val legal = validator.legalMoves(side, board)
        // Depth left is larger nearer the root, so the mating side sees +90_003 for a faster mate
        // against +90_001.
        if (legal.isEmpty()) return -90_000 - depth  // no legal moves, prefer faster mates
        for (move in orderMoves(legal, board)) {
            val child = applyMove(move, board)
            val score = -negamax(child, side.opposite, depth - 1, -beta, -a)
            if (aborted) return 0
            if (score > a) a = score
            if (a >= beta) break
        }
        return a
    }

    /**
     * Quiescence: only explore captures so the leaf evaluation isn't
     * sitting in the middle of a tactical exchange. Capped at [ply] plies
     * of capture to avoid pathological depth in captures-everywhere
     * positions.
     */
    fun quiescence(board: Board, side: Side, alpha: Int, beta: Int, ply: Int): Int {
        tick()
        if (aborted) return 0
        val standPat = evaluate(board, side)
        // At the ply cap the position is taken as-is, even mid-exchange.
        if (ply <= 0) return standPat
        // Stand pat: the side to move may decline every capture, so standPat is a floor.
        var alpha = max(alpha, standPat)
        if (alpha >= beta) return alpha
        val captures = validator.legalMoves(side, board).filter { board.get(it.to) != null }
        for (move in orderMoves(captures, board)) {
            val child = applyMove(move, board)
            val score = -quiescence(child, side.opposite, -beta, -alpha, ply - 1)
            if (aborted) return 0
            // Returns the score itself on a cutoff, unlike negamax, which returns the bound a.
            if (score >= beta) return score
            if (score > alpha) alpha = score
        }
        return alpha
    }

    /** Periodic wall-clock check — every 512 nodes. */
    private fun tick() {
        // Checks the clock when nodes is a multiple of 512, keeping the timer call off most nodes.
        nodes++
        if (nodes and 0x1ff == 0 && System.currentTimeMillis() > deadline) {
            aborted = true
        }
    }

    private fun applyMove(move: Move, board: Board): Board {
        val child = board.copy()
        // An empty source square gives an unchanged copy rather than an error.
        val moving = child.get(move.from) ?: return child
        child.set(move.from, null)
        child.set(move.to, moving)
        return child
    }

    /** Main evaluation — material + simple piece-square bonuses. */
    fun evaluate(board: Board, side: Side): Int {
        val redScore = DeepEngine.staticEval(board)
        // staticEval favours Red, so Black's view is its negation.
        return if (side == Side.Red) redScore else -redScore
    }

    companion object {
        /**
         * Above every mate score (about 90_000), so -INF/INF never cut off a real result.
         */
        const val INF = 1_000_000

        val materialValue: Map<PieceKind, Int> = mapOf(
            PieceKind.King to 10_000,
            PieceKind.Chariot to 90,
            PieceKind.Cannon to 45,
            PieceKind.Horse to 40,
            PieceKind.Elephant to 20,
            PieceKind.Advisor to 20,
            PieceKind.Soldier to 10
        )

        /**
         * Move-ordering heuristic — captures of high-value pieces with
         * low-value attackers come first (MVV-LVA style), then anything
         * with a capture, then quiet moves.
         */
        fun orderMoves(moves: List<Move>, board: Board): List<Move> {
            // Lists of zero or one move come back unchanged, with no sorting.
            if (moves.size <= 1) return moves
            return moves.sortedByDescending { m ->
                val target = board.get(m.to)
                val captureBonus = if (target != null) materialValue[target.kind] ?: 0 else -1
                val attacker = board.get(m.from)
                val attackerValue = attacker?.let { materialValue[it.kind] ?: 0 } ?: 0
                // Soldier takes chariot: 90 * 16 - 10 = 1430. Quiet horse move: -1 * 16 - 40 =
                // -56.
                captureBonus * 16 - attackerValue
            }
        }
    }
}
