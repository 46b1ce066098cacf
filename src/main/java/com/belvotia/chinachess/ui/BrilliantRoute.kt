/*
 * Navigation entry for the brilliant-moves page. It wraps the page content in ScreenScaffold with
 * a fixed title and a back action that pops the back stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class BrilliantRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val back: () -> Unit = remember(nav) { { nav.popBackStack() } }
        // The content object is rebuilt on each composition and called at once.
        return ScreenScaffold("我的妙手", onBack = back) { BrilliantContent(vm, nav)() }
    }
}
