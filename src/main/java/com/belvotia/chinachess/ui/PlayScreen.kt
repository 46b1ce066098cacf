package com.belvotia.chinachess.ui

import android.os.SystemClock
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.core.GameEvent
import com.belvotia.chinachess.core.GameState
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.LastMatch
import com.belvotia.chinachess.feature.BlunderRecorder
import com.belvotia.chinachess.feature.ChessClock
import com.belvotia.chinachess.feature.Handicap
import com.belvotia.chinachess.feature.HandicapType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun sideName(side: Side) = if (side == Side.Red) "红方" else "黑方"

/**
 * A game on one device: the child plays Red against DeepEngine, or in parent-child mode both sides
 * move by hand. The engine level (vs AI), the handicap and the per-move clock are chosen first.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PlayScreen(vm: AppViewModel, sound: SoundBox, isParentChild: Boolean = false, onOpenReview: () -> Unit, onOpenRankings: () -> Unit) {
    var round by remember { mutableIntStateOf(0) }
    var level by remember { mutableIntStateOf(2) }
    var handicap by remember { mutableStateOf(HandicapType.None) }
    var perMove by remember { mutableDoubleStateOf(0.0) }
    if (round == 0) {
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            if (!isParentChild) {
                Text("AI 难度", fontWeight = FontWeight.Bold)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    (1..6).forEach { l -> PillChip("${l} 级", level == l, ChessColors.candyOcean) { level = l } }
                }
            }
            Text("让子", fontWeight = FontWeight.Bold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                HandicapType.entries.forEach { t -> PillChip("${t.icon} ${t.label}", handicap == t, ChessColors.candyBerry) { handicap = t } }
            }
            Text("每步限时", fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                listOf(0.0 to "不限时", 30.0 to "30 秒", 60.0 to "60 秒").forEach { (s, label) ->
                    PillChip(label, perMove == s, ChessColors.candySun) { perMove = s }
                }
            }
            Button(onClick = { sound.play("button"); round++ }) { Text("开始下棋") }
        }
        return
    }
    key(round) {
        PlayBoard(vm, sound, isParentChild, level, Handicap.forPlay(handicap), perMove, onOpenReview, onOpenRankings) { round = 0 }
    }
}

@Composable
private fun PlayBoard(
    vm: AppViewModel, sound: SoundBox, isParentChild: Boolean, level: Int, handicap: Handicap, perMove: Double,
    onOpenReview: () -> Unit, onOpenRankings: () -> Unit, onAgain: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val game = remember { GameState(handicap.setupBoard(), handicap.startSide()) }
    val clock = remember { ChessClock(perMove) }
    var epoch by remember { mutableIntStateOf(0) }
    var thinking by remember { mutableStateOf(false) }
    var coach by remember { mutableStateOf(handicap.summary ?: "${sideName(game.sideToMove)}先走，加油！") }
    var left by remember { mutableDoubleStateOf(perMove) }

    fun finish(reason: String) {
        clock.stop()
        val won = game.winner == Side.Red
        coach = "$reason${sideName(game.winner ?: Side.Red)}赢了！"
        vm.finishGame(
            LastMatch(game.moveHistory.toList(), handicap.setupBoard(), handicap.startSide(), won, false),
            if (isParentChild) "亲子对弈" else "人机对弈 · ${level} 级", !isParentChild,
        )
    }

    fun turn(reason: String = "") {
        if (game.isGameOver) return finish(reason)
        clock.startTurn(game.sideToMove, SystemClock.uptimeMillis())
        if (!isParentChild && game.sideToMove == Side.Black) {
            thinking = true
            scope.launch { engineMove(game, Side.Black, level); thinking = false; epoch++; turn() }
        }
    }

    fun afterMove(reason: String = "") { epoch++; turn(reason) }

    DisposableEffect(game) {
        game.onEvent = { e ->
            when (e) {
                GameEvent.MovePlayed -> sound.play("move")
                GameEvent.Captured -> sound.play("capture")
                GameEvent.Check -> sound.play("check")
                GameEvent.Mate -> sound.play(if (isParentChild || game.winner == Side.Red) "win" else "fail")
                GameEvent.Reset -> {}
            }
        }
        onDispose { game.onEvent = null; clock.stop() }
    }
    LaunchedEffect(game) {
        turn()
        while (clock.enabled && !game.isGameOver) {
            delay(250)
            clock.tick(SystemClock.uptimeMillis())?.let { late -> game.adjudicate(late.opposite); afterMove("${sideName(late)}超时了，") }
            left = clock.remaining
        }
    }

    Column(Modifier.fillMaxSize().padding(8.dp)) {
        Text(coach, color = ChessColors.candyInk, fontWeight = FontWeight.Bold)
        if (clock.enabled && !game.isGameOver) Text("⏱️ ${sideName(game.sideToMove)} 还剩 ${left.toInt()} 秒", fontSize = 13.sp)
        Box(Modifier.weight(1f).fillMaxWidth()) {
            ChessBoardView(
                game, if (isParentChild) game.sideToMove else Side.Red,
                isInteractive = !thinking && !game.isGameOver && (isParentChild || game.sideToMove == Side.Red), epoch = epoch,
                onMove = { mv ->
                    val before = game.board.copy()
                    if (!game.makeMove(mv)) {
                        coach = "这步不能走哦"; sound.play("fail")
                    } else {
                        if (!isParentChild) {
                            BlunderRecorder.record(scope, before, mv, "实战复盘 · 第 ${game.moveHistory.size} 手", vm.mistakeBook) { if (!game.isGameOver) coach = it }
                            vm.recordOpening(game.moveHistory, handicap.startSide())
                        }
                        afterMove()
                    }
                },
            )
        }
        if (game.isGameOver) Row {
            Button(onClick = onOpenReview) { Text("📣 复盘") }
            TextButton(onClick = onOpenRankings) { Text("🏅 段位") }
            TextButton(onClick = onAgain) { Text("再来一局") }
        } else Row {
            TextButton(onClick = {
                // Against the AI, undo takes back the engine's answer too, so it is the child's turn again.
                if (!isParentChild && game.sideToMove == Side.Red && game.moveHistory.size >= 2) game.undo()
                if (game.undo()) afterMove()
            }, enabled = !thinking) { Text("↶ 悔棋") }
            TextButton(onClick = {
                val loser = if (isParentChild) game.sideToMove else Side.Red
                game.adjudicate(loser.opposite); afterMove("${sideName(loser)}认输了，")
            }, enabled = !thinking) { Text("🏳️ 认输") }
        }
    }
}
