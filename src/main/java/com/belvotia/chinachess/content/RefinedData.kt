package com.belvotia.chinachess.content

/** 本地进度数据 */
data class RefinedData(
    var rankLevel: Int = 0,           // 段位等级(0..23)
    var badgeEarned: List<String> = emptyList(),
    var starsTotal: Int = 0,
)
