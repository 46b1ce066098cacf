/*
 * Turns a puzzle win streak into one-time bonus points and saves, per profile, how many streak
 * thresholds have already paid out.
 */
package com.belvotia.chinachess.data

/**
 * 连胜奖励结算：跨过 5/10/15/20 各算一颗星，每颗新星 +3 积分。
 * 记档内最高已奖励星数，只增不减；按档隔离 key。
 */
class PuzzleStreak(private val repo: ProfileRepository, profileKey: String) {
    private val key = "cc_pstreak_$profileKey"
    var rewardedStars: Int = repo.loadJson(key)?.toIntOrNull() ?: 0
        private set

    /** 当前连胜应得多少星；超出此前记录的部分加成结算（一次跃升过多档合并发放）。 */
    fun settle(streakNow: Int): Int {
        // Example: with rewardedStars 1, streakNow 12 gives earned 2 and returns 3; a later, lower
        // streak returns 0.
        val earned = STARS.count { streakNow >= it }
        val add = maxOf(0, earned - rewardedStars)
        rewardedStars = maxOf(rewardedStars, earned)
        repo.saveJson(key, rewardedStars.toString())
        return add * BONUS_PER_STAR
    }

    companion object {
        const val BONUS_PER_STAR = 3
        val STARS = listOf(5, 10, 15, 20)

        /** 距下一颗星还差几胜；已过全部为 null。 */
        fun distanceToNextStar(streak: Int): Int? = STARS.firstOrNull { it > streak }?.let { it - streak }
    }
}
