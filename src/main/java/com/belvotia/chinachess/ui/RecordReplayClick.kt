/*
 * Click handler that passes its bound entry's id to onReplay.
 */
package com.belvotia.chinachess.ui

import com.belvotia.chinachess.data.RecordEntry

internal class RecordReplayClick(
    private val onReplay: (String) -> Unit,
    private val entry: RecordEntry
) : () -> Unit {
    override fun invoke() {
        onReplay(entry.id)
    }
}
