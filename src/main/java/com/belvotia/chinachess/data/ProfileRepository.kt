/*
 * Stores player profiles, the active profile id, parent settings and caller-supplied JSON strings
 * in one private SharedPreferences file. Profiles are kept as a single JSON array under
 * "profiles". saveProfiles rewrites that whole array together with the active id, and loadProfiles
 * decodes every entry. Decoding also repairs each profile: ids starting with "cd" are moved from
 * solved puzzles to solved captures, and the unlocked level is reconciled with the level derived
 * from stars. Every write uses apply, so the in-memory values change at once and the disk write
 * happens in the background.
 */
package com.belvotia.chinachess.data

import android.content.Context
import android.content.SharedPreferences
import com.belvotia.chinachess.content.LevelUnlock
import org.json.JSONArray
import org.json.JSONObject

/** JSON persistence for profiles. */
class ProfileRepository(context: Context) {
    private val prefs = context.getSharedPreferences("chinachess", Context.MODE_PRIVATE)

    // MARK: - Profiles
    fun loadProfiles(): List<PlayerProfile> {
        // With no stored array the result is an empty list; a malformed string makes JSONArray
        // throw.
        val raw = prefs.getString("profiles", null) ?: return emptyList()
        val arr = JSONArray(raw)
        return (0 until arr.length()).map { decodeProfile(arr.getJSONObject(it)) }
    }

    fun saveProfiles(profiles: List<PlayerProfile>, activeId: String?) {
        // The whole list is re-encoded on each save, so callers must pass every profile, not just
        // the one that changed.
        val arr = JSONArray(); profiles.forEach { arr.put(encodeProfile(it)) }
        prefs.edit()
            .putString("profiles", arr.toString())
            .putString("active", activeId)
            .apply()
    }

    fun loadActiveId(): String? = prefs.getString("active", null)

    // MARK: - App settings (by JSON passthrough)
    fun loadJson(key: String): String? = prefs.getString(key, null)
    /**
     * These keys share the file with "profiles", "active" and "parent".
     */
    fun saveJson(key: String, json: String) = prefs.edit().putString(key, json).apply()

    // MARK: - Parent settings
    fun loadParentSettings(): ParentSettings {
        // Missing settings, and missing or non-numeric fields, both fall back to the defaults
        // below.
        val raw = prefs.getString("parent", null)?.let { JSONObject(it) }
        return ParentSettings(
            dailyLimitMinutes = raw?.optInt("dailyLimit", 60) ?: 60,
            restMinutes = raw?.optInt("restMinutes", 20) ?: 20,
            gateAnswer = raw?.optInt("gateAnswer", 12) ?: 12,
            isEnabled = raw?.optBoolean("isEnabled", true) ?: true
        )
    }

    fun saveParentSettings(s: ParentSettings) {
        val obj = JSONObject()
            .put("dailyLimit", s.dailyLimitMinutes)
            .put("restMinutes", s.restMinutes)
            .put("gateAnswer", s.gateAnswer)
            .put("isEnabled", s.isEnabled)
        prefs.edit().putString("parent", obj.toString()).apply()
    }

    // MARK: - Coding
    private fun encodeProfile(p: PlayerProfile): JSONObject {
        return JSONObject()
            .put("id", p.id)
            .put("name", p.name)
            .put("avatar", p.avatar)
            .put("unlockedLevel", p.unlockedLevel)
            .put("stars", JSONObject(p.stars))
            .put("totalPlayMinutes", p.totalPlayMinutes)
            .put("solvedPuzzles", JSONArray(p.solvedPuzzles.toList()))
            .put("solvedCaptures", JSONArray(p.solvedCaptures.toList()))
            .put("solvedEndgames", JSONArray(p.solvedEndgames.toList()))
            .put("solvedMateExtras", JSONArray(p.solvedMateExtras.toList()))
            .put("badges", JSONArray(p.badges.toList()))
            .put("winStreak", p.winStreak)
            .put("totalWins", p.totalWins)
            .put("puzzleStreak", p.puzzleStreak)
            .put("puzzleBestStreak", p.puzzleBestStreak)
            .put("dailyStreak", p.dailyStreak)
            .put("lastDailyDay", p.lastDailyDay)
            .put("favorites", JSONArray(p.favorites.toList()))
            .put("rankPoints", p.rankPoints)
    }

    private fun decodeProfile(o: JSONObject): PlayerProfile {
        val starsObj = o.optJSONObject("stars")
        val stars = mutableMapOf<String, Int>()
        // Each stars key maps to an int, and getInt throws if a value cannot be read as a number.
        starsObj?.keys()?.forEach { k -> stars[k] = starsObj.getInt(k) }
        // Only id and name are required: getString throws when either is missing, while every
        // other field gets a default.
        val p = PlayerProfile(
            id = o.getString("id"),
            name = o.getString("name"),
            avatar = o.optString("avatar", "🧒"),
            unlockedLevel = o.optInt("unlockedLevel", 0),
            stars = stars,
            totalPlayMinutes = o.optInt("totalPlayMinutes", 0),
            solvedPuzzles = jsonSet(o.optJSONArray("solvedPuzzles")),
            solvedCaptures = jsonSet(o.optJSONArray("solvedCaptures")),
            solvedEndgames = jsonSet(o.optJSONArray("solvedEndgames")),
            solvedMateExtras = jsonSet(o.optJSONArray("solvedMateExtras")),
            badges = jsonSet(o.optJSONArray("badges")),
            winStreak = o.optInt("winStreak", 0),
            totalWins = o.optInt("totalWins", 0),
            puzzleStreak = o.optInt("puzzleStreak", 0),
            puzzleBestStreak = o.optInt("puzzleBestStreak", 0),
            dailyStreak = o.optInt("dailyStreak", 0),
            lastDailyDay = o.optLong("lastDailyDay", 0L),
            favorites = jsonSet(o.optJSONArray("favorites")),
            rankPoints = o.optInt("rankPoints", 0)
        )
        // 迁移：把 cd 开头的 id 从 solvedPuzzles 移到 solvedCaptures。
        val stray = p.solvedPuzzles.filter { it.startsWith("cd") }
        // The move happens only in memory and reaches storage the next time the profiles are
        // saved.
        if (stray.isNotEmpty()) {
            p.solvedPuzzles.removeAll(stray.toSet())
            p.solvedCaptures.addAll(stray)
        }
        healUnlock(p)
        return p
    }

    /**
     * 解锁自愈：已存进度达到 100 及以上时改用派生进度，否则取已存进度与派生进度的高者。
     */
    private fun healUnlock(p: PlayerProfile) {
        // Example: stored 5 with derived 7 gives 7; stored 9 with derived 7 keeps 9; stored 150 is
        // dropped in favour of derived 7.
        val derived = LevelUnlock.derivedKey(p.stars)
        val stored = if (p.unlockedLevel >= 100) derived else p.unlockedLevel
        p.unlockedLevel = maxOf(stored, derived)
    }

    private fun jsonSet(arr: JSONArray?): MutableSet<String> {
        if (arr == null) return mutableSetOf()
        // Duplicates in the stored array collapse into one entry, and a missing array gives an
        // empty mutable set.
        return (0 until arr.length()).map { arr.getString(it) }.toMutableSet()
    }
}
