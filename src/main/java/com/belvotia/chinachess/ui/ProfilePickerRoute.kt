/*
 * Shows the profile picker for the view model inside the shared scaffold. The scaffold's back
 * arrow and the picker's own onBack both pop the navigation stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class ProfilePickerRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        ScreenScaffold(
            title = "切换小朋友",
            onBack = remember(nav) { { nav.popBackStack() } },
        ) {
            // Each remember call keeps its own lambda keyed on nav, so the scaffold and the picker
            // hold separate back actions that do the same thing.
            ProfilePickerScreen(
                vm = vm,
                onBack = remember(nav) { { nav.popBackStack() } },
            )
        }
    }
}
