/*
 * Registers the "parentchild" destination, which shows the play screen in parent-child mode inside
 * a scaffold whose back action pops the stack.
 */
package com.belvotia.chinachess.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.belvotia.chinachess.data.AppViewModel

/** 「亲子对弈」= 单机对弈页的亲子模式 */
fun NavGraphBuilder.parentChildMatchRoute(
    nav: NavHostController,
    vm: AppViewModel,
    sound: SoundBox
) { composable("parentchild") { ScreenScaffold("亲子对弈", { nav.popBackStack() }) {
    // Both callbacks push a new destination, so pressing back from review or ranking returns to
    // this game.
    PlayScreen(vm, sound, isParentChild = true, onOpenReview = { nav.navigate("matchreview") }, onOpenRankings = { nav.navigate("ranking") })
} } }
