/*
 * Lists the master path's fixed nodes, then the progress chains built from the child's rank level,
 * badges and total stars. Both kinds of row draw the same card body: an icon, a name, a hint, a
 * progress bar and a count or check mark.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.content.MasterPath
import com.belvotia.chinachess.content.PathNode
import com.belvotia.chinachess.content.PathProgress
import com.belvotia.chinachess.content.RefinedData
import com.belvotia.chinachess.content.RefinedPath
import com.belvotia.chinachess.data.AppViewModel

/** The master path's nodes with the child's counts, then the long-run progress chains. */
@Composable
fun MasterPathScreen(vm: AppViewModel, onRanking: () -> Unit) {
    val profile = vm.active
    val nodes = MasterPath.nodes
    // Rank level, badges and the summed stars of every level each fall back to 0 or empty when
    // there is no active profile or no tier.
    val chains = RefinedPath.snapshot(
        RefinedData(vm.rankTier()?.level ?: 0, profile?.badges?.toList().orEmpty(), profile?.stars?.values?.sum() ?: 0),
    )
    LazyColumn {
        // Node rows get stable keys from their ids. Their content type comes from the node list.
        items(nodes.size, MasterPathItemKey({ it.id }, nodes), MasterPathItemContentType(MasterPathNoContentType, nodes)) {
            MasterPathItem(nodes, profile, vm, onRanking, it)
        }
        // Chain rows are keyed only by position.
        items(chains.size) { MasterPathProgressItem(chains, it) }
    }
}

@Composable
internal fun MasterPathCardContent(node: PathNode, count: Int) =
    PathCardBody(node.icon, node.name, node.hint, count.coerceAtMost(node.goal), node.goal)

@Composable
internal fun MasterPathProgressCardContent(chain: PathProgress) =
    PathCardBody(chain.icon, chain.name, chain.hint, chain.progress, chain.goal)

@Composable
private fun PathCardBody(icon: String, name: String, hint: String, progress: Int, goal: Int) {
    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(icon, fontSize = 26.sp)
        Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
            Text(name, fontWeight = FontWeight.Bold, color = ChessColors.candyInk)
            Text(hint, fontSize = 13.sp, color = ChessColors.candyInkSoft)
            // A goal of 0 shows a full bar instead of dividing by zero.
            LinearProgressIndicator(progress = { if (goal > 0) progress / goal.toFloat() else 1f }, Modifier.fillMaxWidth().padding(top = 6.dp))
        }
        // A check mark replaces the numbers once progress reaches the goal, and always when the
        // goal is 0.
        Text(if (progress >= goal) "✓" else "$progress/$goal", fontWeight = FontWeight.Bold, color = ChessColors.candyLeaf)
    }
}
