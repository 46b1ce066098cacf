package com.belvotia.chinachess.ui

import com.belvotia.chinachess.data.MistakeEntry

internal class MistakesItemKey2(
    private val key: (MistakeEntry) -> Any,
    private val items: List<MistakeEntry>
) : (Int) -> Any {
    /**
     * Maps a list index to the caller's key, so the index must lie within items.
     */
    override operator fun invoke(
        i: Int
    ): Any = key(items[i])
}
