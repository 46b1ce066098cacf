package com.belvotia.chinachess.ai

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.MoveValidator
import com.belvotia.chinachess.core.Side

/**
 * Evaluator that runs a capture-only quiescence search so the number
 * reflects immediate tactics (e.g. "you're up a horse") rather than a
 * plain material count that ignores what the opponent can do next.
 */
object TacticalEval {

    /**
     * Returns score from [sideToMove]'s perspective.
     * Positive = good for [sideToMove], negative = bad.
     */
    fun score(board: Board, sideToMove: Side): Int {
        // Ten seconds rarely limits a capture search; if it is exceeded, the result is 0.
        val searcher = Searcher(MoveValidator(), budgetMs = 10_000L)
        // Six plies of captures, one more than the quiescence run below Searcher's own negamax.
        return searcher.quiescence(board, sideToMove, -Searcher.INF, Searcher.INF, 6)
    }
}
