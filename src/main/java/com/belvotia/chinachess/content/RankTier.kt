package com.belvotia.chinachess.content

/** 段位等级 */
data class RankTier(
    val level: Int,       // 0..23
    val title: String,    // 显示名
    val icon: String,     // emoji 徽章
    val minScore: Int,    // 入该级所需最低分
    val needStreak: Int,  // 所需连续场次
)
