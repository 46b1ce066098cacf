/*
 * Describes one lesson as immutable data: its text, its starting board and the squares it previews
 * as goals.
 */
package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Pos
import com.belvotia.chinachess.core.Side

/**
 * When omitted, side defaults to Red and requireAllGoals defaults to false.
 */
data class LessonLevel(
    val id: String,
    val title: String,
    val story: String,
    val initialBoard: Board,
    val side: Side = Side.Red,
    val targetPreview: List<Pos>,
    val requireAllGoals: Boolean = false,
)
