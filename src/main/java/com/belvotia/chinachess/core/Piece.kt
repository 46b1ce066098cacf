/*
 * Pairs a side with a piece kind and derives a display name: king, advisor, elephant and soldier
 * have a separate name per side, while horse, chariot and cannon share one name.
 */
package com.belvotia.chinachess.core

data class Piece(val side: Side, val kind: PieceKind) {
    val name: String get() = when (side to kind) {
        Side.Red   to PieceKind.King     -> "帅"
        Side.Black to PieceKind.King     -> "将"
        Side.Red   to PieceKind.Advisor  -> "仕"
        Side.Black to PieceKind.Advisor  -> "士"
        Side.Red   to PieceKind.Elephant -> "相"
        Side.Black to PieceKind.Elephant -> "象"
        Side.Red   to PieceKind.Soldier  -> "兵"
        Side.Black to PieceKind.Soldier  -> "卒"
        else -> when (kind) {
            PieceKind.Horse   -> "马"
            PieceKind.Chariot -> "车"
            PieceKind.Cannon  -> "炮"
            else              -> "?"
        }
    }
}
