/*
 * Turns a per-entry content-type function into an index lookup over the same list.
 */
package com.belvotia.chinachess.ui

import com.belvotia.chinachess.data.MistakeEntry

internal class MistakesItemType(
    private val contentType: (MistakeEntry) -> Any?,
    private val items: List<MistakeEntry>
) : (Int) -> Any? {
    override operator fun invoke(
        i: Int
    ): Any? = contentType(items[i])
}
