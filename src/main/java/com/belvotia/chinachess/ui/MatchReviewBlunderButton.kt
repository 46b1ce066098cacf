/*
 * Draws one lazy-list row as a text button for the blunder at a given index; clicking it passes
 * that blunder to onTryMove.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.belvotia.chinachess.data.GameBlunder

class MatchReviewBlunderButton(
    private val items: List<Any?>,
    private val onTryMove: (GameBlunder?) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val blunder = items[index] as GameBlunder
        // Remembered per callback and blunder, so recompositions reuse one click lambda until
        // either of them changes.
        TextButton(onClick = remember(onTryMove, blunder) { { onTryMove(blunder) } }) {
            Text("✋ 试走纠正：${blunder.title}")
        }
    }
}
