/*
 * Keeps a per-profile JSON map from local day key to study minutes. record sets today's value and
 * removes days older than the 30-day window before saving. days reads the map back as a
 * fixed-length series for display, with 0 for days that have no entry. load turns unreadable JSON
 * into an empty map, so one bad save does not make record or days fail.
 */
package com.belvotia.chinachess.data

import java.util.Calendar
import org.json.JSONObject

/**
 * 每日学习分钟日志：`cc_study_min_<profile>` JSON { "yyyy-MM-dd": minutes }。
 * 近 30 天滚动窗口。
 */
object DayStudyLog {
    private const val KEY_PREFIX = "cc_study_min_"
    private const val MAX_DAYS = 30

    /**
     * Overwrites the day's minutes rather than adding to them, so callers pass the day's running
     * total.
     */
    fun record(repo: ProfileRepository, profileKey: String, minutes: Int, now: Long = System.currentTimeMillis()) {
        val key: String = KEY_PREFIX + profileKey
        val log = load(repo, key).toMutableMap()
        log[dayKey(now)] = minutes
        // 裁剪超过 30 天的旧数据
        val cutoff = now - MAX_DAYS.toLong() * 86_400_000
        // Keys parse to local midnight, so at noon the day exactly 30 days back falls 12 hours
        // before cutoff and is dropped; keys without three parts parse to 0 and are dropped too.
        val trimmed = log.filter { (k, _) ->
            parseDay(k) >= cutoff
        }
        val obj = JSONObject()
        trimmed.forEach { (k, v) -> obj.put(k, v) }
        repo.saveJson(key, obj.toString())
    }

    /** 最近 count 天（默认 7 天）学习分钟（含今天）。 */
    fun days(repo: ProfileRepository, profileKey: String, count: Int = 7, now: Long = System.currentTimeMillis()): List<StudyDay> {
        val log = load(repo, KEY_PREFIX + profileKey)
        val cal = Calendar.getInstance()
        // Offsets run count-1 down to 0, so the list goes from oldest to today; count 7 gives
        // offsets 6..0.
        return (0 until count).reversed().map { offset ->
            cal.timeInMillis = now
            cal.add(Calendar.DATE, -offset)
            val key = dayKey(cal.timeInMillis)
            val label = "${cal.get(Calendar.MONTH) + 1}/${cal.get(Calendar.DATE)}"
            StudyDay(label, log[key] ?: 0)
        }
    }

    private fun load(repo: ProfileRepository, key: String): Map<String, Int> {
        val raw = repo.loadJson(key) ?: return emptyMap()
        return try {
            val obj = JSONObject(raw)
            buildMap { obj.keys().forEach { put(it, obj.getInt(it)) } }
        } catch (_: Exception) { emptyMap() }
    }

    private fun dayKey(ms: Long): String {
        val c = Calendar.getInstance().apply { timeInMillis = ms }
        return String.format("%04d-%02d-%02d",
            c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE))
    }

    private fun parseDay(key: String): Long {
        val parts = key.split("-")
        if (parts.size != 3) return 0
        val c = Calendar.getInstance()
        c.set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt(), 0, 0, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }
}
