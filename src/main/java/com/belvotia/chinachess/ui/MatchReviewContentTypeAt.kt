/*
 * Maps a list index to the content type of the item stored there.
 */
package com.belvotia.chinachess.ui

class MatchReviewContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
