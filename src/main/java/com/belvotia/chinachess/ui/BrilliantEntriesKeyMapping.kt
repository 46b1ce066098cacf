/*
 * Maps a list index to the key function's result for the entry at that position, never null.
 */
package com.belvotia.chinachess.ui

import com.belvotia.chinachess.data.MistakeEntry

internal class BrilliantEntriesKeyMapping(
    private val key: (MistakeEntry) -> Any,
    private val entries: List<MistakeEntry>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(entries[index])
    }
}
