/*
 * Hosts the opening book list in the shared scaffold. Back pops the stack, and opening an entry
 * navigates to that entry's opening route.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

// ── 开局引路 ──────────────────────────────────────────────────
@Composable
internal fun AnimatedContentScope.OpeningBookRoute(nav: NavHostController, vm: AppViewModel, ) {
    // The id is appended as a path segment, so id abc yields "opening/abc".
    ScreenScaffold("\u5f00\u5c40\u5f15\u8def", onBack = { nav.popBackStack() }) { OpeningBookScreen(vm, onOpen = { id -> nav.navigate("opening/$id") }) }
}
