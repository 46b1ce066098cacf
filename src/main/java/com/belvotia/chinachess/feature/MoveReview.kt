package com.belvotia.chinachess.feature

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Side

// 单手走法的点评结果，判定归为 Brilliant / Good / Normal / Mistake / Blunder。

data class MoveReview(
    val id: Int,
    val move: Move,
    val side: Side,          // 走子方（Red/Black）
    val pieceName: String,
    val capturedName: String?,  // 吃子时被吃方名字，否则 null
    val verdict: ReviewVerdict,
    val boardBefore: Board   // 该手走法发生前的局面快照
)
