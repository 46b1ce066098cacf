/*
 * Registers the "matchreview" destination, the voice review reached from either play screen, which
 * leads on to trying moves or to the AI review.
 */
package com.belvotia.chinachess.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.belvotia.chinachess.data.AppViewModel

fun NavGraphBuilder.reviewRoute(
    nav: NavHostController,
    vm: AppViewModel
) { composable("matchreview") { ScreenScaffold("语音复盘", { nav.popBackStack() }) {
    // absorbMatchBlunders is called before navigating, and the mid value is placed into the
    // "trymove/" route path.
    MatchReviewScreen(vm,
        onTryMove = { mid -> vm.absorbMatchBlunders(); nav.navigate("trymove/$mid") },
        onOpenAiReview = { nav.navigate("aireview") })
} } }
