package com.belvotia.chinachess.data

import java.util.UUID

/**
 * Local player profile.
 */
data class PlayerProfile(
    val id: String = UUID.randomUUID().toString(),
    var name: String,
    var avatar: String = "🧒",               // emoji used as simple avatar
    var unlockedLevel: Int = 0,
    val stars: MutableMap<String, Int> = mutableMapOf(),
    var totalPlayMinutes: Int = 0,
    val solvedPuzzles: MutableSet<String> = mutableSetOf(),
    val solvedCaptures: MutableSet<String> = mutableSetOf(),
    val solvedEndgames: MutableSet<String> = mutableSetOf(),
    /** 已通关的"将死练习"补充谜题 id */
    val solvedMateExtras: MutableSet<String> = mutableSetOf(),
    // 成就徽章（id 集合）
    val badges: MutableSet<String> = mutableSetOf(),
    // 当前连胜 + 总胜场
    var winStreak: Int = 0,
    var totalWins: Int = 0,
    // 谜题连续解题数（当前 + 最高）
    var puzzleStreak: Int = 0,
    var puzzleBestStreak: Int = 0,
    // 每日连续天数 & 上次完成日
    var dailyStreak: Int = 0,
    var lastDailyDay: Long = 0L,
    // 收藏的 id
    var favorites: MutableSet<String> = mutableSetOf(),
    // 段位积分
    var rankPoints: Int = 0,
)
