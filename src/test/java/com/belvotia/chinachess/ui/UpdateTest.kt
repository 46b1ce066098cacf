/*
 * Exercises the in-app update flow end to end against a local HTTP server serving files from
 * stubs/update-host. A rule with order -2 starts python3's http.server on the host and port taken
 * from BuildConfig.UPDATE_BASE_URL, then polls until it accepts connections, and stops it
 * afterwards. The server's combined output goes to a temp log, so tests can count requests for the
 * version file. One test follows the download into the installer intent. The other checks that a
 * cancelled version stays hidden after recreation and that an unreachable host yields a toast that
 * expires.
 */
package com.belvotia.chinachess.ui

import android.content.Intent
import com.belvotia.chinachess.BuildConfig
import java.io.File
import java.net.Socket
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** The update check against the stand-in update host (stubs/update-host), started before the activity launches. */
class UpdateTest : AppTest() {
    private val stubDir = File("stubs/update-host")
    private val host = URL(BuildConfig.UPDATE_BASE_URL)
    /**
     * Assigned only in before(), so stopHost() depends on the rule having run first.
     */
    private lateinit var server: Process
    /**
     * http.server logs each request line to stderr, and redirectErrorStream merges it into this
     * file.
     */
    private val requestLog = File.createTempFile("update-host", ".log")

    @get:Rule(order = -2)
    val standIn = object : ExternalResource() {
        override fun before() {
            server = ProcessBuilder("python3", "-m", "http.server", "${host.port}", "--bind", host.host, "--directory", stubDir.path)
                .redirectErrorStream(true).redirectOutput(requestLog).start()
            // Tries a TCP connect every 100 ms for up to 10 seconds, failing the test if the port
            // never opens.
            val until = System.currentTimeMillis() + 10_000
            while (runCatching { Socket(host.host, host.port).close() }.isFailure) {
                check(System.currentTimeMillis() < until) { "the stand-in update host did not start" }
                Thread.sleep(100)
            }
        }

        override fun after() { stopHost() }
    }

    /**
     * waitFor blocks until the process has exited, so the host is really gone before the test
     * continues.
     */
    private fun stopHost() { server.destroy(); server.waitFor() }

    /**
     * Each version check by the app adds one matching GET line to the log.
     */
    private fun versionRequests() = requestLog.readLines().count { "GET /android-version.json" in it }

    @Test
    fun updateShowsAtStartDownloadsAndStartsTheInstaller() {
        waitFor("发现新版本")
        assertTrue(has("当前 1.0.2 → 最新 1.0.3") && has("新增残局练习，修复已知问题。"))
        open("立即更新")
        val started = shadowOf(rule.activity)
        // The download does not finish synchronously, so this polls up to 20 seconds for the
        // installer activity to be started.
        rule.waitUntil(20_000) { started.peekNextStartedActivity() != null }
        val intent = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("content://com.belvotia.chinachess.fileprovider", "${intent.data!!.scheme}://${intent.data!!.authority}")
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // A byte-for-byte comparison proves the served APK was written whole into the app's cache
        // directory.
        assertArrayEquals(File(stubDir, "chinachess-1.0.3.apk").readBytes(), File(rule.activity.cacheDir, "chinachess-update.apk").readBytes())
    }

    @Test
    fun cancelledVersionIsNotShownAgainAndAStoppedHostAnswersWithAToast() {
        waitFor("发现新版本")
        open("取消")
        assertFalse(has("发现新版本"))
        rule.activityRule.scenario.recreate()
        // Recreation triggers a second version check. Waiting for the second logged request, then
        // a short sleep and idle, gives the response time to be handled before asserting the
        // dialog stays hidden.
        rule.waitUntil(10_000) { versionRequests() == 2 }
        Thread.sleep(500)
        rule.waitForIdle()
        assertFalse(has("发现新版本"))
        // With the server stopped, the manual check from the parent centre cannot reach the host,
        // and its message must appear as a toast instead of the update dialog.
        stopHost()
        open("家长中心"); open("检查更新")
        val toast = vm.toast!!
        assertTrue(has(toast) && !has("发现新版本"))
        // Advancing the test's main clock by 3 seconds lets the toast expire without waiting in
        // real time.
        rule.mainClock.advanceTimeBy(3_000)
        rule.waitForIdle()
        assertFalse(has(toast))
    }
}
