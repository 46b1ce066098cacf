/*
 * Shows the last match review: a summary header, then the good moves, the blunders, a try-move
 * button for each blunder snapshot, and a link to the AI review. All three item lists go through
 * shared index-based helpers that take untyped lists.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvotia.chinachess.data.AppViewModel

/** The last match in a sentence, its good moves and mistakes, a try-move for each blunder and the way to the AI review. */
@Composable
fun MatchReviewScreen(vm: AppViewModel, onTryMove: (String) -> Unit, onOpenAiReview: () -> Unit) {
    val summary = vm.matchSummary()
    // With no finished match there is nothing to review, so only a message is shown and the list
    // is skipped.
    if (summary == null) {
        Text("还没有下完的对局，先去下一盘吧！", Modifier.padding(16.dp), color = ChessColors.candyInkSoft)
        return
    }
    // The lists are widened to List<Any?> so the shared content-type and item helpers can take
    // them.
    val highlights: List<Any?> = summary.highlights
    val blunders: List<Any?> = summary.blunders
    val snapshots: List<Any?> = summary.blunderSnapshots
    LazyColumn(Modifier.padding(horizontal = 16.dp)) {
        item { MatchReviewSummaryHeader(summary)(this) }
        item { Text("👍 好棋 ${summary.goodCount} 步", fontWeight = FontWeight.Bold) }
        items(highlights.size, contentType = MatchReviewContentTypeAt(MatchReviewNullContentType, highlights)) {
            MatchReviewItemText(highlights).invoke(this, it)
        }
        item { Text("😟 失误 ${summary.blunderCount} 步", fontWeight = FontWeight.Bold) }
        items(blunders.size, contentType = MatchReviewContentTypeAt(MatchReviewNullContentType, blunders)) {
            MatchReviewItemText(blunders).invoke(this, it)
        }
        items(snapshots.size, contentType = MatchReviewContentTypeAt(MatchReviewNullContentType, snapshots)) {
            // The snapshot passed back is asserted non-null, and its id goes to onTryMove.
            MatchReviewBlunderButton(snapshots) { b -> onTryMove(b!!.id) }.invoke(this, it)
        }
        item { MatchReviewAiReviewButton(onOpenAiReview)(this) }
    }
}
