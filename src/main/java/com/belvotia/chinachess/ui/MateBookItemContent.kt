/*
 * Shows the MateEntry at index as a CandyRowCard with its icon, name and rhyme, and the trailing
 * label gives its level count. Clicking the row passes the entry's id to onEntry.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.belvotia.chinachess.content.MateEntry

@Composable
internal fun LazyItemScope.MateBookItem(
    items: List<MateEntry>,
    onEntry: (String) -> Unit,
    index: Int,
) {
    val entry = items[index]
    val entryClick = remember(onEntry, entry) {
        { onEntry(entry.id) }
    }
    CandyRowCard(
        emoji = entry.icon,
        title = entry.name,
        subtitle = entry.rhyme,
        accent = ChessColors.candyBerry,
        trailing = "${entry.levels.size} 题",
        onClick = entryClick,
    )
}
