/*
 * Reads the id argument from the back-stack entry and shows the try-move stage content for that id
 * inside the scaffold, where back pops the stack.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

class CorrectionRoute(private val nav: NavHostController, private val vm: AppViewModel, private val sound: SoundBox) {
    @Composable operator fun AnimatedContentScope.invoke(e: NavBackStackEntry) {
        // The `!!` throws if the entry carries no "id" string, so the route must be registered
        // with that argument.
        val id = e.arguments?.getString("id")!!
        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        ScreenScaffold("试走纠正", onBack) {
            TryMoveStageContent(vm, id, sound, nav)()
        }
    }
}
