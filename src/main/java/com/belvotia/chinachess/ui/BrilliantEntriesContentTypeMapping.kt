/*
 * Turns a per-entry content-type function into an index lookup; an index outside entries throws.
 */
package com.belvotia.chinachess.ui

import com.belvotia.chinachess.data.MistakeEntry

internal class BrilliantEntriesContentTypeMapping(
    private val contentType: (MistakeEntry) -> Any?,
    private val entries: List<MistakeEntry>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(entries[index])
    }
}
