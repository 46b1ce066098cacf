package com.belvotia.chinachess.data

/** Remote version metadata from android-version.json */
data class AppVersionInfo(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val forceUpdate: Boolean = false,
    val releaseNotes: String = "",
)
