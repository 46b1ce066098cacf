/*
 * Shorthands for writing board setups tersely: two side aliases, a position constructor and a
 * builder that places pieces on a new board.
 */
package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Piece
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Pos
import com.belvotia.chinachess.core.Side

// Board-building helpers

val R = Side.Red
val K = Side.Black

/**
 * Each triple becomes a new Piece set on a fresh Board, in argument order.
 */
fun b(vararg cells: Triple<Pos, Side, PieceKind>): Board {
    val board = Board()
    for ((pos, side, kind) in cells) {
        board.set(pos, Piece(side, kind))
    }
    return board
}

fun p(c: Int, r: Int) = Pos(c, r)
