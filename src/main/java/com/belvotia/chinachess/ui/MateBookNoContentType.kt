package com.belvotia.chinachess.ui

/**
 * Taking Nothing, it fits any (T) -> Any? content-type slot and always yields null.
 */
private val MateBookNoContentType: (Nothing) -> Nothing? = { null }
