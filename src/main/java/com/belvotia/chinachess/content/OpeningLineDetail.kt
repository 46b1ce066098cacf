/*
 * Describes one opening for display: its id, name, icon, story, notes and opening moves in play
 * order.
 */
package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.Move

data class OpeningLineDetail(
    val id: String,
    val name: String,
    val icon: String,
    val story: String,
    val notes: List<String>,
    val moves: List<Move> // 前几手走法，编号体系 0-index
)
