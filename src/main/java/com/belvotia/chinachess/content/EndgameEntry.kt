/*
 * Carries the display fields and the Puzzle list that EndgameBook fills in for each entry.
 */
package com.belvotia.chinachess.content

data class EndgameEntry(
    val id: String,
    val name: String,
    val icon: String,
    val story: String,
    val rhyme: String,
    val levels: List<Puzzle>
)
