/*
 * Draws one lazy-list row as a padded text line for the review item at a given index.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvotia.chinachess.feature.MatchReviewItem

class MatchReviewItemTextOther(private val items: List<Any?>) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException unless the item at index is a MatchReviewItem.
        val item = items[index] as MatchReviewItem
        Text("第 ${item.turn} 手 ${item.pieceName}：${item.verdict.title}", Modifier.padding(vertical = 2.dp))
    }
}
