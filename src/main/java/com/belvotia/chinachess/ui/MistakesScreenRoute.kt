/*
 * Navigation entry for the mistakes list. It places MistakesScreenContent in ScreenScaffold under
 * a fixed title, with a back action that pops the stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class MistakesScreenRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // remember keyed on nav keeps this lambda the same object across recompositions.
        val back: () -> Unit = remember(nav) { { nav.popBackStack() } }
        return ScreenScaffold("错题本", onBack = back) { MistakesScreenContent(vm, nav)() }
    }
}
