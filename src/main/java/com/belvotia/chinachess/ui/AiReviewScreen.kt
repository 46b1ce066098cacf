/*
 * Replays a recorded game one move at a time and shows, and can speak aloud, the review engine's
 * verdict on each move. The reviews are computed once per move list. A GameState is advanced with
 * makeMove and rolled back with undo, while index counts the applied moves, so the board and the
 * text shown always agree. Auto play is a chain: stepAuto applies a move and speaks it, and the
 * voice-done callback calls stepAuto again. When speech cannot start, a 900 ms coroutine timer
 * advances the chain instead. moveText builds the notation used in both the card and the spoken
 * line.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.GameState
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.LastMatch
import com.belvotia.chinachess.feature.MoveReview
import com.belvotia.chinachess.feature.ReviewEngine
import com.belvotia.chinachess.feature.ReviewVerdict

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each side counts files from its own right: index 0 is Red's 九 and Black's 1, index 8 is Red's 一
 * and Black's 9. Red uses Chinese numerals, Black uses Arabic digits.
 */
private val redCols = listOf("九", "八", "七", "六", "五", "四", "三", "二", "一")
/**
 * Black's labels follow board index directly, so index 0 reads "1".
 */
private val blackCols = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9")
/**
 * Step counts for Red's straight moves, looked up at distance minus one.
 */
private val nums = listOf("一", "二", "三", "四", "五", "六", "七", "八", "九")

/** 按中国象棋记法生成走法文字，如「炮二平五」「马8进7」。 */
fun moveText(move: Move, piece: String, side: Side): String {
    // The starting file is always named in the mover's own labels.
    val fc = if (side == Side.Red) redCols[move.from.col] else blackCols[move.from.col]
    // Red moves toward smaller row numbers and Black toward larger ones, so the same row change
    // reads opposite ways for the two sides.
    val forward = if (side == Side.Red) move.to.row < move.from.row else move.to.row > move.from.row
    val action: String
    val end: String
    when {
        // A sideways move ends with the target file, e.g. Red from col 7 to col 4 gives
        // redCols[7]="二" and redCols[4]="五", so "炮二平五".
        move.to.row == move.from.row -> { action = "平"; end = if (side == Side.Red) redCols[move.to.col] else blackCols[move.to.col] }
        !forward -> {
            action = "退"
            // A straight retreat names the distance, not a file; the rows differ here, so s is at
            // least 1 and nums[s - 1] stays in range for distances up to 9.
            if (move.to.col == move.from.col) { val s = kotlin.math.abs(move.to.row - move.from.row); end = if (side == Side.Red) nums[s - 1] else s.toString() }
            else end = if (side == Side.Red) redCols[move.to.col] else blackCols[move.to.col]
        }
        else -> {
            // A diagonal advance names the target file, e.g. Black col 7 to col 6 gives "马8进7".
            action = "进"
            if (move.to.col == move.from.col) { val s = kotlin.math.abs(move.to.row - move.from.row); end = if (side == Side.Red) nums[s - 1] else s.toString() }
            else end = if (side == Side.Red) redCols[move.to.col] else blackCols[move.to.col]
        }
    }
    // Result is piece, starting file, action, then the distance or target file.
    return "$piece$fc$action$end"
}

/**
 * 「AI 老师复盘」——由离线引擎逐步点评。
 * 按「自动复盘」会逐步回放并朗读每一步的点评，朗读结束后自动进入下一步。
 */
