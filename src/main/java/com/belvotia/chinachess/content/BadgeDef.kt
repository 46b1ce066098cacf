package com.belvotia.chinachess.content

/** 徽章定义。 */
data class BadgeDef(val id: String, val name: String, val icon: String, val desc: String)
