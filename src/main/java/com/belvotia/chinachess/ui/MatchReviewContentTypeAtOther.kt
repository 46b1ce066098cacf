/*
 * Turns an index into the content type of the item at that position.
 */
package com.belvotia.chinachess.ui

class MatchReviewContentTypeAtOther(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
