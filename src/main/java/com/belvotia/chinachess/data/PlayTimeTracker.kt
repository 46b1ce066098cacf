package com.belvotia.chinachess.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Foreground play-time watcher.
 *
 * Every 5 s it: totals "today" play time (resets daily per active profile),
 * accumulates the current session and raises an eye-rest reminder whenever
 * the session reaches a new rest milestone, and flags limit-reached once the
 * daily `limit + extra bonus` is exceeded. Today's number is persisted
 * immediately; accumulated play time is reported in whole minutes via
 * [onFlushMinutes].
 */
class PlayTimeTracker(
    private val repo: ProfileRepository,
    private val scope: CoroutineScope,
    private val parentProvider: () -> ParentSettings,
    private val profileKeyProvider: () -> String?,
    private val onUpdate: (todayMin: Int, limitReached: Boolean, restFlag: Boolean) -> Unit,
    private val onFlushMinutes: (Int) -> Unit,
) {
    private val dayFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private fun getDayKey(): String = dayFmt.format(Date())

    private var active: Boolean = true
    private var secondsToday = 0.0
    private var sessionSeconds = 0.0
    private var bonusSeconds = 0.0
    private var lastRestMilestone = 0
    private var restShown = false
    private var flushAccumulator = 0.0
    private var job: Job? = null
    private var trackedKey: String? = null

    fun start() {
        // Load today's persisted totals before the first tick.
        loadToday()
        // Cancel any earlier loop so a repeated start() never runs two tickers.
        job?.cancel()
        job = scope.launch {
            while (isActive) {
                delay(5_000)
                tick()
            }
        }
    }

    fun stop() {
        tick() // catch up to now before ending
        job?.cancel()
        sessionSeconds = 0.0 // next session starts a fresh rest timer
        lastRestMilestone = 0
    }

    /** True while in play; false while paused in a menu — only in-play time counts. */
    fun setActive(isActive: Boolean) {
        active = isActive
        // active is cleared before tick(), so this tick only handles a profile or day change and
        // adds no time.
        if (!isActive) {
            tick()
            sessionSeconds = 0.0
            lastRestMilestone = 0
            restShown = false
        }
    }

    fun dismissRestReminder() {
        restShown = false
        // Publish right away so the icon clears — don't wait for the next tick.
        val overLimit = limitReached()
        publish(overLimit, restShown)
    }

    fun grantExtra(minutes: Int) {
        // The bonus is persisted under today's key, so loadToday() drops it to 0 on the next day.
        bonusSeconds += minutes * 60.0
        persist()
        // Flag the new state immediately (not on the next 5 s tick) so the
        // board unlocks without waiting up to 5 s.
        publish(false, restShown)
    }

    private fun tick() {
        val pid = profileKeyProvider() ?: "guest"
        // Tick follows whatever profile is CURRENTLY active: if the active
        // profile changed mid-session, settle the previous profile's pending
        // minutes and reload for the new one instead of accruing onto a
        // stale total.
        if (pid != trackedKey || storedDayKey(pid) != getDayKey()) {
            // Flush before loadToday(), which zeroes flushAccumulator and would otherwise lose the
            // pending minutes.
            flushTotal() // settle the previous profile's pending minutes
            loadToday()
        }
        if (!active) return // in a menu — not play time
        // Each tick adds exactly 5 s. That includes the catch-up tick from stop() when still
        // active.
        val dt = 5.0
        secondsToday += dt
        sessionSeconds += dt
        val m = EyeRest.milestone(sessionSeconds, parentProvider().restMinutes)
        if (m > lastRestMilestone) {
            lastRestMilestone = m
            restShown = true
        }
        flushAccumulator += dt
        // Only whole minutes are reported. At 30 s nothing is sent. At 90 s one minute is sent and
        // 30 s carry over.
        if (flushAccumulator >= 30) flushTotal()
        persist()
        val overLimit = limitReached()
        // Always publish — even mid-rest — so unchecking "parental controls"
        // in Settings clears an overlay immediately.
        publish(overLimit, restShown)
    }

    private fun limitReached(): Boolean {
        val p = parentProvider()
        if (!p.isEnabled) return false
        // For example, a 60 min limit plus a 10 min grant gives a cap of 4200 s.
        val cap = p.dailyLimitMinutes * 60.0 + bonusSeconds
        return secondsToday >= cap
    }

    private fun publish(limit: Boolean, rest: Boolean) {
        // Rounds down: 175 s is reported as 2 minutes.
        onUpdate((secondsToday / 60).toInt(), limit, rest)
    }

    private fun flushTotal() {
        val whole = (flushAccumulator / 60).toInt()
        if (whole > 0) onFlushMinutes(whole)
        // Keep the partial minute for the next flush.
        flushAccumulator -= whole * 60.0
    }

    private fun storedDayKey(pid: String): String? =
        repo.loadJson("cc_pt_day_$pid")

    private fun loadToday() {
        val pid = profileKeyProvider()
        // Keyed as tick() keys it, so a guest session is not reloaded on every tick.
        trackedKey = pid ?: "guest"
        val k = pid ?: "guest"
        val today = getDayKey()
        // A new day, or no stored day, resets today's seconds and bonus to 0.
        if (storedDayKey(k) != today) {
            repo.saveJson("cc_pt_day_$k", today)
            repo.saveJson("cc_pt_sec_$k", "0")
            repo.saveJson("cc_pt_bonus_$k", "0")
        }
        secondsToday = repo.loadJson("cc_pt_sec_$k")?.toDoubleOrNull() ?: 0.0
        bonusSeconds = repo.loadJson("cc_pt_bonus_$k")?.toDoubleOrNull() ?: 0.0
        flushAccumulator = 0.0
        sessionSeconds = 0.0
        lastRestMilestone = 0
        restShown = false
    }

    private fun persist() {
        // Writes go to the profile loaded by loadToday(), not to one switched to since. tick()
        // reloads on the next pass.
        val k = trackedKey ?: (profileKeyProvider() ?: "guest")
        repo.saveJson("cc_pt_day_$k", getDayKey())
        repo.saveJson("cc_pt_sec_$k", secondsToday.toString())
        repo.saveJson("cc_pt_bonus_$k", bonusSeconds.toString())
    }
}
