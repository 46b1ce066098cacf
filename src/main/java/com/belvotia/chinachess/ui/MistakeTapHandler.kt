package com.belvotia.chinachess.ui

import com.belvotia.chinachess.data.MistakeEntry

// Entries taken from a played game reopen that position; the rest open as a puzzle
internal class MistakeTapHandler(
    private val entry: MistakeEntry,
    private val onTryMove: (String) -> Unit,
    private val onOpenPuzzle: (String) -> Unit
) : (String) -> Unit {
    /**
     * The tapped string is ignored, and the entry's own id goes to whichever callback applies.
     */
    override operator fun invoke(
        tapped: String
    ) {(if (entry.game != null) onTryMove else onOpenPuzzle)(entry.id) }
}
