package com.belvotia.chinachess.data

/**
 * 一周中某一天的统计数据。
 *
 * @property checked 当天是否已完成
 */
data class WeekDay(
    val dateKey: String,
    val label: String,
    val mistakeCount: Int,
    val masteredCount: Int,
    val goodMoveCount: Int,
    val checked: Boolean
)
