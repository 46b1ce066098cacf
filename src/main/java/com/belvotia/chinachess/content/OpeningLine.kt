/*
 * Plain value describing one opening: id, display name, icon and story.
 */
package com.belvotia.chinachess.content

data class OpeningLine(
    val id: String,
    val name: String,
    val icon: String,
    val story: String,
)
