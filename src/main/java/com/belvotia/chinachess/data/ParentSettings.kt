package com.belvotia.chinachess.data

/** Parental-control configuration. */
data class ParentSettings(
    val dailyLimitMinutes: Int,
    val restMinutes: Int,
    val gateAnswer: Int,
    val isEnabled: Boolean = true,
)
