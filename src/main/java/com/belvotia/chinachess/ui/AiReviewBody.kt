/*
 * Registers the "aireview" destination: a titled scaffold, whose back action pops the stack,
 * around a whole-game AI review of the last match.
 */
package com.belvotia.chinachess.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.belvotia.chinachess.data.AppViewModel

fun NavGraphBuilder.aiReviewRoute(
    nav: NavHostController,
    vm: AppViewModel,
    sound: SoundBox
) { composable("aireview") { ScreenScaffold("AI 总复盘", { nav.popBackStack() }) {
    // While lastMatch is null the scaffold shows no body.
    vm.lastMatch?.let { m -> AiReviewScreen(vm, sound,
        m.moves, m.board, m.startSide, "本局 · 整盘 AI 点评") }
} } }
