/*
 * Turns a per-item content-type function into an index-based lookup on items.
 */
package com.belvotia.chinachess.ui

internal fun <T> MateBookItemContentType(contentType: (T) -> Any?, items: List<T>): (Int) -> Any? =
    { index -> contentType(items[index]) }
