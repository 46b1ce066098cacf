package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Side

/**
 * A board-solution puzzle: from [setup], [side] is to move and
 * [solution] is the expected answer.
 */
data class Puzzle(
    val id: String,
    val title: String,
    /** The lesson of this puzzle. */
    val motto: String,
    val setup: Board,
    val side: Side = Side.Red,
    val solution: Move,
    val multiMove: Boolean = false,
)
