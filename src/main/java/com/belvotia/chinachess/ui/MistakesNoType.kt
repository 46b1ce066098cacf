/*
 * A content-type function that ignores its item and always returns null.
 */
package com.belvotia.chinachess.ui

internal object MistakesNoType : (Any?) -> Nothing? {
    override operator fun invoke(
        item: Any?
    ): Nothing? = null
}
