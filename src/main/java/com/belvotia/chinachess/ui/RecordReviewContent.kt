/*
 * Opens the AI review screen for one saved record, replaying its moves from its stored starting
 * board and side.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.Composable
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.RecordEntry

/** AI 复盘内容。 */
class RecordReviewContent(
    private val vm: AppViewModel,
    private val sound: SoundBox,
    private val entry: RecordEntry,
) {
    @Composable
    operator fun invoke() {
        // The caption joins source and opening with a middle dot.
        AiReviewScreen(
            vm,
            sound,
            entry.moves,
            entry.initialBoard,
            entry.startSide,
            "${entry.source} · ${entry.opening}",
        )
    }
}
