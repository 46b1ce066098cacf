/*
 * Navigation destination for the parent centre: it wraps the parent content in ScreenScaffold with
 * a title and a back action that pops the back stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

/** 家长中心；返回即出栈。 */
class ParentRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
    private val sound: SoundBox,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, @Suppress("UNUSED_PARAMETER") entry: androidx.navigation.NavBackStackEntry) {
        // Remembered per nav controller so ScreenScaffold gets the same back callback on every
        // recomposition.
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        ScreenScaffold("家长中心", onBack) {
            // A fresh content object is built on each recomposition; it holds nothing but its
            // arguments.
            ParentScreenContent(vm, sound)()
        }
    }
}
