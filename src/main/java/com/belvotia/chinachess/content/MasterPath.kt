/*
 * Lists the nine milestones of the mastery path in order, each with an id, an emoji, a title, goal
 * text and a numeric target.
 */
package com.belvotia.chinachess.content

object MasterPath {
    /**
     * The lessons node uses this value for both its goal text and its target, so changing it here
     * updates both.
     */
    const val lessonGoal = 22

    val nodes = listOf(
        PathNode("lessons", "📚", "闯关学习", "通关 ${lessonGoal} 个教学关", lessonGoal),
        PathNode("puzzles", "🧩", "谜题破局", "解开经典谜题 p1-p10", 10),
        PathNode("mate", "⚔️", "杀法图鉴", "练熟 3 个镜像杀法", 3),
        PathNode("endgame", "🏰", "残局定式", "吃透 8 个必胜残局", 8),
        PathNode("play", "🎮", "实战擂台", "与 AI 对弈 5 局", 5),
        PathNode("daily", "📅", "每日一题", "连续打卡 7 天", 7),
        PathNode("rank", "🏅", "段位晋升", "升到「棋士」段位", 1),
        PathNode("favorites", "⭐", "招式收藏", "收藏 5 个招式", 5),
        PathNode("parent", "👪", "家长见证", "打开家长中心查看报告", 1),
    )
}
