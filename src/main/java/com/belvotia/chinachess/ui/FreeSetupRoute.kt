/*
 * Shows the full free-setup screen inside the shared scaffold, and the scaffold's back action pops
 * the navigation stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class FreeSetupRoute(
    private val nav: NavHostController,
    private val sound: SoundBox,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        ScreenScaffold(
            title = "自由摆盘",
            onBack = remember(nav) { { nav.popBackStack() } },
        ) {
            // This screen gets only the SoundBox, with no view model or navigation controller.
            FreeSetupScreenFull(sound = sound)
        }
    }
}
