/*
 * Draws a round coral mascot face with Compose, plus a row that sets it beside a text bubble.
 * Mascot stacks a gradient disc, a translucent highlight, a text glyph and a Canvas. The Canvas
 * sizes every shape as a fraction of its own width, so the face scales to any size. It branches on
 * mood twice, once for the eyes and once for the mouth, and leaves the open mouths to openMouth.
 * MascotBubble reuses Mascot at a fixed 46 dp.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The size parameter sets both the outer box and, through size.value, the glyph's font size: the
 * default 72 dp gives 72 × 0.22 = 15.84 sp.
 */
@Composable
fun Mascot(mood: MascotMood = MascotMood.Happy, size: Dp = 72.dp, modifier: Modifier = Modifier) {
    val ink = ChessColors.candyInk
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        Box(
            Modifier.fillMaxSize().background(
                Brush.linearGradient(listOf(ChessColors.candyCoral, ChessColors.candyCoralDeep)),
                CircleShape,
            ),
        )
        // The highlight is shifted up by a third of the size, which is 23.76 dp at 72 dp. It is
        // 0.46 × 0.16 of the size, a flat oval near the top of the disc.
        Box(Modifier.align(Alignment.Center).offset(y = -size * 0.33f).size(size * 0.46f, size * 0.16f).background(Color.White.copy(.30f), CircleShape))
        Text("帅", Modifier.offset(y = size * 0.37f), color = Color.White, fontSize = (size.value * 0.22f).sp, fontWeight = FontWeight.Black, fontFamily = FontFamily.Serif)
        Canvas(Modifier.fillMaxSize()) {
            // s is the canvas width in pixels, not the Dp size, so every draw below scales with
            // both the size and the screen density.
            val s = this.size.width
            val cx = center.x
            val cy = center.y
            // Body ring
            drawCircle(Color.White, radius = s / 2 - s * 0.055f / 2, center = Offset(cx, cy), style = Stroke(s * 0.055f))
            val eyeY = cy - s * 0.16f
            val eyeOff = s * 0.17f

            // sx is -1 or 1 and puts the eye eyeOff to the left or right of centre. The pupil
            // moves by pupilDx × 0.05s and pupilDy × 0.06s, so Think's (0.35, -0.5) glances right
            // and up.
            fun DrawScope.dotEye(sx: Float, pupilDx: Float, pupilDy: Float) {
                val x = sx * eyeOff + cx
                drawCircle(Color.White, radius = s * 0.085f, center = Offset(x, eyeY))
                drawCircle(ink, radius = s * 0.040f, center = Offset(x + pupilDx * s * 0.05f, eyeY + pupilDy * s * 0.06f))
            }
            // The control point lies above both ends, so the curve bows upward like a squinting
            // eye.
            fun DrawScope.arcEye(sx: Float) {
                val x = sx * eyeOff + cx
                val p = Path().apply {
                    moveTo(x - s * 0.085f, eyeY)
                    quadraticTo(x, eyeY - s * 0.075f, x + s * 0.085f, eyeY)
                }
                drawPath(p, ink, style = Stroke(s * 0.028f))
            }
            // Cheer and Win share the arc eyes and differ only in mouth size below.
            when (mood) {
                MascotMood.Happy -> { dotEye(-1f, 0f, 0f); dotEye(1f, 0f, 0f) }
                MascotMood.Think -> { dotEye(-1f, 0.35f, -0.5f); dotEye(1f, 0.35f, -0.5f) }
                MascotMood.Cheer, MascotMood.Win -> { arcEye(-1f); arcEye(1f) }
            }
            // Cheeks
            drawCircle(Color(0xFFFF8FA6).copy(alpha = .9f), radius = s * 0.0725f, center = Offset(cx - s * .33f, cy + s * .02f))
            drawCircle(Color(0xFFFF8FA6).copy(alpha = .9f), radius = s * 0.0725f, center = Offset(cx + s * .33f, cy + s * .02f))
            // Mouth
            val my = cy + s * 0.15f
            when (mood) {
                MascotMood.Happy -> drawPath(
                    Path().apply { moveTo(cx - s * .075f, my); quadraticTo(cx, my + s * .055f, cx + s * .075f, my) },
                    ink, style = Stroke(s * 0.024f),
                )
                MascotMood.Think -> drawCircle(ink, radius = s * 0.035f, center = Offset(cx, my))
                MascotMood.Cheer -> openMouth(cx, s, my, w = .19f, h = .10f)
                MascotMood.Win -> openMouth(cx, s, my, w = .26f, h = .14f)
            }
        }
    }
}

/**
 * w and h are fractions of s. The control point sits s × h below my, so the curve's deepest point
 * is half that. For Win at s = 200, the mouth is 52 px wide and 14 px deep.
 */
private fun DrawScope.openMouth(cx: Float, s: Float, my: Float, w: Float, h: Float) {
    val color = Color(0xFF8E2A14)
    val p = Path().apply {
        moveTo(cx - s * w / 2, my)
        quadraticTo(cx, my + s * h, cx + s * w / 2, my)
        // close() joins the ends along my, so the fill is a bowl shape.
        close()
    }
    drawPath(p, color)
    // The white strip spans 85% of the mouth width, centred on cx, and straddles my as a row of
    // teeth.
    drawRect(Color.White, topLeft = Offset(cx - s * w * .425f, my - s * .012f), size = androidx.compose.ui.geometry.Size(s * w * .85f, s * .026f))
}

@Composable
fun MascotBubble(text: String, mood: MascotMood = MascotMood.Happy, modifier: Modifier = Modifier) {
    Row(
        modifier
            .fillMaxWidth()
            .background(ChessColors.candyBgDeep.copy(alpha = .55f), RoundedCornerShape(22.dp))
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Mascot(mood = mood, size = 46.dp)
        Spacer(Modifier.width(10.dp))
        // weight(1f) lets the text take whatever width remains after the 46 dp mascot and the 10
        // dp spacer. The background comes before padding, so the white box includes the inner
        // padding.
        Text(
            text = text,
            color = ChessColors.candyInk,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier
                .weight(1f)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
        )
    }
}
