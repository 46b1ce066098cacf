/*
 * Shows MistakeReviewScreen with the view model and SoundBox, and its back request pops the
 * navigation back stack. The callback is remembered per controller, so it stays the same object
 * across recompositions.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class MistakeReviewContent(
    private val vm: AppViewModel,
    private val sound: SoundBox,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke() = MistakeReviewScreen(
        vm = vm,
        sound = sound,
        onBack = remember(nav) { { nav.popBackStack() } },
    )
}
