/*
 * Builds three progress entries (rank, base badges, tutorial stars) from a RefinedData, each
 * pairing a current count with a goal taken from RankLadder, BadgeCatalog or a fixed number.
 */
package com.belvotia.chinachess.content

/** 精炼获取路线：登峰造极 / 徽章大满贯 / 三星闯关。 */
object RefinedPath {
    /**
     * Falls back to 23 when RankLadder has no tiers.
     */
    val rankGoal: Int get() = RankLadder.tiers.lastOrNull()?.level ?: 23
    val badgeGoal: Int get() = BadgeCatalog.baseBadges.size
    val starGoal: Int get() = 66

    fun snapshot(d: RefinedData): List<PathProgress> = listOf(
        PathProgress("rank", "👑", "登峰造极", "升到象棋大师（业余一段 → 最高段）", d.rankLevel.coerceAtMost(rankGoal), rankGoal),
        PathProgress("badges", "🎖️", "徽章大满贯", "集齐全部 $badgeGoal 枚基础徽章",
            d.badgeEarned.count { id -> BadgeCatalog.baseBadges.any { it.id == id } }, badgeGoal),
        PathProgress("stars", "🌟", "三星闯关", "教学 22 关全部三星", d.starsTotal.coerceAtMost(starGoal), starGoal),
    )
}
