/*
 * Shows the daily screen inside the shared scaffold and passes it the view model and the SoundBox.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class DailyRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
    private val sound: SoundBox,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        ScreenScaffold(
            title = "每日一题",
            onBack = remember(nav) { { nav.popBackStack() } },
        ) {
            // The scaffold and the screen each get their own remembered lambda that pops the
            // stack. A back request from inside the screen therefore leaves this route the same
            // way the scaffold's back arrow does.
            DailyScreen(
                vm = vm,
                sound = sound,
                onBack = remember(nav) { { nav.popBackStack() } },
            )
        }
    }
}
