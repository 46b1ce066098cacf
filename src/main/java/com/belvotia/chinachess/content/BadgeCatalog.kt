package com.belvotia.chinachess.content

/**
 * 徽章目录（内容驱动）。
 */
object BadgeCatalog {
    /** 基础徽章。 */
    val baseBadges: List<BadgeDef> = listOf(
        BadgeDef("first_win", "初次告捷", "🏅", "第一次在 AI 对弈中获胜"),
        BadgeDef("win3", "三连胜", "🔥", "连续赢得 3 局 AI 对弈"),
        BadgeDef("puzzle3", "谜题新手", "🧩", "解开 3 个谜题"),
        BadgeDef("puzzle10", "谜题大师", "🧠", "解开 10 个谜题"),
        BadgeDef("lesson5", "闯关新星", "⭐", "通关 5 个教学关"),
        BadgeDef("lesson22", "全图通关", "🏆", "22 关全部通关"),
        BadgeDef("daily7", "打卡达人", "📅", "连续打卡 7 天"),
        BadgeDef("study60", "学习一小时", "⏱️", "累计学习 60 分钟"),
    )

    /** 全部徽章（当前即基础徽章）。 */
    val all: List<BadgeDef> = baseBadges
}
