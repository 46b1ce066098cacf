/*
 * Holds a progress count toward a goal.
 */
package com.belvotia.chinachess.content

data class PathProgress(
    val id: String,
    val icon: String,
    val name: String,
    val hint: String,
    val progress: Int,
    val goal: Int,
) {
    /**
     * Overshoot counts: 5 of 3 is done.
     */
    val done: Boolean get() = progress >= goal
}
