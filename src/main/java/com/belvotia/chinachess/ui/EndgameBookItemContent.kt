/*
 * Draws one endgame-book list row: the entry at the given index becomes a tappable card with its
 * icon, name, rhyme and level count, and a tap passes that entry to the supplied callback.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belvotia.chinachess.content.EndgameEntry

class EndgameBookItemContent(
    private val items: List<EndgameEntry>,
    private val onEntry: (EndgameEntry) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entry = items[index]
        CandyRowCard(
            emoji = entry.icon,
            title = entry.name,
            subtitle = entry.rhyme,
            accent = ChessColors.candyLeaf,
            trailing = "${entry.levels.size} 局",
            onClick = remember(onEntry, entry) {
                // Rebuilt only when the callback or the entry changes; otherwise recomposition
                // reuses the same click handler.
                EndgameBookScreenOnEntry(onEntry, entry)
            }
        )
    }
}

private class EndgameBookScreenOnEntry(
    private val onEntry: (EndgameEntry) -> Unit,
    private val entry: EndgameEntry
) : () -> Unit {
    override fun invoke() {
        onEntry.invoke(entry)
    }
}
