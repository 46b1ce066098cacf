package com.belvotia.chinachess.data

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Side

/**
 * 一条棋谱记录。
 */
data class RecordEntry(
    /** 唯一编号,也是删除依据 */
    val id: String,
    /** 保存日期 */
    val date: Long,
    /** 来源 */
    val source: String,
    /** 是否获胜 */
    val won: Boolean,
    /** 是否和棋 */
    val drew: Boolean = false,
    /** 完整走法序列(也是重复走法去重的判据) */
    val moves: List<Move>,
    /** 开局名称 */
    val opening: String,
    /** 起始棋盘布局 */
    val initialBoard: Board = Board.standard(),
    /** 先手方 */
    val startSide: Side = Side.Red
) {
    /** 整盘总步数(双方每走一步都计入) */
    val totalMoves: Int get() = moves.size
}
