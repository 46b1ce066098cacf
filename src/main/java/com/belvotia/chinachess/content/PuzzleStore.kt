/*
 * Holds a fixed, in-memory catalogue of ten endgame puzzles and lets callers read the whole list
 * or fetch one puzzle by id. Each Puzzle pairs a string id, a title, a one-line hint, a starting
 * layout built by b from Triple entries of p, R or K and a PieceKind, and a single expected
 * solution Move. The list is built once, when the object is first accessed, and is exposed as a
 * read-only List, so nothing here changes the catalogue after it is built.
 */
package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.PieceKind

/** 残局攻杀：10 题内置 */
object PuzzleStore {
    /**
     * Callers see the puzzles in the order listed here. Ids run from p1 to p10 with no duplicates,
     * so each id maps to exactly one entry. Each puzzle stores exactly one solution Move, so any
     * other winning move in the same position has no record here. Every layout is a hand-written
     * literal, so adding a puzzle means appending another entry with a fresh id.
     */
    val puzzles: List<Puzzle> = listOf(
        Puzzle("p1", "直捣王", "吃掉对方的将，就赢啦！",
            b(Triple(p(4, 7), R, PieceKind.Chariot), Triple(p(4, 0), K, PieceKind.King),
                Triple(p(3, 0), K, PieceKind.Advisor), Triple(p(5, 0), K, PieceKind.Advisor)),
            solution = Move(p(4, 7), p(4, 0))),

        Puzzle("p2", "马后炮", "马在前炮在后，王跑不掉！",
            b(Triple(p(4, 9), R, PieceKind.King), Triple(p(4, 5), R, PieceKind.Cannon),
                Triple(p(2, 3), R, PieceKind.Horse), Triple(p(4, 0), K, PieceKind.King)),
            solution = Move(p(2, 3), p(4, 2))),

        Puzzle("p3", "双车错", "两辆车两条线，轮流将军真厉害！",
            b(Triple(p(4, 9), R, PieceKind.King), Triple(p(4, 4), R, PieceKind.Chariot),
                Triple(p(0, 7), R, PieceKind.Chariot), Triple(p(3, 0), K, PieceKind.King),
                Triple(p(5, 0), K, PieceKind.Advisor)),
            solution = Move(p(0, 7), p(3, 7))),

        Puzzle("p4", "闷宫炮", "将门被自己人堵住，一炮闷宫！",
            b(Triple(p(4, 9), R, PieceKind.King), Triple(p(0, 7), R, PieceKind.Cannon),
                Triple(p(8, 1), R, PieceKind.Chariot),
                Triple(p(3, 1), R, PieceKind.Soldier), Triple(p(5, 1), R, PieceKind.Soldier),
                Triple(p(3, 3), R, PieceKind.Soldier), Triple(p(5, 3), R, PieceKind.Soldier),
                Triple(p(4, 0), K, PieceKind.King), Triple(p(3, 0), K, PieceKind.Advisor),
                Triple(p(4, 1), K, PieceKind.Advisor), Triple(p(5, 0), K, PieceKind.Cannon),
                Triple(p(3, 2), K, PieceKind.Horse), Triple(p(5, 2), K, PieceKind.Horse)),
            solution = Move(p(0, 7), p(4, 7))),

        Puzzle("p5", "卧槽马", "马卧槽，将难逃！",
            b(Triple(p(4, 9), R, PieceKind.King), Triple(p(4, 2), R, PieceKind.Soldier),
                Triple(p(1, 3), R, PieceKind.Horse), Triple(p(4, 0), K, PieceKind.King),
                Triple(p(3, 0), K, PieceKind.Advisor), Triple(p(5, 0), K, PieceKind.Advisor)),
            solution = Move(p(1, 3), p(3, 2))),

        Puzzle("p6", "铁门栓", "兵占花心车拴门，铁门栓住赢棋！",
            b(Triple(p(4, 9), R, PieceKind.King), Triple(p(4, 7), R, PieceKind.Chariot),
                Triple(p(4, 2), R, PieceKind.Soldier), Triple(p(4, 0), K, PieceKind.King),
                Triple(p(3, 0), K, PieceKind.Horse), Triple(p(5, 0), K, PieceKind.Horse)),
            solution = Move(p(4, 2), p(4, 1))),

        Puzzle("p7", "钓鱼马", "马儿钓鱼守要道，大车将军定输赢！",
            b(Triple(p(3, 9), R, PieceKind.King), Triple(p(2, 2), R, PieceKind.Horse),
                Triple(p(5, 4), R, PieceKind.Chariot), Triple(p(0, 7), R, PieceKind.Chariot),
                Triple(p(4, 0), K, PieceKind.King)),
            solution = Move(p(0, 7), p(4, 7))),

        Puzzle("p8", "大胆穿心", "大车勇敢吃中士，一举破宫！",
            b(Triple(p(4, 9), R, PieceKind.King), Triple(p(4, 7), R, PieceKind.Chariot),
                Triple(p(3, 3), R, PieceKind.Horse), Triple(p(4, 0), K, PieceKind.King),
                Triple(p(4, 1), K, PieceKind.Advisor), Triple(p(3, 0), K, PieceKind.Horse),
                Triple(p(5, 0), K, PieceKind.Horse)),
            solution = Move(p(4, 7), p(4, 1))),

        Puzzle("p9", "双炮将", "双炮一条线，前架后将军！",
            b(Triple(p(4, 9), R, PieceKind.King), Triple(p(4, 7), R, PieceKind.Cannon),
                Triple(p(3, 3), R, PieceKind.Cannon), Triple(p(4, 0), K, PieceKind.King),
                Triple(p(3, 0), K, PieceKind.Advisor), Triple(p(5, 0), K, PieceKind.Advisor)),
            solution = Move(p(3, 3), p(4, 3))),

        Puzzle("p10", "沉底车", "车沉底线一声吼，将门口前无处走！",
            b(Triple(p(4, 9), R, PieceKind.King), Triple(p(4, 1), R, PieceKind.Soldier),
                Triple(p(0, 7), R, PieceKind.Chariot), Triple(p(3, 0), K, PieceKind.King),
                Triple(p(5, 0), K, PieceKind.Advisor)),
            solution = Move(p(0, 7), p(0, 0))),
    )

    /**
     * Scans the list in order and returns the first puzzle whose id equals the argument exactly,
     * with case mattering. An unknown or empty id, such as "p11" or "P1", yields null, so callers
     * must handle the missing case.
     */
    fun byId(id: String): Puzzle? = puzzles.firstOrNull { it.id == id }
}
