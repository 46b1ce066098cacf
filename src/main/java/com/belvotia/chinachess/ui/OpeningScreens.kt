/*
 * Opening book and opening demo screens. The book lists the opening groups, the favourite lines
 * across all groups and a usage ranking. The view model's data revision is passed to the rows so
 * their favourite stars are recomputed when it changes. The demo plays a line's moves step by step
 * on a fresh game, shows and speaks each note, and stops the voice when restarted.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.content.OpeningLineDetail
import com.belvotia.chinachess.content.OpeningLines
import com.belvotia.chinachess.core.GameState
import com.belvotia.chinachess.data.AppViewModel

/** The opening groups (tap to see their lines), the favourite lines, and the child's usage ranking. */
@Composable
fun OpeningBookScreen(vm: AppViewModel, onOpen: (String) -> Unit) {
    // The revision is read once here and handed to every row and favourite pair.
    val favRevision = vm.dataRevision
    val groups = OpeningLines.groups()
    // Favourites are collected across all groups in group order, and each is paired with the
    // current revision.
    val favs = groups.flatMap { it.second }.filter { vm.isOpeningFavorite(it.id) }.map { it to favRevision }
    val ranking = vm.openingRanking()
    LazyColumn {
        items(groups.size) { i ->
            val (name, lines) = groups[i]
            OpeningBookLineItem(lines, name, vm, favRevision, onDemo = onOpen)
        }
        if (favs.isNotEmpty()) item { Text("⭐ 我收藏的开局", Modifier.padding(12.dp), fontWeight = FontWeight.Bold) }
        items(favs.size, contentType = OpeningBookItemContentType(OpeningBookNoContentType, favs)) { OpeningBookItemContent(favs)(this, it) }
        if (ranking.isNotEmpty()) item {
            Text(
                "🏅 我常用的开局：" + ranking.joinToString(" · ") { (d, n) -> "${d.name} $n 次" },
                Modifier.padding(12.dp), color = ChessColors.candyInk,
            )
        }
    }
}

/** One line of a group: its name and story, the favourite star and the demo button. */
@Composable
internal fun OpeningLineRow(vm: AppViewModel, d: OpeningLineDetail, favRevision: Int, onDemo: (String) -> Unit, isChild: Boolean) {
    // The star is cached per revision and line id. A toggle shows only once the revision changes.
    val fav = remember(favRevision, d.id) { vm.isOpeningFavorite(d.id) }
    // Child rows are indented 20 dp instead of 8.
    Row(Modifier.fillMaxWidth().padding(start = if (isChild) 20.dp else 8.dp, top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${d.icon} ${d.name} · ${d.moves.size} 步", fontWeight = FontWeight.Bold, color = ChessColors.candyInk)
            Text(d.story, fontSize = 13.sp, color = ChessColors.candyInkSoft)
        }
        IconButton(onClick = { vm.toggleOpeningFavorite(d.id) }) { OpeningFavIcon(fav) }
        TextButton(onClick = { onDemo(d.id) }) { Text("演示 ▸") }
    }
}

@Composable
internal fun OpeningBookCardContent(lines: List<OpeningLineDetail>, name: String, expanded: Boolean) {
    Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        // The group's icon comes from its first line, so a group must have at least one line.
        Text("${lines.first().icon} $name", Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = 18.sp)
        Text("${lines.size} 路变化 ${if (expanded) "▾" else "▸"}", color = ChessColors.candyInkSoft)
    }
}

@Composable
internal fun OpeningBookDetailContent(d: OpeningLineDetail, favRevision: Int) {
    // The rows are the favourite lines as of favRevision, so the star is filled.
    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${d.icon} ${d.name}", fontWeight = FontWeight.Bold)
            Text(d.story, fontSize = 13.sp, color = ChessColors.candyInkSoft)
        }
        // The star is always drawn filled.
        OpeningFavIcon(true)
    }
}

/** Plays the line's moves one by one on the board and reads each note aloud; leaving stops the voice. */
@Composable
fun OpeningDemoScreen(lineId: String, vm: AppViewModel, sound: SoundBox) {
    // The `!!` throws if the line id is unknown.
    val line = remember(lineId) { OpeningLines.byId(lineId)!! }
    val game = remember(lineId) { GameState() }
    var step by remember(lineId) { mutableIntStateOf(0) }
    DisposableEffect(lineId) { OpeningDemoDisposeEffect(vm) }
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        // Step 0 shows the line's intro. Step k shows notes[k - 1], so there must be a note for
        // every move.
        MascotBubble(if (step == 0) "${line.icon} ${line.name}：${line.story}" else line.notes[step - 1])
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The hint marks the move just played. At step 0, getOrNull(-1) gives null and nothing
            // is marked.
            ChessBoardView(game, isInteractive = false, hintMove = line.moves.getOrNull(step - 1), epoch = step)
        }
        Row {
            // The move at the current step is played first, then the step advances, so notes[step
            // - 1] is the note for that move. The button is disabled once all moves are played,
            // which keeps moves[step] in range.
            Button(onClick = {
                game.makeMove(line.moves[step]); step++
                sound.play("move"); vm.speak(line.notes[step - 1])
            }, enabled = step < line.moves.size) { Text("下一步 ▸") }
            // Restarting stops the voice, resets the board and returns to the intro.
            TextButton(onClick = { vm.stopVoice(); game.reset(); step = 0 }) { Text("↺ 从头") }
            Text("$step / ${line.moves.size}", Modifier.align(Alignment.CenterVertically).padding(start = 8.dp))
        }
    }
}
