package com.belvotia.chinachess.data

/** 一条错题记录。 */
data class MistakeEntry(
    val id: String,                // 题目 id，或 GameBlunder 的 id
    var wrongCount: Int,
    var lastWrongAt: Long,
    var masteredAt: Long? = null,
    /** 本人对局错误落子信息；非空则为「对局」来源的错题。 */
    var game: GameBlunder? = null
)
