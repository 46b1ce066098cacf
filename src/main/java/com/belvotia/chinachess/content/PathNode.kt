/*
 * Holds one path node's id, icon, name, hint and integer goal.
 */
package com.belvotia.chinachess.content

data class PathNode(
    val id: String,
    val icon: String,
    val name: String,
    val hint: String,
    val goal: Int
)
