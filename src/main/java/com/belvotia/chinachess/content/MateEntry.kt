/*
 * Groups one mate pattern's display text and icon with its ordered Puzzle levels.
 */
package com.belvotia.chinachess.content

data class MateEntry(
    val id: String,
    val name: String,
    val icon: String,
    val story: String,
    val rhyme: String,
    val levels: List<Puzzle>,
)
