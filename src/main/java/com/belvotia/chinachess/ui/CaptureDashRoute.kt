/*
 * Shows the capture-dash list inside the shared scaffold, where back pops the stack. Each entry id
 * chosen on the list becomes a navigation to that entry's detail route.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

class CaptureDashRoute(private val nav: NavHostController, private val vm: AppViewModel, private val sound: SoundBox) {
    @Composable operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        ScreenScaffold("吃子大作战", onBack) {
            // The id is appended without escaping, so id "7" navigates to "capturedash/7".
            val onOpen = remember(nav) { { id: String -> nav.navigate("capturedash/$id") } }
            CaptureDashListScreen(vm, sound, onOpen)
        }
    }
}
