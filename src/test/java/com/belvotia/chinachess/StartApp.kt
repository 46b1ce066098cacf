/*
 * Robolectric smoke test that starts the real MainActivity with native graphics, waits briefly for
 * a second window, logs every text node it can find and saves a screenshot of the decor view.
 */
package com.belvotia.chinachess

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start under Robolectric, its Android host: launches ChessApp and MainActivity,
 * lets home settle, prints the texts it shows (and the update dialog's, when the stand-in update host
 * runs) and writes a picture of home to target/home.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // The update check runs at start; with the stand-in update host running, its dialog opens over home.
        val roots = { rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes() }
        // More than one root means a dialog window is open. runCatching swallows the timeout, so
        // the test carries on normally when no dialog appears within 2 seconds.
        runCatching { rule.waitUntil(2_000) { roots().size > 1 } }
        // Collects Text semantics depth-first, the node's own strings before its children's, from
        // the unmerged tree.
        fun walk(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { walk(it) }
        println("HOME SHOWS: " + roots().flatMap { walk(it) }.joinToString(" | "))
        val v = rule.activity.window.decorView
        // The bitmap matches the decor view's laid-out size. The view is drawn into it directly,
        // so the picture includes every layer the decor view draws.
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        // The path is relative to the working directory. PNG is lossless, so the quality value has
        // no effect.
        File("target/home.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PICTURE target/home.png ${bmp.width}x${bmp.height}")
    }
}
