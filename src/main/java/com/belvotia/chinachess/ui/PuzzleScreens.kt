package com.belvotia.chinachess.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.ai.DeepEngine
import com.belvotia.chinachess.content.Puzzle
import com.belvotia.chinachess.content.PuzzleStore
import com.belvotia.chinachess.core.GameState
import com.belvotia.chinachess.core.Side
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.CheckinCenter
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Lets the engine play [side]'s move off the main thread; returns whether it moved. */
internal suspend fun engineMove(game: GameState, side: Side, level: Int): Boolean {
    val mv = withContext(Dispatchers.Default) { DeepEngine.selectMove(side, game.board.copy(), level) } ?: return false
    return game.makeMove(mv)
}

/** PuzzleStore's puzzles with their solved marks, and the ways to the books, the mistakes and the favourites. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PuzzleListScreen(
    vm: AppViewModel, onPuzzleClick: (String) -> Unit, onMate: () -> Unit, onEndgame: () -> Unit,
    onOpening: () -> Unit, onMistakes: () -> Unit, onFavorites: () -> Unit,
) {
    val solved = vm.active?.solvedPuzzles.orEmpty()
    LazyColumn {
        item {
            FlowRow(Modifier.padding(12.dp), Arrangement.spacedBy(8.dp), Arrangement.spacedBy(8.dp)) {
                PillChip("⚔️ 杀法图鉴", false, ChessColors.candyBerry, onMate)
                PillChip("🏰 残局宝典", false, ChessColors.candyLeaf, onEndgame)
                PillChip("📖 学开局", false, ChessColors.candyOcean, onOpening)
                PillChip("📒 错题本", false, ChessColors.candyCoral, onMistakes)
                PillChip("⭐ 招式收藏", false, ChessColors.candySun, onFavorites)
            }
        }
        items(PuzzleStore.puzzles, key = { it.id }) { p ->
            val done = p.id in solved
            CandyRowCard(
                emoji = if (done) "✅" else "🧩", title = p.title, subtitle = p.motto, accent = ChessColors.candyBerry,
                trailing = if (done) "已解开" else "挑战", onClick = { onPuzzleClick(p.id) },
            )
        }
    }
}

@Composable
fun PuzzleScreen(vm: AppViewModel, puzzle: Puzzle, sound: SoundBox, onBack: () -> Unit) {
    PuzzlePlay(vm, puzzle, sound, Modifier.fillMaxSize())
}

/**
 * Plays one puzzle. A one-move puzzle is solved by its solution move and any other move is a
 * mistake; a multiMove one is played against the engine until Black's king is taken or mated.
 */
@Composable
internal fun PuzzlePlay(vm: AppViewModel, puzzle: Puzzle, sound: SoundBox, modifier: Modifier, onResult: (Boolean) -> Unit = {}) {
    val scope = rememberCoroutineScope()
    var round by remember { mutableIntStateOf(0) }
    val game = remember(puzzle.id, round) { GameState(puzzle.setup.copy(), puzzle.side) }
    var epoch by remember(puzzle.id) { mutableIntStateOf(0) }
    var solved by remember(puzzle.id) { mutableStateOf(false) }
    var thinking by remember { mutableStateOf(false) }
    var showHint by remember(puzzle.id) { mutableStateOf(false) }
    var word by remember(puzzle.id) { mutableStateOf(puzzle.motto) }
    fun solve() { solved = true; word = "解开啦！${puzzle.motto}"; sound.play("win"); vm.puzzleSolved(puzzle); onResult(true) }
    fun miss(text: String) { word = text; sound.play("fail"); vm.puzzleWrong(puzzle.id); onResult(false) }
    Column(modifier.padding(8.dp)) {
        MascotBubble(word, if (solved) MascotMood.Win else if (thinking) MascotMood.Think else MascotMood.Happy)
        Box(Modifier.weight(1f).fillMaxWidth()) {
            ChessBoardView(
                game, puzzle.side, isInteractive = !solved && !thinking && !game.isGameOver,
                hintMove = if (showHint && game.moveHistory.isEmpty()) puzzle.solution else null, epoch = epoch,
                onMove = { mv ->
                    if (!puzzle.multiMove) {
                        if (mv.from == puzzle.solution.from && mv.to == puzzle.solution.to && game.makeMove(mv)) { epoch++; solve() }
                        else miss("不是这一步哦，再想想！")
                    } else if (game.makeMove(mv)) {
                        epoch++; sound.play("move")
                        if (game.isGameOver) solve() else {
                            thinking = true
                            scope.launch {
                                engineMove(game, puzzle.side.opposite, 2)
                                thinking = false; epoch++
                                if (game.isGameOver) miss("黑方反败为胜了，点重来再试！")
                            }
                        }
                    }
                },
            )
        }
        Row {
            TextButton(onClick = { showHint = true }) { Text("💡 提示") }
            TextButton(onClick = { vm.toggleFavorite(puzzle.id) }) { Text(if (vm.isFavorite(puzzle.id)) "★ 已收藏" else "☆ 收藏") }
            if (puzzle.multiMove) TextButton(onClick = { round++; epoch++; solved = false; word = puzzle.motto }) { Text("↺ 重来") }
        }
    }
}

/** Today's puzzle, played as any puzzle; solving it checks the day in. Below, this month's calendar and the streak. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DailyScreen(vm: AppViewModel, sound: SoundBox, onBack: () -> Unit) {
    val puzzle = remember { CheckinCenter.todayPuzzle() }
    val checked = vm.checkedDaysInMonth()
    val cal = Calendar.getInstance()
    Column(Modifier.fillMaxSize()) {
        Text("🔥 连续打卡 ${vm.checkinStreak()} 天 · 本月已打卡 ${checked.size} 天", Modifier.padding(horizontal = 12.dp), color = ChessColors.candyInk)
        FlowRow(Modifier.padding(horizontal = 12.dp)) {
            for (d in 1..cal.getActualMaximum(Calendar.DATE)) {
                val key = CheckinCenter.dateKey(cal.apply { set(Calendar.DATE, d) }.timeInMillis)
                Text(
                    "$d", Modifier.padding(1.dp).size(22.dp)
                        .background(if (key in checked) ChessColors.candyLeaf else ChessColors.candySurface, CircleShape),
                    fontSize = 11.sp, textAlign = TextAlign.Center,
                )
            }
        }
        if (puzzle == null) Text("今天没有题目") else PuzzlePlay(vm, puzzle, sound, Modifier.weight(1f)) { ok ->
            if (ok && vm.dailyCheckin(puzzle.id)) vm.showToast("📅 打卡成功！连续 ${vm.checkinStreak()} 天")
        }
    }
}

/** The child's favourite puzzles; opening one marks it reviewed. */
@Composable
fun FavoritesScreen(vm: AppViewModel, onOpen: (String) -> Unit) {
    val ids = vm.favoriteIds()
    if (ids.isEmpty()) Text("还没有收藏，去谜题里点「☆ 收藏」吧", Modifier.padding(16.dp), color = ChessColors.candyInkSoft)
    LazyColumn {
        items(ids.size, contentType = FavoritesItemsContentType(FavoritesItemsNoContentType, ids)) { FavoritesItemContent(ids, vm, onOpen)(this, it) }
    }
}
