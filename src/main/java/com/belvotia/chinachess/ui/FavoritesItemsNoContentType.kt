/*
 * Gives null as the content type for every item.
 */
package com.belvotia.chinachess.ui

object FavoritesItemsNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
