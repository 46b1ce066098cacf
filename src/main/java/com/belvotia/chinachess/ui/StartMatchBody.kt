/*
 * Registers the "startmatch" destination, which shows the play screen without parent-child mode
 * inside a scaffold whose back action pops the stack.
 */
package com.belvotia.chinachess.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.belvotia.chinachess.data.AppViewModel

/** 「开始对弈」：单机对弈页（非亲子模式） */
fun NavGraphBuilder.startMatchRoute(
    nav: NavHostController,
    vm: AppViewModel,
    sound: SoundBox
) { composable("startmatch") { ScreenScaffold("开始对弈", { nav.popBackStack() }) {
    // isParentChild is left out, so PlayScreen uses its default, and the review and ranking links
    // match the parent-child route.
    PlayScreen(vm, sound, onOpenReview = { nav.navigate("matchreview") }, onOpenRankings = { nav.navigate("ranking") })
} } }
