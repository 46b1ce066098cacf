package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.MistakeEntry

/** The good moves the child found for old blunders: the last six days, then older ones. */
@Composable
fun BrilliantMovesScreen(vm: AppViewModel, onOpenTryMove: (String) -> Unit) {
    val (recent, older) = vm.brilliantSections()
    val open = { e: MistakeEntry -> onOpenTryMove(e.id) }
    LazyColumn {
        if (recent.isEmpty() && older.isEmpty()) item { Text("还没有妙手，去错题本试走纠正吧！", Modifier.padding(16.dp)) }
        if (recent.isNotEmpty()) item { Text("🌟 最近六天", Modifier.padding(12.dp), fontWeight = FontWeight.Bold) }
        items(recent.size, BrilliantEntriesKeyMapping({ it.id }, recent), BrilliantEntriesContentTypeMapping({ null }, recent)) {
            RecentBrilliantItemContent(recent, open)(this, it)
        }
        if (older.isNotEmpty()) item { Text("📚 更早", Modifier.padding(12.dp), fontWeight = FontWeight.Bold) }
        items(older.size, BrilliantEntriesKeyMapping({ it.id }, older), BrilliantEntriesContentTypeMapping({ null }, older)) {
            OlderBrilliantItemContent(older, open)(this, it)
        }
    }
}

@Composable
internal fun RecentBrilliantCardContent(entry: MistakeEntry) {
    val g = entry.game
    Column(Modifier.padding(12.dp)) {
        Text("⭐ ${g?.title ?: entry.id}", fontWeight = FontWeight.Bold)
        g?.goodMove?.let { mv ->
            val piece = g.boardBefore[mv.from]
            if (piece != null) Text("妙手：${moveText(mv, piece.name, g.side)}", color = ChessColors.candyLeaf)
        }
        if (g != null) Text(g.comment, fontSize = 13.sp, color = ChessColors.candyInkSoft)
    }
}

internal class BrilliantEntryOpenAction(private val onOpen: (MistakeEntry) -> Unit, private val entry: MistakeEntry) : () -> Unit {
    override fun invoke() = onOpen(entry)
}
