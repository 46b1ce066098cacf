/*
 * Shows the puzzle list inside the scaffold and wires its callbacks to navigation. One callback
 * opens a puzzle by id; five others open the fixed mate, endgame, opening, mistakes and favorites
 * routes.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

class PuzzleListRoute(private val nav: NavHostController, private val vm: AppViewModel) {
    @Composable operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // `remember` keyed on `nav` keeps each lambda the same instance across recompositions
        // until the controller changes.
        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        ScreenScaffold("谜题挑战", onBack) {
            val onPuzzleClick = remember(nav) { { id: String -> nav.navigate("puzzle/$id") } }
            val onMate = remember(nav) { { nav.navigate("mate") } }
            val onEndgame = remember(nav) { { nav.navigate("endgame") } }
            val onOpening = remember(nav) { { nav.navigate("opening") } }
            val onMistakes = remember(nav) { { nav.navigate("mistakes") } }
            val onFavorites = remember(nav) { { nav.navigate("favorites") } }
            // The callbacks are passed by position, so this order must match the screen's
            // parameter order.
            PuzzleListScreen(vm, onPuzzleClick, onMate, onEndgame, onOpening, onMistakes, onFavorites)
        }
    }
}
