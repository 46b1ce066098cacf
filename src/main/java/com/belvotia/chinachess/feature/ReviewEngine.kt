/*
 * Replays a move list on copies of the starting board and gives each move a verdict. For every
 * move it takes TacticalEval's score before the move, plays it on a copy, and scores the result
 * from the mover's side. It then combines the score drop with the material value of any captured
 * piece, and classify turns that pair into a ReviewVerdict. TryMoveJudge calls classify too, so
 * its thresholds also decide try-move grades. soundName maps a verdict to a sound key.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.ai.Searcher
import com.belvotia.chinachess.ai.TacticalEval
import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Side

object ReviewEngine {

    /**
     * 对一串已走走法逐手打标签。
     * @param initialBoard 走法前的初始局面（不会被修改）
     * @param moves 走法序列
     * @param startSide 第一手走子方，默认 Red
     */
    fun analyze(
        initialBoard: Board,
        moves: List<Move>,
        startSide: Side = Side.Red
    ): List<MoveReview> {
        val out = mutableListOf<MoveReview>()
        var side = startSide
        // 用一个可变局面模拟，不污染入参
        var board = initialBoard.copy()
        moves.forEachIndexed { index, move ->
            val piece = board.get(move.from) ?: return@forEachIndexed
            // 走前对该方局面的评估
            val beforeScore = TacticalEval.score(board, side)
            val captured = board.get(move.to)
            // 模拟走子
            val next = board.copy()
            next.set(move.from, null)
            next.set(move.to, piece)
            // 走后对手视角评估（取反即走子方视角）
            val afterScore = -TacticalEval.score(next, side.opposite)
            // For example, before 100 and after −80 gives loss 180, which is a Blunder.
            val loss = beforeScore - afterScore

            // The value is 0 when nothing is captured or when materialValue has no entry for the
            // kind.
            val gain = captured?.let { Searcher.materialValue[it.kind] } ?: 0
            val verdict = classify(loss, gain)

            out.add(
                MoveReview(
                    id = index,
                    move = move,
                    side = piece.side,
                    pieceName = piece.name,
                    capturedName = captured?.name,
                    verdict = verdict,
                    boardBefore = board.copy()
                )
            )
            // next is a fresh copy, so the snapshot stored in this review is not changed by later
            // moves.
            board = next
            side = side.opposite
        }
        return out
    }

    // loss：值越大越亏。优先看损失判失误；否则看吃子判好棋。
    fun classify(loss: Int, capturedValue: Int): ReviewVerdict = when {
        // Loss is tested first, so a capture worth 100 with loss 70 is still a Mistake. Loss
        // thresholds are strict while capture thresholds are inclusive: loss 60 with capture 20
        // gives Good.
        loss > 150 -> ReviewVerdict.Blunder
        loss > 60 -> ReviewVerdict.Mistake
        capturedValue >= 60 -> ReviewVerdict.Brilliant
        capturedValue >= 20 -> ReviewVerdict.Good
        else -> ReviewVerdict.Normal
    }

    // 点评音效名
    fun soundName(verdict: ReviewVerdict, captured: Boolean): String = if (captured) {
        "capture"
    } else {
        // Any capturing move plays "capture" regardless of verdict, even a Blunder.
        when (verdict) {
            ReviewVerdict.Brilliant -> "win"
            ReviewVerdict.Good -> "move"
            ReviewVerdict.Normal -> "move"
            ReviewVerdict.Mistake -> "fail"
            ReviewVerdict.Blunder -> "fail"
        }
    }
}
