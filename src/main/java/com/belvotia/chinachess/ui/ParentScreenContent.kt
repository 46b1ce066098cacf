/*
 * Wraps ParentScreen and passes it the view model and the SoundBox. Unlike the route classes, it
 * takes no navigation arguments and no scaffold.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belvotia.chinachess.data.AppViewModel

// Shows ParentScreen with a back action that does nothing.
internal class ParentScreenContent(
    private val vm: AppViewModel,
    private val sound: SoundBox,
) {
    @Composable
    operator fun invoke() {
        // With no keys, remember passes the same empty lambda on every recomposition.
        val onBack = remember { { } }
        ParentScreen(
            vm = vm,
            sound = sound,
            onBack = onBack,
        )
    }
}
