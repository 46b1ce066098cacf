/*
 * Draws the favourite star for an opening: filled when fav is true, outlined otherwise, and always
 * tinted candySun.
 */
package com.belvotia.chinachess.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** 实心/空心星标（收藏开局） */
@Composable
internal fun OpeningFavIcon(fav: Boolean) {
    val vec = if (fav) Icons.Filled.Star else Icons.Outlined.StarBorder
    // The content description names what a tap would do, unfavourite or favourite, instead of the
    // current state.
    Icon(
        vec,
        contentDescription = if (fav) "取消收藏开局" else "收藏开局",
        tint = ChessColors.candySun
    )
}
