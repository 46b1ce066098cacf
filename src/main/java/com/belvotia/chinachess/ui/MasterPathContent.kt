/*
 * Wraps the master path screen and gives it a remembered callback that pushes the ranking route on
 * the navigation controller.
 */
package com.belvotia.chinachess.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.belvotia.chinachess.data.AppViewModel

/** 大师之路内容；可跳到排位赛。 */
class MasterPathContent(
    private val vm: AppViewModel,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke() {
        // This pushes "ranking" instead of popping, so backing out of ranking returns here.
        val onRanking = remember(nav) { { nav.navigate("ranking") } }
        MasterPathScreen(vm, onRanking)
    }
}
