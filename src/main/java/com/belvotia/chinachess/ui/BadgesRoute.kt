/*
 * Shows the badges screen for the view model inside the shared scaffold, whose back action pops
 * the navigation stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class BadgesRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        // The back lambda is remembered with nav as its key, so each recomposition passes the same
        // instance while the controller stays the same.
        ScreenScaffold(
            title = "我的徽章",
            onBack = remember(nav) { { nav.popBackStack() } },
        ) {
            BadgesScreen(vm = vm)
        }
    }
}
