/*
 * Shows the mate book under a fixed title. Back pops the stack, and choosing an entry navigates to
 * "mate/" followed by its id.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class RootNavMateBookRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ScreenScaffold("杀法图鉴", onBack = { nav.popBackStack() }) {
            // NavController.navigate throws if no destination matches the built "mate/..." route.
            MateBookScreen { entryId -> nav.navigate("mate/$entryId") }
        }
    }
}
