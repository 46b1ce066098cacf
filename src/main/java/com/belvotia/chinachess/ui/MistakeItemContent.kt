/*
 * Renders one row of the mistake list by taking the entry at the given index and handing it to
 * MistakeRow with a tap handler.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.MistakeEntry

internal class MistakeItemContent(
    private val items: List<MistakeEntry>,
    private val vm: AppViewModel,
    private val onTryMove: (String) -> Unit,
    private val onOpenPuzzle: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val entry = items[index]
        // Keyed on the entry and both callbacks, so the handler is rebuilt only when one of them
        // changes.
        val onTap = remember(entry, onTryMove, onOpenPuzzle) {
            MistakeTapHandler(entry, onTryMove, onOpenPuzzle)
        }
        MistakeRow(vm, entry, onTap)
    }
}
