/*
 * Keeps one profile's mistake entries in memory and writes the whole list back as a JSON array
 * through the repository after every change. Recording a wrong answer or a game blunder raises the
 * count, stamps lastWrongAt and clears masteredAt, while markMastered only stamps masteredAt. An
 * entry therefore moves between pending and mastered by these two timestamps. Review queries
 * compare the timestamps against now using the two interval constants, and good-move queries read
 * the game attached to an entry.
 */
package com.belvotia.chinachess.data

import com.belvotia.chinachess.core.BoardCodec
import com.belvotia.chinachess.core.Side
import org.json.JSONArray
import org.json.JSONObject

/** 错题本：跟踪需要复习的招法。未掌握项答错 3 天后到期，已掌握项掌握 1 周后到期；
 *  条目（含本人对局错误 GameBlunder）存于 cc_mistakes_<角色> 键。 */
class MistakeBook(private val repo: ProfileRepository, profileKey: String) {
    companion object {
        /** 已掌握项掌握一周后到期复现。 */
        const val MASTERED_MS = 7 * 24 * 3600_000L
        /** 未掌握项最后一次答错 3 天后到期。 */
        const val PENDING_MS = 3 * 24 * 3600_000L
    }
    private val storageKey = "cc_mistakes_$profileKey"
    var entries: MutableList<MistakeEntry>
        private set
    init { entries = mutableListOf(); reload() }

    fun reload() {
        // No stored key gives an empty list; stored text that is not a JSON array makes JSONArray
        // throw.
        val s = repo.loadJson(storageKey) ?: run { entries = mutableListOf(); return }
        val a = JSONArray(s)
        entries = (0 until a.length()).map { decode(a.getJSONObject(it)) }.toMutableList()
    }

    fun recordWrong(id: String) {
        val i = entries.indexOfFirst { it.id == id }
        // A repeat miss counts up and clears masteredAt, which sends a mastered entry back to
        // pending; a first miss starts at count 1 with no game.
        if (i >= 0) entries[i] = entries[i].copy(wrongCount = entries[i].wrongCount + 1, lastWrongAt = System.currentTimeMillis(), masteredAt = null)
        else entries.add(MistakeEntry(id, 1, System.currentTimeMillis()))
        save()
    }

    fun markMastered(id: String) {
        val i = entries.indexOfFirst { it.id == id }
        if (i < 0) return
        entries[i] = entries[i].copy(masteredAt = System.currentTimeMillis())
        save()
    }

    /** 记录本人的对局错误落子（同局面覆盖最新）。 */
    fun recordBlunder(g: GameBlunder) {
        val i = entries.indexOfFirst { it.id == g.id }
        if (i >= 0) {
            // Like recordWrong, except the attached game is replaced by the newest blunder for
            // this id.
            entries[i] = entries[i].copy(wrongCount = entries[i].wrongCount + 1, lastWrongAt = System.currentTimeMillis(),
                masteredAt = null, game = g)
        } else {
            entries.add(MistakeEntry(g.id, 1, System.currentTimeMillis(), null, g))
        }
        save()
    }

    /** 找到该错局面的妙手：记入已有条目的 game；无对应错局时作为新错局录入。 */
    fun recordFoundMove(g: GameBlunder) {
        val i = entries.indexOfFirst { it.id == g.id }
        // Only an entry that already has a game is updated in place; otherwise the move is stored
        // through recordBlunder, which also counts as a miss.
        if (i >= 0 && entries[i].game != null) {
            val game = entries[i].game!!
            // Mutates the GameBlunder object the entry already holds, so the copy below keeps the
            // same reference.
            game.goodMove = g.goodMove
            game.goodMoveFoundAt = System.currentTimeMillis()
            entries[i] = entries[i].copy(game = game)
            save(); return
        }
        // Stamped before recordBlunder so that save writes the found time together with the new
        // entry.
        g.goodMoveFoundAt = System.currentTimeMillis(); recordBlunder(g)
    }

