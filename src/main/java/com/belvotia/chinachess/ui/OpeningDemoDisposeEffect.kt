/*
 * Returned from a DisposableEffect so that voice playback on the view model stops when that effect
 * is disposed.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.DisposableEffectResult

import com.belvotia.chinachess.data.AppViewModel

class OpeningDemoDisposeEffect(private val vm: AppViewModel) : DisposableEffectResult {
    override fun dispose() {
        vm.stopVoice()
    }
}
