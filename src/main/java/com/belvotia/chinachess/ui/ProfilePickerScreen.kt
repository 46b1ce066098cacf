package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvotia.chinachess.data.AppViewModel

/** Lists the children; a tap switches to one and goes back, and a new name adds one. */
@Composable
fun ProfilePickerScreen(vm: AppViewModel, onBack: () -> Unit) {
    var name by remember { mutableStateOf("") }
    var refused by remember { mutableStateOf(false) }
    val activeId = vm.active?.id
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        vm.profiles.forEach { p ->
            CandyRowCard(
                emoji = p.avatar, title = p.name, subtitle = "⭐ ${p.stars.values.sum()} · 🏅 ${p.badges.size}",
                accent = ChessColors.candyLeaf, trailing = if (p.id == activeId) "当前 ✓" else "切换",
                onClick = { vm.switchProfile(p.id); onBack() },
            )
        }
        Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(name, { name = it; refused = false }, Modifier.weight(1f), label = { Text("小朋友的名字") }, singleLine = true)
            Button(onClick = { refused = !vm.addProfile(name); if (!refused) name = "" }, Modifier.padding(start = 8.dp)) { Text("添加") }
        }
        if (refused) Text("名字不能是空的哦", Modifier.padding(horizontal = 16.dp), color = ChessColors.candyCoralDeep)
    }
}
