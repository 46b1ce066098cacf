package com.belvotia.chinachess.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.content.RankLadder
import com.belvotia.chinachess.data.AppViewModel

/** The child's tier, score and streak, what the next tier needs, then the whole ladder. */
@Composable
fun RankingScreen(vm: AppViewModel) {
    val rc = vm.ranking
    val tier = rc.tier
    val next = rc.nextTier
    LazyColumn(Modifier.padding(horizontal = 12.dp)) {
        item {
            Column(Modifier.fillMaxWidth().background(ChessColors.candySunSoft, RoundedCornerShape(20.dp)).padding(16.dp)) {
                Text("${tier.icon} ${tier.title} · 第 ${tier.level} 级", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = ChessColors.candyInk)
                Text("积分 ${rc.state.score} · 连胜 ${rc.state.streak} · 胜 ${rc.state.wins} 负 ${rc.state.losses}", color = ChessColors.candyInk)
                Text(
                    if (next == null) "已经是最高段位啦！"
                    else "距「${next.title}」第 ${next.level} 级还差 ${rc.scoreToNext} 分" + if (rc.streakToNext > 0) "，还要连胜 ${rc.streakToNext} 局" else "",
                    color = ChessColors.candyCoralDeep,
                )
            }
        }
        items(RankLadder.tiers, key = { it.level }) { t ->
            Row(
                Modifier.fillMaxWidth().padding(vertical = 2.dp)
                    .background(if (t.level == tier.level) ChessColors.candyLeafSoft else Color.Transparent, RoundedCornerShape(10.dp)).padding(8.dp),
            ) {
                Text("${t.icon} ${t.level} ${t.title}", Modifier.weight(1f))
                Text("${t.minScore} 分" + if (t.needStreak > 0) " · 连胜 ${t.needStreak}" else "", color = ChessColors.candyInkSoft)
            }
        }
    }
}
