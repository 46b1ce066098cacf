/*
 * Parent centre built from the view model's settings and weekly report. Play-time controls save a
 * modified copy of the current settings on each change. The report is drawn as a seven-day strip
 * with totals and can be shared as plain text. The update check runs in the screen's coroutine
 * scope and sets a version result that opens the update dialog.
 */
package com.belvotia.chinachess.ui

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.data.AppUpdateManager
import com.belvotia.chinachess.data.AppVersionInfo
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.WeeklyReport
import com.belvotia.chinachess.data.WeeklyReportBuilder
import kotlinx.coroutines.launch

/** Parent centre: play-time settings, the weekly report with its share text, and the update check. */
@Composable
fun ParentScreen(vm: AppViewModel, sound: SoundBox, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One update manager is kept for as long as this screen stays composed.
    val updater = remember { AppUpdateManager(context) }
    val checking = remember { mutableStateOf(false) }
    val updateInfo = remember { mutableStateOf<AppVersionInfo?>(null) }
    // Runs once when the screen enters composition.
    LaunchedEffect(Unit) { vm.markParentSeen() }
    // Every control below saves a copy of this snapshot with one field changed.
    val s = vm.parentSettings
    val report = vm.weeklyReport()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("⏱️ 时间管理", fontWeight = FontWeight.Bold, fontSize = 18.sp, color = ChessColors.candyInk)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("开启家长控制", Modifier.weight(1f))
            Switch(checked = s.isEnabled, onCheckedChange = { vm.saveParentSettings(s.copy(isEnabled = it)) })
        }
        // Steps of 10 minutes with a floor of 1: a limit of 5 minus 10 becomes 1.
        Stepper("每日时长 ${s.dailyLimitMinutes} 分钟", { vm.saveParentSettings(s.copy(dailyLimitMinutes = maxOf(1, s.dailyLimitMinutes + it))) }, 10)
        // Steps of 5 minutes with a floor of 0.
        Stepper("护眼提醒 每 ${s.restMinutes} 分钟", { vm.saveParentSettings(s.copy(restMinutes = maxOf(0, s.restMinutes + it))) }, 5)
        Text("家长解锁答案：${s.gateAnswer}", color = ChessColors.candyInkSoft, fontSize = 13.sp)

        Text("📊 本周学习周报", fontWeight = FontWeight.Bold, fontSize = 18.sp, color = ChessColors.candyInk)
        Row(Modifier.background(ChessColors.candySurface, RoundedCornerShape(16.dp)).padding(8.dp)) {
            // One column per report day, showing its label, check-in mark and mistake count.
            report.days.forEach { d ->
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(d.label, fontSize = 11.sp)
                    Text(if (d.checked) "✅" else "·", fontSize = 12.sp)
                    Text("错${d.mistakeCount}", fontSize = 11.sp)
                }
            }
        }
        Text("本周 ${report.weekMinutes} 分钟 · 今日 ${report.todayMinutes} 分钟 · 累计 ${report.totalMinutes} 分钟")
        Text(if (report.todayGoalMet) "今日学习已达标 ✓" else "今日目标 ${WeeklyReport.DAILY_GOAL_MINUTES} 分钟，继续加油")
        Text("新增错题 ${report.newMistakes} · 攻克 ${report.masteredThisWeek} · 待攻克 ${report.pendingCount} · 打卡 ${report.checkinDaysThisWeek} 天")
        Text(WeeklyReportBuilder.progressLine(report), color = ChessColors.candyLeaf)
        Button(onClick = {
            sound.play("button")
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, vm.weeklyShareText(report))
            context.startActivity(Intent.createChooser(send, "分享周报"))
        }) { Text("分享周报") }

        Text("🔄 应用更新（当前 ${updater.currentVersionName}）", fontWeight = FontWeight.Bold, fontSize = 18.sp, color = ChessColors.candyInk)
        OutlinedButton(
            onClick = { sound.play("button"); scope.launch { checkParentUpdate(updater, vm, checking, updateInfo) } },
            enabled = !checking.value,
        ) { Text(if (checking.value) "检查中…" else "检查更新") }
    }
    // The dialog shows while there is an update result, and closing it clears the result.
    updateInfo.value?.let { info -> AppUpdateDialog(info, updater.currentVersionName, updater) { updateInfo.value = null } }
}

@Composable
private fun Stepper(label: String, onStep: (Int) -> Unit, step: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        // Minus sends the negative step and plus the positive one, and the caller applies the
        // floor.
        OutlinedButton(onClick = { onStep(-step) }) { Text("－") }
        OutlinedButton(onClick = { onStep(step) }, Modifier.padding(start = 6.dp)) { Text("＋") }
    }
}
