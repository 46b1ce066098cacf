/*
 * Draws a looping confetti animation across its canvas. One infinite transition moves progress t
 * from 0 to 1 every 6000 ms, and each frame redraws 60 rectangles. Each piece's position, sway,
 * rotation and color come only from its index and t, so nothing is stored between frames.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp
import kotlin.math.sin

/**
 * 全螢幕循環掉落的彩帶覆層。
 *
 * 60 片矩形的初始 X、顏色、搖晃與旋轉都由索引算出，進度由一段 6 秒的無限線性動畫推動。
 */
@Composable
fun ConfettiOverlay(modifier: Modifier = Modifier) {
    // The six colors match the i % 6 phase groups, so pieces of one color fall together.
    val colors = listOf(
        ChessColors.candySun, ChessColors.candyLeaf,
        ChessColors.candyOcean, ChessColors.candyBerry,
        ChessColors.candyCoral, ChessColors.candyPink,
    )
    val inf = rememberInfiniteTransition(label = "confetti")
    val t by inf.animateFloat(
        0f, 1f,
        infiniteRepeatable(tween(6000, easing = LinearEasing)), label = "t",
    )
    Canvas(modifier) {
        val count = 60
        repeat(count) { i ->
            // 每片依索引決定：X 分散、Y 依進度下落、顏色依群、旋轉依進度。
            val seed = i.toFloat()
            // For example, i = 7 falls in group 1 with offset 0.0583, so at t = 0.95 the phase
            // wraps to about 0.008.
            val phase = (t + (i % 6) * 0.0583f) % 1f        // 各群錯開進度
            // For i = 7, 7 × 0.137 = 0.959, which puts the piece near the right edge.
            val x = (seed * 0.137f % 1f) * size.width        // 分區散布
            val y = -20.dp.toPx() + phase * size.height * 0.9f
            // 6.283 is about 2π, so each piece sways one full cycle, up to 26 dp either way, per
            // fall.
            val sway = sin(6.283f * phase + seed) * 26.dp.toPx()
            if (y > size.height + 20.dp.toPx()) return@repeat // 已掉出螢幕就別畫
            // Pivoting on the swayed center makes each rectangle spin in place.
            rotate(phase * 360f + seed * 37f, pivot = Offset(x + sway, y)) {
                drawRect(
                    color = colors[i % colors.size],
                    topLeft = Offset(x + sway - 4.5f.dp.toPx(), y - 6.5f.dp.toPx()),
                    size = Size(4.5f.dp.toPx() * 2, 6.5f.dp.toPx() * 2),
                    alpha = 0.85f,
                )
            }
        }
    }
}
