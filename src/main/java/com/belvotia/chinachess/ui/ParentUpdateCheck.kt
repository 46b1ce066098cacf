/*
 * Runs an update check for the parent screen and sets checking to true while it runs. A found
 * version goes into updateInfo, and a null result shows a toast instead.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.MutableState

import com.belvotia.chinachess.BuildConfig
import com.belvotia.chinachess.data.AppUpdateManager
import com.belvotia.chinachess.data.AppVersionInfo
import com.belvotia.chinachess.data.AppViewModel

suspend fun checkParentUpdate(
    updater: AppUpdateManager,
    vm: AppViewModel,
    checking: MutableState<Boolean>,
    updateInfo: MutableState<AppVersionInfo?>,
) {
    checking.value = true
    val info = updater.checkForUpdate()
    // If checkForUpdate throws, this line never runs and checking stays true.
    checking.value = false
    if (info == null) {
        // BuildConfig.UPDATE_BASE_URL picks the message.
        vm.showToast(if (BuildConfig.UPDATE_BASE_URL.isBlank()) "\u5c1a\u672a\u914d\u7f6e\u66f4\u65b0\u5730\u5740" else "\u5df2\u662f\u6700\u65b0\u7248\u672c")
    } else {
        updateInfo.value = info
    }
}
