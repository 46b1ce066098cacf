/*
 * Holds an Int id and a title alongside an ordered list of LessonLevel values.
 */
package com.belvotia.chinachess.content

data class LessonChapter(
    val id: Int,
    val title: String,
    val levels: List<LessonLevel>
)
