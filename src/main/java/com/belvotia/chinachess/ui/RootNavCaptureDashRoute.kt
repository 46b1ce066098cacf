/*
 * Looks up a capture-dash level by the back-stack entry's "id" argument and shows its stage screen
 * inside a titled scaffold. The scaffold's back action and the stage's own onBack callback both
 * pop the nav stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.content.CaptureDashStore
import com.belvotia.chinachess.data.AppViewModel

internal class RootNavCaptureDashRoute(private val nav: NavHostController, private val vm: AppViewModel, private val sound: SoundBox) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, e: NavBackStackEntry) {
        // The !! throws if the entry has no "id" argument, so this route only works when
        // registered with that argument.
        val id = e.arguments?.getString("id")!!
        val level = CaptureDashStore.byId(id)
        // An id unknown to CaptureDashStore pops this destination, once, instead of showing a screen.
        if (level == null) LaunchedEffect(Unit) { nav.popBackStack() }
        else ScreenScaffold(level.title, onBack = { nav.popBackStack() }) {
            CaptureDashStageScreen(vm, level, sound, onBack = { nav.popBackStack() }, )
        }
    }
}
