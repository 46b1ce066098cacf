/*
 * Renders one row of a lazy list of capture levels from a list, a set of solved ids, a sound box
 * and a play callback held by the class. Each call to invoke picks the level at index i and shows
 * a numbered badge, the level title, a fixed subtitle and a status label. Whether the level's id
 * is in solvedIds chooses the badge colour and the label. Tapping the row runs a handler built by
 * captureDashClick.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvotia.chinachess.content.CaptureLevel

// Item content for the indexed list of capture levels.
internal class CaptureDashItemContent(private val items: List<CaptureLevel>, private val solvedIds: Set<String>, private val sound: SoundBox, private val onPlay: (CaptureLevel) -> Unit) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        // i must lie in 0..items.lastIndex, otherwise the list access throws.
        val item = items[i]
        val solved = item.id in solvedIds
        // The handler is remembered with sound, onPlay and item as keys, so it is rebuilt only
        // when one of them changes, not on every recomposition.
        val onClick = remember(sound, onPlay, item) { captureDashClick(sound, onPlay, item) }
        // Clip comes before background and clickable, so the fill and the touch ripple both follow
        // the rounded corners. The badge shows i + 1, so index 0 reads "1". It is filled candySun
        // when solved and candyBerry otherwise.
        Row(
          modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(ChessColors.candySurface).clickable(onClick = onClick).padding(12.dp),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Start
        ) {
          // 序号徽章
          Text(
            (i + 1).toString(),
            modifier = Modifier.size(30.dp).background(if (solved) ChessColors.candySun else ChessColors.candyBerry, CircleShape),
            color = Color.White,
            textAlign = TextAlign.Center,
            fontSize = 15.sp,
            fontWeight = FontWeight.Black
          )
          Spacer(Modifier.width(12.dp))
          // weight(1f) gives this column all width left after the badge and spacer, pushing the
          // status label to the row's end.
          Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            Text(item.title, color = ChessColors.candyInk, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // The subtitle is the same fixed text for every level, not taken from item.
            Text("吃最值钱的！", color = ChessColors.candyInkSoft, fontSize = 12.sp)
          }
          // Solved levels get a bold candyLeaf label, and unsolved ones get a bold candyBerry
          // label that matches the unsolved badge.
          if (solved) Text("已攻克 ✓", color = ChessColors.candyLeaf, fontSize = 12.sp, fontWeight = FontWeight.Bold)
          else Text("开始 ▸", color = ChessColors.candyBerry, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}
