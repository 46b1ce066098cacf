/*
 * Checks a remote JSON manifest for a newer build, decides whether to prompt the user, downloads
 * the APK into the cache directory and hands it to the system installer. The usual order is:
 * checkForUpdate returns an AppVersionInfo or null, shouldShow filters it against the installed
 * version and a dismissed code kept in private shared preferences, downloadApk writes the file
 * while reporting percent, then installApk opens it through a FileProvider URI. The suspend
 * functions move network work onto Dispatchers.IO, so callers need not switch threads themselves.
 */
package com.belvotia.chinachess.data

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.FileProvider
import com.belvotia.chinachess.BuildConfig
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * App-managed APK update.
 * Checks android-version.json on the update host and installs the downloaded APK.
 */
class AppUpdateManager(private val context: Context) {

    /**
     * Holds only the last dismissed version code, under KEY_DISMISSED.
     */
    private val prefs = context.getSharedPreferences("chinachess_update", Context.MODE_PRIVATE)

    /**
     * Read from the package manager on every access rather than cached.
     */
    val currentVersionCode: Int
        get() = readCode()

    val currentVersionName: String
        get() = readName()

    /** Returns remote info if it is newer than the installed version, else null. */
    suspend fun checkForUpdate(): AppVersionInfo? = withContext(Dispatchers.IO) {
        // A build with no update host configured returns null right away.
        val base = BuildConfig.UPDATE_BASE_URL.trimEnd('/')
        if (base.isEmpty()) return@withContext null
        // Trailing slashes were trimmed from base, so this join yields a single slash.
        val json = URL("$base/android-version.json").openConnection() as HttpURLConnection
        json.connectTimeout = 12_000
        json.readTimeout = 12_000
        json.requestMethod = "GET"
        try {
            // Any non-2xx status is treated as no update rather than an error.
            if (json.responseCode !in 200..299) return@withContext null
            // Missing fields take opt defaults: versionCode 0, which the check below rejects, and
            // apkUrl "chinachess.apk", resolved against base.
            val meta = JSONObject(json.inputStream.bufferedReader().use { it.readText() })
            val remote = AppVersionInfo(
                versionCode = meta.optInt("versionCode"),
                versionName = meta.optString("versionName"),
                apkUrl = resolveUrl(base, meta.optString("apkUrl", "chinachess.apk")),
                forceUpdate = meta.optBoolean("forceUpdate"),
                releaseNotes = meta.optString("releaseNotes"),
            )
            if (remote.versionCode <= currentVersionCode) return@withContext null
            remote
        } catch (e: Exception) {
            null
        } finally {
            json.disconnect()
        }
    }

    /**
     * A forced update shows even after being dismissed; otherwise only the exact dismissed code is
     * hidden, so dismissing 12 still lets 13 return true.
     */
    fun shouldShow(info: AppVersionInfo): Boolean {
        if (info.versionCode <= currentVersionCode) return false
        if (info.forceUpdate) return true
        return prefs.getInt(KEY_DISMISSED, 0) != info.versionCode
    }

    fun dismissVersion(code: Int) {
        // There is one slot, so each dismissal overwrites the previous code.
        prefs.edit().putInt(KEY_DISMISSED, code).apply()
    }

    suspend fun downloadApk(apkUrl: String, onProgress: (Int) -> Unit): File =
        withContext(Dispatchers.IO) {
            // Fixed file name, so each download replaces the previous one.
            val out = File(context.cacheDir, "chinachess-update.apk")
            val conn = URL(apkUrl).openConnection() as HttpURLConnection
            conn.connectTimeout = 20_000
            conn.readTimeout = 120_000
            try {
                if (conn.responseCode !in 200..299) {
                    // Thrown inside try so the finally still disconnects; the exception reaches
                    // the caller.
                    error("下载失败 HTTP ${conn.responseCode}")
                }
                // An unknown length (-1) becomes 1, so progress clamps to 100 after the first
                // chunk; with a known 5,000,000 bytes, 500,000 read reports 10.
                val total = conn.contentLengthLong.coerceAtLeast(1)
                conn.inputStream.use { input ->
                    out.outputStream().use { output ->
                        val buf = ByteArray(8192)
                        var read: Int
                        var sum = 0L
                        while (input.read(buf).also { read = it } > 0) {
                            output.write(buf, 0, read)
                            sum += read
                            onProgress(((sum * 100) / total).toInt().coerceIn(0, 100))
                        }
                    }
                }
                // Sends a final 100 even when the stream ends short of the declared length.
                onProgress(100)
                out
            } finally {
                conn.disconnect()
            }
        }

    fun installApk(apk: File) {
        // getUriForFile requires a provider registered under this authority whose paths cover the
        // cache directory.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apk)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // NEW_TASK allows starting from a non-Activity context; the read grant lets the
            // installer open the content URI.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    }

    /**
     * Absolute http or https URLs pass through; relative ones join base with one slash, so
     * "apk/x.apk" becomes base/apk/x.apk.
     */
    private fun resolveUrl(base: String, apkUrl: String): String =
        if (apkUrl.startsWith("http://") || apkUrl.startsWith("https://")) {
            apkUrl
        } else {
            "$base${if (apkUrl.startsWith("/")) apkUrl else "/$apkUrl"}"
        }

    /**
     * Android 13 and later use the PackageInfoFlags overload; older versions use the int-flag one.
     */
    private fun pkgInfo(): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0),
            )
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0)
        }

    private fun readCode(): Int {
        val info = pkgInfo()
        // longVersionCode exists from Android 9; earlier versions read the deprecated int field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            info.versionCode
        }
    }

    /**
     * Empty when the package reports no version name.
     */
    private fun readName(): String = pkgInfo().versionName ?: ""

    companion object {
        private const val KEY_DISMISSED = "dismissed_update_version"
    }
}
