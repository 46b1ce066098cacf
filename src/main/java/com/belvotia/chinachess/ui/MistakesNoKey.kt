/*
 * A key function that ignores its item and always returns null.
 */
package com.belvotia.chinachess.ui

internal object MistakesNoKey : (Any?) -> Nothing? {
    override operator fun invoke(
        item: Any?
    ): Nothing? = null
}
