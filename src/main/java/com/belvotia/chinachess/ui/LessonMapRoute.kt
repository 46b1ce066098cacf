/*
 * Hosts the lesson map screen inside the shared scaffold. Back pops the stack, and playing a level
 * navigates to a lesson route built from its id.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

// ── 闯关地图 ─────────────────────────────────────────────────
@Composable
internal fun AnimatedContentScope.LessonMapRoute(nav: NavHostController, vm: AppViewModel, ) {
    // The screen receives the view model directly, and a pid of 3 becomes the route "lesson/3".
    ScreenScaffold("\u95ef\u5173\u5730\u56fe", onBack = { nav.popBackStack() }) { LessonMapScreen(vm, onPlay = { pid -> nav.navigate("lesson/$pid") }) }
}
