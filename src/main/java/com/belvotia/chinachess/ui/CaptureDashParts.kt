package com.belvotia.chinachess.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.content.CaptureDashStore
import com.belvotia.chinachess.content.CaptureLevel

@Composable
fun CaptureDashSummary(streak: Int, best: Int) {
    Row(Modifier.fillMaxWidth().background(ChessColors.candySunSoft, RoundedCornerShape(18.dp)).padding(12.dp)) {
        Text("🔥 连对 $streak", Modifier.weight(1f), color = ChessColors.candyInk, fontWeight = FontWeight.Bold)
        Text("🏆 最佳 $best", color = ChessColors.candyInk, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun CaptureDashIntro() {
    Text("每关只走一步：吃掉对方最值钱的子！", color = ChessColors.candyInkSoft, fontSize = 14.sp)
}

/** One level row, drawn by CaptureDashItemContent at the level's place in the store. */
@Composable
fun LazyItemScope.CaptureLevelItem(level: CaptureLevel, solved: Set<String>, sound: SoundBox, onPlay: (String) -> Unit) {
    val levels = CaptureDashStore.levels
    CaptureDashItemContent(levels, solved, sound) { onPlay(it.id) }.invoke(this, levels.indexOf(level))
}

@Composable
fun CaptureDashFooter(solved: Set<String>) {
    Text(
        "已攻克 ${solved.size} / ${CaptureDashStore.levels.size} 关",
        Modifier.fillMaxWidth(), color = ChessColors.candyInkSoft, textAlign = TextAlign.Center,
    )
}

fun captureDashClick(sound: SoundBox, onPlay: (CaptureLevel) -> Unit, item: CaptureLevel): () -> Unit =
    { sound.play("button"); onPlay(item) }

@Composable
fun BackButtonLabel() {
    Text("返回关卡列表")
}
