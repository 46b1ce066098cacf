/*
 * Bundles an exercise's id, title, motto, starting Board and one hinted Move as plain data.
 */
package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move

data class CaptureLevel(
    val id: String,
    val title: String,
    val motto: String,
    val setup: Board,
    val hint: Move
)
