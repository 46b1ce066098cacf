/*
 * Finds the MateBook entry whose id matches the "entryId" argument and shows its name, levels,
 * story and rhyme in a detail screen. Opening a level navigates to "puzzle/" followed by its id.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.content.MateBook

internal class RootNavMateEntryRoute(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, e: NavBackStackEntry) {
        // first throws NoSuchElementException when nothing matches, including when the argument is
        // missing. Unlike the capture-dash route, there is no pop-back fallback. The argument is
        // read again for each entry compared.
        val entry = MateBook.entries.first { it.id == e.arguments?.getString("entryId") }
        ScreenScaffold(entry.name, onBack = { nav.popBackStack() }) {
            BookDetailScreen(entry.name, entry.levels, onOpenLevel = { id -> nav.navigate("puzzle/$id") }, story = entry.story, rhyme = entry.rhyme)
        }
    }
}
