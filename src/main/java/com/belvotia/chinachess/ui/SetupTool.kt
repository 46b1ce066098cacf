package com.belvotia.chinachess.ui

/**
 * Exactly one tool is active at a time.
 */
internal enum class SetupTool {
    PlaceRed,
    PlaceBlack,
    Erase,
}
