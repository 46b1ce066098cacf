/*
 * Converts boards and moves to org.json structures and back, and builds a text key for a position.
 * Only occupied squares are written, each as an object with c, r, s and k fields. Moves are
 * written as four integers.
 */
package com.belvotia.chinachess.core

import org.json.JSONArray
import org.json.JSONObject

/**
 * 棋盘 / 走法的 JSON 序列化 + 局面状态 key。
 */
object BoardCodec {
    /**
     * Squares are scanned row by row, so two boards with the same pieces always give the same key.
     * For example, a red king at column 4, row 9 adds "4,9:RedKing|".
     */
    fun key(b: Board): String = buildString {
        for (r in 0 until 10) for (c in 0 until 9) {
            b[Pos(c, r)]?.let { append("$c,$r:${it.side.name}${it.kind.name}|") }
        }
    }

    fun encodeBoard(b: Board): JSONArray {
        val arr = JSONArray()
        for (p in b.allPositions()) b[p]?.let {
            arr.put(JSONObject().put("c", p.col).put("r", p.row).put("s", it.side.name).put("k", it.kind.name))
        }
        return arr
    }

    /**
     * Decoding starts from an empty Board, so any square not listed stays empty. An unknown side
     * or kind name makes valueOf throw, and off-board coordinates are dropped by Board.set.
     */
    fun decodeBoard(arr: JSONArray): Board {
        val b = Board()
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            b[Pos(o.getInt("c"), o.getInt("r"))] =
                Piece(Side.valueOf(o.getString("s")), PieceKind.valueOf(o.getString("k")))
        }
        return b
    }

    /**
     * Only the from and to coordinates are written. Any captured piece stored on the move is not
     * serialized.
     */
    fun encodeMove(m: Move): JSONObject = JSONObject()
        .put("fc", m.from.col).put("fr", m.from.row).put("tc", m.to.col).put("tr", m.to.row)

    fun decodeMove(o: JSONObject): Move =
        Move(Pos(o.getInt("fc"), o.getInt("fr")), Pos(o.getInt("tc"), o.getInt("tr")))

    fun encodeMoves(moves: List<Move>): JSONArray = JSONArray(moves.map { encodeMove(it) })

    fun decodeMoves(arr: JSONArray): List<Move> =
        (0 until arr.length()).map { decodeMove(arr.getJSONObject(it)) }
}
