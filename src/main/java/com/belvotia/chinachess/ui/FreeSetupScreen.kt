package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.GameState
import com.belvotia.chinachess.core.Piece
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.feature.FreeSetupGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val toolLabels = mapOf(SetupTool.PlaceRed to "🔴 摆红子", SetupTool.PlaceBlack to "⚫ 摆黑子", SetupTool.Erase to "🧹 擦掉")

/** Free setup: place or erase pieces as FreeSetupGuard allows, then practise the position as Red against the engine. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FreeSetupScreenFull(sound: SoundBox) {
    val scope = rememberCoroutineScope()
    val setup = remember { GameState(Board(), Side.Red) }
    var practice by remember { mutableStateOf<GameState?>(null) }
    var tool by remember { mutableStateOf(SetupTool.PlaceRed) }
    var kind by remember { mutableStateOf(PieceKind.King) }
    var epoch by remember { mutableIntStateOf(0) }
    var word by remember { mutableStateOf("选好棋子，点棋盘摆上去") }
    var thinking by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        Text(word, fontWeight = FontWeight.Bold, color = ChessColors.candyInk)
        val game = practice
        Box(Modifier.weight(1f).fillMaxWidth()) {
            if (game == null) ChessBoardView(setup, isInteractive = false, epoch = epoch, onCellTap = { pos ->
                if (tool == SetupTool.Erase) setup.board[pos] = null
                else {
                    val piece = Piece(if (tool == SetupTool.PlaceRed) Side.Red else Side.Black, kind)
                    val issue = FreeSetupGuard.placing(piece, pos, setup.board)
                    if (issue == null) { setup.board[pos] = piece; sound.play("move") } else { word = issue; sound.play("fail") }
                }
                epoch++
            })
            else ChessBoardView(game, Side.Red, isInteractive = !thinking && !game.isGameOver, epoch = epoch, onMove = { mv ->
                if (game.makeMove(mv)) {
                    epoch++; sound.play("move")
                    if (!game.isGameOver) {
                        thinking = true
                        scope.launch { engineMove(game, Side.Black, 2); thinking = false; epoch++; if (game.isGameOver) word = "${sideName(game.winner ?: Side.Red)}赢了！" }
                    } else word = "红方赢了！"
                }
            })
        }
        if (game == null) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                SetupTool.entries.forEach { t -> PillChip(toolLabels.getValue(t), tool == t, ChessColors.candyOcean) { tool = t } }
            }
            FlowRow(Modifier.padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                val side = if (tool == SetupTool.PlaceBlack) Side.Black else Side.Red
                PieceKind.entries.forEach { k -> PillChip(Piece(side, k).name, kind == k, ChessColors.candyCoral) { kind = k } }
            }
            Row {
                Button(onClick = {
                    val issue = FreeSetupGuard.startIssue(setup.board)
                    if (issue != null) { word = issue; sound.play("fail") } else {
                        word = "正在计算最少几步杀…"
                        scope.launch {
                            val steps = withContext(Dispatchers.Default) { FreeSetupGuard.practiceSteps(setup.board) }
                            word = if (steps != null) "最少 $steps 步就能将死黑将，试试看！" else "6 步内找不到杀法，自由练习吧！"
                            practice = GameState(setup.board.copy(), Side.Red)
                        }
                    }
                }) { Text("开始练习") }
                TextButton(onClick = { setup.reset(Board(), Side.Red); epoch++; word = "棋盘清空了" }) { Text("清空") }
            }
        } else TextButton(onClick = { practice = null; epoch++ }) { Text("回到摆盘") }
    }
}
