/*
 * Generates and checks Xiangqi moves for one side on a Board. pseudo picks a generator by piece
 * kind. Each generator applies that piece's geometry, blocking and capture rules, but ignores
 * whether the mover's own king ends up attacked. isSelfCheckFree then plays each candidate on
 * board.copy() and drops it if isInCheck is true afterwards. isInCheck finds the king and asks
 * isAttacked, which tests the facing-kings rule and then whether any enemy pseudo move lands on
 * the king's square. The class keeps no state, so legalMoves, isLegal, isInCheck and isCheckmate
 * can be called in any order.
 */
package com.belvotia.chinachess.core

class MoveValidator() {

    /**
     * Collects every pseudo move of every piece of side that passes the self-check filter, so an
     * empty list means side cannot move at all.
     */
    fun legalMoves(side: Side, board: Board): List<Move> {
        val result = mutableListOf<Move>()
        board.positionsOf(side).forEach { (from, piece) ->
            pseudo(piece, from, board).forEach { move ->
                if (isSelfCheckFree(move, side, board)) result.add(move)
            }
        }
        return result
    }

    fun isLegal(move: Move, side: Side, board: Board): Boolean {
        val piece = board[move.from] ?: return false
        if (piece.side != side) return false
        // The target square must match a move generated for that piece; the captured field of the
        // passed move is not compared.
        return pseudo(piece, move.from, board).any { it.to == move.to }
            && isSelfCheckFree(move, side, board)
    }

    fun isInCheck(side: Side, board: Board): Boolean {
        // With no king of side on the board, side is never reported as in check.
        val kingPos = board.findKing(side) ?: return false
        return isAttacked(kingPos, side.opposite, board)
    }

    fun isCheckmate(side: Side, board: Board): Boolean {
        // Returns true whenever side has no legal move, whether or not it is currently in check.
        return legalMoves(side, board).isEmpty()
    }

    // ── 伪合法走法（不含自将过滤）────────────────────────────

    private fun pseudo(piece: Piece, pos: Pos, board: Board): List<Move> = when (piece.kind) {
        // Each generator takes the mover's side so it can refuse to land on its own pieces;
        // horseMoves reads the side from the board instead.
        PieceKind.King     -> kingMoves(pos, piece.side, board)
        PieceKind.Advisor  -> advisorMoves(pos, piece.side, board)
        PieceKind.Elephant -> elephantMoves(pos, piece.side, board)
        PieceKind.Horse    -> horseMoves(pos, board)
        PieceKind.Chariot  -> chariotMoves(pos, piece.side, board)
        PieceKind.Cannon   -> cannonMoves(pos, piece.side, board)
        PieceKind.Soldier  -> soldierMoves(pos, piece.side, board)
    }

    /**
     * Adds the step when to is on the board and is empty or holds an enemy piece, storing that
     * piece in Move.captured.
     */
    private fun addIfFree(to: Pos, from: Pos, board: Board, side: Side, moves: MutableList<Move>) {
        if (!to.isValid()) return
        val occupant = board[to]
        if (occupant == null || occupant.side != side) moves.add(Move(from, to, occupant))
    }

    private fun palaceCols() = 3..5
    /**
     * Red's palace is rows 7..9 and Black's is rows 0..2, so Red plays from the high-row end.
     */
    private fun palaceRows(side: Side) = if (side == Side.Red) 7..9 else 0..2

    private fun kingMoves(p: Pos, side: Side, board: Board): List<Move> {
        val r = mutableListOf<Move>()
        for ((dc, dr) in listOf(0 to 1, 0 to -1, 1 to 0, -1 to 0)) {
            val to = Pos(p.col + dc, p.row + dr)
            // For example, a Red king at (4,9) gets (4,8), (3,9) and (5,9), while (4,10) fails
            // isValid.
            if (to.isValid() && to.col in palaceCols() && to.row in palaceRows(side))
                addIfFree(to, p, board, side, r)
        }
        return r
    }

    private fun advisorMoves(p: Pos, side: Side, board: Board): List<Move> {
        val r = mutableListOf<Move>()
        for ((dc, dr) in listOf(1 to 1, 1 to -1, -1 to 1, -1 to -1)) {
            val to = Pos(p.col + dc, p.row + dr)
            if (to.isValid() && to.col in palaceCols() && to.row in palaceRows(side))
                addIfFree(to, p, board, side, r)
        }
        return r
    }

    private fun elephantMoves(p: Pos, side: Side, board: Board): List<Move> {
        val r = mutableListOf<Move>()
        for ((dc, dr) in listOf(2 to 2, 2 to -2, -2 to 2, -2 to -2)) {
            val to = Pos(p.col + dc, p.row + dr)
            if (!to.isValid()) continue
            // Rows 5..9 are Red's half and rows 0..4 are Black's, so an elephant never crosses the
            // river.
            if (side == Side.Red && to.row < 5) continue
            if (side == Side.Black && to.row > 4) continue
            // The eye halfway along the diagonal must be empty; going from (2,9) to (4,7), the eye
            // is (3,8).
            if (board[Pos(p.col + dc / 2, p.row + dr / 2)] != null) continue
            addIfFree(to, p, board, side, r)
        }
        return r
    }

