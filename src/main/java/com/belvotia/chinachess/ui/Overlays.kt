/*
 * App-wide overlays: a self-clearing toast, badge and rank-promotion dialogs that tell the view
 * model when they are dismissed, and the play-time lock and eye-rest reminder driven by view model
 * flags. Each one draws nothing when its input is null or false.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.BadgeEngine
import kotlinx.coroutines.delay

/** A short message at the bottom that clears itself, or on a tap. */
@Composable
fun ToastHost(message: String?, onDismiss: () -> Unit) {
    if (message == null) return
    // Keyed on the message, so a different message restarts the 2.5 s timer. A tap dismisses it at
    // once.
    LaunchedEffect(message) { delay(2500); onDismiss() }
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.BottomCenter) {
        Text(
            message,
            Modifier.background(ChessColors.candyInk.copy(alpha = .88f), RoundedCornerShape(20.dp)).clickable(onClick = onDismiss)
                .padding(horizontal = 18.dp, vertical = 10.dp),
            color = Color.White,
        )
    }
}

/** Shows a newly earned badge; closing it lets the next waiting badge show. */
@Composable
fun BadgeDialog(badgeId: String?, vm: AppViewModel) {
    // A null id, or one BadgeEngine does not know, shows nothing.
    val badge = badgeId?.let { BadgeEngine.badge(it) } ?: return
    AlertDialog(
        onDismissRequest = { vm.badgeShown() },
        confirmButton = { TextButton(onClick = { vm.badgeShown() }) { Text("太棒了") } },
        title = { Text("获得新徽章！") },
        text = { Text("${badge.icon} ${badge.name}\n${badge.desc}", fontSize = 18.sp) },
    )
}

/** Shows the tier a ranking result has just promoted the child to. */
@Composable
fun RankPromotionDialog(vm: AppViewModel) {
    // Nothing is shown while there is no pending promotion.
    val tier = vm.promotion ?: return
    AlertDialog(
        onDismissRequest = { vm.promotionShown() },
        confirmButton = { TextButton(onClick = { vm.promotionShown() }) { Text("好的") } },
        title = { Text("段位晋升！") },
        text = { Text("${tier.icon} 升到「${tier.title}」啦（第 ${tier.level} 级）", fontSize = 18.sp) },
    )
}

/** The play-time lock, lifted by the parent's gate answer, and the eye-rest reminder. */
@Composable
fun PlayTimeOverlays(vm: AppViewModel, sound: SoundBox) {
    if (vm.limitReached) {
        // The tracker counts no play time while the lock stands.
        DisposableEffect(Unit) { vm.setPlayActive(false); onDispose { vm.setPlayActive(true) } }
        var answer by remember { mutableStateOf("") }
        var refused by remember { mutableStateOf(false) }
        Column(
            Modifier.fillMaxSize().background(ChessColors.candyBg).clickable(enabled = true, onClick = {}).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Mascot(MascotMood.Think)
            Text("今天的下棋时间到啦（${vm.todayMinutes} 分钟）", color = ChessColors.candyInk, fontWeight = FontWeight.Bold)
            Text("明天再来吧！家长可以输入解锁答案加时间。", color = ChessColors.candyInkSoft)
            // Editing the answer clears the refusal message.
            OutlinedTextField(answer, { answer = it; refused = false }, label = { Text("家长解锁答案") }, singleLine = true)
            if (refused) Text("答案不对，请家长再试一次", color = ChessColors.candyCoralDeep)
            // The refusal message shows whenever the gate rejects the answer.
            Button(onClick = { sound.play("button"); refused = !vm.unlockWithGate(answer) }) { Text("家长解锁 +15 分钟") }
        }
    } else if (vm.restReminder) {
        Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
            Column(
                Modifier.background(ChessColors.candyMintSoft, RoundedCornerShape(24.dp)).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("👀 休息一下眼睛吧", fontSize = 20.sp, fontWeight = FontWeight.Bold, color = ChessColors.candyInk)
                Text("看看远处，眨眨眼，喝口水～", color = ChessColors.candyInkSoft)
                Button(onClick = { sound.play("button"); vm.dismissRestReminder() }) { Text("我休息好了") }
            }
        }
    }
}
