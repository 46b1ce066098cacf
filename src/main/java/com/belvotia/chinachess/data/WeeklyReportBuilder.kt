/*
 * Turns mistake entries, check-in date keys and minute counts into a WeeklyReport, then renders
 * that report as text. build truncates now to local midnight, fills per-day counts for the seven
 * days ending today, and counts weekly totals from the window start. progressLine and shareText
 * only read a finished report, and shareText embeds progressLine.
 */
package com.belvotia.chinachess.data

import java.util.Calendar

/**
 * 纯 JVM 周报计算：输入是普通数据对象 + 注入的时钟，本类只算数，不读写持久化。
 *
 * 「本周」判定用最近 7 个自然日（含今天）的滑动窗口，而非日历周（Mon–Sun）。
 */
object WeeklyReportBuilder {

    fun build(
        entries: List<MistakeEntry>,
        checkedDates: Set<String>,
        weekMinutes: Int,
        totalMinutes: Int,
        todayMinutes: Int,
        /** 本周新收藏数 */
        favoritesCountThisWeek: Int = 0,
        now: Long = System.currentTimeMillis(),
    ): WeeklyReport {
        // Calendar.getInstance uses the default time zone, so every day boundary here is the
        // device's local midnight.
        val today = Calendar.getInstance().apply { timeInMillis = now }
        today.truncateToDay()
        val dayStart = today.timeInMillis
        // 窗口起点：今天 0 点往前 6 天
        // Days are stepped on the calendar, so each one starts at its own local midnight even across
        // a daylight-saving change.
        val weekStart = (today.clone() as Calendar).apply { add(Calendar.DATE, -6) }.timeInMillis

        // Offsets 6 down to 0 list days oldest first, so the last element is today; with today a
        // Wednesday the labels run 周四 through 周三.
        val days = (6 downTo 0).map { offset ->
            val dayMs = (today.clone() as Calendar).apply { add(Calendar.DATE, -offset) }.timeInMillis
            val dateKey = CheckinCenter.dateKey(dayMs)
            val label = weekdayLabel(dayMs)
            // 每天新增：lastWrongAt 落在该自然日
            val newMistakes = entries.count { it.lastWrongAt.sameDay(dayMs) }
            // 每天攻克：masteredAt 落在该自然日
            val mastered = entries.count { it.masteredAt?.sameDay(dayMs) == true }
            // 每天好棋：goodMoveFoundAt 落在该自然日
            val goodMoves = entries.count { it.game?.goodMoveFoundAt?.sameDay(dayMs) == true }
            // 当日是否打卡
            val checked = checkedDates.contains(dateKey)
            WeekDay(dateKey, label, newMistakes, mastered, goodMoves, checked)
        }

        val newTotal = entries.count { it.lastWrongAt >= weekStart }
        // A null masteredAt becomes 0L, which falls before any window start, so unmastered entries
        // are not counted.
        val masteredTotal = entries.count { (it.masteredAt ?: 0L) >= weekStart }
        val checkinDays = days.count { it.checked }
        val goodMovesWeek = entries.count { (it.game?.goodMoveFoundAt ?: 0L) >= weekStart }
        // Pending spans all entries regardless of date: anything not yet mastered.
        val pending = entries.count { it.masteredAt == null }
        val todayKey = CheckinCenter.dateKey(dayStart)
        return WeeklyReport(
            days = days,
            newMistakes = newTotal,
            masteredThisWeek = masteredTotal,
            checkinDaysThisWeek = checkinDays,
            newFavorites = favoritesCountThisWeek,
            goodMovesFoundThisWeek = goodMovesWeek,
            pendingCount = pending,
            totalMinutes = totalMinutes,
            todayMinutes = todayMinutes,
            weekMinutes = weekMinutes,
            todayChecked = checkedDates.contains(todayKey),
        )
    }

    /** 错题净减/净增一句（净减是攻克领先新增，反之净增） */
    fun progressLine(r: WeeklyReport): String = when {
        // Positive means more mastered than new; 5 mastered and 2 new gives 3 here.
        r.netMistakeChange > 0 -> "错题净减 ${r.netMistakeChange} 题——攻克在追上新错误 🎉"
        // Negated so the count prints positive: 1 mastered and 4 new gives -3, shown as 3.
        r.netMistakeChange < 0 -> "错题净增 ${-r.netMistakeChange} 题——多来错题本复习吧"
        else -> "攻克 ${r.masteredThisWeek} 题对新增 ${r.newMistakes} 题——错题本没变多，保持住！"
    }

    /**
     * 分享文本。
     * - rankLine：仅传入才追加【段位】段落
     * - badgeLine：仅传入才追加【徽章】段落
     */
    fun shareText(
        r: WeeklyReport,
        profileName: String,
        rankLine: String? = null,
        badgeLine: String? = null,
    ): String {
        // trimIndent strips the shared leading whitespace and the blank first and last lines
        // before optional sections are appended.
        var out = """
            📚 棋趣学堂 · ${profileName}学习周报
            【学习】本周 ${r.weekMinutes} 分钟 · 今日 ${r.todayMinutes} 分钟 · 累计 ${r.totalMinutes} 分钟
            【错题】新增 ${r.newMistakes} 题 · 攻克 ${r.masteredThisWeek} 题 · 待攻克 ${r.pendingCount} 题
            【进度】${progressLine(r)}
            【好棋】本周发现好棋 ${r.goodMovesFoundThisWeek} 题
            【打卡】本周 ${r.checkinDaysThisWeek} 天${if (r.todayChecked) "（今日已打卡 ✓）" else ""}
            【收藏】本周新收藏 ${r.newFavorites} 招
        """.trimIndent()
        // Rank is appended before badges, so when both are given the badge section comes last.
        if (rankLine != null) out += "\n【段位】$rankLine"
        return if (badgeLine != null) "$out\n【徽章】$badgeLine" else out
    }

    /**
     * Truncates this timestamp to its own local midnight and compares it with dayStart, which must
     * itself be a local midnight for a match.
     */
    private fun Long.sameDay(dayStart: Long): Boolean {
        val c = Calendar.getInstance().apply { timeInMillis = this@sameDay }
        c.truncateToDay()
        return c.timeInMillis == dayStart
    }

    /**
     * Mutates the receiver in place, zeroing the time fields and leaving the date unchanged.
     */
    private fun Calendar.truncateToDay() {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /**
     * Any value other than Monday through Saturday falls to 周日.
     */
    private fun weekdayLabel(ms: Long): String {
        val c = Calendar.getInstance().apply { timeInMillis = ms }
        return when (c.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "周一"; Calendar.TUESDAY -> "周二"; Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY -> "周四"; Calendar.FRIDAY -> "周五"; Calendar.SATURDAY -> "周六"
            else -> "周日"
        }
    }
}
