/*
 * Draws one favorites list row for the puzzle id at the given index, looking the puzzle up in the
 * view model; a tap goes through FavoriteOpenAction.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belvotia.chinachess.data.AppViewModel

class FavoritesItemContent(
    private val items: List<String>,
    private val vm: AppViewModel,
    private val onOpen: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val id = items[index]
        // If no puzzle is found, the raw id is shown as the title and the motto is empty.
        val p = vm.puzzleById(id)
        CandyRowCard(
            emoji = "⭐",
            title = p?.title ?: id,
            subtitle = "口诀：${p?.motto ?: ""}",
            accent = ChessColors.candyPink,
            onClick = remember(vm, id, onOpen) {
                FavoriteOpenAction(vm, id, onOpen)
            }
        )
    }
}
