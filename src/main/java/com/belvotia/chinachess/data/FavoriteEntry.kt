package com.belvotia.chinachess.data

/** 收藏项：id + 收藏时间 + 最近复习时间（null=从未复习）。 */
data class FavoriteEntry(val id: String, val createdAt: Long, var lastReviewedAt: Long?)
