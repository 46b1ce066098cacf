/*
 * Renders the record library, navigating to record/{id} when a record is picked for replay.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

/** 棋谱馆；点记录打开 record/{id}。 */
class RecordsContent(
    private val vm: AppViewModel,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke() {
        // Rebuilt only if the controller changes, keeping the callback stable across
        // recompositions.
        val onReplay = remember(nav) { { id: String -> nav.navigate("record/$id") } }
        RecordsScreen(vm, onReplay)
    }
}