    /** 已找到妙手的对局错局，按找到时间倒序。 */
    fun getBrilliantMoves(): List<MistakeEntry> = entries.filter { it.game?.goodMove != null }
        .sortedByDescending { it.game?.goodMoveFoundAt ?: 0L }

    /** 妙手分两节：六天内 / 六天前。 */
    fun brilliantSections(now: Long = System.currentTimeMillis()): Pair<List<MistakeEntry>, List<MistakeEntry>> {
        val sixDays = 6 * 24 * 3600_000L
        val all = getBrilliantMoves()
        // A move found exactly six days ago counts as recent; a missing found time reads as 0 and
        // lands in older.
        val recent = all.filter { (it.game?.goodMoveFoundAt ?: 0L) >= now - sixDays }
        val older = all.filter { (it.game?.goodMoveFoundAt ?: 0L) < now - sixDays }
        return recent to older
    }

    fun getPending(): List<MistakeEntry> = entries.filter { it.masteredAt == null }.sortedBy { it.lastWrongAt }

    fun getMastered(): List<MistakeEntry> = entries.filter { it.masteredAt != null }.sortedByDescending { it.masteredAt }

    /** 到期待复习条目数（未掌握项过 PENDING_MS、已掌握项过 MASTERED_MS 即到期）。 */
    fun dueCount(now: Long = System.currentTimeMillis()): Int = due(now).size

    /** 到期待复习的条目（复习模式逐条出题）。 */
    fun due(now: Long = System.currentTimeMillis()): List<MistakeEntry> =
        entries.filter { e ->
            if (e.masteredAt == null) e.lastWrongAt < now - PENDING_MS
            else e.masteredAt!! < now - MASTERED_MS
        }

    /** 未掌握且已到期的条目数。 */
    fun duePending(now: Long = System.currentTimeMillis()): Int =
        entries.count { it.masteredAt == null && it.lastWrongAt < now - PENDING_MS }

    /**
     * Rewrites the full array on each call, so every change serializes all entries.
     */
    private fun save() {
        val a = JSONArray(entries.map { encode(it) })
        repo.saveJson(storageKey, a.toString())
    }

    private fun encode(e: MistakeEntry): JSONObject {
        val o = JSONObject().put("id", e.id).put("wrongCount", e.wrongCount).put("lastWrongAt", e.lastWrongAt)
        // Null optional fields are left out, and decode restores them as null by checking has.
        e.masteredAt?.let { o.put("masteredAt", it) }
        e.game?.let { g ->
            val go = JSONObject().put("id", g.id).put("title", g.title).put("side", g.side.name)
                .put("board", BoardCodec.encodeBoard(g.boardBefore)).put("bad", BoardCodec.encodeMove(g.badMove))
                .put("comment", g.comment).put("createdAt", g.createdAt)
            g.goodMove?.let { go.put("good", BoardCodec.encodeMove(it)) }
            g.goodMoveFoundAt?.let { go.put("goodAt", it) }
            o.put("game", go)
        }
        return o
    }

    /**
     * A missing createdAt decodes as 0 through optLong; missing required fields such as id or
     * board make the get calls throw.
     */
    private fun decode(o: JSONObject) = MistakeEntry(
        o.getString("id"), o.getInt("wrongCount"), o.getLong("lastWrongAt"),
        if (o.has("masteredAt")) o.getLong("masteredAt") else null,
        o.optJSONObject("game")?.let { g ->
            GameBlunder(g.getString("id"), g.getString("title"), Side.valueOf(g.getString("side")),
                BoardCodec.decodeBoard(g.getJSONArray("board")), BoardCodec.decodeMove(g.getJSONObject("bad")), g.getString("comment"),
                g.optLong("createdAt"),
                g.optJSONObject("good")?.let { BoardCodec.decodeMove(it) },
                if (g.has("goodAt")) g.optLong("goodAt") else null)
        }
    )
}
