/*
 * Tracks which opening lines a profile marks as favourites and how often each is played, stored as
 * one JSON object under a profile-specific key. State is loaded on construction, and each toggle
 * or new count saves the whole object at once.
 */
package com.belvotia.chinachess.data

import com.belvotia.chinachess.content.OpeningLineDetail
import com.belvotia.chinachess.content.OpeningLines
import com.belvotia.chinachess.core.Move
import org.json.JSONArray
import org.json.JSONObject

class OpeningUsage(
    private val repo: ProfileRepository,
    profileKey: String,
) {
    private val key = "cc_ousage_$profileKey"

    val favorites: MutableList<String> = mutableListOf()
    val counts: MutableMap<String, Int> = mutableMapOf()
    private var currentGameLine: String? = null

    init { load() }

    fun toggleFavorite(id: String) {
        if (favorites.contains(id)) favorites.remove(id) else favorites.add(id)
        save()
    }

    fun isFavorite(id: String): Boolean = favorites.contains(id)

    fun recordIfMatched(redMoves: List<Move>): Boolean {
        if (redMoves.isEmpty()) {
            currentGameLine = null
            return false
        }
        val line = OpeningLines.matchingLine(redMoves)
        if (line == null) {
            currentGameLine = null
            return false
        }
        // A line is counted only when its id differs from the last call's, so repeated calls with
        // a growing move list count it once; an empty or unmatched list resets this, so a later
        // match counts again.
        if (line.id != currentGameLine) {
            currentGameLine = line.id
            counts[line.id] = (counts[line.id] ?: 0) + 1
            save()
            return true
        }
        return false
    }

    /**
     * Lines with no count are dropped, and ties are ordered by id: counts a=3, b=5, c=3 give b, a,
     * c.
     */
    fun usageRanking(): List<Pair<OpeningLineDetail, Int>> =
        OpeningLines.all
            .mapNotNull { line -> counts[line.id]?.let { line to it } }
            .sortedWith(compareByDescending<Pair<OpeningLineDetail, Int>> { it.second }.thenBy { it.first.id })

    private fun load() {
        val raw = repo.loadJson(key) ?: return
        // Unparseable stored text leaves the state empty.
        val obj = runCatching { JSONObject(raw) }.getOrNull() ?: return
        obj.optJSONArray("favorites")?.let { arr ->
            favorites.clear()
            for (i in 0 until arr.length()) favorites += arr.getString(i)
        }
        obj.optJSONObject("counts")?.let { cObj ->
            counts.clear()
            cObj.keys().forEach { k -> counts[k] = cObj.optInt(k, 0) }
        }
    }

    private fun save() {
        val obj = JSONObject()
            .put("favorites", JSONArray(favorites.toList()))
            .put("counts", JSONObject(counts))
        repo.saveJson(key, obj.toString())
    }
}
