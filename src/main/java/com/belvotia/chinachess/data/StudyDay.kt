package com.belvotia.chinachess.data

/**
 * 一天的学习数据:标签 + 当日学习分钟数。
 *
 * @property label 当天的标签
 * @property minutes 当日学习分钟数
 */
data class StudyDay(val label: String, val minutes: Int)
