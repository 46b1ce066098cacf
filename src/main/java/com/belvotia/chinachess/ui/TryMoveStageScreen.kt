/*
 * Replays a recorded blunder. The board is set to the position before the bad move, the child
 * plays another move, and a judge grades that move against the bad one off the main thread. A good
 * grade is saved through the view model, a sound plays, and the child can undo to retry, mark the
 * blunder mastered, or ask for an engine hint. Compose state (grade, judging, hint, epoch) drives
 * the board, while the GameState object holds the moves.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.core.GameState
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.GameBlunder
import com.belvotia.chinachess.feature.TryMoveGrade
import com.belvotia.chinachess.feature.TryMoveJudge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Route entry: looks up the mistake by stageId and uses its game. If there is no mistake, or it
 * has no game, only a plain message is shown.
 */
@Composable
fun TryMoveStageScreen(vm: AppViewModel, stageId: String, sound: SoundBox, onBack: () -> Unit) {
    val blunder = vm.mistake(stageId)?.game
    if (blunder == null) Text("找不到这道错题了", Modifier.padding(16.dp))
    else TryMoveStage(vm, blunder, sound, Modifier.fillMaxSize())
}

/**
 * Maps each of the four grades to the feedback line shown under the board. The when is exhaustive,
 * so a new TryMoveGrade value must get a line here.
 */
private fun gradeWord(g: TryMoveGrade) = when (g) {
    TryMoveGrade.Great -> "😍 好棋！你找到妙手啦！"
    TryMoveGrade.Safe -> "🙂 安全！这步稳稳的，没有吃亏。"
    TryMoveGrade.Improved -> "🤔 比原来好一点，还能更好！"
    TryMoveGrade.NotFixed -> "😟 还是会吃亏，再想想！"
}

/**
 * The blunder's position: the child tries another move, graded against the bad one. A good try
 * (Great or Safe) is filed as a found move, so it shows among the brilliant moves.
 */
@Composable
internal fun TryMoveStage(vm: AppViewModel, blunder: GameBlunder, sound: SoundBox, modifier: Modifier, onResult: (Boolean) -> Unit = {}) {
    // This scope belongs to the composition, so a pending judgement or hint is cancelled if the
    // stage leaves the screen.
    val scope = rememberCoroutineScope()
    // The game is keyed on blunder.id, so another blunder gets a new GameState. It starts from a
    // copy of boardBefore with the blunder's side to move.
    val game = remember(blunder.id) { GameState(blunder.boardBefore.copy(), blunder.side) }
    // GameState is not Compose state, so epoch is bumped after every move or undo. The changed
    // parameter makes ChessBoardView recompose with the new position.
    var epoch by remember { mutableIntStateOf(0) }
    var grade by remember { mutableStateOf<TryMoveGrade?>(null) }
    var judging by remember { mutableStateOf(false) }
    var hint by remember { mutableStateOf<Move?>(null) }
    // The name of the piece that made the bad move, used to describe it. It is empty if that
    // square is empty.
    val piece = blunder.boardBefore[blunder.badMove.from]?.name ?: ""
    Column(modifier.padding(8.dp)) {
        Text("当时走了「${moveText(blunder.badMove, piece, blunder.side)}」，吃亏了。换一步试试！")
        Text(blunder.comment, fontSize = 13.sp, color = ChessColors.candyInkSoft)
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The board only takes input while no grade is shown and no judgement is running, so
            // the child makes exactly one try per attempt.
            ChessBoardView(
                game, blunder.side, isInteractive = grade == null && !judging, hintMove = hint, epoch = epoch,
                onMove = { mv ->
                    judging = true
                    scope.launch {
                        // Grading runs on Dispatchers.Default and compares the try with the bad
                        // move on the original boardBefore, not on the game's board.
                        val g = withContext(Dispatchers.Default) { TryMoveJudge.grade(blunder.badMove, mv, blunder.boardBefore, blunder.side) }
                        // The move is applied only after grading finishes. The board was locked by
                        // judging = true in the meantime, so a second move cannot slip in.
                        game.makeMove(mv); epoch++
                        judging = false; grade = g
                        // Only Great and Safe count as success. They decide whether the move is
                        // saved, which sound plays and the value passed to onResult.
                        val good = g == TryMoveGrade.Great || g == TryMoveGrade.Safe
                        // The saved copy carries the try as goodMove.
                        if (good) vm.recordFoundMove(blunder.copy(goodMove = mv))
                        sound.play(if (good) "win" else "fail")
                        onResult(good)
                    }
                },
            )
        }
        grade?.let { g ->
            Text(gradeWord(g), color = ChessColors.candyInk)
            Row {
                // Retry undoes the child's move and clears the grade, which unlocks the board
                // again. The epoch bump redraws the position.
                TextButton(onClick = { game.undo(); grade = null; epoch++ }) { Text("↺ 再试一次") }
                if (g == TryMoveGrade.Great || g == TryMoveGrade.Safe) Button(onClick = { vm.markMastered(blunder.id) }) { Text("标记已掌握") }
            }
        }
        // The hint is worked out off the main thread and then handed to the board as hintMove.
        // Each press launches a new search.
        TextButton(onClick = { scope.launch { hint = withContext(Dispatchers.Default) { selectBlunderMove(blunder) } } }) { Text("💡 看看 AI 怎么走") }
    }
}
