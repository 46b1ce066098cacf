/*
 * Click handler that deletes its bound entry by passing the entry's id to removeRecord on the view
 * model.
 */
package com.belvotia.chinachess.ui

import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.RecordEntry

internal class RecordRemoveClick(
    private val vm: AppViewModel,
    private val entry: RecordEntry
) : () -> Unit {
    override fun invoke() {
        vm.removeRecord(entry.id)
    }
}
