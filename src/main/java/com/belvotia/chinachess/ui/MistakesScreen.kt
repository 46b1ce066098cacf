/*
 * Mistake book: a header with its chips and review action, the pending mistakes, then the mastered
 * ones under a heading. Each row tags its source and wrong count and passes the id on for a
 * try-move or a puzzle.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.MistakeEntry
import com.belvotia.chinachess.data.MistakeSource

/** The mistake book: the header with its chips, the pending mistakes, then the mastered ones. */
@Composable
fun MistakesScreen(
    vm: AppViewModel, onReview: () -> Unit, onOpenPuzzle: (String) -> Unit,
    onOpenTryMove: (String) -> Unit, onOpenBrilliant: () -> Unit,
) {
    val pending = vm.pendingMistakes()
    val mastered = vm.masteredMistakes()
    LazyColumn(Modifier.padding(horizontal = 8.dp)) {
        item { MistakesHeaderItem(pending, vm, onOpenBrilliant, onReview)(this) }
        // Rows are keyed by mistake id, and the same list feeds the key, type and content helpers.
        items(pending.size, MistakesItemKey({ it.id }, pending), MistakesItemType(MistakesNoType, pending)) {
            MistakeItemContent(pending, vm, onOpenTryMove, onOpenPuzzle)(this, it)
        }
        // The heading appears only when something is mastered.
        if (mastered.isNotEmpty()) item { Text("✅ 已掌握", Modifier.padding(8.dp), fontWeight = FontWeight.Bold) }
        items(mastered.size, MistakesItemKey({ it.id }, mastered), MistakesItemType(MistakesNoType, mastered)) {
            MistakeItemContent(mastered, vm, onOpenTryMove, onOpenPuzzle)(this, it)
        }
    }
}

/** One mistake with its source tag and wrong count; a tap hands its id on. */
@Composable
internal fun MistakeRow(vm: AppViewModel, entry: MistakeEntry, onTap: (String) -> Unit) {
    // A saved game takes precedence over the id prefix. An id "eg-12" with no game is tagged
    // Endgame, and an id with no known prefix is tagged Puzzle.
    val source = when {
        entry.game != null -> MistakeSource.Game
        entry.id.startsWith("mate-") -> MistakeSource.Mate
        entry.id.startsWith("eg-") -> MistakeSource.Endgame
        else -> MistakeSource.Puzzle
    }
    CandyRowCard(
        emoji = source.icon, title = entry.game?.title ?: vm.puzzleById(entry.id)?.title ?: entry.id,
        subtitle = "${source.label} · 错 ${entry.wrongCount} 次", accent = ChessColors.candyCoral,
        trailing = if (entry.masteredAt != null) "已掌握" else "再练", onClick = { onTap(entry.id) },
    )
}
