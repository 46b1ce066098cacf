/*
 * Shows BrilliantMovesScreen for the view model and wires its move selection to navigation.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class BrilliantContent(
    private val vm: AppViewModel,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke() = BrilliantMovesScreen(
        vm = vm,
        onOpenTryMove = remember(nav) { { id -> nav.navigate("trymove/$id") } },
    )
}
