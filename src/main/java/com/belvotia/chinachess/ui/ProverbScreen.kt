/*
 * Shows every proverb from ProverbBook as a card list, with a row of category chips above it that
 * narrows the list. Tapping a chip sets the local filter state. The list is recomputed from that
 * state on the next composition. Each card shows a "今日" badge when its id matches
 * ProverbBook.today(), and a speaker button that hands the proverb text and meaning to vm.speak.
 * proverbCategoryLabel turns category keys into emoji-prefixed labels; the cards use the full
 * label and the chips drop the emoji.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.belvotia.chinachess.content.Proverb
import com.belvotia.chinachess.content.ProverbBook
import com.belvotia.chinachess.data.AppViewModel

// ───────── 棋谚列表页：顶部分类筛选，下方逐条列出 ─────────

private val proverbCats = listOf("formula", "tactic", "etiquette")

@Composable
fun ProverbListScreen(vm: AppViewModel) {
    // remember keeps the first ProverbBook.today() result while this screen stays in composition,
    // so the badge does not jump between proverbs on recomposition.
    val today = remember { ProverbBook.today() }
    // null is the "全部" state and shows every proverb; any other value is one of the proverbCats
    // keys.
    var filter by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp),
            verticalAlignment = androidx.compose.ui.Alignment.Top,
        ) {
            ProverbFilterChip(
                text = "全部",
                selected = filter == null,
                onClick = { filter = null },
            )
            // Chips follow the order of proverbCats. substringAfter(' ') removes the emoji prefix,
            // e.g. "📜 走法口诀" becomes "走法口诀". A key with no space in its label keeps the whole
            // string, because substringAfter returns the input when the delimiter is missing.
            proverbCats.forEach { c ->
                val label = proverbCategoryLabel(c).substringAfter(' ')
                ProverbFilterChip(
                    text = label,
                    selected = filter == c,
                    onClick = { filter = c },
                )
            }
        }

        LazyColumn(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
        ) {
            // The list is rebuilt whenever filter changes. A proverb whose category is not in
            // proverbCats has no chip, so it is listed only under "全部".
            val list = if (filter == null) ProverbBook.all
            else ProverbBook.all.filter { it.category == filter }
            // Keying by id keeps each row's identity stable as the filter adds and removes items.
            // The ids must be unique within the list, since LazyColumn rejects duplicate keys.
            items(list, key = { it.id }) { p ->
                ProverbRow(p, isToday = p.id == today.id, vm = vm)
            }
        }
    }
}

// 胶囊筛选芯片：激活 candySun 实心白字、未选 candySurface 软底 candyInk 字
@Composable
private fun ProverbFilterChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Order matters in this modifier chain. clip comes before background so the fill is a pill;
    // RoundedCornerShape(50) is a percentage, which gives fully round ends. clickable comes before
    // padding so the padded area is also tappable.
    Text(
        text = text,
        modifier = Modifier
            .clip(androidx.compose.foundation.shape.RoundedCornerShape(50))
            .background(if (selected) ChessColors.candySun else ChessColors.candySurface)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 5.dp),
        color = if (selected) Color.White else ChessColors.candyInk,
        style = androidx.compose.material3.MaterialTheme.typography.labelMedium,
    )
}

// 单条谚语行 + 朗读按钮（VolumeUp icon），糖果卡片风格。
@Composable
internal fun ProverbRow(proverb: Proverb, isToday: Boolean, vm: AppViewModel) {
    androidx.compose.material3.Card(
        modifier = Modifier.fillMaxWidth(),
        shape = androidx.compose.foundation.shape.RoundedCornerShape(18.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(
            containerColor = ChessColors.candySurface,
        ),
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.Top,
        ) {
            // weight(1f) gives the text column all width left over by the fixed 34dp speaker
            // button, so long proverbs wrap instead of pushing the button off the card.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
                    verticalAlignment = androidx.compose.ui.Alignment.Top,
                ) {
                    if (isToday) {
                        Text(
                            "今日",
                            modifier = Modifier
                                .clip(androidx.compose.foundation.shape.RoundedCornerShape(50))
                                .background(ChessColors.candySun)
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.White,
                            style = androidx.compose.material3.MaterialTheme.typography.labelSmall,
                        )
                    }
                    // Unlike the chips, the card keeps the full emoji-prefixed label.
                    Text(
                        proverbCategoryLabel(proverb.category),
                        color = ChessColors.candyInkSoft,
                        style = androidx.compose.material3.MaterialTheme.typography.labelMedium,
                    )
                }
                Text(
                    text = proverb.text,
                    modifier = Modifier.padding(top = 6.dp),
                    color = ChessColors.candyInk,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                )
                Text(
                    text = proverb.meaning,
                    modifier = Modifier.padding(top = 2.dp),
                    color = ChessColors.candyInkSoft,
                    style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                )
            }
            // The spoken string is the text, then "。意思是：", then the meaning, so one tap reads both
            // in sequence. clip is applied before clickable, so both the fill and the touch ripple
            // are circular.
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(androidx.compose.foundation.shape.CircleShape)
                    .background(ChessColors.candySun)
                    .clickable { vm.speak("${proverb.text}。意思是：${proverb.meaning}") },
                contentAlignment = androidx.compose.ui.Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.VolumeUp,
                    contentDescription = "朗读这句棋谚",
                    modifier = Modifier.size(16.dp),
                    tint = Color.White,
                )
            }
        }
    }
}

/**
 * Keys outside the three known categories fall back to the raw key, so an unmapped category still
 * shows readable text rather than an empty label.
 */
fun proverbCategoryLabel(cat: String): String = when (cat) {
    "formula" -> "📜 走法口诀"
    "tactic" -> "⚔️ 战术要领"
    "etiquette" -> "🤝 棋品修养"
    else -> cat
}
