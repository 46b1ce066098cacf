/*
 * Immutable record of one proverb: numeric id, text, meaning and category label.
 */
package com.belvotia.chinachess.content

data class Proverb(
    val id: Int,
    val text: String,
    val meaning: String,
    val category: String,
)
