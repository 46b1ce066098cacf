/*
 * Shows the proverb list inside the shared scaffold, with back popping the navigation stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

// ── 棋谚列表 ─────────────────────────────────────────────────
@Composable
internal fun AnimatedContentScope.ProverbListRoute(nav: NavHostController, vm: AppViewModel, ) {
    // Unlike the other routes here, the title is a literal string and the screen gets no
    // navigation callback.
    ScreenScaffold("棋谚图鉴 📜", onBack = { nav.popBackStack() }) { ProverbListScreen(vm) }
}
