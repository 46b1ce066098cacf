/*
 * Registers the "ranking" destination: RankingScreen inside a scaffold whose back action pops the
 * stack.
 */
package com.belvotia.chinachess.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.belvotia.chinachess.data.AppViewModel

/** 「定级赛」入口页 */
fun NavGraphBuilder.rankingRoute(
    nav: NavHostController,
    vm: AppViewModel
) { composable("ranking") { ScreenScaffold("定级赛", { nav.popBackStack() }) {
    // Both play routes navigate here through onOpenRankings.
    RankingScreen(vm)
} } }
