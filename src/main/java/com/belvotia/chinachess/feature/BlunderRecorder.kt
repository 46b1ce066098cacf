/*
 * Evaluates a just-played move off the main thread, then reports back on the main thread. The
 * coach line always goes to onComment. If the move is judged a blunder, it is also stored in the
 * mistake book together with a copy of the pre-move board.
 */
package com.belvotia.chinachess.feature

import com.belvotia.chinachess.core.Board
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.data.GameBlunder
import com.belvotia.chinachess.data.MistakeBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 对局里的单步教练点评 + 昏招记录
 *
 * boardBefore 是该步走之前的局面。评语与昏招判定在 Default 线程算好，
 * 再回主线程触发 onComment / recordBlunder。
 */
object BlunderRecorder {
    /** 触发点评；起点无子时不做任何事。 */
    fun record(
        scope: CoroutineScope,
        boardBefore: Board,
        move: Move,
        title: String,
        book: MistakeBook,
        onComment: (String) -> Unit = {},
    ) {
        // The side is read from the board before the move. An empty origin square ends the call
        // without launching anything.
        val side = boardBefore.get(move.from)?.side ?: return
        scope.launch(Dispatchers.Default) {
            val comment = CoachKit.comment(boardBefore, move)
            val isBlunder = CoachKit.isBlunder(boardBefore, move)
            // The callback and the book write both run on Main, after both Default computations
            // have finished.
            withContext(Dispatchers.Main) {
                onComment(comment)
                if (isBlunder) {
                    // The record receives boardBefore.copy() rather than the caller's board
                    // object.
                    book.recordBlunder(GameBlunder.create(title, side, boardBefore.copy(), move, comment))
                }
            }
        }
    }
}
