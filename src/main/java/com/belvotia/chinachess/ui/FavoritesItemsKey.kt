/*
 * Looks up the item at an index and returns the key function's result for it.
 */
package com.belvotia.chinachess.ui

class FavoritesItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
