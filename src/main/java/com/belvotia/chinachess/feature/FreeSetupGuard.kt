/*
 * Checks a freely arranged practice board, returning a user-facing message when something is not
 * allowed and null when it is. placing vets a single drop against the per-side caps and the palace
 * rule. startIssue vets the whole board before play. practiceSteps asks the endgame solver only
 * when startIssue passes and at most ten pieces are on the board.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.EndgameSolver
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Piece
import com.belvotia.chinachess.core.Pos
import com.belvotia.chinachess.core.Side

/**
 * 「残局练习」自由摆阵的引导校验（纯规则，仅约束刷子/UI，不直接判负）
 *
 * 规则（够自由，又不离谱）：
 *  - 每方一个老将，必须在自己九宫；
 *  - 开局前两将不能"照面"（同列且中间无子隔开）；
 *  - 每方最多「将1 兵5」，其余每种子最多 2 个。
 */
object FreeSetupGuard {
    /** 某子种每方上限（兵五、老将一、其余二）。 */
    fun cap(kind: PieceKind): Int = when (kind) {
        PieceKind.King -> 1
        PieceKind.Soldier -> 5
        else -> 2
    }

    /**
     * The palace is columns 3 to 5 on rows 7 to 9 for Red, or rows 0 to 2 for Black, giving nine
     * squares each.
     */
    fun kingPalace(side: Side): Set<Pos> {
        val rows = if (side == Side.Red) 7..9 else 0..2
        return rows.flatMap { r -> (3..5).map { c -> Pos(c, r) } }.toSet()
    }

    /**
     * 摆子落点提示：返回 null 表示合法，否则给一句友好提示（供 toast / UI 展示）。
     * 替换已有同种子不占新名额。
     */
    fun placing(piece: Piece, pos: Pos, board: Board): String? {
        if (!pos.isValid()) return "这里放不了棋子"
        val count = board.positionsOf(piece.side)
            .count { (_, pc) -> pc.kind == piece.kind }
        val prev = board.get(pos)
        // Example: Red has two chariots on the board. Dropping a red chariot onto one of them
        // gives an effective count of 1, which is under the cap of 2 and passes. Dropping it onto
        // an empty square gives 2, which is refused.
        val effective = if (prev != null && prev.side == piece.side && prev.kind == piece.kind) count - 1 else count
        if (effective >= cap(piece.kind)) {
            return if (piece.kind == PieceKind.King) {
                if (piece.side == Side.Red) "红帅已在场上，用🧹擦掉再挪位置"
                else "黑将已在场上，用🧹擦掉再挪位置"
            } else {
                "${piece.name}已经放满啦"
            }
        }
        if (piece.kind == PieceKind.King && !kingPalace(piece.side).contains(pos)) {
            return if (piece.side == Side.Red) "红帅要住在九宫里哦" else "黑将要住在九宫里哦"
        }
        return null
    }

    /**
     * 开局/开始练习前的全盘校验：返回 null 表示可以开局，否则给一句友好报错。
     */
    fun startIssue(board: Board): String? {
        val hasPieces = board.allPositions().any { board.get(it) != null }
        if (!hasPieces) return "先摆上棋子再开始吧"
        for (side in Side.entries) {
            val king = board.findKing(side)
                ?: return if (side == Side.Red) "红帅还没上场呢" else "黑将还没上场呢"
            if (!kingPalace(side).contains(king)) {
                return if (side == Side.Red) "红帅要待在九宫里哦" else "黑将要待在九宫里哦"
            }
        }
        // 两将同列、中间无子 = 照面（象棋禁着），引导去挪
        val red = board.findKing(Side.Red)!!
        val black = board.findKing(Side.Black)!!
        if (red.col == black.col) {
            val lo = minOf(red.row, black.row)
            val hi = maxOf(red.row, black.row)
            var between = false
            // Only rows strictly between the two kings are scanned. For example, kings on rows 0
            // and 9 check rows 1 to 8.
            for (r in (lo + 1) until hi) if (board.get(Pos(red.col, r)) != null) between = true
            if (!between) return "红帅和黑将不能脸对脸哦"
        }
        return null
    }

    /**
     * 返回求解器给出的最少几步杀，用于面板呈现；局面非法则返回 null。
     * 子力过多时跳过避免卡顿（>10 子返回 null）。
     */
    fun practiceSteps(board: Board): Int? {
        if (startIssue(board) != null) return null
        val count = board.allPositions().count { board.get(it) != null }
        // Boards with more than ten pieces get null without running the solver.
        if (count > 10) return null
        return EndgameSolver.minMovesToMate(board, 6)
    }
}
