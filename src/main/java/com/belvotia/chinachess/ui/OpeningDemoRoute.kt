/*
 * Plays an opening demonstration for the line named in the back-stack arguments. It hands the view
 * model and sound box to the demo screen inside the shared scaffold with back navigation.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

// ── 开局演示 ─────────────────────────────────────────────────
@Composable
internal fun AnimatedContentScope.OpeningDemoRoute(backStackEntry: NavBackStackEntry, nav: NavHostController, vm: AppViewModel, sound: SoundBox, ) {
    // The !! throws NullPointerException when the arguments or their "lineId" string are absent.
    val lineId = backStackEntry.arguments?.getString("lineId")!!
    ScreenScaffold("\u5f00\u5c40\u6f14\u793a", onBack = { nav.popBackStack() }) { OpeningDemoScreen(lineId, vm, sound) }
}
