/*
 * Shows one row of the master path in a lazy list. It takes the PathNode at index and works out a
 * progress count for that node's id from the player profile. It then draws that count in a
 * full-width padded card through MasterPathCardContent. Only the "rank" node's card is clickable,
 * and a click calls onRanking.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.belvotia.chinachess.content.PathNode
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.PlayerProfile

@Composable
internal fun LazyItemScope.MasterPathItem(
    items: List<PathNode>,
    profile: PlayerProfile?,
    vm: AppViewModel,
    onRanking: () -> Unit,
    index: Int,
) {
    val node = items[index]
    // An unknown id falls to the else branch, which gives 1 only when badges contain
    // "parent_seen". A null profile gives 0 in every branch except "rank", which reads
    // vm.rankTier() instead.
    val count = when (node.id) {
        "play" -> profile?.totalWins ?: 0
        "puzzles" -> profile?.solvedPuzzles?.size ?: 0
        "mate" -> profile?.solvedMateExtras?.size ?: 0
        "endgame" -> profile?.solvedEndgames?.size ?: 0
        "rank" -> if ((vm.rankTier()?.level ?: 0) >= 1) 1 else 0
        "favorites" -> profile?.favorites?.size ?: 0
        "lessons" -> profile?.stars?.size ?: 0
        "daily" -> profile?.dailyStreak ?: 0
        else -> if (profile?.badges?.contains("parent_seen") == true) 1 else 0
    }
    androidx.compose.material3.Card(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .then(
                if (node.id == "rank") {
                    val rankingClick = remember(onRanking) {
                        { onRanking() }
                    }
                    androidx.compose.ui.Modifier.clickable(
                        onClick = rankingClick,
                    )
                } else androidx.compose.ui.Modifier
            ),
    ) {
        MasterPathCardContent(node, count)
    }
}
