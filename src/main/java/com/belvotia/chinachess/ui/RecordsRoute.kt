/*
 * Hosts the record library destination: a titled scaffold whose back action pops the back stack,
 * with the records content inside.
 */
package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

/** 棋谱馆；点记录打开 record/{id}。 */
class RecordsRoute(
    private val nav: NavHostController,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, @Suppress("UNUSED_PARAMETER") entry: androidx.navigation.NavBackStackEntry) {
        // Remembered per controller so the scaffold receives a stable callback.
        val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
        ScreenScaffold("棋谱馆", onBack) {
            RecordsContent(vm, nav)()
        }
    }
}