@Composable
fun AiReviewScreen(
    vm: AppViewModel,
    sound: SoundBox,
    moves: List<Move>,
    initialBoard: Board,
    startSide: Side,
    title: String = "",
) {
    val scope = rememberCoroutineScope()
    // Recomputed only when the moves list changes.
    val reviews = remember(moves) { ReviewEngine.analyze(initialBoard, moves, startSide) }
    val game = remember(initialBoard, startSide) { GameState(initialBoard.copy(), startSide) }
    var index by remember { mutableIntStateOf(0) }
    var playing by remember { mutableStateOf(false) }
    // The pending 900 ms step; a pause cancels it, so a quick resume does not start a second chain.
    var timer by remember { mutableStateOf<Job?>(null) }

    // The review for the latest applied move sits at index - 1, so at index 0 (nothing played)
    // there is none.
    fun current(): MoveReview? = if (index > 0) reviews.getOrNull(index - 1) else null

    // Returns vm.speak's result, and false when no move is applied; stepAuto uses false to switch
    // to the timer.
    fun speakCurrent(): Boolean {
        val m = current() ?: return false
        val s = if (m.side == Side.Red) "红方" else "黑方"
        // Example: "第 3 步，红方炮二平五，" followed by the capture clause only when something was taken,
        // then the verdict title and advice.
        return vm.speak("第 $index 步，$s${moveText(m.move, m.pieceName, m.side)}，" +
            (if (m.capturedName != null) "吃掉了${m.capturedName}，" else "") +
            "${m.verdict.title}。${m.verdict.advice}")
    }

    // makeMove runs before index++, so index always equals the number of moves on the board; with
    // speak = false it always returns false.
    fun nextStep(speak: Boolean = true): Boolean {
        if (index >= reviews.size) return false
        val m = reviews[index]
        // The step sound plays even when speech is skipped, so jumping to the end plays one sound
        // per move.
        game.makeMove(m.move)
        index++
        sound.play(ReviewEngine.soundName(m.verdict, m.capturedName != null))
        if (speak) return speakCurrent()
        return false
    }

    // Mirrors nextStep; does nothing at the start position.
    fun prevStep() {
        if (index <= 0) return
        game.undo(); index--
    }

    fun stepAuto() {
        // Reaching the end clears playing, which turns the pause button back into the auto-review
        // button.
        if (!playing || index >= reviews.size) { playing = false; return }
        val spoke = nextStep(true)
        // 未能朗读时改用定时推进
        if (!spoke) {
            // playing is checked again after the delay because a pause may land while the timer
            // waits.
            timer = scope.launch { delay(900); if (playing) stepAuto() }
        }
    }
    // If already at the end, the game is rewound to the start, so auto play begins again from move
    // 1.
    fun startAuto() { vm.stopVoice(); if (index >= reviews.size) { while (index > 0) prevStep() }; playing = true; stepAuto() }
    // Safe to call when idle, so every manual button calls it first to end any auto play before
    // stepping.
    fun stopAuto() { if (!playing) return; playing = false; timer?.cancel(); vm.stopVoice() }

    // Registered once; the callback only advances while playing and moves remain.
    DisposableEffect(Unit) {
        vm.setOnVoiceDone { if (playing && index < reviews.size) stepAuto() }
        // Clearing the callback and playing on dispose stops a late voice-done event from stepping
        // a screen that has left.
        onDispose { playing = false; vm.setOnVoiceDone(null); vm.stopVoice() }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        if (title.isNotEmpty()) Text(title, color = ChessColors.candyInkSoft, fontSize = 12.sp)

        // 棋盘
        Box(modifier = Modifier.weight(1f).fillMaxWidth().clip(RoundedCornerShape(16.dp)), contentAlignment = Alignment.TopStart) {
            // index is passed as epoch, so its value changes on every step and undo.
            ChessBoardView(game = game, interactiveSide = startSide, isInteractive = false, epoch = index)
        }

        // 当前步老师提示
        val cur = current()
        if (cur != null) {
            // Empty when nothing was captured.
            val capTxt = cur.capturedName?.let { " 吃掉了$it！" } ?: ""
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = ChessColors.candySunSoft)) {
                Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("${cur.verdict.emoji} 第 $index 步 · ${if (cur.side == Side.Red) "红方" else "黑方"}${moveText(cur.move, cur.pieceName, cur.side)}$capTxt", color = ChessColors.candyInk, fontWeight = FontWeight.Bold)
                    // Good verdicts show in the leaf colour, Normal in ink, and all others in
                    // coral.
                    Text("${cur.verdict.title}：${cur.verdict.advice}", color = if (cur.verdict.isGood) ChessColors.candyLeaf else if (cur.verdict == ReviewVerdict.Normal) ChessColors.candyInk else ChessColors.candyCoral, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                }
            }
        } else {
            // Shown only before any move has been applied.
            Text("按「▶ 下一步」开始回放，AI 老师会点评每一步哦～", color = ChessColors.candyInkSoft, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 4.dp))
        }

        // 手动逐步 + 自动连播
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
            // Rewinds by undoing one move at a time until index is 0.
            TextButton(onClick = { stopAuto(); while (index > 0) prevStep() }) { Text("⏮ 开头") }
            TextButton(onClick = { stopAuto(); prevStep() }) { Text("◀ 上一步") }
            TextButton(onClick = { stopAuto(); nextStep() }) { Text("▶ 下一步") }
            // Runs to the end without speaking, so no voice-done callbacks are started.
            TextButton(onClick = { stopAuto(); while (index < reviews.size) nextStep(false) }) { Text("⏭ 结尾") }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            // The same button starts and pauses; its colour and label follow playing.
            Button(onClick = { if (playing) stopAuto() else startAuto() }, colors = ButtonDefaults.buttonColors(containerColor = if (playing) ChessColors.candyCoral else ChessColors.candyOcean)) {
                Text(if (playing) "⏸ 暂停" else "🔊 自动复盘")
            }
            if (playing) {
                // Only silences the current speech; playing stays true.
                Button(onClick = { vm.stopVoice() }, colors = ButtonDefaults.buttonColors(containerColor = ChessColors.candyLeaf)) { Text("🔇 停声") }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("语速", color = ChessColors.candyInkSoft, fontSize = 13.sp)
            // A rate counts as selected when vm.voiceRate is within 0.01 of it, which allows for
            // float rounding.
            listOf("慢" to 0.4f, "常" to 0.48f, "快" to 0.56f).forEach { (label, v) ->
                Button(
                    onClick = { vm.adjustVoiceRate(v) },
                    colors = ButtonDefaults.buttonColors(containerColor = if (kotlin.math.abs(vm.voiceRate - v) < 0.01f) ChessColors.candySun else ChessColors.candySurface, contentColor = if (kotlin.math.abs(vm.voiceRate - v) < 0.01f) Color.White else ChessColors.candyInk),
                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 2.dp),
                ) { Text(label, fontSize = 12.sp) }
            }
        }
        // The finish message appears only at the end while not playing; during auto play the step
        // counter stays visible.
        Text(
            if (index >= reviews.size && !playing) "🎉 点评完毕，可再按连播从头回味" else "$index / ${reviews.size} 步",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = ChessColors.candyInkSoft,
            fontSize = 12.sp,
        )
    }
}

/** The AI review of the last match. */
@Composable
internal fun AiReviewContent(vm: AppViewModel, sound: SoundBox, match: LastMatch) =
    AiReviewScreen(vm, sound, match.moves, match.board, match.startSide, "本局 · 整盘 AI 点评")
