/*
 * Renders one opening-book list row by index: it takes the detail and its favourite revision from
 * items and draws them with OpeningBookDetailContent inside a full-width Card padded 8dp sideways
 * and 4dp vertically.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvotia.chinachess.content.OpeningLineDetail

class OpeningBookItemContent(
    private val items: List<Pair<OpeningLineDetail, Int>>
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // The Int half of the pair is passed on unchanged as favRevision, and an index outside
        // items throws.
        val (d, favRevision) = items[index]
        Card(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)) {
            OpeningBookDetailContent(d, favRevision)
        }
    }
}
