/*
 * Content-type mapping that gives every opening book item the same null type.
 */
package com.belvotia.chinachess.ui

/**
 * Returns null for every item, whatever value is passed in.
 */
object OpeningBookNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
