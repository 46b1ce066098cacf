/*
 * Builds the opening conditions for a handicap game from a HandicapType and the giving side.
 * setupBoard starts from the standard board and clears the giver's horse or cannon square found by
 * removePos. startSide uses givesFirst to pick who opens, and summary builds a Chinese caption
 * from the same two fields. forPlay fixes the giver for each type in play mode.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Pos
import com.belvotia.chinachess.core.Side

/**
 * 一次具体的让子对弈配置：种类 + 让方。
 */
data class Handicap(val type: HandicapType, val giver: Side) {

    /** 让子后的开局棋盘：沿用标准开局，移走相应子即可。 */
    fun setupBoard(): Board {
        val board = Board.standard()
        // Types with no piece to remove (None, First) fall through to else and keep the full
        // standard board.
        when (type) {
            HandicapType.Horse, HandicapType.HorseFirst ->
                board[removePos(PieceKind.Horse)] = null
            HandicapType.Cannon, HandicapType.CannonFirst ->
                board[removePos(PieceKind.Cannon)] = null
            else -> Unit
        }
        return board
    }

    /** 让先时由被让方执行第一步；其余"有让无先"情形为正常红先。 */
    fun startSide(): Side = if (type.givesFirst) giver.opposite else Side.Red

    /** 简短说明；不让子时为 null。 */
    val summary: String?
        get() {
            val giverName = if (giver == Side.Red) "红方" else "黑方"
            val receiverName = if (giver.opposite == Side.Red) "红方" else "黑方"
            return when (type) {
                HandicapType.None -> null
                HandicapType.Horse -> "${giverName}让一马"
                HandicapType.Cannon -> "${giverName}让一炮"
                HandicapType.First -> "让先：${receiverName}先行"
                HandicapType.HorseFirst -> "${giverName}让一马，${receiverName}先行"
                HandicapType.CannonFirst -> "${giverName}让一炮，${receiverName}先行"
            }
        }

    /** 让方要移走的那枚子在标准开局中的位置。 */
    private fun removePos(kind: PieceKind): Pos {
        val isRed = giver == Side.Red
        // Red gives up the piece on column 7 and Black the one on column 1; a Black horse handicap
        // clears column 1, row 0, and a Red cannon handicap clears column 7, row 7.
        val col = if (isRed) 7 else 1
        val row = when (kind) {
            PieceKind.Horse -> if (isRed) 9 else 0
            else -> if (isRed) 7 else 2
        }
        return Pos(col, row)
    }

    companion object {
        /** 不让子。 */
        val none: Handicap = Handicap(HandicapType.None, Side.Red)

        /**
         * 对弈用配置：让马/让炮类由黑方让子；仅让先时由红方让先。
         */
        fun forPlay(type: HandicapType): Handicap {
            return when (type) {
                HandicapType.None -> none
                // Only the pure first-move handicap has Red as giver, so startSide then returns
                // Black.
                HandicapType.First -> Handicap(type, Side.Red)
                HandicapType.Horse, HandicapType.Cannon,
                HandicapType.HorseFirst, HandicapType.CannonFirst ->
                    Handicap(type, Side.Black)
            }
        }
    }
}
