/*
 * Content-type function that returns null for any item, so all records share one type.
 */
package com.belvotia.chinachess.ui

object RecordNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
