/*
 * Draws one older brilliant-move entry as a tappable card in a lazy list. A tap hands the entry to
 * onOpen, and the title shown is the game's title or the entry id.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvotia.chinachess.data.MistakeEntry

/**
 * Indexes refer to entries, which must be the same list given to the key and content type
 * mappings.
 */
internal class OlderBrilliantItemContent(
    private val entries: List<MistakeEntry>,
    private val onOpen: (MistakeEntry) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index past the end of entries throws.
        val entry = entries[index]
        Card(
            onClick = BrilliantEntryOpenAction(onOpen, entry),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
        ) {
            // Falls back to the entry id when the game or its title is missing
            val title = entry.game?.title ?: entry.id
            // String interpolation turns the id or title into text through toString.
            Text(
                "⭐ $title",
                modifier = Modifier.padding(12.dp),
            )
        }
    }
}
