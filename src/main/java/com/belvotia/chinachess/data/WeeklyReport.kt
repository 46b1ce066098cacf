/*
 * Holds one week's computed study summary, created by WeeklyReportBuilder.build; two getters
 * derive daily-goal status and net mistake change from the stored counts on every read.
 */
package com.belvotia.chinachess.data

/**
 * 学习周报：把一周的学习时长、错题新增/攻克、好棋、打卡与收藏汇总成一页数据。
 */
data class WeeklyReport(
    val days: List<WeekDay>,
    val newMistakes: Int,
    val masteredThisWeek: Int,
    val checkinDaysThisWeek: Int,
    val newFavorites: Int,
    val goodMovesFoundThisWeek: Int,
    val pendingCount: Int,
    val totalMinutes: Int,
    val todayMinutes: Int,
    val weekMinutes: Int,
    val todayChecked: Boolean,
    /** 本周段位晋级次数 */
    val promotionsThisWeek: Int = 0,
    /** 本周新解锁成就数 */
    val badgesThisWeek: Int = 0,
) {
    /** 今日学习达标（≥30 分钟） */
    val todayGoalMet: Boolean get() = todayMinutes >= DAILY_GOAL_MINUTES

    /** 本周错题净变化 = 攻克 − 新增（正数=净减，负数=净增） */
    val netMistakeChange: Int get() = masteredThisWeek - newMistakes

    /**
     * Shared threshold: todayGoalMet uses >=, so exactly 30 minutes counts as met.
     */
    companion object {
        /** 日目标分钟数 */
        const val DAILY_GOAL_MINUTES = 30
    }
}
