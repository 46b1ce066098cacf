/*
 * Holds the app's shared Compose colors as fixed ARGB constants in one stateless object that UI
 * code reads directly, such as the confetti overlay, with no setup or call order. Two palettes sit
 * side by side: an ink, paper, vermillion and wood set, and a candy set.
 */
package com.belvotia.chinachess.ui

import androidx.compose.ui.graphics.Color

/**
 * 全 App 共用配色：上半是水墨／朱紅／木紋一組，下半是馬卡龍糖果色一組。
 */
object ChessColors {
    // 主文字色
    val ink        = Color(0xFF1A1612)
    /**
     * inkSoft and inkFaint step the ink tone progressively lighter for secondary and faint text.
     */
    val inkSoft    = Color(0xFF5A4E42)
    val inkFaint   = Color(0xFF8A7B6C)

    // 背景與卡片面
    val paper      = Color(0xFFE9E4DA)
    val paperDeep  = Color(0xFFD8D0C4)
    val wash       = Color(0xFFC9D0C6)

    // 朱紅
    val vermillion     = Color(0xFFB83A22)
    val vermillionSoft = Color(0xFFD96A4E)

    // 木紋色
    val wood         = Color(0xFF6E4B32)
    val woodSoft     = Color(0xFFA67C52)

    // 底板
    val tile       = Color(0xFFF7F3EB)
    val tileStroke = Color(0xFFD2C8B8)

    // 狀態綠
    val good       = Color(0xFF3D6B4F)

    // ---------------------------------------------------------------------
    // 糖果配色
    // ---------------------------------------------------------------------
    val candyBg        = Color(0xFFFBF3E4) // 奶油色底
    val candyBgDeep    = Color(0xFFF3E3CB)
    /**
     * Every constant in this object uses full alpha 0xFF, so all colors are opaque.
     */
    val candySurface   = Color(0xFFFFFFFF)

    /**
     * Each candy hue pairs with a pale Soft background variant, and coral also has a deeper shade.
     */
    val candyCoral     = Color(0xFFFF6B4A) // 珊瑚紅
    val candyCoralDeep = Color(0xFFF2542D)
    val candyCoralSoft = Color(0xFFFFE8E1) // 珊瑚紅淡底

    val candyOcean     = Color(0xFF4A90D9) // 天空藍
    val candyOceanSoft = Color(0xFFE3F0FC)
    val candyLeaf      = Color(0xFF43A56E) // 綠
    val candyLeafSoft  = Color(0xFFE2F4EA)
    val candyBerry     = Color(0xFF8E6FD8) // 莓果紫
    val candyBerrySoft = Color(0xFFECE4FA)

    val candySun       = Color(0xFFF6A821) // 芒果黃
    val candySunSoft   = Color(0xFFFDF1DA)

    val candyMint      = Color(0xFF2FB8AE) // 薄荷綠
    val candyMintSoft  = Color(0xFFDCF4F2)
    /**
     * Sun, leaf, ocean, berry, coral and pink are the six hues the confetti cycles through.
     */
    val candyPink      = Color(0xFFF0769F)
    val candyPinkSoft  = Color(0xFFFCE7EF)
    val candyInk       = Color(0xFF3A2E20) // 巧克力棕
    val candyInkSoft   = Color(0xFF8A7A66)
}
