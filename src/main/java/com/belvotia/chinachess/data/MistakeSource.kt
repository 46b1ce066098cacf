/*
 * Maps each mistake category to a display label and an emoji icon.
 */
package com.belvotia.chinachess.data

/** 错题来源（分类标签与图标）。 */
enum class MistakeSource(val label: String, val icon: String) {
    Puzzle("谜题", "🧩"),
    Mate("杀法", "⚔️"),
    Endgame("残局", "🏰"),
    Game("实战", "🎮")
}
