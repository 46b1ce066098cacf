/*
 * Builds the app's root screen: a NavHost that maps string routes to screens, with an overlay
 * layer drawn above it for the play timer, badges, rank promotion, toasts and the update dialog.
 * One SoundBox and one AppUpdateManager are created here and passed to the routes and overlays
 * that need them. A lifecycle observer keeps the view model's active flag and the background music
 * in step with the app starting and stopping. A one-time update check at launch may store its
 * result in pendingUpdate, and the overlay reads that state to show the dialog.
 */
package com.belvotia.chinachess.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.belvotia.chinachess.data.AppUpdateManager
import com.belvotia.chinachess.data.AppVersionInfo
import com.belvotia.chinachess.data.AppViewModel

@Composable
fun RootNav(vm: AppViewModel) {
    val nav = rememberNavController()
    val context = LocalContext.current
    // remember keeps this SoundBox across recompositions, so all routes and overlays share the
    // same instance while RootNav stays in composition.
    val sound = remember { SoundBox(context) }
    val updateManager = remember { AppUpdateManager(context) }
    // Null means no dialog. The startup check sets this value and onDismiss clears it, and each
    // change recomposes the overlay.
    val pendingUpdate = remember { mutableStateOf<AppVersionInfo?>(null) }

    // 启动后静默检查更新：需要提示时才弹窗；无更新时不追加任何界面或文案。
    LaunchedEffect(Unit) {
        // Because the key is Unit, this runs once when RootNav enters composition, not on each
        // recomposition. A null result from checkForUpdate ends the effect here.
        val info = updateManager.checkForUpdate() ?: return@LaunchedEffect
        if (updateManager.shouldShow(info)) {
            pendingUpdate.value = info
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle, so the observer is removed and added again if the lifecycle owner
    // changes.
    DisposableEffect(lifecycle) {
        val obs = LifecycleEventObserver { _, event ->
            when (event) {
                // ON_START and ON_STOP come in pairs, so music and the active flag turn on when
                // the app becomes visible and off when it leaves. All other events are ignored.
                Lifecycle.Event.ON_START -> { vm.onAppActive(true); sound.startBgm() }
                Lifecycle.Event.ON_STOP -> { vm.onAppActive(false); sound.stopBgm() }
                else -> {}
            }
        }
        // A lifecycle that is already started replays the missed events to a new observer, so
        // ON_START reaches it right away on first composition.
        lifecycle.addObserver(obs)
        // SoundBox is released here because remember has no disposal hook of its own.
        RootNavDisposable(lifecycle, obs, sound)
    }
    Box(Modifier.fillMaxSize()) {
        NavHost(navController = nav, startDestination = "home", modifier = Modifier.fillMaxSize()) {
            // Routes built as objects are called with the composable's scope (this) and its
            // NavBackStackEntry (it). The with(...) { invoke(it) } form below does the same call
            // with the scope as receiver.
            composable("home") { RootNavHomeRoute(vm, sound, nav)(this, it) }
            composable("map") { LessonMapRoute(nav, vm) }
            // Placeholders such as {id} are declared as string arguments, and the screen reads
            // them from the back stack entry it receives.
            composable("lesson/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { LessonRoute(nav, vm, sound)(this, it) }
            composable("puzzles") { with(PuzzleListRoute(nav, vm)) { invoke(it) } }
            composable("puzzle/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { with(PuzzleRoute(vm, nav, sound)) { invoke(it) } }
            composable("capturedash") { with(CaptureDashRoute(nav, vm, sound)) { invoke(it) } }
            composable("capturedash/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { RootNavCaptureDashRoute(nav, vm, sound)(this, it) }
            composable("mate") { RootNavMateBookRoute(nav)(this, it) }
            composable("mate/{entryId}", arguments = listOf(navArgument("entryId") { type = NavType.StringType })) { RootNavMateEntryRoute(nav)(this, it) }
            composable("endgame") { RootNavEndgameBookRoute(nav)(this, it) }
            composable("endgame/{entryId}", arguments = listOf(navArgument("entryId") { type = NavType.StringType })) { EndgameDetailRoute(it, nav) }
            composable("opening") { OpeningBookRoute(nav, vm) }
            composable("opening/{lineId}", arguments = listOf(navArgument("lineId") { type = NavType.StringType })) { OpeningDemoRoute(it, nav, vm, sound) }
            composable("proverbs") { ProverbListRoute(nav, vm) }
            startMatchRoute(nav, vm, sound)
            parentChildMatchRoute(nav, vm, sound)
            rankingRoute(nav, vm)
            reviewRoute(nav, vm)
            composable("aireview") { AiReviewRoute(vm, nav, sound)(this, it) }
            composable("free") { FreeSetupRoute(nav, sound)(this, it) }
            composable("daily") { DailyRoute(nav, vm, sound)(this, it) }
            composable("badges") { BadgesRoute(nav, vm)(this, it) }
            composable("profiles") { ProfilePickerRoute(nav, vm)(this, it) }
            composable("parent") { ParentRoute(nav, vm, sound)(this, it) }
            composable("path") { MasterPathRoute(nav, vm)(this, it) }
            composable("records") { RecordsRoute(nav, vm)(this, it) }
            composable("record/{recordId}", arguments = listOf(navArgument("recordId") { type = NavType.StringType })) { RecordReviewRoute(vm, nav, sound)(this, it) }
            composable("favorites") { FavoritesRoute(nav, vm)(this, it) }
            composable("mistakes") { MistakesScreenRoute(nav, vm)(this, it) }
            composable("mistakes/review") { MistakeReviewRoute(nav, vm, sound)(this, it) }
            composable("brilliant") { BrilliantRoute(nav, vm)(this, it) }
            composable("trymove/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { with(CorrectionRoute(nav, vm, sound)) { invoke(it) } }
        }
        // 反馈浮层：计时器、勋章、段位晋级、提示、更新弹窗。均置顶渲染，不影响底层导航。
        Box(Modifier.fillMaxSize().zIndex(10f)) {
            // The zIndex of 10 on the enclosing Box draws these overlays above the NavHost. Among
            // themselves they are drawn in the order listed.
            PlayTimeOverlays(vm, sound)
            BadgeDialog(vm.newBadge, vm)
            RankPromotionDialog(vm)
            // Passing clearToast as the dismiss callback removes the toast from the view model
            // once it has been shown.
            ToastHost(vm.toast) { vm.clearToast() }
            pendingUpdate.value?.let { info ->
                AppUpdateDialog(
                    info = info,
                    currentVersionName = updateManager.currentVersionName,
                    updater = updateManager,
                    onDismiss = {
                        // 非强制更新时记住已忽略的版本。
                        if (!info.forceUpdate) {
                            // For a forced update nothing is recorded, but in every case
                            // pendingUpdate is reset below so the dialog closes.
                            updateManager.dismissVersion(info.versionCode)
                        }
                        pendingUpdate.value = null
                    }
                )
            }
        }
    }
}
