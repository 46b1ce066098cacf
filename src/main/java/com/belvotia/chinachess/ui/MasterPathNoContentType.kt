package com.belvotia.chinachess.ui

/**
 * Taking Any?, it fits any (T) -> Any? content-type slot and always yields null.
 */
internal val MasterPathNoContentType: (Any?) -> Nothing? = { null }
