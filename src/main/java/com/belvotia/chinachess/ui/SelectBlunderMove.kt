package com.belvotia.chinachess.ui

import com.belvotia.chinachess.ai.DeepEngine
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.data.GameBlunder

// Asks the engine for its move from the position before the blunder.
fun selectBlunderMove(blunder: GameBlunder): Move? {
    // Returns the engine's result unchanged, so callers must handle a null move.
    return DeepEngine.selectMove(
        blunder.side,
        blunder.boardBefore,
        3
    )
}
