/*
 * Shows a modal prompt offering a newer app version and, once the user agrees, downloads and
 * installs its package. Three remembered values drive the layout: a downloading flag, a 0–100
 * progress percentage and an error message. Only the coroutine launched from the update button
 * writes them. The updater's downloadApk reports progress through a callback, and its result is
 * passed straight to installApk. Dismissal is blocked whenever the update is forced or a download
 * is running.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.belvotia.chinachess.data.AppUpdateManager
import com.belvotia.chinachess.data.AppVersionInfo
import kotlinx.coroutines.launch

@Composable
fun AppUpdateDialog(
    info: AppVersionInfo,
    currentVersionName: String,
    updater: AppUpdateManager,
    onDismiss: () -> Unit,
) {
    var downloading by remember { mutableStateOf(false) }
    // Read as a percentage: the indicator divides it by 100f, so a reported 45 fills 0.45 of the
    // bar.
    var progress by remember { mutableIntStateOf(0) }
    // An empty string means no failure to show; each new attempt clears it.
    var error by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()

    // The same forced-or-downloading condition guards this callback and both DialogProperties
    // flags, so back press, outside taps and programmatic requests all stay closed off together.
    Dialog(
        onDismissRequest = { if (!info.forceUpdate && !downloading) onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = !info.forceUpdate && !downloading,
            dismissOnClickOutside = !info.forceUpdate && !downloading,
        )
    ) {
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(),
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("发现新版本", fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text("当前 $currentVersionName → 最新 ${info.versionName}")
                if (info.releaseNotes.isNotBlank()) {
                    Text(info.releaseNotes, color = ChessColors.inkSoft)
                }

                if (error.isNotEmpty()) Text(error, color = ChessColors.candyCoralDeep)

                if (downloading) {
                    LinearProgressIndicator(
                        progress = { progress / 100f },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Text("下载中 $progress%")
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Cancel is hidden under the same condition that blocks dismissal, so a forced
                    // update offers no way out.
                    if (!info.forceUpdate && !downloading) {
                        OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("取消") }
                    }
                    Button(
                        onClick = {
                            scope.launch {
                                // Set before the suspend call so the button disables and the
                                // progress bar appears at once; on success it is never reset,
                                // keeping the dialog locked while installation starts.
                                downloading = true
                                error = ""
                                try {
                                    // Each value the callback reports is written to progress,
                                    // which recomposes the bar and the percentage text.
                                    val apk = updater.downloadApk(info.apkUrl) { progress = it }
                                    updater.installApk(apk)
                                } catch (e: Exception) {
                                    // A null exception message falls back to the placeholder text,
                                    // and clearing the flag re-enables the button so the user can
                                    // retry.
                                    error = "更新失败：${e.message ?: "未知错误"}"
                                    downloading = false
                                }
                            }
                        },
                        modifier = Modifier.weight(1f),
                        enabled = !downloading,
                    ) { Text(if (downloading) "下载中…" else "立即更新") }
                }
            }
        }
    }
}
