package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.content.EndgameBook
import com.belvotia.chinachess.content.MateBook
import com.belvotia.chinachess.content.Puzzle

@Composable
fun MateBookScreen(onEntry: (String) -> Unit) {
    val list = MateBook.entries
    LazyColumn {
        items(list.size, MateBookItemKey({ it.id }, list), MateBookItemContentType(MateBookNoContentType, list)) {
            MateBookItem(list, onEntry, it)
        }
    }
}

@Composable
fun EndgameBookScreen(onOpen: (String) -> Unit) {
    val list = EndgameBook.entries
    LazyColumn {
        items(list.size, contentType = EndgameBookContentType({ null }, list)) {
            EndgameBookItemContent(list) { e -> onOpen(e.id) }(this, it)
        }
    }
}

/** An entry's story and rhyme, then its levels; each opens as a puzzle. */
@Composable
fun BookDetailScreen(title: String, levels: List<Puzzle>, onOpenLevel: (String) -> Unit, story: String = "", rhyme: String = "") {
    LazyColumn {
        item {
            Text(title, Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Bold, fontSize = 20.sp, color = ChessColors.candyInk)
            Text(story, Modifier.padding(16.dp, 6.dp), color = ChessColors.candyInk)
            Text("口诀：$rhyme", Modifier.padding(16.dp, 6.dp), color = ChessColors.candyCoralDeep, fontWeight = FontWeight.Bold)
        }
        items(levels, key = { it.id }) { p ->
            CandyRowCard("🎯", p.title, p.motto, ChessColors.candyOcean, "开始", onClick = { onOpenLevel(p.id) })
        }
    }
}
