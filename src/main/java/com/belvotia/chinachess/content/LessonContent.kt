/*
 * Holds a fixed, in-code catalog of teaching puzzles grouped into six numbered chapters. Each
 * level carries a string id, a title, a story prompt, a starting board and one or more target
 * points. Each starting board is built by passing b a sequence of Triples, and each Triple pairs a
 * p(...) value, either R or K, and a PieceKind. Nothing here changes after construction. Callers
 * read chapters for the grouped view and allLevels for one flat, ordered run of every level. Level
 * ids follow a "chapter-level" pattern, so "3-2" is the second level of chapter 3.
 */
package com.belvotia.chinachess.content

import com.belvotia.chinachess.core.PieceKind

/**
 * As a Kotlin object this has exactly one instance, and its properties are initialized the first
 * time the object is accessed. The chapter list is therefore built once and then shared by every
 * caller. Because chapters is a read-only List produced by listOf, callers cannot add or remove
 * chapters through this reference, so the catalog stays as declared for the life of the process.
 */
object LessonContent {
    /**
     * The order of this list fixes the order in which chapters and their levels appear, both here
     * and in allLevels. Chapter ids run from 1 to 6 in that same order, and chapter sizes are 3,
     * 7, 4, 4, 3 and 1 levels, 22 in all, with every level id distinct. Only level 6-1 passes
     * requireAllGoals = true with its two target points. Every other level leaves that flag at
     * whatever default LessonLevel declares, including levels such as 1-2 and 3-2 that list
     * several targetPreview points. Adding a level means keeping its id unique and in the
     * "chapter-level" pattern.
     */
    val chapters: List<LessonChapter> = listOf(
        LessonChapter(
            id = 1,
            title = "棋盘王国",
            levels = listOf(
                LessonLevel(
                    id = "1-1",
                    title = "认识楚河汉界",
                    story = "这是中国象棋的棋盘，中间是楚河汉界。请把红兵走到河界对岸！",
                    initialBoard = b(
                        Triple(p(4, 6), R, PieceKind.Soldier),
                        Triple(p(4, 3), K, PieceKind.Soldier)
                    ),
                    targetPreview = listOf(p(4, 4))
                ),
                LessonLevel(
                    id = "1-2",
                    title = "认识九宫",
                    story = "九宫是将帅的家。请把红帅在九宫里走一步。",
                    initialBoard = b(
                        Triple(p(4, 9), R, PieceKind.King)
                    ),
                    targetPreview = listOf(p(3, 9), p(5, 9), p(4, 8))
                ),
                LessonLevel(
                    id = "1-3",
                    title = "兵过河",
                    story = "过了河界，小兵就能横着走了。请把红兵走到对岸！",
                    initialBoard = b(
                        Triple(p(4, 6), R, PieceKind.Soldier)
                    ),
                    targetPreview = listOf(p(4, 4))
                )
            )
        ),
        LessonChapter(
            id = 2,
            title = "七个小伙伴",
            levels = listOf(
                LessonLevel(
                    id = "2-1",
                    title = "马的走法",
                    story = "马走日。请把红马走到目标点。",
                    initialBoard = b(
                        Triple(p(1, 7), R, PieceKind.Horse),
                        Triple(p(2, 5), K, PieceKind.Soldier)
                    ),
                    targetPreview = listOf(p(2, 5))
                ),
                LessonLevel(
                    id = "2-2",
                    title = "车的威力",
                    story = "车走直线。吃掉黑方的卒！",
                    initialBoard = b(
                        Triple(p(0, 7), R, PieceKind.Chariot),
                        Triple(p(0, 4), K, PieceKind.Soldier)
                    ),
                    targetPreview = listOf(p(0, 4))
                ),
                LessonLevel(
                    id = "2-3",
                    title = "炮翻山",
                    story = "炮吃子需要隔一个棋子作炮架。请用红炮吃掉黑卒！",
                    initialBoard = b(
                        Triple(p(4, 7), R, PieceKind.Cannon),
                        Triple(p(4, 5), R, PieceKind.Soldier),
                        Triple(p(4, 3), K, PieceKind.Soldier)
                    ),
                    targetPreview = listOf(p(4, 3))
                ),
                LessonLevel(
                    id = "2-4",
                    title = "兵只进不退",
                    story = "过了河，小兵可以左右走，但不能后退。把红兵走到目标点！",
                    initialBoard = b(
                        Triple(p(4, 4), R, PieceKind.Soldier)
                    ),
                    targetPreview = listOf(p(3, 4), p(5, 4), p(4, 3))
                ),
                LessonLevel(
                    id = "2-5",
                    title = "相走田",
                    story = "相走田字，不能过河。请把红相走到目标点！",
                    initialBoard = b(
                        Triple(p(2, 9), R, PieceKind.Elephant)
                    ),
                    targetPreview = listOf(p(0, 7), p(4, 7))
                ),
                LessonLevel(
                    id = "2-6",
                    title = "士走斜线",
                    story = "士只能在九宫里斜着走。请把红士走到目标点！",
                    initialBoard = b(
                        Triple(p(3, 9), R, PieceKind.Advisor)
                    ),
                    targetPreview = listOf(p(4, 8))
                ),
                LessonLevel(
                    id = "2-7",
                    title = "帅走一步",
                    story = "帅和将只能在九宫里上下左右各走一步。请把红帅走到目标点！",
                    initialBoard = b(
                        Triple(p(4, 9), R, PieceKind.King)
                    ),
                    targetPreview = listOf(p(4, 8))
                )
            )
        ),
        LessonChapter(
            id = 3,
            title = "规则小镇",
            levels = listOf(
                LessonLevel(
                    id = "3-1",
                    title = "白吃",
                    story = "黑卒没有保护，用车吃掉它！",
                    initialBoard = b(
                        Triple(p(0, 4), R, PieceKind.Chariot),
                        Triple(p(0, 3), K, PieceKind.Soldier)
                    ),
                    targetPreview = listOf(p(0, 3))
                ),
                LessonLevel(
                    id = "3-2",
                    title = "别送吃",
                    story = "黑车正瞄准你的马，快把马走到安全的地方！",
                    initialBoard = b(
                        Triple(p(4, 0), K, PieceKind.Chariot),
                        Triple(p(4, 4), R, PieceKind.Horse)
                    ),
                    targetPreview = listOf(p(3, 2), p(5, 2), p(2, 3), p(6, 3))
                ),
                LessonLevel(
                    id = "3-3",
                    title = "应将",
                    story = "黑车将军了！快把红帅走到安全的地方。",
                    initialBoard = b(
                        Triple(p(4, 0), K, PieceKind.Chariot),
                        Triple(p(4, 9), R, PieceKind.King)
                    ),
                    targetPreview = listOf(p(3, 9), p(5, 9))
                ),
                LessonLevel(
                    id = "3-4",
                    title = "将死体验",
                    story = "黑马挡住了炮的直线！先让马跳开，再用炮隔山吃掉黑将！",
                    initialBoard = b(
                        Triple(p(4, 0), K, PieceKind.King),
                        Triple(p(4, 1), K, PieceKind.Advisor),
                        Triple(p(4, 7), R, PieceKind.Cannon),
                        Triple(p(4, 2), R, PieceKind.Horse)
                    ),
                    targetPreview = listOf(p(4, 0))
                )
            )
        ),
        LessonChapter(
            id = 4,
            title = "吃子大师",
            levels = listOf(
                LessonLevel(
                    id = "4-1",
                    title = "一步杀",
                    story = "黑将没有保护，用车将军！",
                    initialBoard = b(
                        Triple(p(4, 7), R, PieceKind.Chariot),
                        Triple(p(4, 0), K, PieceKind.King),
                        Triple(p(3, 0), K, PieceKind.Advisor),
                        Triple(p(5, 0), K, PieceKind.Advisor)
                    ),
                    targetPreview = listOf(p(4, 0))
                ),
                LessonLevel(
                    id = "4-2",
                    title = "捉双",
                    story = "马可以同时攻击两个目标。请把红马走到能捉双的位置！",
                    initialBoard = b(
                        Triple(p(5, 6), R, PieceKind.Horse),
                        Triple(p(2, 3), K, PieceKind.Soldier),
                        Triple(p(6, 3), K, PieceKind.Soldier)
                    ),
                    targetPreview = listOf(p(4, 4))
                ),
                LessonLevel(
                    id = "4-3",
                    title = "闪击将军",
                    story = "用车吃掉黑卒，同时将军！",
                    initialBoard = b(
                        Triple(p(4, 7), R, PieceKind.Chariot),
                        Triple(p(4, 3), K, PieceKind.Soldier),
                        Triple(p(4, 0), K, PieceKind.King)
                    ),
                    targetPreview = listOf(p(4, 3))
                ),
                LessonLevel(
                    id = "4-4",
                    title = "吃大的",
                    story = "车和马，哪个更值钱？吃掉更值钱的那个！",
                    initialBoard = b(
                        Triple(p(4, 4), R, PieceKind.Chariot),
                        Triple(p(2, 4), K, PieceKind.Soldier),
                        Triple(p(6, 4), K, PieceKind.Horse)
                    ),
                    targetPreview = listOf(p(6, 4))
                )
            )
        ),
        LessonChapter(
            id = 5,
            title = "残局学院",
            levels = listOf(
                LessonLevel(
                    id = "5-1",
                    title = "单车擒王",
                    story = "用红车抓住黑将！",
                    initialBoard = b(
                        Triple(p(0, 8), R, PieceKind.Chariot),
                        Triple(p(5, 9), R, PieceKind.King),
                        Triple(p(4, 0), K, PieceKind.King),
                        Triple(p(3, 0), K, PieceKind.Advisor)
                    ),
                    targetPreview = listOf(p(4, 0))
                ),
                LessonLevel(
                    id = "5-2",
                    title = "兵临城下",
                    story = "小兵也能擒王！用红兵吃掉黑将。",
                    initialBoard = b(
                        Triple(p(4, 4), R, PieceKind.Soldier),
                        Triple(p(4, 9), R, PieceKind.King),
                        Triple(p(4, 0), K, PieceKind.King),
                        Triple(p(3, 0), K, PieceKind.Advisor),
                        Triple(p(5, 0), K, PieceKind.Advisor)
                    ),
                    targetPreview = listOf(p(4, 0))
                ),
                LessonLevel(
                    id = "5-3",
                    title = "炮卒争锋",
                    story = "小兵还没当炮架呢！先把小兵走到中线，再用炮隔山吃掉黑将！",
                    initialBoard = b(
                        Triple(p(4, 7), R, PieceKind.Cannon),
                        Triple(p(3, 4), R, PieceKind.Soldier),
                        Triple(p(4, 0), K, PieceKind.King),
                        Triple(p(3, 0), K, PieceKind.Advisor)
                    ),
                    targetPreview = listOf(p(4, 0))
                )
            )
        ),
        LessonChapter(
            id = 6,
            title = "实战擂台",
            levels = listOf(
                LessonLevel(
                    id = "6-1",
                    title = "擂台首战",
                    story = "用红车吃掉所有黑卒，然后去实战擂台挑战 AI 吧！",
                    initialBoard = b(
                        Triple(p(4, 4), R, PieceKind.Chariot),
                        Triple(p(2, 3), K, PieceKind.Soldier),
                        Triple(p(6, 3), K, PieceKind.Soldier)
                    ),
                    targetPreview = listOf(p(2, 3), p(6, 3)),
                    requireAllGoals = true
                )
            )
        )
    )

    /**
     * This is a getter with no backing field, so each read runs flatMap again and builds a new
     * list instead of returning a cached one. Code that reads it repeatedly gets equal but
     * separate lists each time. Levels come out chapter by chapter, each chapter's levels in
     * declared order. Because chapter 1 holds three levels, index 0 is "1-1", index 2 is "1-3" and
     * index 3 is "2-1". Adding chapter 2's seven levels puts "3-1" at index 10, and the last
     * index, 21, is "6-1". A level's flat position is thus the sum of the earlier chapters' sizes
     * plus its index within its own chapter.
     */
    val allLevels: List<LessonLevel>
        get() = chapters.flatMap { it.levels }
}
