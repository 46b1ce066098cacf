/*
 * Shows the review content for the view model's most recent match inside the shared scaffold, or
 * pops back when there is no match. The scaffold's back arrow also pops the navigation stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class AiReviewRoute(
    private val vm: AppViewModel,
    private val nav: NavHostController,
    private val sound: SoundBox,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        // The match is read into a local once, so the null check and the content below use the
        // same value.
        val match = vm.lastMatch
        // Nothing to review yet: leave the screen, once, from an effect rather than from each
        // composition.
        if (match == null) { LaunchedEffect(Unit) { nav.popBackStack() }; return }
        ScreenScaffold(
            title = "AI 复盘",
            onBack = remember(nav) { { nav.popBackStack() } },
        ) {
            AiReviewContent(vm = vm, sound = sound, match = match)
        }
    }
}
