/*
 * Renders the favorites list, navigating to puzzle/{id} on the shared controller when an id is
 * picked.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

/** 招式收藏。 */
class FavoritesContent(
    private val vm: AppViewModel,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke() {
        // Keyed on nav so the lambda stays the same instance across recompositions.
        val onOpen = remember(nav) { { id: String -> nav.navigate("puzzle/$id") } }
        FavoritesScreen(vm, onOpen)
    }
}
