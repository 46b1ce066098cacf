/*
 * Counts whole rest intervals in a session: 1500 s at 10 minutes gives 2; non-positive intervals
 * give 0.
 */
package com.belvotia.chinachess.data

/** 护眼提醒：纯函数。检测本次会话时长跨过护眼间隔的整数倍（里程碑）。 */
object EyeRest {
    /** 会话时长跨过护眼间隔的整数倍次数。 */
    fun milestone(sessionSeconds: Double, restMinutes: Int): Int {
        if (restMinutes <= 0) return 0
        return (sessionSeconds / (restMinutes * 60.0)).toInt()
    }
}
