/*
 * Per-move countdown clock. startTurn fixes an absolute deadline from the supplied time, and each
 * tick recomputes the remaining time from that deadline, so missed or late ticks cause no drift.
 * The first tick past the deadline returns the side that ran out and stops the clock. Callers must
 * poll tick themselves.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.core.Side

/**
 * 每手限时时钟（纯计算，不依赖任何平台）
 *
 * 用绝对时间戳自校正，避免累积漂移。
 */
class ChessClock(
    /** 每手限时（秒）；<=0 视为关闭 */
    var perMoveSec: Double,
) {
    /** 当前一手还剩（秒） */
    var remaining: Double = 0.0
        private set
    /** 当前正在计时的一方 */
    var currentSide: Side? = null
        private set
    private var deadlineMs: Long? = null

    val enabled: Boolean get() = perMoveSec > 0.0

    /** 开始新一手计时。 */
    fun startTurn(side: Side, nowMs: Long = System.currentTimeMillis()) {
        if (!enabled) return
        currentSide = side
        remaining = perMoveSec
        // Example: with perMoveSec 1.5 and nowMs 1000, the deadline is 2500.
        deadlineMs = nowMs + (remaining * 1000).toLong()
    }

    /** 停止计时。 */
    fun stop() {
        currentSide = null
        deadlineMs = null
    }

    /**
     * 刷新剩余秒数。返回「该方超时」侧（首次超时时），否则 null。
     * 超时后自动 stop，下一次 tick 返回 null，保证外部只收到一次。
     */
    fun tick(nowMs: Long = System.currentTimeMillis()): Side? {
        val dl = deadlineMs ?: return null
        val side = currentSide ?: return null
        if (!enabled) return null
        // With the deadline at 2500, a tick at 3000 yields max(0, -0.5), which is 0. That counts
        // as a timeout.
        remaining = maxOf(0.0, (dl - nowMs) / 1000.0)
        if (remaining <= 0.0) {
            stop()
            return side
        }
        return null
    }
}
