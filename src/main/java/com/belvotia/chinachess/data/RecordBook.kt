/*
 * Keeps a per-profile list of game records as a JSON array string, read once at construction
 * through reload and rewritten in full by persist after each save or remove. Entries are ordered
 * newest first: save rejects a record whose move list equals an existing one, inserts at the front
 * and trims from the end down to MAX. decode fills in defaults when the drew, board or startSide
 * field is absent.
 */
package com.belvotia.chinachess.data

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.BoardCodec
import com.belvotia.chinachess.core.Side
import org.json.JSONArray
import org.json.JSONObject

/**
 * 棋谱库:保存、删除棋谱记录。
 *
 * 重复走法会被去重,以免库被刷满同一局。
 */
class RecordBook(
    private val repo: ProfileRepository,
    profileKey: String
) {
    private val key = "cc_records_$profileKey"

    var entries: MutableList<RecordEntry> = mutableListOf()
        private set

    init {
        reload()
    }

    /** 从持久化层重新读取。 */
    fun reload() {
        // A null result means nothing is stored yet, so the book starts empty.
        val raw = repo.loadJson(key)
        entries = if (raw == null) {
            mutableListOf()
        } else {
            val arr = JSONArray(raw)
            (0 until arr.length()).map { decode(arr.getJSONObject(it)) }.toMutableList()
        }
    }

    /** 已保存记录数。 */
    val count: Int get() = entries.size

    /** 记录本是否已满。 */
    val isFull: Boolean get() = entries.size >= MAX

    /** 当前库里出现过的来源(去重,保持首次出现顺序)。 */
    fun sources(): List<String> =
        entries.map { it.source }.distinct()

    /**
     * 保存一条记录。同一走法序列已存在则不重复保存。
     *
     * @return true 表示新增、false 表示重复被忽略
     */
    fun save(record: RecordEntry): Boolean {
        // Compares whole move lists with list equality, so records with the same moves but
        // different id, date or source still count as duplicates.
        if (entries.any { it.moves == record.moves }) return false
        entries.add(0, record)
        // Example: with 20 entries stored, adding one gives 21 and the loop drops the last, oldest
        // entry, leaving 20.
        while (entries.size > MAX) entries.removeAt(entries.lastIndex)
        persist()
        return true
    }

    /** 按编号删除。 */
    fun remove(id: String) {
        // An id that matches nothing leaves the list unchanged, but the list is still written
        // back.
        entries.removeAll { it.id == id }
        persist()
    }

    private fun persist() {
        val arr = JSONArray(entries.map { encode(it) })
        repo.saveJson(key, arr.toString())
    }

    private fun encode(e: RecordEntry): JSONObject =
        JSONObject()
            .put("id", e.id)
            .put("date", e.date)
            .put("source", e.source)
            .put("won", e.won)
            .put("drew", e.drew)
            .put("moves", BoardCodec.encodeMoves(e.moves))
            .put("opening", e.opening)
            .put("board", BoardCodec.encodeBoard(e.initialBoard))
            .put("startSide", e.startSide.name)

    private fun decode(o: JSONObject): RecordEntry =
        RecordEntry(
            id = o.getString("id"),
            date = o.getLong("date"),
            source = o.getString("source"),
            won = o.getBoolean("won"),
            drew = o.optBoolean("drew", false), // 缺少此字段时默认非和
            moves = BoardCodec.decodeMoves(o.getJSONArray("moves")),
            opening = o.getString("opening"),
            // 缺少字段 → 标准开局、红方先手
            initialBoard = o.optJSONArray("board")
                ?.let { BoardCodec.decodeBoard(it) } ?: Board.standard(),
            startSide = Side.valueOf(o.optString("startSide", "Red"))
        )

    companion object {
        /** 棋谱上限。 */
        const val MAX = 20
    }
}
