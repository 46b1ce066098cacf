/*
 * Shared Compose pieces for the candy-coloured screens: a full-screen frame with a back-arrow
 * title bar over a content area, a clickable list card, and a pill chip. Each function takes its
 * text, colour and click handler from the caller and keeps no state of its own. The colours come
 * from ChessColors, so all three share one palette.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The frame of every route: a title bar with a back button, then the content below it. */
@Composable
fun ScreenScaffold(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    // The background comes before safeDrawingPadding, so the candy colour fills the whole window,
    // system bar areas included, while the title bar and content are inset from them.
    Column(Modifier.fillMaxSize().background(ChessColors.candyBg).safeDrawingPadding()) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                // The content description gives screen readers a label for the icon-only back
                // button.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = ChessColors.candyInk)
            }
            Text(title, style = MaterialTheme.typography.titleLarge, color = ChessColors.candyInk)
        }
        // weight(1f) gives the content all the height left under the title row, so a screen passed
        // in here can use fillMaxSize without pushing the bar off screen.
        Box(Modifier.weight(1f).fillMaxWidth()) { content() }
    }
}

/** A rounded list row: an emoji badge in the accent colour, title and subtitle, and an optional trailing word. */
@Composable
fun CandyRowCard(emoji: String, title: String, subtitle: String, accent: Color, trailing: String? = null, onClick: () -> Unit) {
    // The modifier order matters: the outer padding spaces cards apart, clip comes before
    // background and clickable so both the fill and the ripple keep the rounded corners, and the
    // last padding insets the content.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp).clip(RoundedCornerShape(18.dp))
            .background(ChessColors.candySurface).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge sits on the accent colour at 20% alpha, a tint behind the emoji rather than a
        // solid block.
        Text(emoji, Modifier.background(accent.copy(alpha = .2f), RoundedCornerShape(12.dp)).padding(8.dp), fontSize = 22.sp)
        Spacer(Modifier.width(12.dp))
        // weight(1f) makes the text column take the spare width, which pushes the trailing word to
        // the right edge.
        Column(Modifier.weight(1f)) {
            Text(title, color = ChessColors.candyInk, fontWeight = FontWeight.Bold)
            Text(subtitle, color = ChessColors.candyInkSoft, fontSize = 13.sp)
        }
        // When trailing is null, the row ends with the text column.
        if (trailing != null) Text(trailing, color = accent, fontWeight = FontWeight.Bold, fontSize = 13.sp)
    }
}

/** A pill-shaped chip: filled in its colour with white text, or a soft outline of it. */
@Composable
fun PillChip(text: String, filled: Boolean, color: Color, onClick: () -> Unit) {
    // RoundedCornerShape(50) is a percentage, so the ends are fully round at any height. An
    // unfilled chip uses the colour at 18% alpha with ink text, so both states stay readable.
    Text(
        text,
        Modifier.clip(RoundedCornerShape(50)).background(if (filled) color else color.copy(alpha = .18f))
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 5.dp),
        color = if (filled) Color.White else ChessColors.candyInk,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}
