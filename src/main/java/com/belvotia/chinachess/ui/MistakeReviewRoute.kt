/*
 * Navigation entry for mistake review. It puts MistakeReviewContent inside ScreenScaffold under a
 * fixed title, with a back action that pops the stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class MistakeReviewRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
    private val sound: SoundBox,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // This scaffold back action and the content's own onBack both pop the same back stack.
        val back: () -> Unit = remember(nav) { { nav.popBackStack() } }
        return ScreenScaffold("错题复习", onBack = back) { MistakeReviewContent(vm, sound, nav)() }
    }
}
