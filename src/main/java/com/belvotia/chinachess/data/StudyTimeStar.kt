/*
 * Records how many study-time milestones a profile has been rewarded for, stored as a decimal
 * string and read at construction, with a missing or non-numeric value giving 0. sync raises that
 * count only upward and returns coins for newly crossed milestones.
 */
package com.belvotia.chinachess.data

import kotlin.math.max

/**
 * 学习时长 = 星星:累计学习时长达到里程碑即点亮星星,每颗送 [BONUS_PER_STAR] 个金币。
 *
 * 里程碑与星星数一一对应:`0.5h→1⭐ / 1h→2⭐ / 3h→3⭐ / 10h→4⭐`。
 * 星星**只增不减**(累计星数 = 已跨过的里程碑数),本类只负责持久化「已奖励到几颗星」。
 */
class StudyTimeStar(
    private val repo: ProfileRepository,
    profileKey: String
) {
    private val key = "cc_tstar_$profileKey"

    /** 已奖励到几颗星(累计)。 */
    var rewardedStars: Int = 0
        private set

    init {
        rewardedStars = repo.loadJson(key)?.toIntOrNull() ?: 0
    }

    /**
     * 对照当前累计学习秒数推进星数。
     *
     * @return 本次新点亮应发的金币总数(未跨任何档时为 0)。本类只记**星数水位**不记已发币数。
     */
    fun sync(totalSeconds: Long): Int {
        // Example: 4000 seconds passes 1800 and 3600, so target is 2; with rewardedStars at 1,
        // delta is 3 coins.
        val target = MILESTONES_SEC.count { totalSeconds >= it }
        // max keeps the payout at 0 when the total falls below an already rewarded milestone.
        val delta = max(0, (target - rewardedStars) * BONUS_PER_STAR)
        if (target > rewardedStars) rewardedStars = target
        repo.saveJson(key, rewardedStars.toString())
        return delta
    }

    /** 距下一颗星还差多少秒(全点亮返回 null)。 */
    fun distanceToNextStar(totalSeconds: Long): Long? =
        MILESTONES_SEC.firstOrNull { it > totalSeconds }?.minus(totalSeconds)

    companion object {
        /** 每颗点亮的星星送出的金币数。 */
        const val BONUS_PER_STAR = 3
        // 0.5h / 1h / 3h / 10h → 1 / 2 / 3 / 4 颗星(单位:学习秒)
        val MILESTONES_SEC = listOf(
            30 * 60, 60 * 60, 3 * 3600, 10 * 3600
        )
    }
}
