/*
 * Keeps one profile's ranking score, streaks and win/loss counts, loads them at construction and
 * saves them as JSON after every scoring call. The tier is never stored. currentLevel is
 * recomputed from the score and the current streak, so each scoring method records the level
 * before changing state, and checkPromotion compares it with the level afterwards.
 */
package com.belvotia.chinachess.data

import com.belvotia.chinachess.content.RankLadder
import com.belvotia.chinachess.content.RankTier
import org.json.JSONObject

/**
 * 闯关积分中心：赢 +2 分并累计连胜，输记一败、连胜清零；
 * 连续天数每满 7 天 +3 分；可额外加分。全部按档隔离持久化。
 */
class RankingCenter(private val repo: ProfileRepository, profileKey: String) {
    private val key = "cc_rank_$profileKey"

    /**
     * With no saved state, everything starts at the default zeros.
     */
    var state: RankState = loadState() ?: RankState()
        private set

    val tier: RankTier
        get() = RankLadder.tier(currentLevel)

    /**
     * Picks the last tier, in list order, whose score and streak requirements are both met, or 0
     * if none is. Because a loss zeroes the streak, the level can fall when a tier needs a streak.
     */
    val currentLevel: Int
        get() = RankLadder.tiers.lastOrNull { state.score >= it.minScore && state.streak >= it.needStreak }?.level ?: 0

    /** 下一档；满级为 null */
    val nextTier: RankTier?
        get() = RankLadder.tiers.firstOrNull { it.level > currentLevel }

    /**
     * -1 means there is no next tier, which differs from 0, meaning the requirement is already
     * met.
     */
    val scoreToNext: Int
        get() = nextTier?.let { maxOf(0, it.minScore - state.score) } ?: -1

    val streakToNext: Int
        get() = nextTier?.let { maxOf(0, it.needStreak - state.streak) } ?: -1

    /** 最近一次结算的升位；未升位为 null */
    var lastPromotion: RankTier? = null
        private set

    /**
     * 闯关结果：赢 +2 分、胜场与连胜 +1；输记一败、连胜清零。
     */
    fun gameFinished(won: Boolean): RankTier? {
        val before = currentLevel
        if (won) {
            state.score += 2; state.wins++; state.streak++
            state.bestStreak = maxOf(state.bestStreak, state.streak)
        } else {
            state.losses++; state.streak = 0
        }
        return checkPromotion(before)
    }

    /**
     * 连续天数每满 7 天为一个里程碑；每个新达成的里程碑 +3 分，已发放的不重复。
     */
    fun applyStreakBonus(consecutiveDays: Int): RankTier? {
        // Example: 15 days gives 2 milestones; with 1 already paid, newly is 1 and the score rises
        // by 3.
        val milestones = consecutiveDays / 7
        if (milestones <= state.streakBonusMilestones) return null
        val before = currentLevel
        val newly = milestones - state.streakBonusMilestones
        state.streakBonusMilestones = milestones
        state.score += 3 * newly
        return checkPromotion(before)
    }

    /** 额外加积分；非正数忽略。 */
    fun addBonus(points: Int): RankTier? {
        if (points <= 0) return null
        val before = currentLevel
        state.score += points
        return checkPromotion(before)
    }

    /**
     * Saves in both branches and clears lastPromotion when the level did not rise, so it reflects
     * only the latest call.
     */
    private fun checkPromotion(before: Int): RankTier? {
        val after = currentLevel
        return if (after > before) {
            state.promoted++; RankLadder.tier(after).also { lastPromotion = it }.also { save() }
        } else {
            lastPromotion = null; save(); null
        }
    }

    private fun save() {
        repo.saveJson(key, JSONObject()
            .put("score", state.score).put("streak", state.streak).put("bestStreak", state.bestStreak)
            .put("wins", state.wins).put("losses", state.losses).put("promoted", state.promoted)
            .put("streakBonusMilestones", state.streakBonusMilestones)
            .toString())
    }

    private fun loadState(): RankState? {
        val s = repo.loadJson(key) ?: return null
        // Missing fields read as 0.
        val j = JSONObject(s)
        return RankState(
            score = j.optInt("score"), streak = j.optInt("streak"), bestStreak = j.optInt("bestStreak"),
            wins = j.optInt("wins"), losses = j.optInt("losses"), promoted = j.optInt("promoted"),
            streakBonusMilestones = j.optInt("streakBonusMilestones")
        )
    }

    /** 从仓库重读当前档态；没有存档时保持当前状态 */
    fun reload() { loadState()?.let { state = it } }
}
