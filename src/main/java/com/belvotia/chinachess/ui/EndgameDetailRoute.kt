/*
 * Shows one endgame book entry. It looks up the entry named by the back-stack argument, wraps its
 * detail view in the shared scaffold with a back action, and sends level taps to the puzzle route.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.content.EndgameBook

// ── 残局详情 ─────────────────────────────────────────────────
@Composable
internal fun AnimatedContentScope.EndgameDetailRoute(backStackEntry: NavBackStackEntry, nav: NavHostController, ) {
    val id = backStackEntry.arguments?.getString("entryId")
    // first throws NoSuchElementException when no entry's id equals the argument, so this route
    // expects an id present in EndgameBook.entries.
    val entry = EndgameBook.entries.first { it.id == id }
    ScreenScaffold(entry.name, onBack = { nav.popBackStack() }) {
        // A tapped level value p navigates to "puzzle/p".
        BookDetailScreen(title = entry.name, levels = entry.levels,
            onOpenLevel = { puz -> nav.navigate("puzzle/$puz") }, story = entry.story, rhyme = entry.rhyme)
    }
}
