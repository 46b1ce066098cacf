package com.belvotia.chinachess.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 導覽用的一筆入口：標籤、圖示、路由與色調。
 */
internal data class NavTile(
    val label: String,
    val icon: ImageVector,
    val route: String,
    val tint: Color,
)
