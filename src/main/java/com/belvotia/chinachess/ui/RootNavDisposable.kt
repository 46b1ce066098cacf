package com.belvotia.chinachess.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

// Detaches the lifecycle observer and frees the sounds when the effect leaves composition.
class RootNavDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val sound: SoundBox,
) : DisposableEffectResult {
    /**
     * Also runs when the effect's keys change, so the sounds are released then too.
     */
    override fun dispose() {
        lifecycle.removeObserver(observer)
        sound.release()
    }
}
