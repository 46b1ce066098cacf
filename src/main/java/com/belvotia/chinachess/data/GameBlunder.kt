/*
 * Holds one recorded bad move: the position before it, the side, a comment and a creation time,
 * plus a later-found better move and when it was found; the create function derives a repeatable
 * id.
 */
package com.belvotia.chinachess.data

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.BoardCodec
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Side

data class GameBlunder(
    val id: String,
    val title: String,
    val side: Side,
    val boardBefore: Board,
    val badMove: Move,
    val comment: String,
    val createdAt: Long = System.currentTimeMillis(),
    var goodMove: Move? = null,
    var goodMoveFoundAt: Long? = null,
) {
    companion object {
        fun create(title: String, side: Side, boardBefore: Board, badMove: Move, comment: String): GameBlunder {
            val key = BoardCodec.key(boardBefore)
            // The id joins the board key with the move's from and to columns and rows, so a move
            // from col 1, row 2 to col 4, row 2 ends in "1242".
            val id = "gb-$key-${badMove.from.col}${badMove.from.row}${badMove.to.col}${badMove.to.row}"
            return GameBlunder(id, title, side, boardBefore, badMove, comment)
        }
    }
}
