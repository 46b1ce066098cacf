/*
 * Shows the PathProgress at index as a full-width padded card, with the body drawn by
 * MasterPathProgressCardContent. The card uses ChessColors.candySunSoft when chain.done is true
 * and plain white otherwise. index must lie inside items, or the lookup throws.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.belvotia.chinachess.content.PathProgress

@Composable
internal fun LazyItemScope.MasterPathProgressItem(
    items: List<PathProgress>,
    index: Int,
) {
    val chain = items[index]
    androidx.compose.material3.Card(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .padding(8.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(
            containerColor = if (chain.done) ChessColors.candySunSoft else androidx.compose.ui.graphics.Color.White,
        ),
    ) {
        MasterPathProgressCardContent(chain)
    }
}
