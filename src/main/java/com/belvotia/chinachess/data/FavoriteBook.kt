/*
 * Keeps a profile's favorites in insertion order and rewrites the whole JSON list after every
 * change. Entries are read once at construction. toggle adds or removes an entry, and reviewed
 * stamps the last-review time. staleCount and added count entries by their timestamps, and
 * seedFrom imports old id-only data into an empty book.
 */
package com.belvotia.chinachess.data

import org.json.JSONArray
import org.json.JSONObject

/** 收藏夹：按 profile 存取收藏项（id + 收藏时间 + 最近复习时间）。
 *  存储格式 JSON：`cc_favs_<profile>` → { "list": [{id, c, r?}...] }。 */
class FavoriteBook(
    private val repo: ProfileRepository,
    profileKey: String,
) {
    private val key = "cc_favs_$profileKey"
    /**
     * A linked map keeps add order for ids and the saved list; removing and re-adding an id moves
     * it to the end.
     */
    private val entries = linkedMapOf<String, FavoriteEntry>()

    init { load() }

    val size: Int get() = entries.size
    val ids: List<String> get() = entries.keys.toList()

    fun contains(id: String): Boolean = entries.containsKey(id)

    /** 切换收藏：未收录时加入，已收录时移除。 */
    fun toggle(id: String) {
        // remove returns null only when the id was absent, so a single call decides whether to add
        // or remove.
        if (entries.remove(id) != null) {
            save()
        } else {
            entries[id] = FavoriteEntry(id, System.currentTimeMillis(), null)
            save()
        }
    }

    /** 标记已复习：刷新最近复习时间。 */
    fun reviewed(id: String) {
        val e = entries[id] ?: return
        val now = System.currentTimeMillis()
        if (e.lastReviewedAt != now) { // 避免同毫秒重复写
            e.lastReviewedAt = now
            save()
        }
    }

    /** 久未复习项数（距上次复习超过 7 天，从未复习按收藏时间算）。 */
    fun staleCount(): Int {
        val cutoff = System.currentTimeMillis() - 7 * 86_400_000L
        // Seeded entries have createdAt 0, so they count as stale until reviewed, and added counts
        // them only when since is 0 or less.
        return entries.values.count { (it.lastReviewedAt ?: it.createdAt) < cutoff }
    }

    /** 在给定时间起收藏的新增数量。 */
    fun added(since: Long): Int = entries.values.count { it.createdAt >= since }

    /** 从旧存储（仅 id 的 Set）导入，仅收藏本为空时生效（保证只导一次）。 */
    fun seedFrom(legacyIds: Collection<String>) {
        // Runs only while the book is empty, so later calls after anything exists do nothing.
        if (entries.isNotEmpty() || legacyIds.isEmpty()) return
        legacyIds.forEach { entries[it] = FavoriteEntry(it, 0L, null) }
        save()
    }

    private fun load() {
        val json = repo.loadJson(key) ?: return
        // Malformed JSON or a missing "list" leaves entries as they were.
        val obj = runCatching { JSONObject(json) }.getOrNull() ?: return
        val arr = obj.optJSONArray("list") ?: return
        entries.clear()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val id = o.optString("id")
            // Entries with an empty id are skipped; if an id repeats, the later values replace the
            // earlier ones but keep the first position.
            if (id.isNotEmpty()) {
                entries[id] = FavoriteEntry(
                    id = id,
                    createdAt = o.optLong("c", 0L),
                    lastReviewedAt = if (o.has("r") && !o.isNull("r")) o.optLong("r", 0L) else null,
                )
            }
        }
    }

    private fun save() {
        val arr = JSONArray()
        entries.values.forEach { e ->
            val o = JSONObject().put("id", e.id).put("c", e.createdAt)
            // "r" is left out when there is no review time, which load reads back as null.
            e.lastReviewedAt?.let { o.put("r", it) }
            arr.put(o)
        }
        repo.saveJson(key, JSONObject().put("list", arr).toString())
    }
}
