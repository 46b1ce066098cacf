/*
 * Renders one record row by index and binds replay and remove click handlers to that entry.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.RecordEntry

class RecordItemContent(
    private val items: List<RecordEntry>,
    private val onReplay: (String) -> Unit,
    private val vm: AppViewModel
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        val e = items[index]
        // Remembering the handlers keyed on their inputs gives RecordRow the same instances across
        // recompositions, with new ones only when the entry or callback changes.
        val replay = remember(onReplay, e) { RecordReplayClick(onReplay, e) }
        val remove = remember(vm, e) { RecordRemoveClick(vm, e) }
        RecordRow(e, replay, remove)
    }
}
