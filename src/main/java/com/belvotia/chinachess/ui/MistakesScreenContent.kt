/*
 * Shows MistakesScreen and maps each of its four actions to a route. The routes are review, a
 * puzzle by id, a try-move by id, or the brilliant list.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class MistakesScreenContent(
    private val vm: AppViewModel,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke() = MistakesScreen(
        vm = vm,
        onReview = remember(nav) { { nav.navigate("mistakes/review") } },
        onOpenPuzzle = remember(nav) { { id -> nav.navigate("puzzle/$id") } },
        onOpenTryMove = remember(nav) { { id -> nav.navigate("trymove/$id") } },
        onOpenBrilliant = remember(nav) { { nav.navigate("brilliant") } },
    )
}
