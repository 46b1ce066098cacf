package com.belvotia.chinachess.content

import kotlin.math.max

// MARK: 关卡解锁判定
// 判定函数只认 LessonContent 对所有关卡的相对顺序。
object LevelUnlock {

    // 关卡 ID 在 [LessonContent.allLevels] 中的「有效进度线」值。
    // 首关返回 1；未知 ID 返回 0。
    fun orderKey(levelID: String): Int {
        val idx = LessonContent.allLevels.indexOfFirst { it.id == levelID }
        // Positions are 1-based so that 0 is left free for an unknown ID.
        return if (idx >= 0) idx + 1 else 0
    }

    // 从当前进度快照推导出「已有星级的最高 key + 1」；无记录时为 0。
    fun derivedKey(stars: Map<String, Int>): Int {
        var highest: Int? = null
        for (levelID in stars.keys) {
            val key = orderKey(levelID)
            highest = if (highest == null || key > highest) key else highest
        }
        // Stars on keys 2 and 5 give 6; an empty map gives 0.
        return highest?.let { it + 1 } ?: 0
    }

    // 把存档里的 unlockedLevel 与由进度快照推导出的值合并，得到「有效解锁线」。
    // 存档值 >= 100 视为异常，改用推导值。
    fun effectiveKey(unlockedLevel: Int, stars: Map<String, Int>): Int {
        val derived = derivedKey(stars)
        val stored = if (unlockedLevel >= 100) derived else unlockedLevel
        // Stored 3 with derived 6 gives 6, so neither source can lower the other.
        return max(stored, derived)
    }

    // 单节点解锁判定：首关恒返回 true（orderKey == 1）。
    fun isUnlocked(levelID: String, unlockedKey: Int): Boolean {
        val key = orderKey(levelID)
        return key == 1 || key <= unlockedKey
    }
}
