/*
 * Produces a one-line coach remark and a blunder flag for a single move. Both run
 * ReviewEngine.analyze on just that move from the pre-move board and map the first result's
 * verdict. The remark joins the piece name, the verdict emoji and a fixed phrase, and names the
 * captured piece when the target square was occupied. The flag is true only for Mistake or Blunder
 * verdicts.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move

/**
 * AI 助手「教练点评 + 昏招判定」（纯计算，不依赖任何平台）
 *
 * 基于 ReviewEngine 的复盘评级。
 */
object CoachKit {
    /**
     * 给走过的一步一句简短评语（评级 + 鼓励/提醒）。
     * 由复盘启发式给出评级，再配轻松口吻；消灭子力加注"吃掉了 xx"。
     */
    fun comment(boardBefore: Board, move: Move): String {
        val piece = boardBefore.get(move.from) ?: return ""
        // This is read on the pre-move board, so a non-null value is the piece standing on the
        // destination square.
        val target = boardBefore.get(move.to)
        val r = ReviewEngine.analyze(boardBefore, listOf(move), piece.side).firstOrNull() ?: return "${piece.name}走完了，继续加油！"

        val emoji = r.verdict.emoji
        val text: String = when (r.verdict) {
            ReviewVerdict.Brilliant -> "妙手！这步棋太漂亮了！"
            ReviewVerdict.Good -> "好棋！走得不错。"
            ReviewVerdict.Normal -> "平稳的一步。"
            ReviewVerdict.Mistake -> "有点可惜，想想有没有更好的走法？"
            ReviewVerdict.Blunder -> "哎呀这步亏大了，记住这个教训！"
        }
        var line = "${piece.name} $emoji $text"
        if (target != null) line += "（吃掉了 ${target.name}）"
        return line
    }

    /**
     * 判定一步是否算"昏招"（失误 Mistake / 错着 Blunder 都算，其余评级不算）。
     * 用于昏招本自动收录。
     */
    fun isBlunder(boardBefore: Board, move: Move): Boolean {
        val piece = boardBefore.get(move.from) ?: return false
        // An empty origin square or an empty analysis result both give false, so such moves are
        // never recorded.
        val r = ReviewEngine.analyze(boardBefore, listOf(move), piece.side).firstOrNull() ?: return false
        return r.verdict == ReviewVerdict.Mistake || r.verdict == ReviewVerdict.Blunder
    }
}