    private fun horseMoves(p: Pos, board: Board): List<Move> {
        val side = board[p]?.side ?: return emptyList()
        val r = mutableListOf<Move>()
        listOf(
            HorseStep(2, 1, 1, 0), HorseStep(2, -1, 1, 0), HorseStep(-2, 1, -1, 0), HorseStep(-2, -1, -1, 0),
            HorseStep(1, 2, 0, 1), HorseStep(1, -2, 0, -1), HorseStep(-1, 2, 0, 1), HorseStep(-1, -2, 0, -1)
        ).forEach { (dc, dr, bc, br) ->
            val blocker = Pos(p.col + bc, p.row + br)
            // Each HorseStep pairs a target offset (dc, dr) with the orthogonal leg (bc, br)
            // beside the horse that blocks it when occupied; addIfFree checks the target's bounds.
            if (blocker.isValid() && board[blocker] == null)
                addIfFree(Pos(p.col + dc, p.row + dr), p, board, side, r)
        }
        return r
    }

    private fun chariotMoves(p: Pos, side: Side, board: Board): List<Move> {
        val r = mutableListOf<Move>()
        for ((dc, dr) in listOf(1 to 0, -1 to 0, 0 to 1, 0 to -1)) {
            var col = p.col + dc; var row = p.row + dr
            while (true) {
                val to = Pos(col, row)
                if (!to.isValid()) break
                val cap = board[to]
                // The chariot slides over empty squares and stops at the edge or at the first
                // piece, which it captures only if it belongs to the enemy.
                if (cap == null) { r.add(Move(p, to)); col += dc; row += dr }
                else { if (cap.side != side) r.add(Move(p, to, cap)); break }
            }
        }
        return r
    }

    private fun cannonMoves(p: Pos, side: Side, board: Board): List<Move> {
        val r = mutableListOf<Move>()
        for ((dc, dr) in listOf(1 to 0, -1 to 0, 0 to 1, 0 to -1)) {
            var col = p.col + dc; var row = p.row + dr; var hasScreen = false
            while (true) {
                val to = Pos(col, row)
                if (!to.isValid()) break
                val piece = board[to]
                // Before a screen, the cannon moves like a chariot but cannot capture; the first
                // piece it meets, of either side, becomes the screen and is jumped.
                if (!hasScreen) {
                    if (piece == null) { r.add(Move(p, to)); col += dc; row += dr }
                    else { hasScreen = true; col += dc; row += dr }
                } else if (piece != null) {
                    // After the screen, empty squares are skipped and only the first piece met can
                    // be taken; if that piece is friendly, the direction ends with no move.
                    if (piece.side != side) r.add(Move(p, to, piece))
                    break
                } else { col += dc; row += dr }
            }
        }
        return r
    }

    private fun soldierMoves(p: Pos, side: Side, board: Board): List<Move> {
        val r = mutableListOf<Move>()
        // Red advances toward row 0 and Black toward row 9; soldiers never get a backward step.
        val forward = if (side == Side.Red) -1 else 1
        addIfFree(Pos(p.col, p.row + forward), p, board, side, r)
        // A Red soldier at row 6 can only go to row 5, but at row 4 it has crossed and also gets
        // col-1 and col+1.
        val crossed = if (side == Side.Red) p.row <= 4 else p.row >= 5
        if (crossed) {
            addIfFree(Pos(p.col - 1, p.row), p, board, side, r)
            addIfFree(Pos(p.col + 1, p.row), p, board, side, r)
        }
        return r
    }

    // ── 是否被 by 方攻击（含飞将规则）──────────────────────────

    private fun isAttacked(pos: Pos, by: Side, board: Board): Boolean {
        // 飞将：对方将正好在同列且中间无子
        val occupant = board[pos]
        // This applies only when pos holds a king. If the king of side by shares its column with
        // nothing in between, pos counts as attacked; with kings at (4,9) and (4,0), rows 1 to 8
        // of column 4 are scanned.
        if (occupant?.kind == PieceKind.King) {
            val kingPos = board.findKing(by)
            if (kingPos != null && kingPos.col == pos.col) {
                val minRow = minOf(pos.row, kingPos.row)
                val maxRow = maxOf(pos.row, kingPos.row)
                val blocked = (minRow + 1 until maxRow).any { board[Pos(pos.col, it)] != null }
                if (!blocked) return true
            }
        }
        // Otherwise pos is attacked when any piece of by has a pseudo move landing on it;
        // attackers are not filtered for self-check.
        return board.positionsOf(by).any { (from, piece) ->
            pseudo(piece, from, board).any { it.to == pos }
        }
    }

    // ── 自将检查（模拟走法后自己将是否被吃、是否飞将）──────────────

    private fun isSelfCheckFree(move: Move, side: Side, board: Board): Boolean {
        // 吃将走法总是合法
        if (board[move.to]?.kind == PieceKind.King) return true
        // The move is played on board.copy(), never on the passed board; an empty from square
        // yields false, and the final check includes the facing-kings rule.
        val test = board.copy()
        val piece = test[move.from] ?: return false
        test[move.from] = null
        test[move.to] = piece
        return !isInCheck(side, test)
    }

    private data class HorseStep(val dc: Int, val dr: Int, val bc: Int, val br: Int)
}
