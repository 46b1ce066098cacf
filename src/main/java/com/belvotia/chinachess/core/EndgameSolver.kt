package com.belvotia.chinachess.core

/**
 * 杀局求解器。
 *
 * 对当前局面，以广度优先搜索枚举红方连续走步，求红方在 [maxDepth] 步内吃掉黑将
 * 或使黑方无合法着所需的最少步数。
 */
object EndgameSolver {

    /** 返回红方最少几步必胜；无解（在 maxDepth 内）返回 null。[maxDepth] 为红方走动数。*/
    fun minMovesToMate(board: Board, maxDepth: Int = 6): Int? {
        val validator = MoveValidator()
        // Every queued position has Red to move. Black replies are never expanded, only checked
        // for existence.
        val queue = ArrayDeque<Pair<Board, Int>>() // board, 已走的红方步数
        queue.add(board.copy() to 0)
        // 把棋盘序列化为 key（复用 BoardCodec）做局面去重
        // The key is the board alone, which is enough because the side to move is always Red here.
        val visited = mutableSetOf(BoardCodec.key(board))
        while (queue.isNotEmpty()) {
            val (b, depth) = queue.removeFirst()
            // Breadth-first order means the first win found uses the fewest Red moves. Positions
            // at maxDepth are not expanded.
            if (depth >= maxDepth) continue
            // 枚举红方走步
            val redMoves = validator.legalMoves(Side.Red, b)
            for (m in redMoves) {
                val next = b.copy()
                val moving = next[m.from]!!
                next[m.from] = null
                next[m.to] = moving
                // 立即胜利判定：吃到对方老将 或 黑方无合法应将
                if (m.captured?.kind == PieceKind.King) return depth + 1
                val blackMoves = validator.legalMoves(Side.Black, next)
                // Black having no legal move counts as a win, whether or not Black is in check.
                if (blackMoves.isEmpty()) return depth + 1
                val key = BoardCodec.key(next)
                if (key !in visited) {
                    visited.add(key)
                    queue.add(next to (depth + 1))
                }
            }
        }
        return null
    }
}
