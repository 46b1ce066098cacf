/*
 * Shows a group of opening lines as one summary card; tapping the card toggles a column of child
 * rows beneath it. The expanded flag is held with remember, so it lasts across recompositions but
 * resets to collapsed whenever this item leaves composition and is composed again.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvotia.chinachess.content.OpeningLineDetail
import com.belvotia.chinachess.data.AppViewModel

/** 分组展开：多步开局汇总卡（可点头部展开走法）。 */
@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.OpeningBookLineItem(
    lines: List<OpeningLineDetail>,
    name: String,
    vm: AppViewModel,
    favRevision: Int,
    onDemo: (gid: String) -> Unit
) {
    // This state is per item and starts false, so every group first shows only its summary.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)) {
        Card(
            onClick = { expanded = !expanded },
            modifier = Modifier.fillMaxWidth()
        ) {
            // The summary card receives expanded so it can show which state the group is in.
            OpeningBookCardContent(
                lines = lines,
                name = name,
                expanded = expanded
            )
        }
        if (expanded) {
            // Each line becomes a child row (isChild = true) that shares the group's vm,
            // favRevision and onDemo.
            lines.forEach { d ->
                OpeningLineRow(
                    vm = vm,
                    d = d,
                    favRevision = favRevision,
                    onDemo = onDemo,
                    isChild = true
                )
            }
        }
    }
}
