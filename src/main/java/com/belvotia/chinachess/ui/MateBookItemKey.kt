/*
 * Turns a per-item key function into an index-based lookup on items.
 */
package com.belvotia.chinachess.ui

internal fun <T> MateBookItemKey(key: (T) -> Any, items: List<T>): (Int) -> Any =
    { index -> key(items[index]) }
