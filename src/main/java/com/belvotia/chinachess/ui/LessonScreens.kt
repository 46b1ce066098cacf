/*
 * Lesson map and lesson play screens. The map reads the active profile's stars and unlock progress
 * to open or lock each level and hands a chosen level id to onPlay. The lesson screen keeps
 * per-level, per-round state under `remember` keys. Moves on the board shrink the set of goal
 * squares still to reach, and the fewest-moves count from LessonSolver is compared with the
 * child's moves to award stars. A finished level is reported to the view model, and the next level
 * is swapped in place rather than through navigation.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvotia.chinachess.content.LevelUnlock
import com.belvotia.chinachess.core.GameState
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.feature.LessonSolver
import com.belvotia.chinachess.content.LessonContent as Lessons

/**
 * Builds a three-symbol star line for n from 0 to 3, for example n = 2 gives "★★☆". A value above
 * 3 gives repeat a negative count, which throws.
 */
private fun starLine(n: Int) = "★".repeat(n) + "☆".repeat(3 - n)

/** The chapters and their levels, each open or locked by the child's unlock line, with its stars. */
@Composable
fun LessonMapScreen(vm: AppViewModel, onPlay: (String) -> Unit) {
    val stars = vm.active?.stars.orEmpty()
    // With no active profile the unlock progress starts at 0. The resulting key is then checked
    // against each level id below.
    val unlocked = LevelUnlock.effectiveKey(vm.active?.unlockedLevel ?: 0, stars)
    LazyColumn {
        Lessons.chapters.forEach { ch ->
            item { Text("第 ${ch.id} 章 · ${ch.title}", Modifier.padding(12.dp), fontWeight = FontWeight.Bold, color = ChessColors.candyInk) }
            items(ch.levels, key = { it.id }) { lv ->
                val open = LevelUnlock.isUnlocked(lv.id, unlocked)
                CandyRowCard(
                    emoji = if (open) "🚩" else "🔒", title = "${lv.id} ${lv.title}", subtitle = starLine(stars[lv.id] ?: 0),
                    accent = if (open) ChessColors.candyCoral else ChessColors.candyInkSoft, trailing = if (open) "开始" else "未解锁",
                    onClick = { if (open) onPlay(lv.id) },
                )
            }
        }
    }
}

/** One lesson: the level's side moves freely until it reaches its goal squares; stars go by moves against the fewest. */
@Composable
fun LessonScreen(vm: AppViewModel, id: String, sound: SoundBox, onBack: () -> Unit) {
    // The level id is held as state so that "next level" can switch levels on this same screen.
    // The id parameter only seeds it.
    var levelId by remember { mutableStateOf(id) }
    // Bumping round changes every remember key below that includes it, so all round state is
    // rebuilt for a restart.
    var round by remember { mutableIntStateOf(0) }
    // `first` throws if no level has this id.
    val level = Lessons.allLevels.first { it.id == levelId }
    // A new game is built on a copy of the level's start board for each level and round. The
    // level's side is the only side allowed to move freely.
    val game = remember(levelId, round) { GameState(level.initialBoard.copy(), level.side).also { it.freeMoveSide = level.side } }
    // Keyed only on the level, so a restart does not recompute the fewest-moves count.
    val par = remember(levelId) { LessonSolver.minMoves(level) }
    // These are the goal squares not yet reached. They are also passed to the board as its legal
    // targets.
    var left by remember(levelId, round) { mutableStateOf(level.targetPreview.toSet()) }
    var moves by remember(levelId, round) { mutableIntStateOf(0) }
    var hint by remember(levelId, round) { mutableStateOf<Move?>(null) }
    var stars by remember(levelId, round) { mutableStateOf<Int?>(null) }
    var word by remember(levelId, round) { mutableStateOf(level.story) }
    // The level that follows in allLevels order, or null on the last level.
    val next = Lessons.allLevels.getOrNull(Lessons.allLevels.indexOf(level) + 1)
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        MascotBubble(word, if (stars != null) MascotMood.Win else MascotMood.Happy)
        Box(Modifier.weight(1f).fillMaxWidth()) {
            ChessBoardView(
                game, level.side, isInteractive = stars == null, hintMove = hint, legalTargets = left, epoch = moves,
                onMove = { mv ->
                    if (!game.makeMove(mv)) {
                        word = "这步不能走哦，再想想！"; sound.play("fail")
                    } else {
                        // Landing on a goal square removes it from the remaining set. Landing
                        // elsewhere leaves the set unchanged.
                        moves++; hint = null; left = left - mv.to
                        sound.play(if (mv.captured != null) "capture" else "move")
                        // With requireAllGoals, every goal must be visited. For goals {a, b}, a
                        // move to a leaves {b}, and a later move to b empties the set and wins.
                        // Otherwise, reaching any one goal wins.
                        if (if (level.requireAllGoals) left.isEmpty() else mv.to in level.targetPreview) {
                            // With no solver result, the child's own move count stands in as par,
                            // so the move count is compared with itself.
                            val s = LessonSolver.stars(moves, par ?: moves)
                            stars = s; word = "过关啦！用了 $moves 步，得到 ${starLine(s)}"
                            sound.play("win"); vm.completeLesson(level.id, s)
                        } else word = "走了 $moves 步，继续向绿点前进！"
                    }
                },
            )
        }
        Row {
            // The hint is worked out from the current board and only the goals that remain.
            TextButton(onClick = {
                hint = LessonSolver.hintFirstMove(game.board, level.side, left, level.requireAllGoals)
                if (hint == null) word = "这里没有提示了，重来试试吧"
            }, enabled = stars == null) { Text("💡 提示") }
            // This only bumps the round, and every round-keyed state then resets.
            TextButton(onClick = { round++ }) { Text("↺ 重来") }
            // Changing levelId resets all level-keyed state, including the recomputed par.
            if (stars != null && next != null) Button(onClick = { sound.play("button"); levelId = next.id }) { Text("下一关 ▸") }
            if (stars != null && next == null) Button(onClick = onBack) { Text("全部通关！") }
        }
    }
}
