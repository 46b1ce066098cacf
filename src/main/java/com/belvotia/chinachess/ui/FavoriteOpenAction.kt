/*
 * Click handler that first marks a favorite as reviewed in the view model, then opens it by id.
 */
package com.belvotia.chinachess.ui

import com.belvotia.chinachess.data.AppViewModel

internal class FavoriteOpenAction(
    private val vm: AppViewModel,
    private val id: String,
    private val onOpen: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        vm.favoriteReviewed(id); onOpen(id)
    }
}
