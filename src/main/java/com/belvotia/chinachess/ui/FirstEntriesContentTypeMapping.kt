package com.belvotia.chinachess.ui

import com.belvotia.chinachess.data.MistakeEntry

/**
 * Items with equal content types can reuse each other's compositions; null is allowed.
 */
internal class FirstEntriesContentTypeMapping(
    private val contentType: (MistakeEntry) -> Any?,
    private val entries: List<MistakeEntry>,
) : (Int) -> Any? {

    override fun invoke(index: kotlin.Int): Any? {
        return contentType(entries[index])
    }
}
