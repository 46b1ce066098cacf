package com.belvotia.chinachess.data

/** 闯关状态：分数 + 当前/最高连胜 + 累计胜负 + 累计升位。 */
data class RankState(
    var score: Int = 0,
    var streak: Int = 0,
    var bestStreak: Int = 0,
    var wins: Int = 0,
    var losses: Int = 0,
    var promoted: Int = 0,
    /** 已发放过连胜奖励的里程碑档（第 N 个周里程碑），只增不减、绝不重复赠送。 */
    var streakBonusMilestones: Int = 0
)
