/*
 * Renders the home screen and turns each route it requests into a button sound followed by
 * navigation to that route.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class RootNavHomeRoute(private val vm: AppViewModel, private val sound: SoundBox, private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The sound plays before navigate, so it sounds even if navigation then fails.
        HomeScreen(vm, sound) { route -> sound.play("button"); nav.navigate(route) }
    }
}
