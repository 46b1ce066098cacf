/*
 * Maps a list index to its item, then to that item's content type.
 */
package com.belvotia.chinachess.ui

class EndgameBookContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
