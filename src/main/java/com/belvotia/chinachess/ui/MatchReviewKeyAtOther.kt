package com.belvotia.chinachess.ui

class MatchReviewKeyAtOther(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    /**
     * Key of the item at this position; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
