/*
 * Draws the mistake list header as a single full-width row. The left side is a bold summary with
 * the number of pending entries and the view model's due count. The right side is a smaller row of
 * chips: the brilliant-move chip, then the review chip, each passing its tap straight to the
 * callback it was given.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.MistakeEntry

internal class MistakesHeaderItem(
    private val pending: List<MistakeEntry>,
    private val vm: AppViewModel,
    private val onBrilliant: () -> Unit,
    private val onReview: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // SpaceBetween pushes the summary to the left edge and the chip row to the right edge.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The pending figure is the size of the list passed in, while the due figure is asked
            // of the view model each time this runs.
            Text(
                "待攻克 ${pending.size} · 到期 ${vm.mistakeDueCount()}",
                color = ChessColors.candyInk,
                fontWeight = FontWeight.Bold
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // This chip is shown even when the pending list is empty.
                PillChip("⭐ 妙手", false, ChessColors.candySun, onClick = onBrilliant)
                // Review mode is only offered while there are pending mistakes
                if (pending.isNotEmpty()) {
                    PillChip(
                        "复习模式",
                        true,
                        ChessColors.candyCoral,
                        onClick = onReview
                    )
                }
            }
        }
    }
}
