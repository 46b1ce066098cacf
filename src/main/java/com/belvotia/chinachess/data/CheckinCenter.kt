/*
 * Records at most one check-in per local calendar day, keyed "yyyy-MM-dd" and storing the id of
 * the puzzle solved that day, as one JSON object per profile saved through ProfileRepository.
 * todayPuzzle maps each day to one puzzle from a combined, deduplicated list, and checkin accepts
 * only that puzzle, once per day. history and totalDays are rebuilt by reload at construction and
 * updated by checkin, which saves after each new entry. streak and checkedDaysInMonth only read
 * history.
 */
package com.belvotia.chinachess.data

import com.belvotia.chinachess.content.EndgameBook
import com.belvotia.chinachess.content.MateBook
import com.belvotia.chinachess.content.Puzzle
import com.belvotia.chinachess.content.PuzzleStore
import java.util.Calendar
import org.json.JSONObject

/**
 * 每日打卡中心：每天绑定当天的"每日一题"（残局/杀法），答对即算今日已练，
 * 回看月历和连胜。History 存 `cc_checkin_<profile>`，value 为答对的 puzzleId。
 */
class CheckinCenter(
    private val repo: ProfileRepository,
    profileKey: String,
) {
    /**
     * One storage key per profile, so each profile's check-ins are separate.
     */
    private val key = "cc_checkin_$profileKey"
    var history: MutableMap<String, String> = mutableMapOf()
        private set
    /**
     * Always equals history.size; reload and checkin keep it in step.
     */
    var totalDays: Int = 0
        private set

    init { reload() }

    /**
     * Builds a new map, so the old contents are dropped; a missing key leaves history empty and
     * totalDays 0.
     */
    fun reload() {
        val json = repo.loadJson(key)
        history = mutableMapOf()
        if (json != null) {
            val obj = JSONObject(json)
            obj.keys().forEach { k -> history[k] = obj.getString(k) }
        }
        totalDays = history.size
    }

    /** 答对当日绑定题 → 打卡。返回是否新增。 */
    fun checkin(date: Long = System.currentTimeMillis(), puzzleId: String): Boolean {
        val dayKey = dateKey(date)
        // Checked first, so a second correct answer on the same day does not overwrite the stored
        // id.
        if (history.containsKey(dayKey)) return false  // 当天已答过
        val target = todayPuzzle(date) ?: return false
        if (target.id != puzzleId) return false     // 非当日绑定题不打卡
        history[dayKey] = puzzleId
        totalDays = history.size
        persist()
        return true
    }

    fun isChecked(date: Long): Boolean = history.containsKey(dateKey(date))

    /**
     * If the upTo day is not checked yet, counting starts from the day before, so an unfinished
     * today does not break the streak: with the 3rd, 4th and 5th checked and upTo on the 6th, the
     * result is 3.
     */
    fun streak(upTo: Long = System.currentTimeMillis()): Int {
        val cal = Calendar.getInstance().apply { timeInMillis = upTo }
        truncateDay(cal)
        if (!isChecked(cal.timeInMillis)) cal.add(Calendar.DATE, -1)
        var count = 0
        while (isChecked(cal.timeInMillis)) { count++; cal.add(Calendar.DATE, -1) }
        return count
    }

    /** 当月日历：返回该月每天是否打卡（日期 key set）。 */
    fun checkedDaysInMonth(date: Long): Set<String> {
        val cal = Calendar.getInstance().apply { timeInMillis = date }
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val maxDay = cal.getActualMaximum(Calendar.DATE)
        // Calendar.MONTH is zero-based, hence month + 1.
        return (1..maxDay).map { d -> String.format("%04d-%02d-%02d", year, month + 1, d) }
            .filter { history.containsKey(it) }.toSet()
    }

    private fun persist() {
        val obj = JSONObject()
        history.forEach { (k, v) -> obj.put(k, v) }
        repo.saveJson(key, obj.toString())
    }

    private fun truncateDay(c: Calendar) {
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
    }

    companion object {
        /**
         * Order is PuzzleStore, then MateBook levels, then EndgameBook levels; distinctBy keeps
         * the first copy of each id. The daily choice indexes this list, so adding or reordering
         * puzzles changes which puzzle later days get.
         */
        fun allDailyPuzzles(): List<Puzzle> {
            val puzzles = PuzzleStore.puzzles +
                MateBook.entries.flatMap { it.levels } +
                EndgameBook.entries.flatMap { it.levels }
            return puzzles.distinctBy { it.id }
        }

        fun todayPuzzle(date: Long = System.currentTimeMillis()): Puzzle? {
            val list = allDailyPuzzles()
            if (list.isEmpty()) return null
            val cal = Calendar.getInstance().apply { timeInMillis = date }
            cal.set(Calendar.HOUR_OF_DAY, 0); cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0); cal.set(Calendar.MILLISECOND, 0)
            val epoch = Calendar.getInstance().apply {
                timeInMillis = 0; set(1970, 0, 1)
            }.timeInMillis
            // The time since epoch divided by 86,400,000 ms gives a whole-day number. The double
            // modulo keeps the index non-negative before epoch: day -1 with 10 puzzles gives (-1 %
            // 10 + 10) % 10 = 9.
            val idx = (((cal.timeInMillis - epoch) / 86_400_000L).toInt() % list.size + list.size) % list.size
            return list[idx]
        }

        fun dateKey(date: Long = System.currentTimeMillis()): String {
            val c = Calendar.getInstance().apply { timeInMillis = date }
            return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE))
        }
    }
}
