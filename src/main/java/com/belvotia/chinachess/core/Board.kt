/*
 * Stores a 10-row by 9-column board of nullable pieces in one flat array, and adds lookups by
 * side, a king search, copying and the standard opening setup. Positions that fail isValid read as
 * null, and writes to them are dropped.
 */
package com.belvotia.chinachess.core

/** 10×9 棋盘。格子索引 idx = row*9 + col。null 表示空。 */
class Board {
    /**
     * The array has 90 slots, one per square. The index is row*9 + col, so Pos(col=4, row=9) maps
     * to 85.
     */
    private val squares = arrayOfNulls<Piece>(90)

    /**
     * The isValid guard keeps the computed index inside the array.
     */
    operator fun get(pos: Pos): Piece? = if (pos.isValid()) squares[pos.row * 9 + pos.col] else null

    operator fun set(pos: Pos, piece: Piece?) {
        if (pos.isValid()) squares[pos.row * 9 + pos.col] = piece
    }

    /** 所有棋盘内坐标 */
    fun allPositions(): List<Pos> =
        (0 until 10).flatMap { r -> (0 until 9).map { c -> Pos(c, r) } }

    /** 某方全部棋子的坐标 */
    fun positionsOf(side: Side): List<Pair<Pos, Piece>> =
        allPositions().mapNotNull { p -> this[p]?.takeIf { it.side == side }?.let { p to it } }

    /** 找到某方老将位置（被吃后可能为 null）*/
    fun findKing(side: Side): Pos? =
        allPositions().firstOrNull { this[it]?.side == side && this[it]?.kind == PieceKind.King }

    /**
     * The slot array is copied, so later set calls on one board leave the other unchanged. The
     * Piece objects themselves are shared between the two boards.
     */
    fun copy(): Board = Board().also { b ->
        squares.copyInto(b.squares)
    }

    companion object {
        /** 标准开局布局 */
        fun standard(): Board {
            val b = Board()
            val blackBack = listOf(
                PieceKind.Chariot, PieceKind.Horse, PieceKind.Elephant, PieceKind.Advisor,
                PieceKind.King, PieceKind.Advisor, PieceKind.Elephant, PieceKind.Horse, PieceKind.Chariot
            )
            // The same piece order is used for Black's back rank on row 0 and Red's on row 9.
            blackBack.forEachIndexed { c, k ->
                b[Pos(c, 0)] = Piece(Side.Black, k)
                b[Pos(c, 9)] = Piece(Side.Red, k)
            }
            // Soldiers go on the even columns, on row 3 for Black and row 6 for Red.
            for (c in listOf(0, 2, 4, 6, 8)) {
                b[Pos(c, 3)] = Piece(Side.Black, PieceKind.Soldier)
                b[Pos(c, 6)] = Piece(Side.Red, PieceKind.Soldier)
            }
            // Cannons go on columns 1 and 7, on row 2 for Black and row 7 for Red.
            for (c in listOf(1, 7)) {
                b[Pos(c, 2)] = Piece(Side.Black, PieceKind.Cannon)
                b[Pos(c, 7)] = Piece(Side.Red, PieceKind.Cannon)
            }
            return b
        }
    }
}
