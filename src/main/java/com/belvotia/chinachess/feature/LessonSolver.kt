/*
 * Runs a breadth-first search over lesson positions, where each state pairs a board with the goal
 * squares not yet reached. minMoves returns the depth at which the goals are met. hintFirstMove
 * runs the same expansion but records the first move of each path instead of a distance. Moves
 * come from MoveValidator for one fixed side only, so the opponent never replies; stars grades a
 * move count against par.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.content.LessonLevel
import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.MoveValidator
import com.belvotia.chinachess.core.Pos
import com.belvotia.chinachess.core.Side

/**
 * 残局/入门关卡的通用求解器：
 * BFS 求走到目标格所需的最少步数。
 * 走子规则统一走 MoveValidator。
 */
object LessonSolver {

    private data class State(val board: Board, val remaining: Set<Pos>)

    /**
     * 求走到全部目标格所需的最少步数；关卡不要求全部目标时，走到任一目标即算完成。
     * 在 maxDepth 步内无解返回 null。
     */
    fun minMoves(level: LessonLevel, maxDepth: Int = 10): Int? {
        val goals = level.targetPreview.toSet()
        val start = State(level.initialBoard.copy(), goals)
        val queue = ArrayDeque<State>()
        queue.addLast(start)
        val seen = mutableSetOf(start)
        val dist = mutableMapOf(start to 0)

        while (queue.isNotEmpty()) {
            val state = queue.removeFirst()
            val depth = dist[state]!!
            // A goal counts once any piece lands on it, even if the piece later leaves, because
            // squares are only ever subtracted from remaining; an empty goal set returns 0 at
            // once.
            if (state.remaining.isEmpty()) return depth
            // States at maxDepth are still checked above but are not expanded, so a result never
            // exceeds maxDepth.
            if (depth >= maxDepth) continue
            val moves = MoveValidator().legalMoves(level.side, state.board)
            for (m in moves) {
                val b = state.board.copy()
                val piece = b[m.from]!!
                b[m.from] = null
                b.set(m.to, piece)
                // 不要求全部目标时，走到任一目标格即完成
                if (!level.requireAllGoals && m.to in goals) return depth + 1
                val next = State(b, state.remaining - m.to)
                if (seen.add(next)) {
                    dist[next] = depth + 1
                    queue.addLast(next)
                }
            }
        }
        return null
    }

    /**
     * 给出最短解法的第一步（用于“提示”）。
     * BFS 时为每个局面记下通向它的第一步。无解或已无目标返回 null。
     */
    fun hintFirstMove(
        board: Board,
        side: Side,
        goals: Set<Pos>,
        requireAllGoals: Boolean,
    ): Move? {
        val start = State(board.copy(), goals)
        val queue = ArrayDeque<State>()
        queue.addLast(start)
        val seen = mutableSetOf(start)
        val firstMove = mutableMapOf<State, Move>()

        while (queue.isNotEmpty()) {
            val state = queue.removeFirst()
            // The start state has no recorded first move, so this yields null when the goal set is
            // empty from the beginning.
            if (state.remaining.isEmpty()) return firstMove[state]
            for (m in MoveValidator().legalMoves(side, state.board)) {
                val b = state.board.copy()
                val piece = b[m.from]!!
                b[m.from] = null
                b.set(m.to, piece)
                if (!requireAllGoals && m.to in goals) {
                    // 走到任一目标即完成：返回通向此处的第一步
                    return firstMove[state] ?: m
                }
                val next = State(b, state.remaining - m.to)
                if (seen.add(next)) {
                    // Direct children of the start find no entry and take m itself; deeper states
                    // copy their parent's first move.
                    firstMove[next] = firstMove[state] ?: m
                    queue.addLast(next)
                }
            }
        }
        return null
    }

    /** 由步数推导三档星级：par=理想步数。 */
    fun stars(moves: Int, par: Int): Int = when {
        // With par 4, up to 4 moves gives 3 stars, 5 or 6 gives 2, and 7 or more gives 1.
        moves <= par -> 3
        moves <= par + 2 -> 2
        else -> 1
    }
}
