package com.belvotia.chinachess.feature

import com.belvotia.chinachess.core.Move

/** 复盘摘要中列出的一手。 */
data class MatchReviewItem(
    val id: Int,
    val turn: Int,
    val pieceName: String,
    val verdict: ReviewVerdict,
    val move: Move,
)
