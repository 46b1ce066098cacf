/*
 * Defines a fixed list of twelve capture-race levels, ranks captured pieces by point value, and
 * finds the best capture Red can make in a given game. Each level has an id, a title, a hint and a
 * position built by b from triples of p, a K or R tag and a PieceKind, plus the one expected Move.
 * The list is built once, when the object is first used. bestCaptureValue asks the GameState for
 * Red's legal moves, keeps only the captures, scores each one with value and returns the largest
 * score. byId returns a level by its id.
 */
package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.GameState
import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.PieceKind
import com.belvotia.chinachess.core.Side

/**
 * 吃子竞速关卡：每关给出局面与应走的吃子着法，并按子力分值比较吃子。
 */
object CaptureDashStore {
    /**
     * In every level the first triple is a King at p(4, 0). Each expected Move ends on the square
     * of the K-tagged piece that scores highest under value, leaving out that King. For example,
     * in cd5 the K-tagged pieces are a Soldier (3), a Cannon (5) and a Horse (4), so the move ends
     * on the Cannon at p(0, 0). In cd9 they are a Horse (4), an Elephant (2) and a Soldier (3), so
     * it ends on the Horse. Ids run from cd1 to cd12 with no repeats, which byId depends on.
     */
    val levels: List<CaptureLevel> = listOf(
        CaptureLevel("cd1", "谁最值钱", "车 9 分最大，先吃大的！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 7), R, PieceKind.Chariot),
                Triple(p(0, 0), K, PieceKind.Chariot),
                Triple(p(6, 3), R, PieceKind.Soldier),
                Triple(p(7, 3), K, PieceKind.Horse),
            ), Move(p(0, 7), p(0, 0))),
        CaptureLevel("cd2", "炮打隔山", "隔一个子，打最远的大车！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 4), R, PieceKind.Cannon),
                Triple(p(0, 2), K, PieceKind.Soldier),
                Triple(p(0, 0), K, PieceKind.Chariot),
                Triple(p(6, 7), R, PieceKind.Chariot),
                Triple(p(6, 4), K, PieceKind.Elephant),
            ), Move(p(0, 4), p(0, 0))),
        CaptureLevel("cd3", "比大小", "两条线都比一比，9 分比 5 分大！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 7), R, PieceKind.Chariot),
                Triple(p(0, 0), K, PieceKind.Chariot),
                Triple(p(8, 7), R, PieceKind.Cannon),
                Triple(p(8, 4), R, PieceKind.Soldier),
                Triple(p(8, 0), K, PieceKind.Cannon),
            ), Move(p(0, 7), p(0, 0))),
        CaptureLevel("cd4", "小兵立大功", "小兵也能吃大车，勇敢向前！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(4, 3), R, PieceKind.Soldier),
                Triple(p(4, 2), K, PieceKind.Chariot),
                Triple(p(0, 7), R, PieceKind.Chariot),
                Triple(p(0, 2), K, PieceKind.Horse),
            ), Move(p(4, 3), p(4, 2))),
        CaptureLevel("cd5", "5 分还是 4 分", "炮 5 分，马 4 分，吃大的！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 7), R, PieceKind.Cannon),
                Triple(p(0, 4), K, PieceKind.Soldier),
                Triple(p(0, 0), K, PieceKind.Cannon),
                Triple(p(6, 7), R, PieceKind.Chariot),
                Triple(p(6, 1), K, PieceKind.Horse),
            ), Move(p(0, 7), p(0, 0))),
        CaptureLevel("cd6", "别贪小便宜", "两个 3 分，不如一个大车 9 分！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 7), R, PieceKind.Chariot),
                Triple(p(0, 0), K, PieceKind.Chariot),
                Triple(p(8, 7), R, PieceKind.Chariot),
                Triple(p(8, 2), K, PieceKind.Soldier),
                Triple(p(2, 3), R, PieceKind.Soldier),
                Triple(p(2, 2), K, PieceKind.Soldier),
            ), Move(p(0, 7), p(0, 0))),
        CaptureLevel("cd7", "自己人当炮架", "小兵当炮架，隔山吃大车！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 5), R, PieceKind.Cannon),
                Triple(p(0, 2), R, PieceKind.Soldier),
                Triple(p(0, 0), K, PieceKind.Chariot),
                Triple(p(6, 2), R, PieceKind.Soldier),
                Triple(p(6, 1), K, PieceKind.Horse),
            ), Move(p(0, 5), p(0, 0))),
        CaptureLevel("cd8", "深海大鱼", "小炮是小鱼，大车才是大鱼！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 7), R, PieceKind.Chariot),
                Triple(p(0, 0), K, PieceKind.Chariot),
                Triple(p(6, 7), R, PieceKind.Cannon),
                Triple(p(6, 4), K, PieceKind.Soldier),
                Triple(p(6, 0), K, PieceKind.Cannon),
            ), Move(p(0, 7), p(0, 0))),
        CaptureLevel("cd9", "车口夺子", "马 4 分、兵 3 分、象 2 分，选最大！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 7), R, PieceKind.Chariot),
                Triple(p(0, 0), K, PieceKind.Horse),
                Triple(p(2, 2), R, PieceKind.Soldier),
                Triple(p(2, 1), K, PieceKind.Elephant),
                Triple(p(6, 3), R, PieceKind.Soldier),
                Triple(p(6, 2), K, PieceKind.Soldier),
            ), Move(p(0, 7), p(0, 0))),
        CaptureLevel("cd10", "一箭双雕", "两个炮都够得着，选 9 分的大车！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 5), R, PieceKind.Cannon),
                Triple(p(0, 3), R, PieceKind.Soldier),
                Triple(p(0, 0), K, PieceKind.Chariot),
                Triple(p(8, 5), R, PieceKind.Cannon),
                Triple(p(8, 4), K, PieceKind.Soldier),
                Triple(p(8, 0), K, PieceKind.Cannon),
            ), Move(p(0, 5), p(0, 0))),
        CaptureLevel("cd11", "底线大鱼", "大车直捣黄龙，9 分到手！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 7), R, PieceKind.Chariot),
                Triple(p(0, 0), K, PieceKind.Chariot),
                Triple(p(7, 2), R, PieceKind.Soldier),
                Triple(p(6, 2), K, PieceKind.Soldier),
            ), Move(p(0, 7), p(0, 0))),
        CaptureLevel("cd12", "终极大比拼", "9 分、4 分、3 分，火眼金睛选最大！",
            b(
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(0, 7), R, PieceKind.Chariot),
                Triple(p(0, 0), K, PieceKind.Chariot),
                Triple(p(2, 7), R, PieceKind.Cannon),
                Triple(p(2, 4), K, PieceKind.Soldier),
                Triple(p(2, 0), K, PieceKind.Horse),
                Triple(p(7, 3), R, PieceKind.Soldier),
                Triple(p(7, 2), K, PieceKind.Soldier),
            ), Move(p(0, 7), p(0, 0))),
    )

    /** 子力分值。 */
    fun value(kind: PieceKind): Int = when (kind) {
        // The hints quote these scores. In cd6, two Soldiers are worth 3 + 3 = 6, which is less
        // than one Chariot at 9.
        PieceKind.Chariot -> 9
        PieceKind.Cannon -> 5
        PieceKind.Horse -> 4
        PieceKind.Soldier -> 3
        // Advisor and Elephant tie at 2, so the scores cannot tell a capture of one from a capture
        // of the other.
        PieceKind.Advisor, PieceKind.Elephant -> 2
        // The King scores 100, far above the 9 of a Chariot. Any legal capture of a King is
        // therefore the maximum in bestCaptureValue. The when has no else branch, so a new
        // PieceKind must get its own entry here.
        PieceKind.King -> 100
    }

    /** 红的全部首步吃法中最大子的分值（无吃 → null）。 */
    fun bestCaptureValue(game: GameState): Int? =
        game.legalMoves(Side.Red).mapNotNull { move -> move.captured?.let { value(it.kind) } }.maxOrNull()

    /**
     * first throws NoSuchElementException when no level has the given id. If ids were ever
     * repeated, the earliest level in the list would win.
     */
    fun byId(id: String): CaptureLevel = levels.first { it.id == id }
}
