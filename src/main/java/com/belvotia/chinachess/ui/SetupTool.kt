package com.belvotia.chinachess.ui

/**
 * Private to this file; exactly one tool is active at a time.
 */
private enum class SetupTool {
    PlaceRed,
    PlaceBlack,
    Erase,
}
