/*
 * Resolves the puzzle named by the route's id argument and shows it in a scaffold titled with that
 * puzzle's title. It prefers the view model's copy and falls back to the static store.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.content.PuzzleStore
import com.belvotia.chinachess.data.AppViewModel

class PuzzleRoute(private val vm: AppViewModel, private val nav: NavHostController, private val sound: SoundBox) {
    @Composable operator fun AnimatedContentScope.invoke(e: NavBackStackEntry) {
        val id = e.arguments?.getString("id")!!
        // The view model's result wins when both sources know the id; if neither does, the `!!`
        // throws.
        val puzzle = vm.puzzleById(id) ?: PuzzleStore.byId(id)!!
        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        ScreenScaffold(puzzle.title, onBack) {
            PuzzleScreen(vm, puzzle, sound, onBack)
        }
    }
}
