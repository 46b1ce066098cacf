/*
 * Navigation entry for a lesson. It reads the id argument from the back stack entry and uses it
 * both as the scaffold title and as the lesson to show.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class LessonRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
    private val sound: SoundBox,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing or null id argument throws NullPointerException here, before anything is
        // drawn.
        val id = entry.arguments?.getString("id")!!
        val back: () -> Unit = remember(nav) { { nav.popBackStack() } }
        return ScreenScaffold(id, onBack = back) { LessonContent(vm, id, sound, nav)() }
    }
}
