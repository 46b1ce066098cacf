package com.belvotia.chinachess.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import com.belvotia.chinachess.content.BadgeCatalog
import com.belvotia.chinachess.data.AppViewModel

/** Every badge of the catalogue, earned or not yet. */
@Composable
fun BadgesScreen(vm: AppViewModel) {
    val earned = vm.active?.badges.orEmpty()
    LazyColumn {
        items(BadgeCatalog.all, key = { it.id }) { b ->
            val has = b.id in earned
            CandyRowCard(
                emoji = if (has) b.icon else "🔒", title = b.name, subtitle = b.desc,
                accent = if (has) ChessColors.candySun else ChessColors.candyInkSoft,
                trailing = if (has) "已获得" else "未获得", onClick = {},
            )
        }
    }
}
