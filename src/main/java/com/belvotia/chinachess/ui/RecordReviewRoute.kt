package com.belvotia.chinachess.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

/** AI 复盘；记录不存在就退回。 */
class RecordReviewRoute(
    private val vm: AppViewModel,
    private val nav: NavHostController,
    private val sound: SoundBox,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, e: androidx.navigation.NavBackStackEntry) {
        // Throws if the back stack entry carries no "recordId" string argument.
        val recordId = e.arguments?.getString("recordId")!!
        // With duplicate ids, the first matching record is used.
        val entry = vm.recordEntries().firstOrNull { it.id == recordId }
        // With no matching record, the screen leaves instead of rendering the review, once, from an
        // effect rather than from each composition.
        if (entry == null) {
            LaunchedEffect(Unit) { nav.popBackStack() }
        } else {
            val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
            ScreenScaffold("AI 复盘", onBack) {
                RecordReviewContent(vm, sound, entry)()
            }
        }
    }
}
