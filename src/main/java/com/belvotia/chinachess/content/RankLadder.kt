/*
 * Defines the fixed ladder of 24 rank tiers, levels 0 to 23, and resolves a level number to its
 * tier.
 */
package com.belvotia.chinachess.content

/** 24 级段位阶梯；未知等级回退到第 0 级。 */
object RankLadder {
    /**
     * Entries are listed in level order, and minScore rises from 0 to 260. needStreak is 0
     * everywhere except level 22, which has 2, and level 23, which has 3.
     */
    val tiers: List<RankTier> = listOf(
        RankTier(0, "学棋新手", "🌱", 0, 0),
        RankTier(1, "小棋士", "♟️", 1, 0),      RankTier(2, "小棋士", "♟️", 3, 0),
        RankTier(3, "小棋士", "♟️", 5, 0),       RankTier(4, "小棋士", "♟️", 8, 0),
        RankTier(5, "小棋士", "♟️", 12, 0),      RankTier(6, "小棋士", "♟️", 17, 0),
        RankTier(7, "小棋士", "♟️", 23, 0),      RankTier(8, "小棋士", "♟️", 30, 0),
        RankTier(9, "小棋士", "♟️", 38, 0),      RankTier(10, "小棋士", "♟️", 47, 0),
        RankTier(11, "小棋士", "♟️", 57, 0),     RankTier(12, "小棋士", "♟️", 68, 0),
        RankTier(13, "小棋士", "♟️", 80, 0),     RankTier(14, "小棋士", "♟️", 93, 0),
        RankTier(15, "小棋士", "♟️", 107, 0),    RankTier(16, "小棋士", "♟️", 122, 0),
        RankTier(17, "业余一段", "🥉", 138, 0),  RankTier(18, "业余二段", "🥉", 155, 0),
        RankTier(19, "业余三段", "🥉", 173, 0),  RankTier(20, "业余四段", "🥈", 192, 0),
        RankTier(21, "业余五段", "🥈", 212, 0),  RankTier(22, "业余六段", "🥇", 233, 2),
        RankTier(23, "象棋大师", "👑", 260, 3),
    )

    /**
     * Matches on each tier's level field rather than its list index, so tier(17) returns 业余一段 with
     * minScore 138. An out-of-range level such as -1 or 24 falls back to tiers[0], the level-0
     * tier.
     */
    fun tier(level: Int): RankTier = tiers.firstOrNull { it.level == level } ?: tiers[0]
}
