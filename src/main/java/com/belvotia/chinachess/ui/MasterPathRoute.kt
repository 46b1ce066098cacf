/*
 * Navigation destination for the master path: it wraps the content in ScreenScaffold with a title
 * and a back action that pops the back stack. The navigation controller is passed down so the
 * content can push the ranking route on top.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

/** 大师之路。 */
class MasterPathRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, @Suppress("UNUSED_PARAMETER") entry: androidx.navigation.NavBackStackEntry) {
        // Remembered per nav controller so the back callback stays the same across recompositions.
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        // A new MasterPathContent is built on each recomposition. It holds only its two arguments.
        ScreenScaffold("大师之路", onBack) {
            // nav is passed on so the content can push the ranking route.
            MasterPathContent(vm, nav)()
        }
    }
}
