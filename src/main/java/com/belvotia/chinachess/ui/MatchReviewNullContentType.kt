/*
 * Content-type function that returns null for every item, whatever it holds.
 */
package com.belvotia.chinachess.ui

object MatchReviewNullContentType : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
