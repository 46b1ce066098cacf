/*
 * Key function that returns null for any item passed to it.
 */
package com.belvotia.chinachess.ui

object MatchReviewNullKey : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
