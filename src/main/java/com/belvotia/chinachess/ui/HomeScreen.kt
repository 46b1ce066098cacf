package com.belvotia.chinachess.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvotia.chinachess.data.AppViewModel

private val homeTiles = listOf(
    NavTile("闯关学习", Icons.Filled.Map, "map", ChessColors.candyCoral),
    NavTile("谜题挑战", Icons.Filled.Extension, "puzzles", ChessColors.candyBerry),
    NavTile("吃子大作战", Icons.Filled.Flag, "capturedash", ChessColors.candyOcean),
    NavTile("每日一题", Icons.Filled.DateRange, "daily", ChessColors.candySun),
    NavTile("开始对弈", Icons.Filled.PlayArrow, "startmatch", ChessColors.candyLeaf),
    NavTile("亲子对弈", Icons.Filled.People, "parentchild", ChessColors.candyPink),
    NavTile("自由摆盘", Icons.Filled.Build, "free", ChessColors.candyMint),
    NavTile("棋谚图鉴", Icons.AutoMirrored.Filled.MenuBook, "proverbs", ChessColors.wood),
    NavTile("大师之路", Icons.Filled.Star, "path", ChessColors.candySun),
    NavTile("棋谱馆", Icons.Filled.Favorite, "records", ChessColors.candyOcean),
    NavTile("我的徽章", Icons.Filled.Face, "badges", ChessColors.candyBerry),
    NavTile("切换小朋友", Icons.Filled.AccountCircle, "profiles", ChessColors.candyLeaf),
    NavTile("家长中心", Icons.Filled.Lock, "parent", ChessColors.inkSoft),
)

/** Home: the child's greeting, the sound switch and a tile for every route only home reaches. */
@Composable
fun HomeScreen(vm: AppViewModel, sound: SoundBox, onNavigate: (String) -> Unit) {
    var soundOn by remember { mutableStateOf(sound.enabled) }
    // The music plays while the sound switch is on; startBgm does nothing when it is off.
    LaunchedEffect(Unit) { sound.startBgm() }
    val child = vm.active
    Column(
        Modifier.fillMaxSize().background(ChessColors.candyBg).safeDrawingPadding().verticalScroll(rememberScrollState()).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        MascotBubble(
            if (child == null) "你好！先去「切换小朋友」写上你的名字吧～" else "${child.avatar} ${child.name}，今天也来下棋吧！",
            if (child == null) MascotMood.Think else MascotMood.Happy,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("🎵 声音和音乐", Modifier.weight(1f), color = ChessColors.candyInk)
            Switch(checked = soundOn, onCheckedChange = { sound.enabled = it; soundOn = it })
        }
        homeTiles.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                row.forEach { t ->
                    Row(
                        Modifier.weight(1f).clip(RoundedCornerShape(20.dp)).background(t.tint.copy(alpha = .16f))
                            .clickable { onNavigate(t.route) }.padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(t.icon, contentDescription = null, tint = t.tint)
                        Text(t.label, Modifier.padding(start = 8.dp), color = ChessColors.candyInk, fontWeight = FontWeight.Bold)
                    }
                }
                if (row.size == 1) Column(Modifier.weight(1f)) {}
            }
        }
    }
}
