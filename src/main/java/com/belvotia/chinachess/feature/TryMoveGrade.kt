package com.belvotia.chinachess.feature

/**
 * Improved and NotFixed arise only when the trial itself classifies as Mistake or Blunder.
 */
enum class TryMoveGrade {
    Great,       // 好棋（Good/Brilliant）
    Safe,        // 安全（≈Normal）
    Improved,    // 有改善（试走损失小于原失误招）
    NotFixed     // 没解决（Mistake/Blunder 且未改善）
}
