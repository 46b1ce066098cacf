/*
 * Holds a click callback and renders it as one full-width button with a localized label, drawn as
 * a lazy-list item.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.belvotia.chinachess.R

internal class MatchReviewAiReviewButton(
    private val onAiReview: () -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The onAiReview callback is handed straight to the button, so no click state is kept in
        // this class.
        Button(
            onClick = onAiReview,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(R.string.match_review_ai_button),
            )
        }
    }
}
