/*
 * Steps through the due mistakes once per visit. Each entry is answered on the board either as a
 * try-move from a saved game or as a puzzle looked up by id. A right answer marks the entry
 * mastered and counts it; a game-based wrong answer records another miss. The "next" button only
 * appears after an answer.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvotia.chinachess.data.AppViewModel

/** Review mode: the due mistakes one after another; a right answer masters one, a wrong one records it again. */
@Composable
fun MistakeReviewScreen(vm: AppViewModel, sound: SoundBox, onBack: () -> Unit) {
    // The due list is taken once, so entries mastered during the session stay in the list and the
    // index walks a fixed sequence.
    val due = remember { vm.dueMistakes() }
    var index by remember { mutableIntStateOf(0) }
    var answered by remember { mutableStateOf(false) }
    var mastered by remember { mutableIntStateOf(0) }
    // Past the last index this is null, and the completion view shows.
    val entry = due.getOrNull(index)
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        if (entry == null) {
            // An empty due list and a finished session show different messages.
            Text(if (due.isEmpty()) "现在没有到期的错题，真棒！" else "复习完成！这次掌握了 $mastered 题")
            Button(onClick = onBack) { Text("返回错题本") }
            return@Column
        }
        Row {
            Text("第 ${index + 1} / ${due.size} 题", Modifier.weight(1f).padding(8.dp))
            if (answered) Button(onClick = { index++; answered = false }) { Text("下一题 ▸") }
        }
        val onResult = { right: Boolean ->
            if (right) { vm.markMastered(entry.id); mastered++ } else vm.puzzleWrong(entry.id)
            answered = true
        }
        // Keying on the entry id gives each question fresh board state.
        key(entry.id) {
            val game = entry.game
            val puzzle = vm.puzzleById(entry.id)
            if (game != null) TryMoveStage(vm, game, sound, Modifier.weight(1f), onResult)
            else if (puzzle != null) PuzzlePlay(vm, puzzle, sound, Modifier.weight(1f)) { right -> if (right) onResult(true) else answered = true }
        }
    }
}
