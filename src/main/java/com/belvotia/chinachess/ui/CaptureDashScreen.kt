/*
 * Draws two capture-puzzle screens: a scrolling level list with the player's streak summary, and a
 * single stage where Red must make one capture that takes the highest-valued piece available. The
 * stage builds its own GameState from the level setup and computes the best capture value once per
 * level id. Each board move is checked against that value. A correct capture marks the level
 * solved through the view model. A wrong move is undone, resets the streak and counts a miss
 * toward auto-showing the hint.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvotia.chinachess.content.CaptureDashStore
import com.belvotia.chinachess.content.CaptureLevel
import com.belvotia.chinachess.core.GameState
import com.belvotia.chinachess.core.MoveValidator
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.data.AppViewModel

@Composable
fun CaptureDashListScreen(vm: AppViewModel, sound: SoundBox, onPlay: (String) -> Unit) {
    // With no active profile the list still renders, showing nothing solved and both streaks at
    // zero.
    val solved = vm.active?.solvedCaptures ?: emptySet()
    val streak = vm.active?.puzzleStreak ?: 0
    val best = vm.active?.puzzleBestStreak ?: 0
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item { CaptureDashSummary(streak, best) }
        item { CaptureDashIntro() }
        // The index is ignored; levels appear in store order.
        itemsIndexed(CaptureDashStore.levels) { _, level ->
            CaptureLevelItem(level, solved, sound, onPlay)
        }
        item { CaptureDashFooter(solved) }
    }
}

@Composable
fun CaptureDashStageScreen(vm: AppViewModel, level: CaptureLevel, sound: SoundBox, onBack: () -> Unit) {
    // The game is remembered per level id and starts from level.setup.copy(), while maxValue is
    // computed from level.setup itself.
    val state = remember(level.id) { GameState(level.setup.copy(), Side.Red).also { it.freeMoveSide = Side.Red } }
    // Highest value any legal red capture can take on this setup
    val maxValue = remember(level.id) {
        // If Red has no legal capture, this yields 0, and the check at the move handler can then
        // never succeed.
        MoveValidator().legalMoves(Side.Red, level.setup)
            .mapNotNull { mv -> mv.captured?.let { CaptureDashStore.value(it.kind) } }
            .maxOrNull() ?: 0
    }
    var message by remember { mutableStateOf("红方走一步，吃掉最值钱的子！") }
    var solved by remember { mutableStateOf(false) }
    var showHint by remember { mutableStateOf(false) }
    // Counts wrong or non-capturing legal moves; illegal moves are not counted.
    var misses by remember { mutableStateOf(0) }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Text(
                message,
                modifier = Modifier.padding(8.dp),
                color = if (solved) ChessColors.candyLeaf else ChessColors.candyCoral,
                fontSize = 16.sp,
            )
            Box(Modifier.weight(1f)) {
                ChessBoardView(
                    game = state,
                    interactiveSide = Side.Red,
                    isInteractive = !solved,
                    hintMove = if (showHint) level.hint else null,
                    onMove = { mv ->
                        if (!solved) {
                            // The target square is read before makeMove because afterwards it
                            // holds the moving piece; null means the move lands on an empty
                            // square.
                            val takenValue = state.board.get(mv.to)?.let { CaptureDashStore.value(it.kind) }
                            if (state.makeMove(mv)) {
                                // Example: if the best capture is worth 9 and the player takes a
                                // piece worth 4, 4 ≠ 9, so the else branch runs and the move is
                                // taken back.
                                if (takenValue != null && takenValue == maxValue && maxValue > 0) {
                                    solved = true
                                    sound.play("win")
                                    vm.markCaptureSolved(level.id)
                                    vm.speak("答对了！${level.motto}")
                                    message = "答对了！吃掉 $takenValue 分大子！"
                                } else {
                                    // Undoing restores the puzzle position so the same challenge
                                    // can be retried, and every miss breaks the streak.
                                    state.undo()
                                    vm.resetPuzzleStreak()
                                    misses += 1
                                    // The second miss reveals the hint, the same as pressing the
                                    // hint button.
                                    if (misses >= 2) showHint = true
                                    message = if (takenValue == null) "这步没吃到子，先点子再吃！"
                                    else "它只有 $takenValue 分，找更大的！"
                                    sound.play("fail")
                                }
                            } else {
                                // makeMove rejected the move, so the board, streak and miss count
                                // stay unchanged.
                                message = "这步走不了，再试试！"
                                sound.play("fail")
                            }
                        }
                    },
                )
            }
            // A legend of piece values sits beside the hint button.
            Row(Modifier.padding(8.dp), Arrangement.spacedBy(8.dp), Alignment.Top) {
                Text(
                    "车9 · 炮5 · 马4 · 兵3 · 士象2",
                    modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                    color = ChessColors.candyInkSoft,
                    fontSize = 12.sp,
                )
                // The button is disabled once the hint is showing or the puzzle is solved, and its
                // label then changes to point at the highlighted move.
                TextButton(
                    onClick = { sound.play("button"); showHint = true },
                    enabled = !showHint && !solved,
                ) { Text(if (showHint) "💡 试试闪动的起点和绿点！" else "💡 提示") }
            }
            // The motto and back button appear only after a correct capture.
            if (solved) {
                Text(
                    "口诀：${level.motto}",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    color = ChessColors.candyInk,
                    fontSize = 14.sp,
                )
                Button(
                    onClick = { onBack() },
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                ) { BackButtonLabel() }
            }
        }
        // Drawn after the Column inside the outer Box, so the confetti sits on top of the board.
        if (solved) ConfettiOverlay(Modifier.fillMaxSize())
    }
}
