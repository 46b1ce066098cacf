/*
 * Shows the endgame book under a fixed title. Back pops the stack, and choosing an item navigates
 * to "endgame/" followed by the chosen value.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class RootNavEndgameBookRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ScreenScaffold("残局宝典", onBack = { nav.popBackStack() }) {
            // The value is put straight into the route string, and NavController.navigate throws
            // if no destination in the graph matches it.
            EndgameBookScreen { nav.navigate("endgame/$it") }
        }
    }
}
