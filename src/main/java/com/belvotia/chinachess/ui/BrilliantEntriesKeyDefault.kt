/*
 * Index lookup that ignores its index and always returns null.
 */
package com.belvotia.chinachess.ui

internal object BrilliantEntriesKeyDefault : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
