/*
 * Keeps one game's board, side to move, move history and result, checks moves through
 * MoveValidator and reports each step through the optional onEvent callback. makeMove validates a
 * move, changes the board in place and records the move together with its captured piece. It then
 * fires events and may end the game. undo reverses the last history entry using that stored
 * capture. While freeMoveSide is set, moves are checked for that side and the turn does not flip.
 */
package com.belvotia.chinachess.core

/**
 * 棋局状态机：维护棋盘、轮到谁、走子历史。
 *
 * **纯内存，无 I/O**。事件通过 [onEvent] 回调通知。
 */
class GameState(
    board: Board = Board.standard(),
    sideToMove: Side = Side.Red,
) {
    /**
     * The Board passed in is used directly, not copied, so the caller's board changes as moves are
     * made or undone.
     */
    var board: Board = board
        private set
    var sideToMove: Side = sideToMove
        private set
    val moveHistory: MutableList<Move> = mutableListOf()
    var isGameOver: Boolean = false
        private set
    var winner: Side? = null
        private set

    /** 自由走动一方（可绕过轮次限制）；非 null 时无视 sideToMove。*/
    var freeMoveSide: Side? = null

    /** 注册事件回调 */
    var onEvent: ((GameEvent) -> Unit)? = null

    private val validator = MoveValidator()

    /**
     * freeMoveSide and onEvent are left unchanged by a reset.
     */
    fun reset(board: Board = Board.standard(), sideToMove: Side = Side.Red) {
        this.board = board
        this.sideToMove = sideToMove
        moveHistory.clear()
        isGameOver = false
        winner = null
        onEvent?.invoke(GameEvent.Reset)
    }

    /**
     * 走子。返回 true = 合法并已执行；false = 非法或局已结束。
     * 执行后会判定将军 / 将死。
     */
    fun makeMove(move: Move): Boolean {
        if (isGameOver) return false
        // A non-null freeMoveSide replaces sideToMove as the side being validated.
        val mover = freeMoveSide ?: sideToMove
        if (!validator.isLegal(move, mover, board)) return false

        val moving = board[move.from]!!
        val captured = board[move.to]
        // 落子
        board[move.from] = null
        board[move.to] = moving
        // The captured piece is saved with the move because undo needs it to restore the
        // destination square.
        moveHistory += move.copy(captured = captured)

        onEvent?.invoke(GameEvent.MovePlayed)
        if (captured != null) {
            onEvent?.invoke(GameEvent.Captured)
            // Taking the king ends the game at once and returns before the turn flip, which undo
            // relies on.
            if (captured.kind == PieceKind.King) {
                endGame(mover)
                return true
            }
        }

        if (freeMoveSide == null) {
            sideToMove = mover.opposite
            // 检查对方是否被将/被将死
            if (validator.isInCheck(sideToMove, board)) onEvent?.invoke(GameEvent.Check)
            if (validator.isCheckmate(sideToMove, board)) {
                // The winner is the side that just moved, because sideToMove was already flipped.
                endGame(sideToMove.opposite)
            }
        } else {
            // 自由走动：对方被将时再判将死
            val opp = mover.opposite
            if (validator.isInCheck(opp, board)) {
                onEvent?.invoke(GameEvent.Check)
                // Checkmate is only tested while the opponent still has a king on the board.
                if (board.findKing(opp) != null && validator.isCheckmate(opp, board)) {
                    endGame(mover)
                }
            }
        }
        return true
    }

    /** 悔一步。返回 true = 已悔；false = 无可悔步。*/
    fun undo(): Boolean {
        val last = moveHistory.removeLastOrNull() ?: return false
        // 还原
        val movedBack = board[last.to]!!
        // Putting last.captured back also clears the square when nothing was taken.
        board[last.to] = last.captured // 把被吃的子放回终点
        board[last.from] = movedBack
        // In free-move mode, or after a king capture, the turn was never flipped, so it is not
        // flipped back.
        if (freeMoveSide == null && last.captured?.kind != PieceKind.King) {
            sideToMove = sideToMove.opposite  // 回到刚才的走方
        }
        // The result is cleared on any undo, whether or not the game had ended.
        isGameOver = false
        winner = null
        return true
    }

    /** 当前方可走的全部合法着。*/
    fun legalMoves(side: Side = sideToMove): List<Move> = validator.legalMoves(side, board)

    /** 认输等主动结束对局。*/
    fun adjudicate(winner: Side) { if (!isGameOver) endGame(winner) }

    private fun endGame(winner: Side) {
        isGameOver = true
        this.winner = winner
        onEvent?.invoke(GameEvent.Mate)
    }
}
