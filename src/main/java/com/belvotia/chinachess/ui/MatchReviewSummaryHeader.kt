/*
 * Renders the review summary header for a lazy-list item: a fixed bold 20sp title, then the
 * summary's oneLiner in bold.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.feature.MatchReviewSummary

internal class MatchReviewSummaryHeader(
    private val summary: MatchReviewSummary,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        Text(
            "💬 一句话复盘",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )

        // The 8dp vertical padding spaces the summary line from the title; no Column wraps these
        // two Texts here, so their arrangement comes from the caller's layout.
        Text(
            summary.oneLiner,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(vertical = 8.dp),
        )
    }
}
