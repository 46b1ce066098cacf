/*
 * Shows TryMoveStageScreen for one stage id with the view model and SoundBox, and pops the back
 * stack when the screen asks to go back.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

internal class TryMoveStageContent(
    private val vm: AppViewModel,
    private val id: String,
    private val sound: SoundBox,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke() = TryMoveStageScreen(
        vm = vm,
        stageId = id,
        sound = sound,
        onBack = remember(nav) { { nav.popBackStack() } },
    )
}
