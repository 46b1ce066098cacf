package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.Move
import com.belvotia.chinachess.core.PieceKind

/**
 * 经典杀法图鉴。每个杀法对应一组关卡，首关复用闯关题库中的题目，部分杀法再补一道新题。
 */
object MateBook {
    /**
     * Built once, on first access to MateBook, in the order listed. Each byId(...)!! throws if
     * PuzzleStore has no puzzle with that id, so one missing id fails the whole object's
     * initialization.
     */
    val entries: List<MateEntry> = listOf(
        // 1) 直擒王：复用闯关题 p1。
        MateEntry(
            id = "mate-capture", name = "直擒王", icon = "👑",
            story = "擒贼先擒王！象棋里吃掉对方的将，一局就赢啦。",
            rhyme = "吃掉对方的将，就赢啦！",
            levels = listOf(PuzzleStore.byId("p1")!!),
        ),
        // 2) 马后炮：复用闯关题 p2 + 新题（换个方向再来一次）。
        run {
            // Kept inside run so each entry's extra board stays local to that entry. The
            // solution below starts from the Horse square p(6, 3) given here.
            val board = b(
                Triple(p(4, 9), R, PieceKind.King),
                Triple(p(4, 5), R, PieceKind.Cannon),
                Triple(p(6, 3), R, PieceKind.Horse),
                Triple(p(4, 0), K, PieceKind.King),
            )
            // The reused store puzzle always comes first, before the new level.
            MateEntry(
                id = "mate-cannon-horse", name = "马后炮", icon = "🐎🔥",
                story = "小马跳上前当炮架，还悄悄封住大王的左右退路，后面的大炮一发入魂！",
                rhyme = "马在前炮在后，王跑不掉！",
                levels = listOf(
                    PuzzleStore.byId("p2")!!,
                    Puzzle("mate-mh-2", "马后炮·右翼", "换个方向再来一次！", board,
                        solution = Move(p(6, 3), p(4, 2))),
                ),
            )
        },
        // 3) 双车错：复用闯关题 p3。
        MateEntry(
            id = "mate-double-chariot", name = "双车错", icon = "🚗🚗",
            story = "两辆大车一上一下轮流将军，像剪刀一样夹住大王，怎么躲都躲不开。",
            rhyme = "两辆车两条线，轮流将军真厉害！",
            levels = listOf(PuzzleStore.byId("p3")!!),
        ),
        // 4) 闷宫炮：复用闯关题 p4。
        MateEntry(
            id = "mate-smothered", name = "闷宫炮", icon = "🏮",
            story = "大王的门口被自家的士堵住了，马和炮把退路堵死，一炮打过去，把大王闷在宫里！",
            rhyme = "将门被自己人堵住，一炮闷宫！",
            levels = listOf(PuzzleStore.byId("p4")!!),
        ),
        // 5) 卧槽马：复用闯关题 p5。
        MateEntry(
            id = "mate-wozao-horse", name = "卧槽马", icon = "🐎",
            story = "马儿偷偷卧到王槽边，小兵锁住宫心，大王插翅难飞！",
            rhyme = "马卧槽，将难逃！",
            levels = listOf(PuzzleStore.byId("p5")!!),
        ),
        // 6) 铁门栓：复用闯关题 p6。
        MateEntry(
            id = "mate-iron-bolt", name = "铁门栓", icon = "🔒",
            story = "小兵占了花心当门闩，大车在后面拴住大门，大王被关在家里出不来。",
            rhyme = "兵占花心车拴门，铁门栓住赢棋！",
            levels = listOf(PuzzleStore.byId("p6")!!),
        ),
        // 7) 钓鱼马：复用闯关题 p7 + 新题。
        run {
            // The solution below starts from the Chariot at p(8, 7) placed here, not from the
            // one at p(3, 4).
            val board = b(
                Triple(p(5, 9), R, PieceKind.King),
                Triple(p(6, 2), R, PieceKind.Horse),
                Triple(p(3, 4), R, PieceKind.Chariot),
                Triple(p(8, 7), R, PieceKind.Chariot),
                Triple(p(4, 0), K, PieceKind.King),
            )
            MateEntry(
                id = "mate-fishing-horse", name = "钓鱼马", icon = "🎣",
                story = "马儿像钓鱼一样守在要道，大车一声令下，把大王钓上岸！",
                rhyme = "马儿钓鱼守要道，大车将军定输赢！",
                levels = listOf(
                    PuzzleStore.byId("p7")!!,
                    Puzzle("mate-fh-2", "钓鱼马·右翼", "试试从右边钓鱼！", board,
                        solution = Move(p(8, 7), p(4, 7))),
                ),
            )
        },
        // 8) 大胆穿心：复用闯关题 p8 + 新题。
        run {
            // The solution below takes the Chariot from p(4, 7) onto p(4, 1), which holds the
            // K Advisor, matching the story's capture of the middle advisor.
            val board = b(
                Triple(p(4, 9), R, PieceKind.King),
                Triple(p(4, 7), R, PieceKind.Chariot),
                Triple(p(5, 3), R, PieceKind.Horse),
                Triple(p(4, 0), K, PieceKind.King),
                Triple(p(4, 1), K, PieceKind.Advisor),
                Triple(p(5, 0), K, PieceKind.Horse),
                Triple(p(3, 0), K, PieceKind.Horse),
            )
            MateEntry(
                id = "mate-heart-pierce", name = "大胆穿心", icon = "💥",
                story = "大车勇敢地吃掉守在宫心的中士，像一把剑直穿敌营心脏！",
                rhyme = "大车勇敢吃中士，一举破宫！",
                levels = listOf(
                    PuzzleStore.byId("p8")!!,
                    Puzzle("mate-hp-2", "大胆穿心·右翼", "从右边再来一次！", board,
                        solution = Move(p(4, 7), p(4, 1))),
                ),
            )
        },
    )
}
