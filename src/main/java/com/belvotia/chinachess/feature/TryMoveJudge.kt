/*
 * Compares a trial move with an earlier bad move from the same position and side. lossOf plays
 * each move on a copy and scores the result, giving the same loss as ReviewEngine. The trial's
 * loss and its capture value go through ReviewEngine.classify. Only a Mistake or Blunder result
 * falls back to comparing the two losses.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.ai.Searcher
import com.belvotia.chinachess.ai.TacticalEval
import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.Side

// 判定走法：对比"失误招"损失与"试走"损失，用 ReviewEngine 的阈值分档。
object TryMoveJudge {

    /** 对比"失误招"损失与"试走"损失，用 ReviewEngine 的阈值分档。 */
    fun grade(blunder: Move, trial: Move, board: Board, side: Side): TryMoveGrade {
        val before = TacticalEval.score(board, side)
        // 失误招损失（走后对手视角评估取反，value > 0 表示走亏了）
        val blunderLoss = lossOf(board, before, side, blunder)
        // 试走损失
        val trialLoss = lossOf(board, before, side, trial)
        // 试走吃子价值（用于分档）
        val capturedValue = board.get(trial.to)?.let { Searcher.materialValue[it.kind] } ?: 0
        // For example, with blunderLoss 200, a trialLoss of 90 is a Mistake graded Improved; a
        // trialLoss of 200 is NotFixed, because equal loss is not an improvement.
        return when (ReviewEngine.classify(trialLoss, capturedValue)) {
            ReviewVerdict.Good, ReviewVerdict.Brilliant -> TryMoveGrade.Great
            ReviewVerdict.Normal -> TryMoveGrade.Safe
            ReviewVerdict.Mistake, ReviewVerdict.Blunder ->
                if (trialLoss < blunderLoss) TryMoveGrade.Improved else TryMoveGrade.NotFixed
        }
    }

    private fun lossOf(board: Board, before: Int, side: Side, move: Move): Int {
        // An empty from-square gives loss 0, so the grade then rests only on the capture value.
        val p = board.get(move.from) ?: return 0
        val nb = board.copy()
        nb.set(move.from, null)
        nb.set(move.to, p)
        // Adding the opponent's score equals subtracting the mover-view score after the move.
        return before + TacticalEval.score(nb, side.opposite)
    }
}
