/*
 * Supplies the app's Material 3 theme: a fixed light color scheme built from ChessColors and a
 * sans-serif type scale, both handed to MaterialTheme by `ChessTheme`. Composables inside
 * `ChessTheme` read these values through MaterialTheme, and any color role or text style not set
 * here keeps the Material 3 default.
 */
package com.belvotia.chinachess.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * White text sits on primary and secondary. Background and surface share one ink color, and
 * `outline` reuses the soft ink of `onSurfaceVariant`.
 */
private val scheme = lightColorScheme(
    primary = ChessColors.candyCoral,
    onPrimary = Color.White,
    secondary = ChessColors.candySun,
    onSecondary = Color.White,
    tertiary = ChessColors.candyMint,
    background = ChessColors.candyBg,
    onBackground = ChessColors.candyInk,
    surface = ChessColors.candySurface,
    onSurface = ChessColors.candyInk,
    surfaceVariant = ChessColors.candyBgDeep,
    onSurfaceVariant = ChessColors.candyInkSoft,
    outline = ChessColors.candyInkSoft
)

/**
 * 各层级统一使用系统无衬线字体，按层级设定字重、字号与行高。
 */
private val type = Typography(
    displayLarge = TextStyle(
        fontFamily = FontFamily.SansSerif, fontWeight = FontWeight.Black,
        fontSize = 48.sp,
        lineHeight = 56.sp,
        letterSpacing = 1.sp
    ),
    displayMedium = TextStyle(
        fontFamily = FontFamily.SansSerif, fontWeight = FontWeight.Black,
        fontSize = 36.sp,
        lineHeight = 44.sp
    ),
    headlineMedium = TextStyle(
        fontFamily = FontFamily.SansSerif, fontWeight = FontWeight.ExtraBold,
        fontSize = 26.sp,
        lineHeight = 34.sp
    ),
    titleLarge = TextStyle(
        fontFamily = FontFamily.SansSerif, fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 28.sp
    ),
    bodyLarge = TextStyle(
        fontFamily = FontFamily.SansSerif, fontWeight = FontWeight.Medium,
        fontSize = 17.sp,
        lineHeight = 26.sp,
        color = ChessColors.candyInk
    ),
    bodyMedium = TextStyle(
        fontFamily = FontFamily.SansSerif, fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        lineHeight = 22.sp,
        color = ChessColors.candyInkSoft
    ),
    labelLarge = TextStyle(
        fontFamily = FontFamily.SansSerif, fontWeight = FontWeight.Bold,
        fontSize = 16.sp
    )
)

/**
 * Content is passed straight through, so every composable inside it gets this scheme and type.
 * Only the two body styles fix a text color; the other styles take theirs from the surrounding
 * content color.
 */
@Composable
fun ChessTheme(content: @Composable () -> Unit) {
    // 固定使用浅色色板，不随系统深色主题切换
    MaterialTheme(colorScheme = scheme, typography = type, content = content)
}
