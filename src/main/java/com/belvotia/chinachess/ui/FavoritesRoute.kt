/*
 * Hosts the favorites destination: a titled scaffold whose back action pops the back stack, with
 * the favorites content inside.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

/** 招式收藏。 */
class FavoritesRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, @Suppress("UNUSED_PARAMETER") entry: androidx.navigation.NavBackStackEntry) {
        // Remembered per controller so the scaffold receives a stable callback.
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        ScreenScaffold("招式收藏", onBack) {
            FavoritesContent(vm, nav)()
        }
    }
}
