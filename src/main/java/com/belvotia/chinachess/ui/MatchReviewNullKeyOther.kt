/*
 * Ignores its argument and always returns null, serving as a key function.
 */
package com.belvotia.chinachess.ui

object MatchReviewNullKeyOther : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
